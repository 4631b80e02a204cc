/*
 * Lists the user's fan medals from the server and lets each row be worn, unworn or, after a long
 * press and a confirm dialog, deleted. It also shows a banner with a setting button that opens the
 * medal setting screen for a result. initView starts two separate chains. One loads the medal
 * list. The other checks the live stream and, unless that returns code 2032, loads the honor
 * status that decides the banner's text and visibility. The medals field is the shared state: the
 * load replaces its contents, and the wear, unwear and delete callbacks change it in place and
 * then call notifyDataSetChanged so MedalAdapter rebinds from it. Every request is observed on the
 * main thread, so these callbacks touch views and the list directly.
 */
package com.cydezo.module.awesome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.awesome.ApiServiceSY;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.dialog.MedalDeleteDialog;
import la.ixlevel.live.models.HonorStatusModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseCleanActivity;
import tv.fennevel.arch.ToolbarHelper;

@Route(path = "/awesome/my/medal")
public class MyMedalActivity extends BaseCleanActivity implements View.OnClickListener {

    /**
     * Request code sent with the setting route in onClick and matched in onActivityResult, where a
     * RESULT_OK under it reloads the honor status.
     */
    private static final int REQUEST_SETTING = 1;

    RecyclerView recyclerView;
    View emptyView;
    TextView settingText;
    View settingLayout;
    MultiStateView multiStateView;

    /**
     * Null until the first successful list load creates it; the wear, unwear and delete actions
     * start from rows, which exist only once it is set.
     */
    MedalAdapter adapter;

    /**
     * Backing list for MedalAdapter; it is refilled in place (clear then addAll) and never
     * reassigned, so the adapter always reads this same instance.
     */
    List<UserFansMedalBean> medals = new ArrayList<>();
    /**
     * Holds the dialog from the latest showDeleteDialog; onDeleteSuccess dismisses whichever
     * dialog is stored here.
     */
    private MedalDeleteDialog deleteDialog;

    @Override
    public int getLayoutId() {
        return R.layout.module_awesome_activity_my_medal;
    }

    @Override
    public void initView() {
        // Toolbar with a title, back navigation and a text menu item whose clicks go to
        // MyMedalClickListener.
        ToolbarHelper.with((Toolbar) findViewById(R.id.toolbar)).title("我的粉丝勋章").menuText("了解").menuClickListener(new MyMedalClickListener(this)).showNavigation(true).navigationIcon(ContextCompat.getDrawable(this, R.drawable.biz_core_ic_back_dark)).attach(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Turning off change animations lets notifyDataSetChanged after a wear or unwear redraw
        // rows without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        emptyView = findViewById(R.id.empty_view);
        settingLayout = findViewById(R.id.ll_setting);
        settingText = (TextView) findViewById(R.id.tv_setting);
        findViewById(R.id.btn_setting).setOnClickListener(this);

        // Wraps the container in a loading/reload state view; tapping reload calls refresh, which
        // repeats the list request.
        multiStateView = MultiStateView.attachTo((FrameLayout) findViewById(R.id.lay_container));
        multiStateView.setOnClickReloadListener(() -> refresh());
        // The list load and the status check run in parallel; neither waits for the other.
        fetchMedalList();
        checkHonorStatus();
    }

    final void openBrowserService() {
        BrowserService service = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
        service.openUrl(this, WebUrls.BootUrls.FANS_URL);
    }

    final void refresh() {
        fetchMedalList();
    }

    private void fetchMedalList() {
        ApiMigrater migrater = new ApiMigrater(this);
        // The subscription is handed to an ApiMigrater built on this activity, as every request
        // here does.
        Disposable toDispose = ApiFactory.create(ApiServiceSY.class).getHonorList(1, 0, 1, 0).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onMedalsLoaded, this::onLoadError);
        migrater.addDisposable(toDispose);
    }

    final void onMedalsLoaded(GeneralResponse<ListData<UserFansMedalBean>> response) throws Exception {
        // If checkResponse throws, RxJava routes the exception to onLoadError, which shows the
        // reload state and leaves the list and loading flag unchanged.
        ApiMigrater.checkResponse(response);
        multiStateView.setShowLoading(false);
        medals.clear();
        medals.addAll(response.data.list);
        // The first success builds the adapter and layout manager; later successes, after a
        // reload, only notify.
        if (adapter == null) {
            adapter = new MedalAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // An empty list shows both the empty view and tv_empty; one or more medals hides both.
        if (medals.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            findViewById(R.id.tv_empty).setVisibility(View.GONE);
        }
    }

    final void onLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        // Only switches to the reload state; the medals already shown stay in the list.
        multiStateView.setShowReload(true);
    }

