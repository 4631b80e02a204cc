package com.cydezo.module.live_room.gamesendbarrage;

import android.view.View;

import com.cydezo.biz.widget.chatban.ChatBanHelper;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.live_room.controller.anchor.AnchorHeaderContract;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuController;
import com.cydezo.module.live_room.controller.danmu.base.DanmuContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.more_function.MorePanelContract;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.models.User;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 游戏直播间底部菜单：输入框、分享、礼物和更多按钮。
 * The menu is inflated from its stub on the first show(); the danmu controller it opens user
 * cards in is bound by class (setDanmuViewClass).
 */
@Presenter(GameBottomMenuPresenter.class)
public class GameBottomMenuController extends BottomMenuController<GameBottomMenuContract.GameBottomMenuPresenterContract>
        implements GameBottomMenuContract.GameBottomMenuViewContract, AnchorHeaderContract.HeaderStateListener {

    private View giftButton;
    private View moreButton;
    private Class<?> danmuViewClass;
    private boolean moreVisible;

    public GameBottomMenuController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * The danmu controller is looked up by this key class: it opens user cards, and the menu's send bar hands it the
     * text to send.
     */
    public void setDanmuViewClass(Class<?> danmuViewClass) {
        this.danmuViewClass = danmuViewClass;
        openActivity(danmuViewClass);
    }

    @Override
    public void show() {
        boolean firstShow = giftButton == null;
        // dismiss() inflates the menu stub once
        dismiss();
        if (firstShow && bottomMenuRoot != null) {
            giftButton = findView(R.id.iv_bottom_menu_gift);
            moreButton = findView(R.id.iv_bottom_menu_more);
            giftButton.setOnClickListener(new GiftBagListClickListener(this));
            moreButton.setOnClickListener(new MoreClickListener(this));
            moreButton.setVisibility(moreVisible ? View.VISIBLE : View.GONE);
        }
        if (bottomMenuRoot != null && !inputLocked) {
            bottomMenuRoot.setVisibility(View.VISIBLE);
            presenter.onMenuShown();
        }
    }

    final void openGiftBagList(View v) {
        AnalyticsClient.getInstance().trackEvent(3936);
        GiftBagListContract.GiftBagView giftBagView = findService(GiftBagListContract.GiftBagView.class);
        if (giftBagView != null) {
            giftBagView.showPanel();
        }
    }

    final void onMoreClick(View v) {
        MorePanelContract.MorePanelView morePanelView = findService(MorePanelContract.MorePanelView.class);
        if (morePanelView != null) {
            morePanelView.show();
        }
    }

    /**
     * Shows the chat-ban tip again for the stored menu mode (nothing before the mode is known).
     */
    final void showTipPopup() {
        if (menuMode != null) {
            updateItem(landscape != null && landscape, menuMode);
        }
    }

    /**
     * The tip's x offset from the input box: none while the input is locked, else by ban type.
     */
    static Integer getChatBanIcon(int type, boolean inputLocked) {
        if (inputLocked) {
            return 0;
        }
        return DensityUtilsAliases.dp2px(type == 2 ? 12 : 8);
    }

    @Override
    public ChatBanHelper.ValueProvider<Integer> createTipPosition(boolean inputLocked, int menuMode) {
        return new ChatBanIconProvider(menuMode, inputLocked);
    }

    @Override
    public void showMoreFunction(boolean show) {
        moreVisible = show;
        if (moreButton != null) {
            moreButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void hideMenus() {
        restoreFromDanmu();
    }

    @Override
    public void openUserCard(User user) {
        if (danmuViewClass == null || user == null) {
            return;
        }
        Object danmuView = findService(danmuViewClass);
        if (danmuView instanceof DanmuContract.DanmuView) {
            ((DanmuContract.DanmuView) danmuView).showUserCard(user);
        }
    }

    @Override
    public void hidePopups() {
        if (sendDanmuView != null) {
            sendDanmuView.hideInputPanel();
        }
    }

    @Override
    public void onHeaderStateChanged(boolean expanded, int headerHeight) {
        // the tip follows the input box once the layout has settled
        if (bottomMenuRoot != null) {
            final ShowTipPopupAction action = new ShowTipPopupAction(this);
            bottomMenuRoot.post(action::execute);
        }
    }

    @Override
    public void onDestroy() {
        presenter.onDismiss();
        super.onDestroy();
    }
}
