/*
 * Queues chat messages and notices and scrolls each one across the view from right to left.
 * Messages use three rows and notices use one slot. addDanmaku and addNotice append to FIFO queues
 * and try to dispatch the head at once. A message goes to the first idle row in the order first,
 * second, third, and a notice goes only to the single notice slot. A slot counts as busy while its
 * item view carries a tag, which is set before the scroll starts and cleared when the animation
 * ends or is cancelled. Clearing the tag fires a free listener that dispatches the next queued
 * item, so the queues drain one item per freed slot.
 */
package com.lanvenix.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.UiThread;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.log.util.Logger;

import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.bean.danmaku.WwExt;
import com.prinonix.lib.sdk.bean.danmaku.WwGrantMessage;
import com.lanvenix.AppResources;
import com.lanvenix.base.event.EventBusManager;
import com.lanvenix.models.ClawDanmakuModel;
import com.lanvenix.util.ClawSpannable;
import com.lanvenix.util.event.NoticeClickEvent;
import com.lanvenix.util.event.UserClickEvent;
import com.cydezo.lib.util.ColorUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;

public class ClawSimpleDanmakuView extends LinearLayout{

    private static final String TAG = "SimpleDanmakuView";

    /**
     * Put in front of the first mentioned user's nickname when showDanmaku replaces
     * MENTION_PLACEHOLDER.
     */
    public static final String MENTION_PREFIX = "@";
    /**
     * Marker searched for in the plain text of a message; showDanmaku replaces each occurrence
     * with MENTION_PREFIX and a nickname.
     */
    public static final String MENTION_PLACEHOLDER = "έл";

    private DanmakuView2 firstRow;
    private DanmakuView2 secondRow;
    private DanmakuView2 thirdRow;
    private NoticeView   noticeView;

    /**
     * FIFO of messages waiting for an idle row; the head is removed only once a row has accepted
     * it.
     */
    private LinkedList<ClawDanmakuModel> pendingDanmaku = new LinkedList<>();
    private ArrayList<ClawDanmakuModel> recycledDanmaku = new ArrayList<>();
    /**
     * FIFO of notices waiting for the notice slot, drained the same way as pendingDanmaku.
     */
    private LinkedList<WwGrantMessage> pendingNotices   = new LinkedList<>();

    public ClawSimpleDanmakuView(Context context) {
        this(context, null);
    }