    /**
     * A wear, unwear or delete the server refused (e.g. a medal no longer held) leaves the list as
     * it is and shows the server's message.
     */
    final void onActionError(Throwable throwable) {
        ToastUtils.show(throwable.getMessage());
    }

    private void wearMedal(UserFansMedalBean medal) {
        ApiMigrater migrater = new ApiMigrater(this);
        // The lambda captures the tapped bean, so the success callback updates that same object
        // inside medals.
        Disposable toDispose = ApiFactory.create(ApiServiceSY.class).wearHonor(medal.owid).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> onWearSuccess(medal, r), this::onActionError);
        migrater.addDisposable(toDispose);
    }

    /**
     * Example: with A worn and B tapped, the loop sets A false, then B is set true, and the rebind
     * swaps the two rows' button labels and selected states.
     */
    final void onWearSuccess(UserFansMedalBean medal, GeneralResponse<Object> response) throws Exception {
        ApiMigrater.checkResponse(response);
        // only one medal can be worn at a time
        for (UserFansMedalBean fansMedalBean : medals) {
            fansMedalBean.wear = false;
        }
        medal.wear = true;
        adapter.notifyDataSetChanged();
    }

    private void unwearMedal(UserFansMedalBean medal) {
        ApiMigrater migrater = new ApiMigrater(this);
        Disposable toDispose = ApiFactory.create(ApiServiceSY.class).unwearHonor(medal.owid).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> onUnwearSuccess(medal, r), this::onActionError);
        migrater.addDisposable(toDispose);
    }

    final void onUnwearSuccess(UserFansMedalBean medal, GeneralResponse<Object> response) throws Exception {
        ApiMigrater.checkResponse(response);
        // Only this bean changes, so no medal is marked as worn afterwards.
        medal.wear = false;
        adapter.notifyDataSetChanged();
    }

    private void deleteMedal(UserFansMedalBean medal) {
        ApiMigrater migrater = new ApiMigrater(this);
        Disposable toDispose = ApiFactory.create(ApiServiceSY.class).deleteHonor(medal.owid).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> onDeleteSuccess(medal, r), this::onActionError);
        migrater.addDisposable(toDispose);
    }

    final void onDeleteSuccess(UserFansMedalBean medal, GeneralResponse<Object> response) throws Exception {
        ApiMigrater.checkResponse(response);
        // The dialog closes only here. On failure onActionError just toasts, and the dialog stays
        // open for another try or a cancel.
        deleteDialog.dismiss();
        medals.remove(medal);
        adapter.notifyDataSetChanged();
        // Same empty rule as onMedalsLoaded, so deleting the last medal brings up the empty view.
        if (medals.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            findViewById(R.id.tv_empty).setVisibility(View.GONE);
        }
    }

    private void showDeleteDialog(final UserFansMedalBean medal, FansMedalBean fansMedalBean) {
        // A new dialog is built for each long press and replaces the one in the field.
        deleteDialog = new MedalDeleteDialog(this);
        deleteDialog.showMedalText(medal, fansMedalBean);
        deleteDialog.show();
        deleteDialog.setListener(new MedalDeleteDialog.MedalDeleteListener() {
            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Confirm only sends the request; dismissal waits for onDeleteSuccess.
                deleteMedal(medal);
            }
        });
    }

    private void checkHonorStatus() {
        ApiMigrater migrater = new ApiMigrater(this);
        // Errors are only printed, so the setting layout keeps the visibility the layout file
        // gives it.
        Disposable toDispose = ApiFactory.create(ApiServiceSY.class).getLiveStream(1).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCheckHonorStatus, Throwable::printStackTrace);
        migrater.addDisposable(toDispose);
    }

    final void onCheckHonorStatus(GeneralResponse<?> response) throws Exception {
        // code 2032 hides the medal setting entry
        if (2032 == response.code) {
            settingLayout.setVisibility(View.GONE);
        } else {
            // Any other code goes on to the status request; this response itself is not passed
            // through checkResponse.
            fetchHonorStatus();
        }
    }

    private void fetchHonorStatus() {
        ApiMigrater migrater = new ApiMigrater(this);
        Disposable toDispose = ApiFactory.create(ApiServiceSY.class).getHonorStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onHonorStatusLoaded, Throwable::printStackTrace);
        migrater.addDisposable(toDispose);
    }

    /**
     * With null data the banner is left as it is. Status -2 shows a grey prompt, -1 shows red
     * text, and any other status hides the banner.
     */
    final void onHonorStatusLoaded(GeneralResponse<HonorStatusModel> response) throws Exception {
        ApiMigrater.checkResponse(response);
        if (response.data != null) {
            if (response.data.status == -2) {
                settingLayout.setVisibility(View.VISIBLE);
                settingText.setText("设置自己直播间粉丝勋章?");
                settingText.setTextColor(0xFF6D6D6D);
            } else if (response.data.status == -1) {
                settingLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(response.data.reason)) {
                    settingText.setText("审核不通过，勋章名字和主播无直接关系");
                } else {
                    // Example: message "A" and reason "B" produce "A,B".
                    settingText.setText(response.data.message + "," + response.data.reason);
                }
                settingText.setTextColor(0xFFF04442);
            } else {
                settingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_setting) {
            // Started for result, so finishing the setting screen with RESULT_OK comes back
            // through onActivityResult.
            ARouter.getInstance().build("/awesome/my/medal/setting").navigation(this, REQUEST_SETTING);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the honor status is reloaded, not the medal list.
        if (requestCode == REQUEST_SETTING && resultCode == Activity.RESULT_OK) {
            fetchHonorStatus();
        }
    }

    /**
     * There is a single view type, so the cast in onBindViewHolder holds because createItemHolder
     * only builds MedalViewHolder.
     */
    class MedalAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((MedalViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public MedalViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_awesome_item_my_medal, parent, false);
            return new MedalViewHolder(v);
        }

        public void bindItemHolder(MedalViewHolder holder, int position) {
            final UserFansMedalBean medal = medals.get(position);
            // The button's selected state mirrors wear, and the click listener below reads it back
            // to choose unwear or wear.
            if (medal.wear) {
                holder.rightText.setSelected(true);
                holder.rightText.setText("取消");
            } else {
                holder.rightText.setSelected(false);
                holder.rightText.setText("佩戴");
            }
            if (medal.alive == 1) {
                holder.liveText.setVisibility(View.VISIBLE);
            } else {
                holder.liveText.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind because holders are recycled; each one
            // captures the medal at the current position.
            holder.rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        unwearMedal(medal);
                    } else {
                        wearMedal(medal);
                    }
                }
            });
            // The style config is looked up by owid and level. When it is null, this row's left
            // text is cleared.
            final FansMedalBean medalBean = FansMedalConfigManager.getInstance().getMedalBean(medal.owid, medal.level);
            holder.parentView.setOnLongClickListener(v -> {
                showDeleteDialog(medal, medalBean);
                // Returning false leaves the long press unconsumed.
                return false;
            });
            if (medalBean != null) {
                Spannable.Builder builder = new Spannable.Builder(MyMedalActivity.this);
                // Builds the row text as the medal icon span, two spaces, then the nickname in
                // font_black6.
                builder.appendIconSpan(new FansMedalSpan(MyMedalActivity.this, medal.owHonorName, medal.level, medal.gray, medalBean, holder.leftText));
                builder.appendText("  ");
                builder.appendColorResText(medal.nickname, R.color.font_black6);
                holder.leftText.setText(builder.build());
            } else {
                holder.leftText.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return medals.size();
        }
    }

    private class MedalViewHolder extends RecyclerView.ViewHolder {
        TextView leftText;
        TextView rightText;
        TextView liveText;
        View parentView;

        public MedalViewHolder(View itemView) {
            super(itemView);
            leftText = (TextView) itemView.findViewById(R.id.tv_left);
            rightText = (TextView) itemView.findViewById(R.id.tv_right);
            liveText = (TextView) itemView.findViewById(R.id.tv_live);
            parentView = itemView.findViewById(R.id.parent);
            // setTextDirection exists only from API 17 on, and it keeps the medal text laid out
            // left to right in any locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                leftText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }
}
