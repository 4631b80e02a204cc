package com.cydezo.module.live_room.controller.gift_card.base;

import android.arch.lifecycle.ViewModelProviders;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.cydezo.biz.giftcard.GiftCardView;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.GiftNotify;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * Gift card controller. The card views are inflated from a stub on the first gift event, and the
 * layout is switched between full screen, compact and normal.
 */
@Presenter(BaseGiftCardPresenter.class)
public class BaseGiftCardController<P extends GiftCardContract.Presenter2>
        extends BaseController<P> implements GiftCardContract.View2<P> {
    private static final String TAG = "RecreationGiftCardController";

    protected int roomId;
    protected RoomViewModel roomViewModel;

    protected ConstraintLayout contentLayout;
    protected ConstraintSet constraintSet = new ConstraintSet();
    /**
     * 按钮控制器
     */
    private BottomMenuContract.View2 bottomMenu;

    protected ConstraintLayout giftContentLayout;

    protected ViewStub giftCardStub;
    protected FrameLayout giftCardContainer;
    protected GiftCardView upGiftCard;
    protected GiftCardView downGiftCard;

    protected boolean fullScreen;
    protected boolean voiceStreamActive;

    public BaseGiftCardController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void init2() {
        super.init2();
        // roomId is read once here, so later room changes are not reflected in it.
        roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
        roomId = roomViewModel.getRoomId();

        ViewModelProviders.of(getActivityController())
                .get(VoiceStreamViewModel.class)
                .getFlag()
                .observe(getActivityController(), this::onVoiceStreamChanged);
    }

    /**
     * The flag must be non-null, since it is unboxed into a primitive. It only takes effect on the
     * next onAttachedChanged call.
     */
    final void onVoiceStreamChanged(Boolean active) {
        voiceStreamActive = active;
    }
    @Override
    public ControllerActivity getActivity() {
        return getActivityController();
    }

    @Override
    public void initViews() {
        contentLayout = findView(R.id.live_content);
        giftContentLayout = findView(R.id.layout_gift_content);
        giftCardStub = findView(R.id.vs_gift_card);
    }

    /**
     * Inflates the gift card stub on the first call and does nothing afterwards. It runs before
     * every gift config or notify is forwarded, so the cards exist first.
     */
    @Override
    public void dismissDialog() {
        if (giftCardStub == null) {
            return;
        }

        // A ViewStub can be inflated only once, which is why the stub is cleared below.
        giftCardStub.inflate();

        giftCardContainer = findView(R.id.fl_gift_card);
        upGiftCard = findView(R.id.vGiftCardItemUp);
        downGiftCard = findView(R.id.vGiftCardItemDown);
        presenter.addCard(upGiftCard);
        presenter.addCard(downGiftCard);

        upGiftCard.setFullScreen(fullScreen);
        upGiftCard.setOnGiftCardClickListener(this::onUpCardClick);
        downGiftCard.setFullScreen(fullScreen);
        downGiftCard.setOnGiftCardClickListener(this::onDownCardClick);

        // The hide listener is registered only if bottomMenu was set before the first inflation.
        if (bottomMenu != null) {
            bottomMenu.showDanmuWidget(new CardHideListener());
        }
        // Applies the current screen mode and layout to the newly inflated cards.
        onAttachedChanged(fullScreen);
        // Clearing the stub makes later calls return early.
        giftCardStub = null;

        onAnimationEnd();
    }

    /**
     * 礼物卡视图加载完成后调用, 供子类重写
     */
    public void onAnimationEnd() {
    }

    final void onUpCardClick(View view, int row, int column) {
        AnalyticsClient.getInstance()
                .trackEvent(3918, new UpPositionEventBuilder(row, column));
        showUserCard(row);
    }

    /**
     * The event name is "row,column"; for example, row 2 and column 1 give "2,1".
     */
    static final LogEventModel setUpEventName(int row, int column, LogEventModel model) {
        model.evtname = row + "," + column;
        return model;
    }

    final void onDownCardClick(View view, int row, int column) {
        AnalyticsClient.getInstance().trackEvent(
                3918, new DownPositionEventBuilder(row, column));

        showUserCard(row);
    }

    static final LogEventModel setDownEventName(int row, int column, LogEventModel model) {
        model.evtname = row + "," + column;
        return model;
    }

    @Override
    public void onGiftConfigReceived(GiftConfig cfg, int count, int level, int wealth, int uid, int luckyMulti) {
        dismissDialog();
        presenter.onGiftConfigReceived(cfg, count, level, wealth, uid, luckyMulti);
    }

    @Override
    public void showUserCard(int userId) {
        User user = new User(userId, "");

        new UserCardDialog.UserCardDialogBuilder(getActivity(), user)
                .setRoomId(roomId)
                .setFlags(roomViewModel.getPageIndex())
                .setVertical(fullScreen)
                .build()
                .show();

    }

    /**
     * 礼物消息核查
     * @param notify the gift notification
     * @return when true if the notification needs to be shown
     */
    public boolean canShowGift(GiftNotify notify) {
        return true;
    }

    @Override
    public void onGiftNotify(GiftNotify notification) {
        dismissDialog();
        presenter.onGiftNotify(notification);
    }


    @Override
    public void onViewReady() {
    }

    @Override
    public void onViewDestroyed() {
    }

    /**
     * The cards are null until the stub is inflated, hence the checks. Full screen takes priority
     * over the voice stream; the compact layout applies only when not full screen.
     */
    @Override
    public void onAttachedChanged(boolean isFullScreen) {
        super.onAttachedChanged(isFullScreen);
        fullScreen = isFullScreen;
        if (downGiftCard != null) {
            downGiftCard.setFullScreen(isFullScreen);
        }

        if (upGiftCard != null) {
            upGiftCard.setFullScreen(isFullScreen);
        }

        if (isFullScreen) {
            onViewDestroyed();
        } else if (voiceStreamActive) {
            applyCompactLayout();
        } else {
            onViewReady();
        }
    }

    public void resetCards() {
        if (upGiftCard != null) {
            upGiftCard.hide();
        }
        if (downGiftCard != null) {
            downGiftCard.hide();
        }
    }

    /**
     * 调整礼物卡容器: 固定高度, 贴靠左下角并留出底部边距.
     */
    private void applyCompactLayout() {
        // Cloning keeps the other children's constraints, and clear drops every old constraint of
        // the container before it is pinned again.
        constraintSet.clone(contentLayout);
        constraintSet.clear(R.id.fl_gift_card);
        // The height is fixed at 148dp. The container is pinned to the bottom-left corner with a
        // 220dp bottom margin.
        constraintSet.constrainHeight(R.id.fl_gift_card, DensityUtils.dp2px(148.0F));
        constraintSet.connect(R.id.fl_gift_card, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        constraintSet.connect(R.id.fl_gift_card, ConstraintSet.BOTTOM, R.id.live_content, ConstraintSet.BOTTOM, 0);
        constraintSet.setMargin(R.id.fl_gift_card, ConstraintSet.BOTTOM, DensityUtils.dp2px(220.0F));
        constraintSet.applyTo(contentLayout);
    }

    @Override
    public void openScreen(Class<?> screenId) {
        Object controller = findService(screenId);
        if (controller != null && controller instanceof GiftCardContract.View2) {
            giftCardView = (GiftCardContract.View2) controller;
        }
    }

    @Override
    public void closeScreen(Class<?> screenId) {
        Object controller = findService(screenId);
        if (controller instanceof BottomMenuContract.View2) {
            bottomMenu = (BottomMenuContract.View2) controller;
        }
    }

    private GiftCardContract.View2 giftCardView;

    /**
     * The cards are non-null here, because this listener is only created after inflation.
     */
    class CardHideListener implements SendBarrageCallback {
        @Override
        public void onHide() {
            upGiftCard.setNeedHide(true);
            downGiftCard.setNeedHide(true);
        }

        @Override
        public void onShow() {

        }

        @Override
        public void onClear() {
            upGiftCard.setNeedHide(false);
            downGiftCard.setNeedHide(false);
        }

        @Override
        public void onSend() {

        }
    }
}