    public ClawSimpleDanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClawSimpleDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every slot inflates its own item view and uses this view as its container, so this view's
     * width is the base of every scroll distance.
     */
    private void init(){
        firstRow = new DanmakuView2(getContext(), this);
        secondRow = new DanmakuView2(getContext(), this);
        thirdRow = new DanmakuView2(getContext(), this);
        noticeView = new NoticeView(getContext(), this);

        firstRow.setFreeListener(danmakuFreeListener);
        secondRow.setFreeListener(danmakuFreeListener);
        thirdRow.setFreeListener(danmakuFreeListener);
        noticeView.setFreeListener(noticeFreeListener);

        // thirdRow's view is added first, so the child order is third, second, first, then the
        // notice view.
        thirdRow.attachTo(this);
        secondRow.attachTo(this);
        firstRow.attachTo(this);
        noticeView.attachTo(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer.MAX_VALUE read as a MeasureSpec is an exact and very large size, so a
        // wrap-content item is measured against it rather than this view's width and long text
        // keeps its full width, which startScroll uses for the travel distance.
        measureChild(firstRow.itemView, Integer.MAX_VALUE, Integer.MAX_VALUE);
        measureChild(secondRow.itemView, Integer.MAX_VALUE, Integer.MAX_VALUE);
        measureChild(thirdRow.itemView, Integer.MAX_VALUE, Integer.MAX_VALUE);
        measureChild(noticeView.itemView, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Shared by all three rows, so whichever row finishes pulls the next queued message.
     */
    private DanmakuView2.DanmakuFreeListener danmakuFreeListener = new DanmakuView2.DanmakuFreeListener() {
        @Override
        public void onDanmakuFree(DanmakuView2 view) {
            showNextDanmaku();
        }
    };
    /**
     * Called when the notice slot frees, to show the next queued notice.
     */
    private NoticeView.NoticeFreeListener noticeFreeListener = new NoticeView.NoticeFreeListener() {
        @Override
        public void onNoticeFree(NoticeView view) {
            showNextNotice();
        }
    };

    /**
     * A single notice slot: it holds the notice being shown, fills its text view, scrolls it once
     * across the container and then reports itself free.
     */
    public static class NoticeView {

        private ViewGroup container;
        private WwGrantMessage notice;
        private TimeInterpolator interpolator = new LinearInterpolator();
        private NoticeFreeListener freeListener;
        private View itemView;
        private TextView contentView;

        private Context context;

        private NoticeView(Context context, ViewGroup container) {
            this.container = container;
            this.context = context;
            // Inflated without attaching; attachTo adds it to the container later.
            itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.claw_item_danmaku_notice, container, false);
            contentView = (TextView) itemView.findViewById(AppResources.IdRes.notice_tv);

            // Reads the field at click time, so a click reports the notice shown last, and only
            // notices with action 1 post an event.
            contentView.setOnClickListener(v -> {
                if(null!=notice && notice.getAction()==1){
                    //点击
                    EventBusManager.getEventBus().post(new NoticeClickEvent(notice.getRid()));
                }
            });
        }

        public void setFreeListener(NoticeFreeListener freeListener) {
            this.freeListener = freeListener;
        }

        private void attachTo(ViewGroup group) {
            group.addView(itemView);
        }

        /**
         * Busy means the tag is set; showNotice sets it before the 50 ms delay, so a second
         * dispatch in that gap skips this slot.
         */
        private boolean isBusy() {
            return itemView.getTag() != null;
        }

        /**
         * Null falls back to white; any other value goes through ColorUtil's hex string and back
         * through Color.parseColor.
         */
        private static int parseColor(Integer color) {
            return color == null
                    ? Color.WHITE
                    : Color.parseColor("#" + ColorUtil.toHexString(color));
        }

        /**
         * Builds the text from the notice's ext parts, picks a background, marks the slot busy and
         * schedules the scroll. If anything throws, the exception is logged and swallowed, the tag
         * stays unset and the slot remains free, while showNextNotice still removes the notice
         * from the queue.
         */
        private void showNotice(@Nonnull WwGrantMessage notice) {
            Logger.debug(TAG, "showDanmakuNotice + " + notice);
            this.notice = notice;
            try {
                ClawSpannable.Builder builder = new ClawSpannable.Builder(context)
                        .apply(builder1 -> appendExtSpans(builder1, notice));
                if (hasTextColor(notice)) {
                    int color = Color.parseColor("#" + ColorUtil.toHexString(notice.getTextAttr().getColor()));
                    // The gradient runs left to right, from the notice's text color to fully
                    // transparent.
                    GradientDrawable myGrad = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                            color, 0x00000000}); //添加颜色数组{Some Color,Transparent}定义渐变顺序
                    myGrad.setShape(GradientDrawable.RECTANGLE);

                    // The corner radius is in pixels.
                    myGrad.setCornerRadius(36f);
                    contentView.setBackgroundDrawable(myGrad);
                } else {
                    contentView.setBackgroundResource(AppResources.DrawableRes2.claw_background_danmu_notice);
                }
                contentView.setText(builder.build());
                itemView.setTag("playing");
                // startScroll reads itemView.getWidth(), so it runs 50 ms later, after the
                // container has had a chance to lay out the new text.
                container.postDelayed(this::startScroll, 50);
            } catch (Exception e) {
                Logger.debug(TAG, "showDanmakuNotice Exception");
            }
        }

        /**
         * Appends the text of each non-null ext with non-empty text, in that ext's color; a null
         * or empty ext list appends nothing, which leaves the text empty.
         */
        private void appendExtSpans(@Nonnull ClawSpannable.Builder builder,
                                    @Nonnull WwGrantMessage notice) {
            List<WwExt> exts = notice.getExt();
            if (exts == null
                    || exts.isEmpty()) return;
            for (int i = 0; i < exts.size(); i++) {
                WwExt ext = exts.get(i);
                if (ext != null) {
                    if (!TextUtils.isEmpty(ext.getTxt())) {
                        //插入文字
                        String text = "";
                        if (!TextUtils.isEmpty(ext.getTxt())) {
                            text = ext.getTxt();
                        }
                        if (!TextUtils.isEmpty(text)) {
                            builder.appendColoredText(text, parseColor(ext.getColor()));
                        }
                    }
                }
            }
        }

        /**
         * A color of 0 counts as no color, so the default background drawable is used instead of a
         * gradient.
         */
        private boolean hasTextColor(WwGrantMessage notice) {
            return notice.getTextAttr() != null
                    && notice.getTextAttr().getColor() != 0;
        }

        /**
         * Starts the item just past the right edge and moves it until it is fully past the left
         * edge, so it travels the container width plus the item width in pixels. The duration is
         * 15 ms per dp of that distance with a linear interpolator, which gives the same on-screen
         * speed on every density. Example: a 1080 px container and a 540 px item at density 3 give
         * 1620 px, which is 540 dp and 8100 ms.
         */
        private void startScroll() {
            itemView.setVisibility(View.VISIBLE);
            itemView.setTranslationX(container.getWidth());
            itemView.animate()
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            // Cancel and end reset the view the same way: hidden, off the hardware
                            // layer, parked at the right edge and untagged. The free listener then
                            // pulls the next notice.
                            itemView.setVisibility(View.INVISIBLE);
                            itemView.setLayerType(View.LAYER_TYPE_NONE, null);
                            itemView.setTranslationX(container.getWidth());
                            itemView.setTag(null);
                            // 空闲回调
                            if (freeListener != null) {
                                freeListener.onNoticeFree(NoticeView.this);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            itemView.setVisibility(View.INVISIBLE);
                            itemView.setLayerType(View.LAYER_TYPE_NONE, null);
                            itemView.setTranslationX(container.getWidth());
                            itemView.setTag(null);
                            // 空闲回调
                            if (freeListener != null) {
                                freeListener.onNoticeFree(NoticeView.this);
                            }
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            itemView.setVisibility(View.VISIBLE);
                            // The hardware layer is kept only for the length of the scroll.
                            itemView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            itemView.setTag("playing");
                        }
                    })
                    .setInterpolator(interpolator)
                    .translationX(-itemView.getWidth())
                    .setDuration(pxToDp(container.getWidth() + itemView.getWidth()) * 15)
                    .start();
        }

        /**
         * The result is truncated to an int; 1620 px at density 3 gives 540.
         */
        private int pxToDp(int px) {
            return (int) (px / itemView.getContext().getResources().getDisplayMetrics().density);
        }

        private interface NoticeFreeListener {
            void onNoticeFree(NoticeView view);
        }
    }

    /**
     * A single message row that works like NoticeView, but shows the sender's nickname followed by
     * the message text, and a click posts a user-click event for the sender.
     */
    public static class DanmakuView2 {

        private ViewGroup container;
        private ClawDanmakuModel danmaku;
        private TimeInterpolator interpolator = new LinearInterpolator();
        private DanmakuFreeListener freeListener;
        private View itemView;
        private TextView contentView;

        private Context context;

        private DanmakuView2(Context context, ViewGroup container) {
            this.container = container;
            this.context = context;
            itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.claw_view_item_danmaku, container, false);
            contentView = (TextView) itemView.findViewById(AppResources.IdRes.content);
            contentView.setOnClickListener(view -> {
                // Reports the sender of the message this row showed last, even after its scroll
                // has ended.
                if (danmaku != null) {
                    EventBus.getDefault().post(new UserClickEvent(new WwUser(danmaku.getFromUser().getWUid(),
                            danmaku.getFromUser().getNickName())));
                }
            });
        }

        public void setFreeListener(DanmakuFreeListener freeListener) {
            this.freeListener = freeListener;
        }

        private void attachTo(ViewGroup group) {
            group.addView(itemView);
        }

        /**
         * Uses the same tag rule as NoticeView.isBusy.
         */
        private boolean isBusy() {
            return itemView.getTag() != null;
        }

        /**
         * HTML markup in the content is flattened to plain text before mentions are handled. As in
         * NoticeView, an exception is logged and swallowed, which leaves the row free while the
         * message has already left the queue.
         */
        private void showDanmaku(ClawDanmakuModel danmaku) {
            Logger.debug(TAG, "showDanmaku + " + danmaku);
            this.danmaku = danmaku;
            try {
                String danmakuText = Html.fromHtml(danmaku.getContent()).toString();
                //处理@消息,暂时不加onclick
                if (null != danmaku.getMentions()
                        && !danmaku.getMentions().isEmpty()
                        && danmakuText.contains(MENTION_PLACEHOLDER)) {
                    // Only the first mention's nickname is used, and String.replace puts it in
                    // place of every occurrence of the placeholder; an empty nickname leaves a
                    // bare MENTION_PREFIX.
                    String nick = danmaku.getMentions().get(0).getNickName();
                    danmakuText = danmakuText.replace(MENTION_PLACEHOLDER,
                            MENTION_PREFIX + (TextUtils.isEmpty(nick) ? "" : nick));
                }

                //弹幕头部
                String symbol = "";

                // Type 0 messages get a ": " separator, so nickname "Amy" and text "hi" show as
                // "Amy: hi"; any other type shows "Amyhi".
                if (danmaku.getType() == 0) {
                    symbol = ": ";
                }


                CharSequence cs = new ClawSpannable.Builder(context)
                        .appendText(danmaku.getFromUser().getNickName() + symbol)
                        .appendText(danmakuText)
                        .build();
                contentView.setText(cs);
                // Marked busy before the delayed scroll so that showNextDanmaku skips this row in
                // the meantime.
                itemView.setTag("playing");
                // Delayed like NoticeView's scroll, so that getWidth() can reflect the new text.
                container.postDelayed(this::startScroll, 50);
            } catch (Exception e) {
                Logger.debug(TAG, "showDanmaku Exception");
            }
        }

        /**
         * Follows the same path and timing as NoticeView.startScroll; on cancel or end the row
         * frees itself and calls showNextDanmaku through the shared listener.
         */
        private void startScroll() {
            itemView.setVisibility(View.VISIBLE);
            itemView.setTranslationX(container.getWidth());
            itemView.animate()
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            itemView.setVisibility(View.INVISIBLE);
                            itemView.setLayerType(View.LAYER_TYPE_NONE, null);
                            itemView.setTranslationX(container.getWidth());
                            itemView.setTag(null);
                            // 空闲回调
                            if (freeListener != null) {
                                freeListener.onDanmakuFree(DanmakuView2.this);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            itemView.setVisibility(View.INVISIBLE);
                            itemView.setLayerType(View.LAYER_TYPE_NONE, null);
                            itemView.setTranslationX(container.getWidth());
                            itemView.setTag(null);
                            // 空闲回调
                            if (freeListener != null) {
                                freeListener.onDanmakuFree(DanmakuView2.this);
                            }
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            itemView.setVisibility(View.VISIBLE);
                            itemView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            itemView.setTag("playing");
                        }
                    })
                    .setInterpolator(interpolator)
                    .translationX(-itemView.getWidth())
                    .setDuration(pxToDp(container.getWidth() + itemView.getWidth()) * 15)
                    .start();
        }

        private int pxToDp(int px) {
            return (int) (px / itemView.getContext().getResources().getDisplayMetrics().density);
        }

        private interface DanmakuFreeListener {
            void onDanmakuFree(DanmakuView2 view);
        }
    }

    /**
     * Peeks first and removes only after the slot has accepted the notice, so while the slot is
     * busy the notice stays queued for the next free callback.
     */
    private void showNextNotice(){
        if (pendingNotices == null || pendingNotices.isEmpty()){
            return;
        }

        WwGrantMessage notice = pendingNotices.getFirst();
        if (!noticeView.isBusy()){
            noticeView.showNotice(notice);
            pendingNotices.removeFirst();
        }
    }

    /**
     * Dispatches at most one message per call, into the first idle row in the order first, second,
     * third. If all three rows are busy, the head stays queued until a row's free callback calls
     * this again. Example: with the first row busy and the second idle, the head goes to the
     * second row.
     */
    private void showNextDanmaku() {
        Logger.debug(TAG, "checkFree");

        if (pendingDanmaku == null
                || pendingDanmaku.size() <= 0) {
            return;
        }
        ClawDanmakuModel danmaku = pendingDanmaku.getFirst();
        if (!firstRow.isBusy()) {
            firstRow.showDanmaku(danmaku);
            pendingDanmaku.removeFirst();
        } else if (!secondRow.isBusy()) {
            secondRow.showDanmaku(danmaku);
            pendingDanmaku.removeFirst();
        } else if (!thirdRow.isBusy()) {
            thirdRow.showDanmaku(danmaku);
            pendingDanmaku.removeFirst();
        }
    }

    /**
     * The queues are plain lists that animator callbacks also change on the main thread, which is
     * why this must be called on the UI thread.
     */
    @UiThread
    public void addDanmaku(ClawDanmakuModel model) {
        pendingDanmaku.add(model);
        showNextDanmaku();
    }

    @UiThread
    public void addNotice(WwGrantMessage notice) {
        pendingNotices.add(notice);
        showNextNotice();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach both lists are empty. showNextDanmaku returns early on an empty queue.
        recycledDanmaku.clear();
        pendingDanmaku.clear();
    }
}
