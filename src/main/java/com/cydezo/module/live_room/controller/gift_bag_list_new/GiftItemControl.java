/*
 * Handles touches on cells of a gift and backpack-prop panel, implementing GiftPopListener. Gift
 * cells enter through dispatchItemTouch and prop cells through dispatchPropTouch, and both go into
 * handleTouch. A press posts a PendingShowTask that opens a GiftDetailPopup after 500 ms. A
 * release then selects the gift, shows a noble recharge tip, or only pulses the cell; a prop is
 * selected on press instead. Tab 1 holds normal gifts, tab 2 noble gifts and tab 3 props; each
 * tab's selection lives in tab1Model to tab3Model, is written by updateItem and read by
 * getPopModel. The press fields (pressCount, released, moved, popupShown, nobleHold) are shared
 * between handleTouch and PendingShowTask, so they only make sense when an ACTION_DOWN comes
 * before its ACTION_UP or ACTION_CANCEL.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.sendpanel.giftbag.helper.GiftBagNotifier;
import com.cydezo.biz.sendpanel.giftbag.popup.GiftDetailPopup;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.adapter.gift.GiftPopListener;
import com.cydezo.module.live_room.popupwindow.NobleRechargeTipsPopup;
import com.cydezo.module.live_room.util.BrowserNavigator;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.PropBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class GiftItemControl implements GiftPopListener {

    /**
     * Many methods first hand their arguments to PatchProxy.proxy with this field and a method
     * number, and return early when the result reports isSupported.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Used both as the movement threshold for a press and as the margin that keeps the detail
     * popup off the screen edges.
     */
    private static final int TOUCH_SLOP = 5;
    /**
     * Serves as the delay before the detail popup opens and as the cutoff that separates a short
     * tap from a long press on release.
     */
    private static final long LONG_PRESS_DELAY_MS = 500;
    private int downX;
    private int downY;
    //按住时计数
    private int pressCount = 0;
    //触摸时间
    private long pressTime;
    //详情展示中
    private boolean popupShown = false;
    //普通礼物
    @Nullable
    private GiftPopCurrentModel tab1Model;
    //贵族礼物
    @Nullable
    private GiftPopCurrentModel tab2Model;
    //背包道具
    @Nullable
    private GiftPopCurrentModel tab3Model;
    /**
     * Written by showGiftPop and read in PendingShowTask.run to skip reselecting a gift whose
     * attrId matches the last one selected.
     */
    private volatile GiftConfig lastConfig;
    private Context context;
    private Handler handler;
    private StateCallback panelListener;
    //贵族礼物权限不足
    private boolean nobleHold;
    //是否移动
    private boolean moved;
    //是否释放
    private boolean released;
    private GiftDetailPopup giftBagPopup;
    /**
     * Screen coordinates of the last selected view, filled by cacheScreenLocation and returned by
     * getSelectedIndex (x) and getLastVisiblePosition (y).
     */
    private int anchorX, anchorY;
    private SimpleCallback noticeListener;

    public GiftItemControl(Context context) {
        this.context = context;
        // new Handler() binds to the Looper of the constructing thread, so the delayed detail
        // tasks run on that thread.
        this.handler = new Handler();
    }

    @Override
    public void dispatchItemTouch(int position, View itemView, GiftConfig configNew, MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), itemView, configNew, event}, this, changeRedirect, false, 10284, new Class[]{Integer.TYPE, View.class, GiftConfig.class, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        handleTouch(position, itemView, null, configNew, event);
    }

    /**
     * Exactly one of bagItem and configNew is expected to be non-null. A PendingShowTask is built
     * for every event, but it is only posted on ACTION_DOWN.
     */
    private void handleTouch(int position, View view, @Nullable PropBean bagItem, @Nullable GiftConfig configNew, MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), view, bagItem, configNew, event}, this, changeRedirect, false, 10285, new Class[]{Integer.TYPE, View.class, PropBean.class, GiftConfig.class, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        PendingShowTask pendingShowRunnable = configNew != null ? new PendingShowTask(position, view, configNew) : new PendingShowTask(position, view, bagItem);
        float scrollX = event.getX();
        float scrollY = event.getY();
        int currentX = (int) scrollX;
        int currentY = (int) scrollY;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                if (configNew != null) {
                    // Example: a noble gift that needs weight 3, pressed by a user with weight 2,
                    // gives nobleHold = true. A user with no noble weight is held regardless of
                    // the number.
                    this.nobleHold = configNew.isNobleGift() && (UserInfoCache.getNobleWeight() < configNew.nobleWeight || !UserInfoCache.hasNobleWeight());
                } else {
                    // A prop is selected immediately on press, unlike a gift, which is selected on
                    // release or by the long-press task.
                    bindProp(position, view, bagItem);
                }
                downX = currentX;
                downY = currentY;
                released = false;
                moved = false;
                popupShown = false;
                // PendingShowTask decrements this count, so a task left over from an earlier press
                // cannot open the popup while a later press is still pending.
                pressCount++;
                //礼物详情延时触发
                if ((configNew != null && configNew.attrId != 38) || bagItem != null) {
                    // A gift with attrId 38 never gets the delayed detail popup.
                    handler.postDelayed(pendingShowRunnable, LONG_PRESS_DELAY_MS);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The move flag latches once. Moving back inside the 5 px box does not clear it,
                // so a long press that wandered never opens the popup.
                if (!this.moved && (Math.abs(downX - currentX) > TOUCH_SLOP || Math.abs(downY - currentY) > TOUCH_SLOP)) {
                    this.moved = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // From here on pressTime holds the press duration instead of the down timestamp.
                // Example: down at 1000 and up at 1300 leaves 300, which counts as a short tap.
                pressTime = System.currentTimeMillis() - pressTime;
                pressCount = 0;
                //标志位修改为已释放
                this.released = true;
                //移除所有动作
                this.handler.removeCallbacksAndMessages(null);
                if (this.giftBagPopup != null) {
                    this.giftBagPopup.dismiss();
                }
                // For props nothing further happens on release, because the selection was already
                // made on ACTION_DOWN.
                if (configNew != null) {
                    //贵族权限不足且按下不足500毫秒、未移动时提示
                    if (this.nobleHold && pressTime < LONG_PRESS_DELAY_MS && !moved) {
                        showPopupTip(view, NobleResources.getNobleLabel(configNew.nobleWeight),
                                configNew.nobleWeight);
                    }
                    //贵族专属预制普通礼物不发出；弹出提示的不发出
                    if ((configNew.isNobleGift() && this.nobleHold) || this.popupShown) {
                        if (configNew.isNobleGift() && this.nobleHold) {
                            playPulseAnimation(view);
                        }
                    } else {
                        // Only reached when the user is not held from a noble gift and no detail
                        // popup was shown during this press, so a long press does not send a
                        // second selection on release.
                        showGiftPop(position, view, configNew);
                    }
                }
                break;
        }
    }

    @Override
    public void dispatchPropTouch(int position, View itemView, PropBean prop, MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), itemView, prop, event}, this, changeRedirect, false, 10286, new Class[]{Integer.TYPE, View.class, PropBean.class, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        handleTouch(position, itemView, prop, null, event);
    }

    @Override
    public void bindProp(int position, View holder, PropBean bagItem) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder, bagItem}, this, changeRedirect, false, 10287, new Class[]{Integer.TYPE, View.class, PropBean.class}, Void.TYPE).isSupported) {
            return;
        }
        playPulseAnimation(holder);
        // A prop whose getIsOpen is not 1 is not selected. The link or tip is shown and the method
        // returns before any tracking or selection state changes.
        if (1 != bagItem.getIsOpen()) {
            GiftBagNotifier.showWebOrToast(holder.getContext(), bagItem.getLink(), bagItem.getOpenTips());
            return;
        }
        AnalyticsClient.getInstance().trackEvent(636, new PropLogEventProcessor(bagItem, position));
        String gifUrl = null;
        // A landscape screen uses the horizontal GIF and a portrait screen the vertical one. With
        // no attr or an empty URL, the cell falls back to the static icon.
        if (isLandscape(holder.getContext())) {
            if (bagItem.getAttr() != null) {
                gifUrl = bagItem.getAttr().getAppIconHorGif();
            }
        } else if (bagItem.getAttr() != null) {
            gifUrl = bagItem.getAttr().getAppIconVerGif();
        }
        if (TextUtils.isEmpty(gifUrl)) {
            //没有gif图片的
            setItemSelected(holder, false, true);
        } else {
            setItemSelected(holder, true, false);
        }
        // After marking the new cell, the cell previously selected in tab 3 is reset to show its
        // static icon.
        GiftPopCurrentModel popModel = getPopModel(3);
        View userSelectedView = popModel == null ? null : popModel.mView;
        if (userSelectedView != null) {
            setItemSelected(userSelectedView, false, true);
        }
        // Batch mode is on only when the prop's attr has batch == 1. The model is read back right
        // after, so getPopModel(3) is expected to be set by then.
        updateItem(position, 3, bagItem.getAttr() != null && bagItem.getAttr().getBatch() == 1, holder);
        cacheScreenLocation(getPopModel(3).mView);
    }

    /**
     * Copies the prop's attr name into evtvalue, its pid into evtname and the list position into
     * listindex, then returns the same event. Requires getAttr() to be non-null.
     */
    static final LogEventModel fillBagEvent(PropBean propBag, int position, LogEventModel event) {
        event.evtvalue = propBag.getAttr().getName();
        event.evtname = String.valueOf(propBag.getPid());
        event.listindex = String.valueOf(position);
        return event;
    }

    private void showPopupTip(View view, String nobleLabel, int nobleWeight) {
        if (PatchProxy.proxy(new Object[]{view, nobleLabel, new Integer(nobleWeight)}, this, changeRedirect, false, 10288, new Class[]{View.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AnalyticsClient.getInstance().trackEvent(4311);
        NobleRechargeTipsPopup popWindow = new NobleRechargeTipsPopup(context, view, nobleLabel, nobleWeight);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Places the recharge tip at the cell's window position, raised by 40 dp and given the
        // cell's measured width.
        popWindow.showAt(view, 0, location[0], location[1] - DensityUtilsAliases.dp2px(40.0F), view.getMeasuredWidth());
    }

    private void showGiftPop(int position, View view, GiftConfig configNew) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), view, configNew}, this, changeRedirect, false, 10289, new Class[]{Integer.TYPE, View.class, GiftConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        AnalyticsClient.getInstance().trackEvent(636, new GiftLogEventProcessor(configNew));
        // Selecting a gift with attrId 225 tells the registered SimpleCallback to dismiss, if one
        // is set.
        if (configNew.attrId == 225 && noticeListener != null) {
            noticeListener.onDismiss();
        }
        // Noble gifts are tracked in tab 2 and all other gifts in tab 1.
        int tabIndex = 2;
        if (!configNew.isNobleGift()) {
            tabIndex = 1;
        }
        String gifUrl = null;
        if (isLandscape(view.getContext())) {
            gifUrl = configNew.appIconHorGif;
        } else {
            gifUrl = configNew.appIconVerGif;
        }
        if (TextUtils.isEmpty(gifUrl)) {
            //没有gif图片的
            setItemSelected(view, false, true);
        } else {
            setItemSelected(view, true, false);
        }
        GiftPopCurrentModel popModel = getPopModel(tabIndex);
        View userSelectedView = popModel == null ? null : popModel.mView;
        if (userSelectedView != null) {
            setItemSelected(userSelectedView, false, true);
        }
        // Tracking, highlight and GIF switching all happen before lastConfig is updated, so the
        // value PendingShowTask compares against is always the previous selection.
        updateItem(position, tabIndex, configNew.batch == 1, view);
        playPulseAnimation(view);
        cacheScreenLocation(getPopModel(tabIndex).mView);
        this.lastConfig = configNew;
        // A null or empty noTypes list skips the confirmation dialog entirely.
        if ((configNew.noTypes != null) && !configNew.noTypes.isEmpty()) {
            // One dialog is built when any listed noType is above the current user's, so only one
            // can open for one gift.
            for (Integer noType : configNew.noTypes) {
                if (UserInfoCache.getCurrentUser().noType < noType) {
                    AwesomeDialog.newConfirmBuilder(context)
                            .setMessage(context.getString(R.string.valuable_gift_tip_msg))
                            .setPositiveButton(context.getString(R.string.buy), this::onTipConfirmed)
                            .build()
                            .show();
                    break;
                }
            }
        }
    }

    /**
     * Puts the gift id into evtvalue and the gift name into evtname, and returns the same event.
     */
    static final LogEventModel fillGiftEvent(GiftConfig gift, LogEventModel event) {
        event.evtvalue = String.valueOf(gift.id);
        event.evtname = gift.name;
        return event;
    }

    /**
     * Bound as the dialog's positive-button listener through a method reference, and opens the
     * mall URL in a browser.
     */
    final void onTipConfirmed(DialogInterface dialogInterface, int i) {
        BrowserNavigator.openBrowser(context, WebUrls.BootUrls.LIANG_MALL_URL);
    }

    private boolean isLandscape(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeRedirect, false, 10290, new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            // A supported proxy result carries the answer as a boxed Boolean, which is unboxed
            // here.
            return (Boolean) result.result;
        }
        return Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation;
    }

    /**
     * Runnable posted on ACTION_DOWN. When it fires and the press is still held and still, it
     * opens the detail popup above the anchor cell. Only one of giftConfig and bagItem is set,
     * depending on which constructor built the task.
     */
    class PendingShowTask implements Runnable {
        public static ChangeQuickRedirect redirect;
        @Nullable
        private GiftConfig giftConfig;
        private View anchorView;
        @Nullable
        private PropBean bagItem;
        /**
         * Holds the item's list position, which is passed on to showGiftPop.
         */
        private int tabPosition;

        public PendingShowTask(int position, View anchorView, PropBean bagItem) {
            this.anchorView = anchorView;
            this.bagItem = bagItem;
            this.tabPosition = position;
        }

        public PendingShowTask(int position, View anchorView, GiftConfig giftConfig) {
            this.anchorView = anchorView;
            this.giftConfig = giftConfig;
            this.tabPosition = position;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, redirect, false, 10300, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            pressCount--;
            // The popup only opens if this is the last outstanding press task and the finger has
            // neither lifted nor moved past the slop.
            if (pressCount <= 0 && !released && !moved) {
                popupShown = true;
                giftBagPopup = new GiftDetailPopup(context, anchorView, 1);
                if (giftConfig != null) {
                    giftBagPopup.bindConfig(giftConfig, 1);
                } else {
                    giftBagPopup.bindProp(bagItem, 1);
                }
                int[] outLocation = new int[2];
                anchorView.getLocationInWindow(outLocation);
                // Centers the popup over the anchor, then clamps it 5 px inside the screen.
                // Example: with a 300 px popup over a 100 px cell at x = 20, the value 20 - 100 =
                // -80 becomes 5. With an 80 px cell at x = 1000 on a 1080 px screen, 890 + 300
                // overflows, giving 1080 - 300 - 5 = 775.
                int locationX = outLocation[0] - (giftBagPopup.getWidth() - anchorView.getWidth()) / 2;
                if (locationX <= 0) {
                    locationX = TOUCH_SLOP;
                } else if (giftBagPopup.getWidth() + locationX >= ScreenUtils.getScreenWidth()) {
                    locationX = ScreenUtils.getScreenWidth() - giftBagPopup.getWidth() - TOUCH_SLOP;
                }
                // The popup sits 10 px above the top of the cell, measured with its own height.
                int locationY = outLocation[1] - giftBagPopup.getHeight() - 10;
                giftBagPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, locationX, locationY);
                // A long press also selects the gift unless the user is held from a noble gift or
                // the last selected gift has the same attrId. Props are never selected here.
                if ((giftConfig != null) && (lastConfig == null || lastConfig.attrId != giftConfig.attrId) && !nobleHold) {
                    showGiftPop(tabPosition, anchorView, giftConfig);
                }
            }
        }
    }

    @Override
    public void setItemSelected(View view, boolean isGif, boolean isImage) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(isGif ? (byte) 1 : (byte) 0), new Byte(isImage ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 10291, new Class[]{View.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The GIF view is removed from layout (GONE), while the hidden static icon keeps its space
        // (INVISIBLE).
        view.findViewById(R.id.iv_gif_gift_item).setVisibility(isGif ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.img_gift_icon).setVisibility(isImage ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void updateItem(int mPosition, int tabIndex, boolean batch, @Nullable View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(mPosition), new Integer(tabIndex), new Byte(batch ? (byte) 1 : (byte) 0), view}, this, changeRedirect, false, 10292, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A negative position or a tab outside 1 to 3 leaves all selection state unchanged.
        if (mPosition < 0) {
            return;
        }
        if (tabIndex <= 0 || tabIndex > 3) {
            return;
        }
        GiftPopCurrentModel spPanelCurrentModel = getPopModel(tabIndex);
        Integer lastPos = null;
        // A tab with no model gets a new one, and lastPos stays null so the listener below is
        // always told.
        if (spPanelCurrentModel == null) {
            spPanelCurrentModel = new GiftPopCurrentModel();
        } else {
            lastPos = spPanelCurrentModel.mPosition;
        }
        spPanelCurrentModel.mPosition = mPosition;
        spPanelCurrentModel.tabIndex = tabIndex;
        spPanelCurrentModel.batch = batch;
        spPanelCurrentModel.count = 1;
        // The previous cell loses its red outline before the new cell gets it. With a null view,
        // the old view is cleared but remains stored in the model.
        if (spPanelCurrentModel.mView != null) {
            //设置background resource为0来清除之前的背景图
            spPanelCurrentModel.mView.setBackgroundResource(0);
        }
        if (view != null) {
            spPanelCurrentModel.mView = view;
            view.setBackgroundResource(R.drawable.rect_stroke_red_wide);
        }
        switch (tabIndex) {
            case 1:
                this.tab1Model = spPanelCurrentModel;
                break;
            case 2:
                this.tab2Model = spPanelCurrentModel;
                break;
            case 3:
                this.tab3Model = spPanelCurrentModel;
                break;
            default:
                break;
        }
        // onShow fires only when the position changes. Example: tab 1 at 4, then 4 again, is
        // silent; 4 then 7 notifies.
        if (panelListener != null && (lastPos == null || lastPos != mPosition)) {
            panelListener.onShow();
        }
    }

    private void playPulseAnimation(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 10293, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both axes scale 1.0 to 0.9 and back together over 200 ms, a linear pulse.
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 0.9f, 1.0f);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 0.9f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(scaleAnimationX, scaleAnimationY);
        set.start();
    }

    private void cacheScreenLocation(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 10294, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        int[] location = new int[2];
        // Uses screen coordinates, whereas the popups above are placed from window coordinates.
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        this.anchorX = x;
        this.anchorY = y;
    }

    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 10295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops any pending detail popup task without touching selection state.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public GiftPopCurrentModel getPopModel(int tabIndex) {
        // Any index other than 1, 2 or 3 returns null, as does a tab with no selection yet.
        switch (tabIndex) {
            case 1:
                return this.tab1Model;
            case 2:
                return this.tab2Model;
            case 3:
                return this.tab3Model;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getLastVisiblePosition() {
        return anchorY;
    }

    @Override
    public int getSelectedIndex() {
        return anchorX;
    }

    @Override
    public void setSelectedIndex(int lastSelectedIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(lastSelectedIndex)}, this, changeRedirect, false, 10296, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the selection model of the given tab. onHide is sent whenever a listener is set,
        // even for an index outside 1 to 3.
        switch (lastSelectedIndex) {
            case 1:
                this.tab1Model = null;
                break;
            case 2:
                this.tab2Model = null;
                break;
            case 3:
                this.tab3Model = null;
                break;
            default:
                break;
        }
        if (panelListener != null) {
            panelListener.onHide();
        }
    }

    @Override
    public void setStateCallback(@NonNull StateCallback stateCallback) {
        this.panelListener = stateCallback;
    }

    @Override
    public void addSimpleCallback(SimpleCallback simpleCallback) {
        // Only one SimpleCallback is kept, and a later call replaces the earlier one.
        this.noticeListener = simpleCallback;
    }
}
