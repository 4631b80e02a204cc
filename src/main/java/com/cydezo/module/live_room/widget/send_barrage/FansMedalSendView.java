/*
 * Shows the fans-medal panel in a live room: it loads the user's medals, lists them in a
 * horizontal RecyclerView and lets the user wear or take one off. getMedalList fetches the list
 * and hands it to updateMedalList, which reorders it, copies it into medalList and feeds the
 * adapter. Adapter clicks call wearMedal or unwearMedal, whose callbacks run onMedalWorn or
 * clearWear to update medalList, the header and the adapter. currentOwId (the worn medal) and
 * medalOwId with honorName (the room's medal) are shared by these paths and are also set from
 * outside through setMedalStatusOwId, updateHonorInfo and StringEvent. The view registers on
 * EventBus when its layout is built, so unregister must be called when the view is discarded.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.recyclerview.SpaceItemDecoration;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.event.MedalChangedEvent;
import com.cydezo.module.live_room.event.StringEvent;
import com.cydezo.module_live_room.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;

public class FansMedalSendView extends FrameLayout implements View.OnClickListener {

    private View noMedalLayout;
    private View hasMedalLayout;
    private TextView currentMedalText;
    private View introduceView;
    private RecyclerView recyclerView;
    private RelativeLayout loadingLayout;
    private TextView wearStatusText;
    private ImageView wearStatusImg;
    private TextView dearNumText;
    private ProgressBar progressBar;
    private TextView progressText;
    private RelativeLayout wearLayout;
    private TextView wearMedalText;

    /**
     * Owid of the worn medal, held as a string. It is null until first set, and clearWear sets it
     * to an empty string, which setMedalStatusOwId treats differently from null.
     */
    private String currentOwId;
    /**
     * Owid of the current room's medal. List entries with this owid are moved to the front and
     * hide the unwear option.
     */
    private int medalOwId;
    private String honorName;
    /**
     * Room id set from outside; it is copied into medalOwId when a StringEvent arrives.
     */
    private int rid;

    private FansMedalAdapter adapter;
    /**
     * Holds the same order last passed to the adapter, so adapter positions index directly into
     * it.
     */
    private List<UserFansMedalBean> medalList = new ArrayList<>();
    /**
     * Position of the medal last sent to wearMedal, and also the one unwearMedal acts on. It
     * starts at 0.
     */
    private int selectedIndex;

    private int currentRoomId;
    private String currentHonorName;

    public FansMedalSendView(Context context) {
        super(context);
        // This constructor inflates nothing and does not register on EventBus, so the view fields
        // stay null.
        if (isInEditMode()) return;
    }

    public FansMedalSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        boolean full_screen = typedArray.getBoolean(R.styleable.SendView_full_screen, false);
        // Stored in the field before initLayout runs so that bindViews can pass it to the adapter.
        isRecreation = typedArray.getBoolean(R.styleable.SendView_is_recreation, false);
        initLayout(full_screen, isRecreation);
        typedArray.recycle();
    }

    public FansMedalSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        boolean full_screen = typedArray.getBoolean(R.styleable.SendView_full_screen, false);
        isRecreation = typedArray.getBoolean(R.styleable.SendView_is_recreation, false);
        initLayout(full_screen, isRecreation);
        typedArray.recycle();
    }

    boolean isRecreation;

    /**
     * Full screen wins over recreation when both attributes are true; otherwise the default layout
     * is used.
     */
    private void initLayout(boolean fullScreen, boolean isRecreation) {
        int layoutRes = R.layout.module_live_room_layout_fans_medal;
        if (fullScreen) {
            layoutRes = R.layout.module_live_room_layout_fans_medal_land;
        } else if (isRecreation) {
            layoutRes = R.layout.module_live_room_layout_fans_medal_recreation;
        }
        View inflate = LayoutInflater.from(getContext()).inflate(layoutRes, this);
        bindViews(inflate);

        // Pairs with unregister; until that is called, the event bus keeps a reference to this
        // view.
        EventBus.getDefault().register(this);
    }

    public void bindViews(View inflate) {
        noMedalLayout = inflate.findViewById(R.id.fansmedal_no_medal_layout);
        hasMedalLayout = inflate.findViewById(R.id.fansmedal_has_medal_layout);
        currentMedalText = inflate.findViewById(R.id.fansmedal_current_medal);
        introduceView = inflate.findViewById(R.id.fansmedal_introduce);
        recyclerView = inflate.findViewById(R.id.fansmedal_recycleview);
        loadingLayout = inflate.findViewById(R.id.fansmedal_loading_layout);
        wearStatusText = inflate.findViewById(R.id.fansmedal_wear_status_text);
        wearStatusImg = inflate.findViewById(R.id.fansmedal_wear_status_img);
        wearLayout = inflate.findViewById(R.id.fansmedal_wear_layout);
        progressBar = inflate.findViewById(R.id.fansmedal_progress);
        progressText = inflate.findViewById(R.id.fansmedal_progress_text);
        dearNumText = inflate.findViewById(R.id.fansmedal_dear_num);
        wearMedalText = inflate.findViewById(R.id.fansmedal_wear_medal);

        introduceView.setOnClickListener(this);
        adapter = new FansMedalAdapter(getContext(), isRecreation);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new FansMedalAdapter.FansMedalAdapterListener() {
            @Override
            public void onMedalClick(RecyclerView.ViewHolder holder, int position) {
                // The spinner stays up until onMedalWorn or onWearFailed hides it.
                loadingLayout.setVisibility(VISIBLE);
                wearMedal(medalList.get(position));
                // onMedalWorn reads this index to decide which entry becomes worn.
                selectedIndex = position;
            }

            @Override
            public void onUnwearClick() {
                AnalyticsClient.getInstance().trackEvent(4335);
                loadingLayout.setVisibility(VISIBLE);
                // Acts on selectedIndex, not on the row that was pressed.
                unwearMedal(medalList.get(selectedIndex));
            }
        });
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtilsAliases.dp2px(16.0F), 2));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        noMedalLayout.setOnTouchListener(FansMedalSendView::consumeNoMedalTouch);
        hasMedalLayout.setOnTouchListener(FansMedalSendView::consumeHasMedalTouch);
    }

    // 拦截触摸事件，避免传递到下层
    @SuppressLint("ClickableViewAccessibility")
    final static boolean consumeNoMedalTouch(View v, MotionEvent event) {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    final static boolean consumeHasMedalTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fansmedal_introduce) {
            if (getContext() != null) {
                // The browser service is looked up by route path, and the fans page opens only
                // when a context exists.
                BrowserService browserService = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
                browserService.openUrl(getContext(), WebUrls.BootUrls.FANS_URL);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringEvent event) {
        // The incoming name is paired with the room id rid, so a StringEvent switches the room
        // medal to this room.
        medalOwId = rid;
        honorName = event.value;
        updateHonorInfo(rid, event.value);
    }

    public void updateMedalList(List<UserFansMedalBean> list) {
        // Null and empty lists both show the no-medal layout. That layout is made visible before
        // updateHonorInfo so that the header text is rebuilt.
        if (list == null || list.size() == 0) {
            hasMedalLayout.setVisibility(GONE);
            noMedalLayout.setVisibility(VISIBLE);
            // 及时更新当前的勋章
            updateHonorInfo(medalOwId, honorName);
        } else {
            // 及时更新当前的勋章
            updateHonorInfo(medalOwId, honorName);
            // Any exception here leaves both layouts as they were and is only printed.
            try {
                UserFansMedalBean selectedOne = null;
                // The first pass pulls out the worn medal (owid matching currentOwId) and puts it
                // first. A null currentOwId matches nothing.
                for (Iterator<UserFansMedalBean> it = list.iterator(); it.hasNext();) {
                    UserFansMedalBean medalBean = it.next();
                    if (TextUtils.equals(medalBean.owid + "", currentOwId)) {
                        it.remove();
                        selectedOne = medalBean;
                    }
                }
                if (selectedOne != null) {
                    list.add(0, selectedOne);
                    showWornMedal(selectedOne);
                }
                boolean showUnwear = true;
                UserFansMedalBean roomSelectedOne = null;
                // The second pass runs after the first, so the room medal ends up ahead of the
                // worn one. Example: owids [7,3,9] with currentOwId "3" and medalOwId 9 become
                // [3,7,9], then [9,3,7], with showUnwear false.
                for (Iterator<UserFansMedalBean> it = list.iterator(); it.hasNext();) {
                    UserFansMedalBean medalBean = it.next();
                    if (TextUtils.equals(medalBean.owid + "", medalOwId + "")) {
                        it.remove();
                        roomSelectedOne = medalBean;
                    }
                }
                if (roomSelectedOne != null) {
                    showUnwear = false;
                    list.add(0, roomSelectedOne);
                }
                // The list passed in is itself reordered; medalList receives its elements in the
                // final order.
                medalList.clear();
                medalList.addAll(list);
                adapter.setMedalsWithRoom(list, showUnwear, currentOwId, medalOwId, honorName);
                noMedalLayout.setVisibility(GONE);
                hasMedalLayout.setVisibility(VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 获取粉丝勋章列表错误
    public void onMedalListError() {
        ToastUtils.show("粉丝列表获取失败");
    }

    // 佩戴成功
    public void onMedalWorn(int owId) {
        // Only the entry at selectedIndex is marked worn and every other entry is cleared,
        // whatever the list held before.
        loadingLayout.setVisibility(GONE);
        // Posted so that other subscribers can refresh after the change.
        EventBus.getDefault().post(new MedalChangedEvent());
        currentOwId = owId + "";
        for (int i = 0; i < medalList.size(); i++) {
            UserFansMedalBean medal = medalList.get(i);
            medal.wear = (i == selectedIndex);
            if (medal.wear) showWornMedal(medal);
        }
        adapter.setMedals(medalList, true);
        adapter.notifyDataSetChanged();
    }

    // 显示当前佩戴的勋章
    private void showWornMedal(UserFansMedalBean medal) {
        wearStatusText.setText("佩戴中");
        wearStatusImg.setImageResource(R.drawable.module_live_room_img_medal_wear);
        wearMedalText.setVisibility(VISIBLE);
        wearLayout.setVisibility(VISIBLE);
        // 通过当前经验算百分比
        if (medal.nextScore != 0) {
            progressBar.setMax(medal.nextScore);
            progressBar.setProgress(medal.score);
        } else {
            progressBar.setMax(100);
            progressBar.setProgress(0);
        }
        dearNumText.setText("今日亲密度：" + medal.today);
        progressText.setText(medal.score + "/" + medal.nextScore);
        int medalLevel = medal.level;
        // The icon is built only when the config manager knows this owid and level; otherwise
        // wearMedalText keeps its previous text.
        FansMedalBean medalBean = FansMedalConfigManager.getInstance().getMedalBean(medal.owid, medalLevel);
        if (medalBean != null) {
            Spannable.Builder builder = new Spannable.Builder(getContext());
            builder.appendText(" ");
            // Drawn with the medal's own level and gray flag at 32dp.
            builder.appendIconSpan(new FansMedalSpan(13, getContext(), medal.owHonorName, medalLevel, medal.gray, medalBean, wearMedalText, DensityUtilsAliases.dp2px(32.0F)));
            builder.appendText(" ");
            wearMedalText.setText(builder.build());
        }
    }

    // 去除掉当前佩戴的勋章
    public void clearWear() {
        loadingLayout.setVisibility(GONE);
        EventBus.getDefault().post(new MedalChangedEvent());
        // Set to an empty string rather than null, so setMedalStatusOwId only replaces it with a
        // non-empty server value.
        currentOwId = "";
        for (UserFansMedalBean medal : medalList) {
            medal.wear = false;
        }
        showUnwornStatus();
        adapter.setMedals(medalList, false);
        adapter.notifyDataSetChanged();
    }

    private void showUnwornStatus() {
        wearStatusText.setText("未佩戴");
        wearLayout.setVisibility(GONE);
        wearMedalText.setVisibility(GONE);
        wearStatusImg.setImageResource(R.drawable.module_live_room_img_unwear);
    }

    // 显示当前房间主播的勋章
    public void updateHonorInfo(int medalOwId, String honorName) {
        // 临时保存
        this.medalOwId = medalOwId;
        this.honorName = honorName;
        // The adapter's current-room entry is refreshed only when the adapter is showing one.
        if (adapter != null && adapter.isShowCurrentRoom()) adapter.setCurrentRoom(medalOwId, honorName);
        // 仅在无勋章布局显示时更新
        if (noMedalLayout.getVisibility() == VISIBLE && getContext() != null) {
            Spannable.Builder builder = new Spannable.Builder(getContext());
            builder.appendText("当前主播粉丝勋章 ");
            // Without a room owid and a name, the header shows only the label text.
            if (this.medalOwId != 0 && !TextUtils.isEmpty(this.honorName)) {
                // The room medal is previewed at level 1 with the gray flag, at 20dp.
                FansMedalBean medalBean = FansMedalConfigManager.getInstance().getMedalBean(this.medalOwId, 1);
                if (medalBean != null)
                    builder.appendIconSpan(new FansMedalSpan(getContext(), this.honorName, 1, true, medalBean, currentMedalText, DensityUtilsAliases.dp2px(20.0F)));
            }
            currentMedalText.setText(builder.build());
        }
    }

    public void setMedalStatusOwId(MedalStatusModel medalStatus) {
        // The first call always takes the server value. Later calls keep the local value unless
        // the server sends a non-empty id.
        if (currentOwId == null || !TextUtils.isEmpty(medalStatus.data.currentOwId)) {
            currentOwId = medalStatus.data.currentOwId + "";
            if (adapter != null) {
                adapter.notifyDataChanged(currentOwId);
            }
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public void onWearFailed() {
        loadingLayout.setVisibility(GONE);
    }

    public void onUnwearFailed() {
        loadingLayout.setVisibility(GONE);
    }

    @SuppressLint("CheckResult")
    public void getMedalList() {
        // Logged-out users trigger no request, so the panel keeps whatever layout it had.
        if (UserInfoCache.isLoggedIn()) {
            ApiFactory.create(ApiServiceSY.class)
                .getHonorList(1, 0, 1, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object result) {
                        GeneralResponse<ListData<UserFansMedalBean>> resp = (GeneralResponse<ListData<UserFansMedalBean>>) result;
                        // The response is checked before its list is read.
                        ApiMigrater.checkResponse(resp);
                        updateMedalList(resp.data.list);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // A failure only shows a toast; the layouts are not changed.
                        onMedalListError();
                    }
                });
        }
    }

    @SuppressLint({"CheckResult", "RxLeakedSubscription"})
    public void wearMedal(final UserFansMedalBean medal) {
        // The context must be a FragmentActivity, since the view model is scoped to it.
        RoomViewModel viewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(RoomViewModel.class);
        // On success this calls onMedalWorn with this medal's owid and shows a toast. On failure
        // it shows the error message and hides the spinner.
        viewModel.requestRoomMute(medal.owid).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object result) {
                GeneralResponse<Object> response = (GeneralResponse<Object>) result;
                onMedalWorn(medal.owid);
                ToastUtils.show("佩戴成功");
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                ToastUtils.show(e.getMessage());
                onWearFailed();
            }
        });
    }

    @SuppressLint("CheckResult")
    public void unwearMedal(final UserFansMedalBean medal) {
        // On success this runs clearWear, which clears every entry, not just the medal that was
        // sent.
        ApiFactory.create(ApiServiceSY.class).unWearHonor(medal.owid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiSubscriber() {
                @Override
                public void onSuccess(@NonNull Object result) {
                    GeneralResponse resp = (GeneralResponse) result;
                    clearWear();
                    ToastUtils.show("卸下成功");
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    ToastUtils.show(e.getMessage());
                    onUnwearFailed();
                }
            });
    }

    /**
     * onEvent reads rid to set the room medal id.
     */
    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getCurrentRoomId() {
        return currentRoomId;
    }

    public void setCurrentRoomId(int currentRoomId) {
        this.currentRoomId = currentRoomId;
    }

    public String getCurrentHonorName() {
        return currentHonorName;
    }

    public void setCurrentHonorName(String currentHonorName) {
        this.currentHonorName = currentHonorName;
    }
}
