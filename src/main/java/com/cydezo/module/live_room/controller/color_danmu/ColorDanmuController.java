/*
 * Hosts the across color danmu strip in the live room. Its ViewStub is inflated lazily on the
 * first message, and the presenter feeds messages in through showDanmuWithFlag. Clicks on a danmu
 * are logged to analytics and then open a user card. The socket registration follows the
 * lifecycle: registered in init2, dropped while attached and on destroy, restored on detach.
 * Across visibility reported by the view goes into ColorDanmuStateViewModel, while across changes
 * from the presenter may swap the two inner views.
 */
package com.cydezo.module.live_room.controller.color_danmu;

import android.arch.lifecycle.ViewModelProviders;
import android.view.View;
import android.view.ViewStub;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.widget.danmu_view.DoubleSingleDanmuView;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.models.User;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 彩色弹幕控制器
 */

public class ColorDanmuController extends BaseController<ColorDanmuContract.ColorDanmuPresenterContract> implements
        ColorDanmuContract.ColorDanmuViewContract {
    /**
     * Non-null until the stub is inflated; inflateView clears it, and ensureInflated treats null
     * as already inflated.
     */
    private ViewStub acrossViewStub;
    private DoubleSingleDanmuView danmuView;
    private RoomViewModel roomViewModel;
    private ColorDanmuStateViewModel stateViewModel;
    private int roomId;
    /**
     * Mirrors the last attached flag from onAttachedChanged and is passed to the user card as its
     * vertical setting.
     */
    private boolean visible;
    /**
     * True until the first message arrives, so only that first message is delayed.
     */
    private boolean firstShow = true;

    public ColorDanmuController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void init2() {
        super.init2();
        roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
        roomId = roomViewModel.getRoomId();
        presenter.registerSocket();
        stateViewModel = ViewModelProviders.of(getActivity()).get(ColorDanmuStateViewModel.class);
    }

    @Override
    public void initViews() {
        acrossViewStub = (ViewStub) findView(R.id.vs_across_color_danmu);
    }

    @Override
    public void autoBindPresenter() {
        new ColorDanmuPresenter(this);
    }

    @Override
    public void inflateView() {
        // Returns early once inflated, because a ViewStub can be inflated only once and the field
        // is nulled below.
        if (acrossViewStub == null) return;
        acrossViewStub.inflate();
        danmuView = (DoubleSingleDanmuView) findView(R.id.scd_across_color_danmu);
        danmuView.setOnCanShowAcrossListener(new ColorDanmuAcrossListener(this));
        danmuView.setOnSingleDanmuClickListener(new ColorDanmuSingleClickListener(this));
        acrossViewStub = null;
    }

    final void updateAcrossState(boolean hasAcross) {
        stateViewModel.getStateLiveData().postValue(hasAcross);
    }

    final void logDanmuClick(int userId, boolean across) {
        // Across clicks are tracked under event 3922 and all others under 3921; both formatters
        // write the user id into the event name, and the user card opens in either case.
        if (across)
            AnalyticsClient.getInstance().trackEvent(3922,new AcrossShowEventFormatter(userId));
        else AnalyticsClient.getInstance().trackEvent(3921,new AcrossHideEventFormatter(userId));
        showUserCard(userId);
    }

    static LogEventModel applyShowEvent(final int userId, final LogEventModel logEventModel) {
        // Writes the user id as a decimal string, so 1024 becomes "1024"; applyHideEvent does the
        // same.
        logEventModel.evtname = "" + userId;
        return logEventModel;
    }

    static LogEventModel applyHideEvent(final int userId, final LogEventModel logEventModel) {
        logEventModel.evtname = "" + userId;
        return logEventModel;
    }

    @Override
    public void showDanmuWithFlag(NewDanmuSocketModel model, boolean needShowAcross) {
        ensureInflated();
        // Only the first message is posted with a 1000 ms delay through ColorDanmuDelayedShow;
        // every later message is shown at once.
        if (firstShow) {
            firstShow = false;
            // 把初始清空时间的飘屏消息延时
            danmuView.postDelayed(new ColorDanmuDelayedShow(this, model, needShowAcross), 1000);
        }
        else danmuView.showDanmu(model, needShowAcross);
    }

    final void showDanmuNow(NewDanmuSocketModel model, boolean needShowAcross) {
        danmuView.showDanmu(model, needShowAcross);
    }

    @Override
    public void showDanmu(NewDanmuSocketModel model) {
        // Goes through the presenter, which passes on only messages sent by the current user
        // before calling showDanmuWithFlag.
        presenter.showDanmu(model);
    }

    @Override
    public void onAcrossVisibilityChanged(boolean hasAcross) {
        // Swaps only when the view is inflated and in display mode 2; a false flag does nothing
        // here.
        if (hasAcross && danmuView != null && danmuView.getDisplayMode() == 2)
            danmuView.swapViews();
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivityController();
    }

    @Override
    public void onAttachedChanged(boolean attached) {
        super.onAttachedChanged(attached);
        this.visible = attached;
        // While attached, the socket is unregistered and the strip is hidden; on detach both are
        // restored.
        if (attached) presenter.unregisterSocket();
        else presenter.registerSocket();
        if (danmuView != null) {
            danmuView.setVisibility(attached ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregisterSocket();
        // danmuView stays null if no message ever arrived, so the release only runs after
        // inflation.
        if (danmuView != null) danmuView.releaseViews();
    }

    private void ensureInflated() {
        if (acrossViewStub != null) inflateView();
    }

    private void showUserCard(int userId) {
        // The user is built from the id alone with an empty name; the card gets the room id read
        // in init2 and the page index read at this point.
        User user = new User(userId, "");
        new UserCardDialog.UserCardDialogBuilder(getActivity(), user)
                .setRoomId(roomId)
                .setFlags(roomViewModel.getPageIndex())
                .setVertical(visible)
                .build()
                .show();
    }
}
