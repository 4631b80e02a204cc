/*
 * Shows the user's fan medals for the current live room in a two-column grid and lets them wear or
 * take off the selected one. initAllWidget wires up the views, connects selections to the wear
 * button and asks the presenter for the room's medal data. Results come back through the MedalView
 * callbacks. onMedalListLoaded reorders the list so the room's medal comes first and the worn
 * medal follows. A successful wear or take-off updates the local wear flags and the button text,
 * and posts a MedalChangedEvent on EventBus. selectedPosition indexes into medals, which holds the
 * same list given to the adapter.
 */
package com.cydezo.module.live_room.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.sendpanel.medal.MedalPresenter;
import com.cydezo.biz.sendpanel.medal.MedalView;
import com.cydezo.biz.sendpanel.medal.adapter.MedalListAdapter;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.event.MedalChangedEvent;
import com.cydezo.module_live_room.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewMedalFragment extends BaseCommFragment<MedalPresenter> implements MedalView {


    private RecyclerView medalRecycler;
    private MedalListAdapter adapter;
    /**
     * Replaced as a whole on each load and read by selectedPosition when the wear button is
     * pressed.
     */
    private List<UserFansMedalBean> medals = new ArrayList<>();

    private Button wareButton;
    private int selectedPosition;
    /**
     * The owid of the worn medal as a string. It is null before any status or wear result arrives
     * and "" after a take-off.
     */
    private String currentOwId;
    private RecyclerView.ViewHolder selectedHolder;
    private TextView fansTipView;
    private TextView fansGuideView;
    private RoomViewModel roomViewModel;
    private RelativeLayout listLayout;
    private RelativeLayout guideAndWearLayout;
    /**
     * The room's id and tag, taken from RoomViewModel on load; they are also updated through
     * onFansMedalUpdated.
     */
    private int ownerId;
    private String ownerName;
    private LinearLayout tipsLayout;
    private TextView medalDocView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_frag_medal;
    }


    @Override
    public void initAllWidget(View rootView) {
        // Scoped to the activity, so this fragment shares the same RoomViewModel instance with the
        // rest of that activity.
        roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        listLayout = (RelativeLayout) rootView.findViewById(R.id.layout_medal_list);
        tipsLayout = (LinearLayout) rootView.findViewById(R.id.ll_tips);
        guideAndWearLayout = (RelativeLayout) rootView.findViewById(R.id.layout_medal_guide_and_wear);
        guideAndWearLayout.setOnClickListener(this);
        fansGuideView = (TextView) rootView.findViewById(R.id.tv_fans_guide);
        fansGuideView.setOnClickListener(this);
        fansTipView = (TextView) rootView.findViewById(R.id.tv_fans_tip);
        medalRecycler = (RecyclerView) rootView.findViewById(R.id.rv_medal);
        medalDocView = (TextView) rootView.findViewById(R.id.tv_medal_doc);
        medalDocView.setOnClickListener(this);
        wareButton = (Button) rootView.findViewById(R.id.btn_ware);
        wareButton.setOnClickListener(this);
        medalRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new MedalListAdapter(getContext());
        medalRecycler.setAdapter(adapter);
        adapter.setSelectionListener(new MedalItemClickListener(this));
        // Data is requested only after the adapter and selection listener exist, because the
        // callbacks use both.
        getPresenter().requestRoomMedal();
    }

    /**
     * The button's enabled state follows show. Rows of type SpecialMedalHolder always get the wear
     * label without reading medals. For other rows, a medal whose wear flag is true gets "取下",
     * otherwise "佩戴".
     */
    final void updateWareButton(RecyclerView.ViewHolder holder, int position, boolean show) {
        this.selectedHolder = holder;
        this.selectedPosition = position;
        wareButton.setClickable(show);
        wareButton.setEnabled(show);
        if (holder instanceof MedalListAdapter.SpecialMedalHolder) {
            wareButton.setText("佩戴");
            return;
        }
        if (medals == null) {
            return;
        }
        if (medals.get(position).wear) {
            wareButton.setText("取下");
        } else {
            wareButton.setText("佩戴");
        }
    }

    @Override
    public void clickView(View v) {
        int id = v.getId();
        // The guide link and the doc link both open FANS_URL through the browser service found by
        // its ARouter path. Clicks on the guide-and-wear layout do nothing.
        if (id == R.id.tv_fans_guide) {
            if (getContext() != null) {
                BrowserService service = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
                service.openUrl(getContext(), WebUrls.BootUrls.FANS_URL);
            }
        } else if (id == R.id.tv_medal_doc) {
            if (getContext() != null) {
                BrowserService service = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
                service.openUrl(getContext(), WebUrls.BootUrls.FANS_URL);
            }
        } else if (id == R.id.layout_medal_guide_and_wear) {
        } else if (id == R.id.btn_ware) {
            // The selected medal's wear flag decides whether to request take-off or wear.
            if (medals.get(selectedPosition).wear) {
                presenter.takeOffMedal(medals.get(selectedPosition));
            } else {
                presenter.wearMedal(medals.get(selectedPosition));
            }
        }
    }

    @Override
    public void onWearSuccess(int owId) {
        EventBus.getDefault().post(new MedalChangedEvent());
        currentOwId = owId + "";
        for (int i = 0; i < medals.size(); i++) {
            medals.get(i).wear = i == selectedPosition;
        }
        if (wareButton != null) {
            wareButton.setText("取下");
        }
    }

    @Override
    public void onWearFail() {

    }

    @Override
    public void onTakeOffFail() {

    }

    @Override
    public void onFansMedalUpdated(int ownerId, String ownerName) {
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        // The header is refreshed only while the adapter is showing it.
        if (adapter != null && adapter.isHeaderShown()) {
            adapter.setHeader(ownerId, ownerName);
        }
        // The tip text is rebuilt only while tipsLayout is visible, which is the empty-list state.
        if (tipsLayout.getVisibility() == View.VISIBLE) {
            if (getContext() == null) {
                return;
            }
            Spannable.Builder builder = new Spannable.Builder(getContext());
            builder.appendText("即可获得当前主播粉丝勋章 ");
            // The medal icon is added only for a nonzero owner id and a non-empty name, and only
            // when the config manager returns a bean.
            if (this.ownerId != 0 && !TextUtils.isEmpty(this.ownerName)) {
                FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(this.ownerId, 1);
                if (bean != null) {
                    builder.appendIconSpan(new FansMedalSpan(getContext(), this.ownerName, 1, true, bean, fansTipView, DensityUtilsAliases.dp2px(13.0F)));
                }
            }
            fansTipView.setText(builder.build());
        }
    }

    @Override
    public void onMedalListLoaded(List<UserFansMedalBean> list) {
        // If the fragment is not added, or the room id does not parse as an int, ownerId stays 0
        // and ownerName stays "".
        String curOwId = "";
        String curOwName = "";
        if (isAdded()) {
            curOwId = roomViewModel.getRoomId() + "";
            curOwName = roomViewModel.getRoomTag();
        }
        int owIdInt = 0;
        try {
            owIdInt = Integer.parseInt(curOwId);
        } catch (Exception e) {
        }
        this.ownerId = owIdInt;
        this.ownerName = curOwName;
        // A null or empty list shows the tips instead of the grid and fills in the tip text
        // through onFansMedalUpdated.
        if (list == null || list.size() == 0) {
            listLayout.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.VISIBLE);
            onFansMedalUpdated(ownerId, ownerName);
            return;
        }
        try {
            //将当前佩戴(currentOwId)的徽章移除后添加至首位
            UserFansMedalBean wearedBean = null;
            // Items are removed through the iterator so the list can change during the loop.
            for (Iterator<UserFansMedalBean> iter = list.iterator(); iter.hasNext(); ) {
                UserFansMedalBean bean = iter.next();
                if (TextUtils.equals(bean.owid + "", currentOwId)) {
                    iter.remove();
                    wearedBean = bean;
                }
            }
            if (wearedBean != null) {
                list.add(0, wearedBean);
            }
            //移除服务器请求至的房间徽章，并添加至首位。若用户并没有本房间的徽章，则显示没有徽章的头部
            boolean headerVisibility = true;
            UserFansMedalBean liveRoomBean = null;
            for (Iterator<UserFansMedalBean> iter = list.iterator(); iter.hasNext(); ) {
                UserFansMedalBean bean = iter.next();
                if (TextUtils.equals(bean.owid + "", curOwId)) {
                    iter.remove();
                    liveRoomBean = bean;
                }
            }
            if (liveRoomBean != null) {
                list.add(0, liveRoomBean);
                headerVisibility = false;
            }
            // The caller's list has been reordered in place and is copied into medals, so
            // positions match what the adapter gets.
            medals.clear();
            medals.addAll(list);
            adapter.updateData(list, headerVisibility, currentOwId, ownerId, ownerName);
            tipsLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTakeOffSuccess() {
        EventBus.getDefault().post(new MedalChangedEvent());
        // Clears currentOwId and every wear flag, then reloads the list so the order is worked out
        // again with no worn medal.
        currentOwId = "";
        for (UserFansMedalBean bean : medals) {
            bean.wear = false;
        }
        if (wareButton != null) {
            wareButton.setText("佩戴");
        }
        presenter.loadMedalList();
    }

    @Override
    public void onFansListFailed() {
        ToastUtils.show("粉丝列表获取失败");
    }

    public MedalPresenter getPresenter() {
        return presenter;
    }

    public void updateMedalStatus(MedalStatusModel status) {
        // An empty incoming id is ignored once currentOwId is set. Otherwise the id is stored and
        // passed to the adapter to mark the selection.
        if (currentOwId != null && TextUtils.isEmpty(status.data.currentOwId)) {
            return;
        }
        currentOwId = status.data.currentOwId + "";
        if (adapter != null) {
            adapter.setSelectedOwid(currentOwId);
        }
    }
}
