/*
 * Shows a clickable tip, formatted with the gift name, anchored to a view and wrapped in a
 * RootPopupWindowView. showAt sets the tip's margins from anchorX and tipsWidth. In one case it
 * posts a RechargeTipsPositionTask that later dismisses and reshows the popup using the tip's
 * laid-out width. alignArrow computes the arrow image's left margin from the tip's screen
 * position. Tapping the tip closes it, opens the gift panel for the room's user with the stored
 * count, and logs an analytics event.
 */
package com.cydezo.module.live_room.popupwindow;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPanel;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPresenterRegistry;
import com.cydezo.module_live_room.R;

import java.lang.reflect.Method;

import la.ixlevel.live.models.User;
import tv.fennevel.analytics.AnalyticsClient;

public class NobleRechargeTipsPopup extends BasePopupDialog {

    @NonNull
    private String giftName;

    @NonNull
    private int giftCount;

    private RootPopupWindowView rootView;

    public NobleRechargeTipsPopup(@NonNull Context context, @NonNull View anchorView,
                    @NonNull String giftName, @NonNull int giftCount) {
        super(context, anchorView);
        this.giftName = giftName;
        this.giftCount = giftCount;
        setTouchModalByReflection(false);
        rootView = new RootPopupWindowView(context);
    }

    @Override
    public int getContentId() {
        return R.layout.module_live_room_popup_noble_recharge_tips;
    }

    @Override
    public void initView(View view) {
        setNewOutsideTouchable();
    }

    /**
     * Installs rootView around mContentView as the content, fills the text and picks the
     * horizontal placement before calling showAtLocation.
     */
    public void showAt(View anchorView, int yPos, int anchorX, int xOffset, final int tipsWidth) {
        rootView.setPopWindow(this);
        rootView.addView(mContentView);
        setContentView(rootView);
        final TextView tipsView = mContentView.findViewById(R.id.tv_noble_recharge_tips);
        tipsView.setText(mContext.getResources().getString(R.string.module_live_room_tips_gift_noble, giftName));
        tipsView.setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)tipsView.getLayoutParams();
        // With a 1080 px screen and tipsWidth 400, anchorX 0 gets a 5 dp left margin. anchorX 700
        // gives |1080-700-400| = 20 < 200, so it gets a 5 dp right margin. anchorX 400 gives 280,
        // so the tip is repositioned after layout. Any anchorX from 1 to 399 keeps the margins
        // unchanged.
        if (anchorX == 0){
            layoutParams.leftMargin = DensityUtilsAliases.dp2px(5.0F);
        } else if (anchorX >= tipsWidth) {
            if (Math.abs(ScreenUtils.getScreenWidth() - anchorX - tipsWidth) < (tipsWidth / 2)) {
                layoutParams.rightMargin = DensityUtilsAliases.dp2px(5.0F);
            } else {
                // Posted rather than run now because tipsView.getWidth() is only known after the
                // tip has been laid out.
                tipsView.post(new RechargeTipsPositionTask(this, anchorX, tipsView, tipsWidth, layoutParams, anchorView, yPos, xOffset));
            }
        }

        tipsView.setLayoutParams(layoutParams);
        addArrowListener(tipsView, anchorX, tipsWidth);
        showAtLocation(anchorView, yPos, anchorX, xOffset);
    }

    /**
     * Dismisses first if showing so the popup can be shown again at the new spot. With anchorX
     * 400, real width 300 and tipsWidth 400, xPos is 400 - 150 + 200 = 450.
     */
    final void repositionTips(int anchorX, TextView tipsView, int tipsWidth,
                                     LinearLayout.LayoutParams layoutParams, View anchorView, int yPos, int xOffset) {
        // 先隐藏弹窗再重新显示
        if (this.isShowing()) {
            dismiss();
        }
        // 让提示框与锚点居中对齐
        int xPos = anchorX - tipsView.getWidth() / 2 + tipsWidth / 2;
        tipsView.setLayoutParams(layoutParams);
        addArrowListener(tipsView, anchorX, tipsWidth);
        showAtLocation(anchorView, yPos, xPos, xOffset);
    }

    private void addArrowListener(final TextView tipsView, final int anchorX, final int tipsWidth) {
        final ImageView arrowView = mContentView.findViewById(R.id.img_noble_recharge_tips);
        tipsView.addOnLayoutChangeListener(new TipsArrowLayoutListener(tipsView, arrowView, anchorX, tipsWidth));
    }

    static final void alignArrow(TextView tipsView,
                                  ImageView arrowView,
                                  int anchorX,
                                  int tipsWidth,
                                  View anchorView,
                                  int left,
                                  int top,
                                  int right,
                                  int bottom,
                                  int oldLeft,
                                  int oldTop,
                                  int oldRight,
                                  int oldBottom) {
        // Reads the tip's screen x and sets the arrow's left margin relative to it. With anchorX
        // 400, tip at x 450, tipsWidth 400 and an arrow 30 wide, the margin is 400 - 450 + 200 -
        // 15 = 135.
        int[] arrowLoc = {0, 0};
        tipsView.getLocationOnScreen(arrowLoc);
        LinearLayout.LayoutParams arrowLayoutParams = (LinearLayout.LayoutParams)arrowView.getLayoutParams();
        arrowLayoutParams.leftMargin
                = anchorX - arrowLoc[0] + tipsWidth / 2 - arrowView.getMeasuredWidth() / 2;
        arrowView.setLayoutParams(arrowLayoutParams);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then proceeds only for a FragmentActivity context whose RoomViewModel
        // has a room user. A missing user, including one that throws while being read, ends the
        // click there.
        dismiss();
        try {
            if (!(mContext instanceof FragmentActivity)) {
                return;
            }
            FragmentActivity activity = (FragmentActivity)mContext;
            RoomViewModel viewModel = ViewModelProviders.of(activity).get(RoomViewModel.class);
            User user;
            try {
                user = viewModel.getRoomInfo().user;
            } catch (Exception x) {
                user = null;
            }
            if (user == null) {
                return;
            }

            GiftBagPanel listNew = GiftBagPresenterRegistry.getPresenter(activity);
            if (listNew != null) {
                // Opens the panel with the user's uid, nickname and no, and passes giftCount as a
                // decimal string, so 5 becomes "5".
                listNew.showGiftPanel(String.valueOf(user.uid), user.nickname, user.no, "" + this.giftCount);
            }

            // Logged only when a user was found, whether or not a gift panel presenter exists.
            AnalyticsClient.getInstance().trackEvent(4312);
        } catch (Exception x) {

        }
    }

    /**
     * Calls PopupWindow's non-public setTouchModal through reflection. If the lookup or the call
     * throws, the stack trace is printed and the popup keeps its default.
     */
    private void setTouchModalByReflection(boolean touchable) {
        try {
            Method method = PopupWindow.class.getDeclaredMethod("setTouchModal",
                                                                boolean.class);
            method.setAccessible(true);
            method.invoke(this, touchable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSetBackGround() {
        return true;
    }

    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

}
