/*
 * Binds one page of gifts into grid cells and turns a touch on a cell into either a selection
 * (short tap) or a detail popup (press held 500 ms without moving past the slop). getView loads
 * icons, name and price, then attaches a GiftTouchListener to each cell's layout. That listener
 * calls handleTouch, which posts a ShowPopupRunnable that calls back into showGiftPopup. Both
 * paths end in selectGift, which moves the highlight from the view stored in the shared
 * GiftPopCurrentModel to the tapped cell and records the new page, position and view there. The
 * touch state fields belong to the adapter, not to a cell, so only one press is tracked at a time.
 */
package com.cydezo.biz.sendpanel.giftbag.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.cydezo.biz.core.base.adapter.BaseListAdapter;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.adapter.ViewFinder;
import com.cydezo.biz.live.R;
import com.cydezo.biz.sendpanel.giftbag.popup.GiftDetailPopup;
import com.cydezo.biz.sendpanel.giftbag.helper.GiftMultiplier;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.navigation.UrlLauncher;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.log.Logger;

import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 礼物面板中单页礼物的网格适配器
 */

public class GiftGridAdapter extends BaseListAdapter<GiftConfig> {
    /**
     * Pixel distance, in either axis, that a finger may drift from its down point before the press
     * counts as moved and the long-press popup is suppressed.
     */
    private static final int TOUCH_SLOP = 20;
    /**
     * Stride used by getGiftAt to turn a page and position into an index into gifts: page 1,
     * position 3 gives 1 * 8 + 3 = 11.
     */
    private final int columnCount = 8;
    private List<GiftConfig> gifts;//所有礼物，用于过滤计算当前item位置对应的礼物
    /**
     * Selection record passed in by the caller; this adapter reads and writes its mIsFirst,
     * mPageIndex, mPosition and mView, and selectGift uses mView to clear the previous highlight.
     */
    private GiftPopCurrentModel currentModel;
    private int pageIndex;
    /**
     * Count of pending long-press runs: incremented on ACTION_DOWN, decremented by each
     * showGiftPopup run and reset to 0 on up or cancel. The popup shows only when a run brings it
     * to 0 or below.
     */
    private int pressCount;
    private int touchDownX;//长按 手指按下时的X位置
    private int touchDownY;
    /**
     * Set once the finger passes TOUCH_SLOP during the current press; showGiftPopup then shows
     * nothing.
     */
    private boolean moved;
    /**
     * Set on up or cancel, so showGiftPopup shows nothing for a press that has already ended.
     */
    private boolean cancelled;

    private ImageView tagView;// 礼物角标
    /**
     * These view fields are reassigned on every getView call, so they refer to the views of the
     * most recently bound cell.
     */
    private TextView nameView;
    private ImageView currencyIcon;
    private TextView moneyView;

    /**
     * True once showGiftPopup has shown the popup for the current press; ACTION_UP then skips the
     * tap selection.
     */
    private boolean longPressTriggered = false;

