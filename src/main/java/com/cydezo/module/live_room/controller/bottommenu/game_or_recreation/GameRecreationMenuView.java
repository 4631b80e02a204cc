package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.NimKit;
import com.cydezo.biz.widget.chatban.ChatBanHelper;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuController;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.more_function.MorePanelContract;
import com.cydezo.module.live_room.popupwindow.SeedAvailablePopup;
import com.cydezo.module_live_room.R;

import tv.fennevel.analytics.StatisticsService;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(value = BottomMenuPresenter.class)
public class GameRecreationMenuView extends BottomMenuController<GameMenuContract.ViewListener> implements GameMenuContract.GameMenuView {


public static com.meituan.robust.ChangeQuickRedirect patchRedirect20;

    private final String tag3 = getClass().getSimpleName();
    private View moreButton;
    private ImageView redDot;
    private SeedAvailablePopup popupWindow;

    public GameRecreationMenuView(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void init2() {

if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, patchRedirect20, false, 9171, new Class[0], Void.TYPE)) {
com.meituan.robust.PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect20, false, 9171, new Class[0], Void.TYPE);
return;
}
super.init2();
    }

    @Override
    public void dismiss() {

if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, patchRedirect20, false, 9172, new Class[0], Void.TYPE)) {
com.meituan.robust.PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect20, false, 9172, new Class[0], Void.TYPE);
return;
}
        super.dismiss();
        View giftButton = findView(R.id.iv_bottom_menu_gift);
        moreButton = findView(R.id.iv_bottom_menu_more);
        redDot = (ImageView) findView(R.id.iv_new_message_red_dot);
        setUnreadCount(NimKit.getInstance().getTotalUnreadCount());
        giftButton.setOnClickListener(new GiftClickListener(this));
        moreButton.setOnClickListener(new MoreClickListener(this));
    }

    final void onGiftClick(View v) {
        GiftBagListContract.GiftBagView giftBagView = findService(GiftBagListContract.GiftBagView.class);
        if (giftBagView != null) {
            giftBagView.showPanel();
        }
    }

    final void onMoreClick(View v) {
        // 显示更多功能面板
        StatisticsService.getInstance().onEvent(3941);
        redDot.setVisibility(View.GONE);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        MorePanelContract.MorePanelView morePanelView = findService(MorePanelContract.MorePanelView.class);
        if (morePanelView != null) {
            morePanelView.show();
        }
    }


    @Override
    public void onAttachedChanged(boolean attached) {

if (com.meituan.robust.PatchProxy.isSupport(new Object[]{new Byte(attached ? (byte) 1 : (byte) 0)}, this, patchRedirect20, false, 9173, new Class[]{Boolean.TYPE}, Void.TYPE)) {
com.meituan.robust.PatchProxy.accessDispatchVoid(new Object[]{new Byte(attached ? (byte) 1 : (byte) 0)}, this, patchRedirect20, false, 9173, new Class[]{Boolean.TYPE}, Void.TYPE);
return;
}
super.onAttachedChanged(attached);
        if (bottomMenuRoot != null) {
            bottomMenuRoot.setVisibility(attached ? View.GONE : View.VISIBLE);
            if (!attached) {
                BottomMenuContract.View2 findService = this.findService(BottomMenuContract.View2.class);
                if (findService != null) {
                    redDot.setVisibility(findService.isGameMode() ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {

if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, patchRedirect20, false, 9174, new Class[0], Void.TYPE)) {
com.meituan.robust.PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect20, false, 9174, new Class[0], Void.TYPE);
return;
}
super.onDestroy();
        presenter.onDismiss();
    }

    @Override
    public void setUnreadCount(int count) {

if (com.meituan.robust.PatchProxy.isSupport(new Object[]{new Integer(count)}, this, patchRedirect20, false, 9175, new Class[]{Integer.TYPE}, Void.TYPE)) {
com.meituan.robust.PatchProxy.accessDispatchVoid(new Object[]{new Integer(count)}, this, patchRedirect20, false, 9175, new Class[]{Integer.TYPE}, Void.TYPE);
return;
}
if (redDot != null) {
            redDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showRedDot() {

if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, patchRedirect20, false, 9176, new Class[0], Void.TYPE)) {
com.meituan.robust.PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect20, false, 9176, new Class[0], Void.TYPE);
return;
}
redDot.setVisibility(View.VISIBLE);
        postPopupPosition();
    }

    @Override
    public boolean isRedDotVisible() {

if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, patchRedirect20, false, 9177, new Class[0], Boolean.TYPE)) {
return ((Boolean)com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, patchRedirect20, false, 9177, new Class[0], Boolean.TYPE)).booleanValue();
}
return redDot != null && redDot.getVisibility() == View.VISIBLE;
    }

    @Override
    public SeedAvailablePopup getPopup() {

if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, patchRedirect20, false, 9178, new Class[0], SeedAvailablePopup.class)) {
return ((SeedAvailablePopup)com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, patchRedirect20, false, 9178, new Class[0], SeedAvailablePopup.class));
}
if(popupWindow != null && popupWindow.isShowing()){
            return popupWindow;
        }
        return null;
    }

    private void postPopupPosition(){

if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, patchRedirect20, false, 9179, new Class[0], Void.TYPE)) {
com.meituan.robust.PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect20, false, 9179, new Class[0], Void.TYPE);
return;
}
moreButton.post(new PopupPositionTask(this));
    }

    // 在更多按钮上方居中弹出提示
    final void copyRoomLink() {
        int[] loc = new int[2];
        moreButton.getLocationInWindow(loc);
        int x = loc[0] + moreButton.getWidth() / 2;
        int y = loc[1];
        View anchorView = findView(android.R.id.content);
        popupWindow = new SeedAvailablePopup(getContext(),anchorView, x, y);
        popupWindow.show();
    }

    @Override
    public ChatBanHelper.ValueProvider<Integer> createTipPosition(boolean isUp, int iconId) {

if (com.meituan.robust.PatchProxy.isSupport(new Object[]{new Byte(isUp ? (byte) 1 : (byte) 0), new Integer(iconId)}, this, patchRedirect20, false, 9180, new Class[]{boolean.class, int.class}, ChatBanHelper.ValueProvider.class)) {
return ((ChatBanHelper.ValueProvider)com.meituan.robust.PatchProxy.accessDispatch(new Object[]{new Byte(isUp ? (byte) 1 : (byte) 0), new Integer(iconId)}, this, patchRedirect20, false, 9180, new Class[]{boolean.class, int.class}, ChatBanHelper.ValueProvider.class));
}
        return new IconSizeSupplier(this);
    }

    final Integer showTipPopup(){
        return DensityUtilsAliases.dp2px(getContext(), 20.0F);
    }
}