    public GiftGridAdapter(Context context, List<GiftConfig> data, int pageIndex, GiftPopCurrentModel currentModel, List<GiftConfig> gifts) {
        super(context, data);
        this.pageIndex = pageIndex;
        this.currentModel = currentModel;
        this.gifts = gifts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_sendpanel_item_gift_pop_grid, parent, false);
        }
        final GiftConfig gift = getItem(position);

        View layout = ViewFinder.findViewCached(convertView, R.id.send_parent);
        final ImageView imageView = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_icon);
        final ImageView anim = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_anim);
        nameView = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_name);
        currencyIcon = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_bottom);
        moneyView = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_money);
        final TextView selectView = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_select);
        tagView = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_gift_tag);

        ImageLoaders.loadUrl(gift.icon, imageView);
        ImageLoaders.loadUrl(gift.appIconVerGif, anim);
        ImageLoaders.loadUrl(gift.appIconCorner, tagView);
        nameView.setText(gift.name);
        // The price shows diamonds with the coin icon when diamond is positive, otherwise seeds
        // with the seed icon; for example, diamond 1500 shows 1,500 beside the coin.
        if (gift.diamond > 0) {
            moneyView.setText(formatNumber(String.valueOf(gift.diamond)));
            currencyIcon.setBackgroundResource(R.drawable.biz_guide_new_coin);
        } else {
            moneyView.setText(formatNumber(String.valueOf(gift.seed)));
            currencyIcon.setBackgroundResource(R.drawable.biz_guide_new_seed);
        }
        
        // A new Handler, popup and runnable are built on each bind, so the listener on a recycled
        // cell always refers to the gift now bound to it. The Handler uses the looper of the
        // calling thread.
        Handler handler = new Handler();
        GiftDetailPopup giftDetailPopup = new GiftDetailPopup(context, layout);
        ShowPopupRunnable longPressRunnable = new ShowPopupRunnable(this, giftDetailPopup, gift, layout, selectView, position, imageView, anim);

        layout.setOnTouchListener(new GiftTouchListener(this, handler, longPressRunnable, position, layout, imageView, anim, selectView, gift, giftDetailPopup));

        // Only the first cell of page 0 is auto-selected, and only while mIsFirst is set; clearing
        // the flag keeps later binds from selecting again. The stored page, position and view
        // become the previous selection for the next selectGift.
        if (currentModel.mIsFirst && pageIndex == 0 && position == 0) {
            currentModel.mIsFirst = false;
            layout.setBackgroundResource(R.drawable.rect_stroke_red_wide);
            selectView.setVisibility(View.VISIBLE);
            //获取到了动态gif地址，就需要展示gif
            if (!TextUtils.isEmpty(gift.appIconVerGif)) {
                imageView.setVisibility(View.GONE);
                anim.setVisibility(View.VISIBLE);
                Animation animation = anim.getAnimation();
                if (animation != null) {
                    animation.start();
                }
            }
            currentModel.mPageIndex = pageIndex;
            currentModel.mPosition = position;
            currentModel.mView = layout;
            selectView.setText(GiftMultiplier.getMultiplierText(false));
        }
        return convertView;
    }

    /**
     * Runs 500 ms after ACTION_DOWN through ShowPopupRunnable. The decrement pairs with the
     * increment on down, so when several presses were posted only the run that brings the count to
     * zero may show the popup. It shows only if the press was neither ended nor moved.
     */
    final void showGiftPopup(GiftDetailPopup popup, GiftConfig gift, View view, TextView selectView, int position, ImageView imageView, ImageView anim) {
        pressCount--;
        if (pressCount <= 0) {
            if (!cancelled && !moved) {
                longPressTriggered = true;
                popup.bindConfig(gift, 0);

                int[] location = new int[2];
                view.getLocationInWindow(location);

                // Centres the popup over the cell, then clamps it to a 5 px margin. With cell x
                // 100, cell width 100 and popup width 300, offsetX is 100 - 100 = 0 and becomes 5.
                // With cell x 900, offsetX is 800 and its right edge at 1100 passes a 1080 px
                // screen, so it becomes 1080 - 300 - 5 = 775.
                int offsetX = location[0] - (popup.getWidth() - view.getWidth()) / 2;

                if (offsetX <= 0) {
                    offsetX = 5;
                } else if ((offsetX + popup.getWidth()) >= ScreenUtils.getScreenWidth()) {
                    offsetX = ScreenUtils.getScreenWidth() - popup.getWidth() - 5;
                }

                // The y offset puts the popup's bottom 10 px above the cell's top, in window
                // coordinates.
                popup.showAtLocation(view, Gravity.NO_GRAVITY, offsetX, location[1] - popup.getHeight() - 10);
                // Sent when the popup shows; the matching BROAD_ADD_VIEWPAGER_MOVE_EVENT goes out
                // on up or cancel.
                BroadcastHelper.sendAction("BROAD_REMOVE_VIEWPAGER_MOVE_EVENT");
                // A long press on a cell whose selection label is hidden also selects it, because
                // ACTION_UP skips selectGift once longPressTriggered is set.
                if (selectView.getVisibility() == View.GONE) {
                    selectGift(position, view, imageView, anim, selectView, gift);
                }
            }
        }
    }

    /**
     * Handles each touch on a cell and always returns true, so the cell receives the whole
     * gesture. Down resets the press state and schedules the popup. Move marks the press as moved
     * past TOUCH_SLOP. Up selects the gift unless the popup showed, and up or cancel then clear
     * the pending runnable and the popup.
     */
    final boolean handleTouch(Handler handler, Runnable longPressRunnable, int position, View itemView, ImageView iconView, ImageView animView, TextView selectView, GiftConfig gift, GiftDetailPopup giftDetailPopup, View view, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();


        Logger.d("HorHorGiftFragment", (Object) ("event.getAction() : " + event.getAction()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                pressCount++;//防止前面取消了显示弹窗，后面又显示出来
                cancelled = false;
                moved = false;
                longPressTriggered = false;
                // The 500 ms delay is the long-press threshold; after it, ShowPopupRunnable calls
                // showGiftPopup.
                handler.postDelayed(longPressRunnable, 500);
                break;
            case MotionEvent.ACTION_UP:
                if (!longPressTriggered) {
                    //没有显示弹出，就是说明不是长按，然后再响应点击事件
                    selectGift(position, itemView, iconView, animView, selectView, gift);
                }
                // 继续执行取消长按的逻辑
            case MotionEvent.ACTION_CANCEL:
                // Both up and cancel reach here. Marking the press cancelled and zeroing
                // pressCount keeps any later run from showing the popup.
                cancelled = true;
                pressCount = 0;
                //取消长按监听
                handler.removeCallbacks(longPressRunnable);
                giftDetailPopup.dismiss();
                BroadcastHelper.sendAction("BROAD_ADD_VIEWPAGER_MOVE_EVENT");
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a press has moved, it stays moved until the next ACTION_DOWN.
                if (moved) {
                    break;
                }
                if (Math.abs(touchDownX - x) > TOUCH_SLOP || Math.abs(touchDownY - y) > TOUCH_SLOP) {
                    moved = true;
                }
                break;
            default:
                // Any other action is answered with performClick on the touched view.
                view.performClick();
                break;

        }
        return true;
    }

    /**
     * Makes the given cell the selected gift: logs it, clears the highlight on the previously
     * stored view, then highlights and pulses this cell. It sets the multiplier label, records the
     * cell in currentModel and broadcasts its screen location, then checks the gift's noTypes
     * against the current user.
     */
    private void selectGift(int position, View layout, ImageView imageView, ImageView anim, TextView selectView, GiftConfig gift) {
        // 礼物点击埋点
        AnalyticsClient.getInstance().trackEvent(636, new LogEventCallback(gift, position));

        // Gifts with attrId 225 send BROAD_1314_SET_BANNER on every selection.
        if (gift.attrId == 225) {
            BroadcastHelper.sendAction("BROAD_1314_SET_BANNER");
        }

        // mView is a send_parent layout stored by getView or an earlier selectGift, so its subtree
        // holds these ids. The old cell goes back to the static icon with no background, and its
        // animation is cancelled.
        if (currentModel.mView != null) {
            currentModel.mView.setBackgroundResource(0);
            currentModel.mView.findViewById(R.id.tv_select).setVisibility(View.GONE);
            currentModel.mView.findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);
            ImageView v = (ImageView) currentModel.mView.findViewById(R.id.iv_anim);
            v.setVisibility(View.GONE);
            Animation an = v.getAnimation();
            if (an != null) {
                an.cancel();
            }
        }
        layout.setBackgroundResource(R.drawable.rect_stroke_red_wide);

        // Scales the cell to 0.9 and back in both axes over 200 ms as tap feedback.
        ObjectAnimator xClickAnim = ObjectAnimator.ofFloat(layout, View.SCALE_X, 1.0f, 0.9f, 1.0f);
        ObjectAnimator yClickAnim = ObjectAnimator.ofFloat(layout, View.SCALE_Y, 1.0f, 0.9f, 1.0f);
        AnimatorSet clickAnim = new AnimatorSet();
        clickAnim.setDuration(200);
        clickAnim.setInterpolator(new LinearInterpolator());
        clickAnim.playTogether(xClickAnim, yClickAnim);
        clickAnim.start();

        selectView.setVisibility(View.VISIBLE);

        // lastGift must be read before currentModel is updated below, because getGiftAt uses the
        // stored page and position of the previous selection. GiftMultiplier compares it with the
        // new gift to produce the label text.
        GiftConfig lastGift = getGiftAt(currentModel.mPageIndex, currentModel.mPosition);
        selectView.setText(GiftMultiplier.nextMultiplierText(lastGift, gift, false));

        //获取到了动态gif地址，就需要展示gif
        if (!TextUtils.isEmpty(gift.appIconVerGif)) {
            imageView.setVisibility(View.GONE);
            anim.setVisibility(View.VISIBLE);
            Animation animation = anim.getAnimation();
            if (animation != null) {
                animation.start();
            }
        }
        // From here the tapped cell is the stored selection, and its screen position goes out as
        // BROAD_ACTION_SHOW_GIFT_LOC.
        currentModel.mPageIndex = pageIndex;
        currentModel.mPosition = position;
        currentModel.mView = layout;
        broadcastViewLocation(currentModel.mView);

        // Because attrId is compared, reselecting the same gift sends no change broadcast.
        if (lastGift.attrId != gift.attrId) {
            // 礼物有改变的时候广播
            BroadcastHelper.sendAction("BROAD_SELECTED_GIFT_CHANGE");
        }

        // 贵族限定礼物逻辑
        if (null != gift.noTypes && !gift.noTypes.isEmpty()) {
            // Without a login, the user is routed to /login/on and the method returns, skipping
            // the default-selection block below.
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation();
                return;
            }
            for (Integer nt : gift.noTypes) {
                // A dialog is built for each noTypes entry above the user's noType; its buy button
                // calls openRecharge through BuyClickListener.
                if (UserInfoCache.getCurrentUser().noType < nt) {
                    // 没有相应的贵族等级，弹出提示框引导购买
                    AwesomeDialog.newConfirmBuilder(layout
                            .getContext())
                            .setMessage(layout.getContext().getString(R.string.valuable_gift_tip_msg))
                            .setPositiveButton(layout.getContext().getString(R.string.buy), new BuyClickListener(layout))
                            .build()
                            .show();
                }
            }
        }
        // 默认选中第一个礼物
        if (currentModel.mIsFirst && pageIndex == 0 && position == 0) {
            // Repeats the default selection from getView and also broadcasts the cell's location;
            // it runs only while mIsFirst is still set.
            currentModel.mIsFirst = false;
            layout.setBackgroundResource(R.drawable.rect_stroke_red_wide);
            selectView.setVisibility(View.VISIBLE);
            //获取到了动态gif地址，就需要展示gif
            if (!TextUtils.isEmpty(gift.appIconVerGif)) {
                imageView.setVisibility(View.GONE);
                anim.setVisibility(View.VISIBLE);
                Animation animation = anim.getAnimation();
                if (animation != null) {
                    animation.start();
                }
            }
            currentModel.mPageIndex = pageIndex;
            currentModel.mPosition = position;
            currentModel.mView = layout;
            broadcastViewLocation(currentModel.mView);
            selectView.setText(GiftMultiplier.getMultiplierText(false));
        }
    }

    /**
     * Inserts one comma before the last three digits: "12345" becomes "12,345" and "1234567"
     * becomes "1234,567". Null and strings shorter than four characters are returned unchanged.
     */
    private String formatNumber(String number) {
        if (number == null || number.length() < 4) {
            return number;
        }
        int index = number.length() - 3;
        return number.substring(0, index) + "," + number.substring(index, number.length());
    }

    /**
     * Sends the given screen coordinates as the extras intent_gift_locx and intent_gift_locy.
     */
    private void broadcastGiftLocation(int x, int y) {
        Intent intent = new Intent("BROAD_ACTION_SHOW_GIFT_LOC");
        intent.putExtra("intent_gift_locx", x);
        intent.putExtra("intent_gift_locy", y);
        BroadcastHelper.sendIntent(intent);
    }

    private void broadcastViewLocation(View view) {
        if (view == null) {
            return;
        }
        // getLocationOnScreen gives absolute screen coordinates, unlike the window coordinates
        // used to place the popup.
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        broadcastGiftLocation(location[0], location[1]);
    }


    /**
     * Looks up the gift at page * columnCount + pos in gifts. Any exception, such as an index out
     * of range or a null list, is printed and null is returned.
     */
    private GiftConfig getGiftAt(int page, int pos) {
        try {
            return gifts.get(page * columnCount + pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called by LogEventCallback: writes the gift name into evtvalue, its id into evtname and the
     * position as text into listindex, then returns the same event object.
     */
    static final LogEventModel fillLogEvent(GiftConfig gift, int position, LogEventModel event) {
        event.evtvalue = gift.name;
        event.evtname = gift.getId();
        event.listindex = String.valueOf(position);
        return event;
    }

    /**
     * Opens WebUrls.BootUrls.LIANG_MALL_URL through UrlLauncher, using the context of the view
     * held by BuyClickListener.
     */
    static final void openRecharge(View view, DialogInterface dialog, int which) {
        UrlLauncher.openUrl(view.getContext(), WebUrls.BootUrls.LIANG_MALL_URL);
    }
}
