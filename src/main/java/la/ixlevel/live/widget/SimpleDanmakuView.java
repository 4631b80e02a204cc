/*
 * Shows chat messages as rows that scroll across this view, using two reusable DanmakuItem rows.
 * addDanmaku appends each ChatNotify to the pending queue and calls dispatchPending, which hands
 * the queue head to a row that is not tagged as playing; if both rows are busy the message waits.
 * A row tags itself, slides from the right edge to past the left edge, then clears its tag and
 * calls back through freeListener, which dispatches the next queued message. Queue access is meant
 * for the UI thread, and detaching from the window drops whatever is still queued.
 */
package la.ixlevel.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.log.ExceptionLogger;

import java.util.LinkedList;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.ChatNotify;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.utils.Spannable;
import la.ixlevel.live.utils.event.UserClickEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 弹幕显示的类
 */
public class SimpleDanmakuView extends LinearLayout {
    private static final String TAG = "SimpleDanmakuView";
    private DanmakuItem firstItem;
    private DanmakuItem secondItem;
    /**
     * FIFO of messages waiting for a row. Only the head is ever dispatched, so messages are shown
     * in arrival order.
     */
    private LinkedList<ChatNotify> pending = new LinkedList<>();
    // 弹幕子项播放结束后，继续分发待显示的弹幕
    private DanmakuItem.OnItemFreeListener freeListener = item -> dispatchPending();

    public SimpleDanmakuView(Context context) {
        this(context, null);
    }

    public SimpleDanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so both rows exist before any message can be added.
     */
    public SimpleDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initItems();
    }

    /**
     * 创建两个弹幕子项，设置监听并添加到布局中
     */
    private void initItems() {
        // Both rows get this view as parent. They use it for inflation, for posting delayed work
        // and as the width they slide across.
        firstItem = new DanmakuItem(getContext(), this);
        secondItem = new DanmakuItem(getContext(), this);
        // One listener is shared by both rows. It ignores which row finished and re-runs dispatch
        // for the queue head.
        firstItem.setListener2(freeListener);
        secondItem.setListener2(freeListener);
        // Rows are added in this order, so secondItem becomes the first child and firstItem the
        // second.
        secondItem.attachTo(this);
        firstItem.attachTo(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the normal pass, each row is measured again with Integer.MAX_VALUE passed as both
        // specs instead of this view's specs, so the row's measured size does not come from this
        // view's bounds.
        measureChild(firstItem.itemView, Integer.MAX_VALUE, Integer.MAX_VALUE);
        measureChild(secondItem.itemView, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * 取出第一条待显示的弹幕，交给未在播放的子项显示
     */
    private void dispatchPending() {
        Logger.debug(TAG, "checkFree");
        if (pending.size() > 0) {
            // The head is peeked rather than polled, so it stays queued when no row can take it.
            ChatNotify notify = pending.getFirst();
            // isFree() returns true while a row's tag is set, so the head goes to a row whose
            // isFree() is false, meaning it is not playing; firstItem is tried first. When both
            // rows are playing nothing happens until the next free callback.
            if (!firstItem.isFree()) {
                firstItem.show(notify);
                // show catches its own exceptions, so removal follows even a failed show; a
                // message that throws is dropped, not retried.
                pending.removeFirst();
            } else if (!secondItem.isFree()) {
                secondItem.show(notify);
                pending.removeFirst();
            }
        }
    }

    /**
     * 添加弹幕到待显示队列
     */
    @UiThread
    public void addDanmaku(ChatNotify notify) {
        // Enqueueing first and then dispatching means a message that arrives while a row is idle
        // starts at once; otherwise it waits behind earlier ones.
        pending.add(notify);
        dispatchPending();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the queue is cleared; rows already tagged as playing are not touched.
        pending.clear();
    }

    /**
     * 弹幕列表中的子项
     */
    public static class DanmakuItem {
        public interface OnItemFreeListener {
            void onItemFree(DanmakuItem item);
        }
        private VerifyImageView verifyIcon;
        private SimpleDraweeView avatar;
        private TextView nameView;
        private TextView contentView;
        /**
         * The tag on this view is the row's busy flag. It is non-null from show until the slide
         * animation ends or is cancelled.
         */
        private View itemView;
        private OnItemFreeListener listener;
        private ViewGroup parent;
        private TimeInterpolator interpolator = new LinearInterpolator();
        /**
         * The message currently shown. It is replaced on every show and read by the avatar click
         * handler.
         */
        private ChatNotify notify;

        public DanmakuItem(Context context, ViewGroup parent) {
            this.parent = parent;
            // Inflated without attaching; attachTo adds it later, which lets the owner pick the
            // child order.
            itemView = LayoutInflater.from(context).inflate(R.layout.view_item_danmaku, parent, false);

            verifyIcon = (VerifyImageView) itemView.findViewById(R.id.verify_image);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            contentView = (TextView) itemView.findViewById(R.id.content);
            // Text direction is forced left-to-right only on API 17 and later, where
            // setTextDirection exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nameView.setTextDirection(View.TEXT_DIRECTION_LTR);
                contentView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            avatar.setOnClickListener(view -> {
                // Taps before the first message do nothing; after that they post the current
                // sender to the event bus.
                if (notify != null) {
                    EventBus.getDefault().post(new UserClickEvent(new User(notify.user.uid.intValue(), notify.user.nickname, notify.user.nobleInfo)));
                }
            });
        }

        public void setListener2(OnItemFreeListener listener) {
            this.listener = listener;
        }

        public void attachTo(ViewGroup parent) {
            parent.addView(itemView);
        }

        public boolean isFree() {
            // True while the tag is set, that is from show through the end of the slide;
            // dispatchPending treats false as idle.
            return itemView.getTag() != null;
        }

        private void show(ChatNotify notify) {
            Logger.debug(TAG, "showDanmaku + " + notify);
            this.notify = notify;
            try {
                String text = notify.txt;
                if (!notify.toUsers.isEmpty()) { // 将文本中的占位符替换为 @昵称
                    if (text.contains("\u03ad\u043b")) {
                        // Only the first target user is used, and an empty nickname leaves a bare
                        // "@" in place of the placeholder token.
                        String toUser = notify.toUsers.get(0).nickname;
                        text = text.replace("\u03ad\u043b", "@" + (TextUtils.isEmpty(toUser) ? "" : toUser));
                    }
                }
                CharSequence danmaku = text;
                // The highlight is applied only when the current user, converted to its proto
                // form, is in the target list; membership relies on the proto's equals.
                if (notify.toUsers != null && notify.toUsers.contains(UrlHelper.toProtoUser(UserInfoCache.getCurrentUser()))) {
                    danmaku = Spannable.colorText(nameView.getContext(), text, R.color.message_at_highlight);
                }
                // A nonzero text color sets the name color, a left-to-right fade from that color
                // to transparent behind the content, and a 1 dp avatar border in that color. Going
                // back to plain text drops the mention highlight in this case.
                if (notify.textAttr != null && notify.textAttr.color != null && notify.textAttr.color.intValue() != 0) {
                    int color = Color.parseColor("#" + ColorUtil.toHex(notify.textAttr.color.intValue()));
                    nameView.setTextColor(color);
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, 0x00});//创建drawable
                    contentView.setBackgroundDrawable(gd);

                    RoundingParams params = RoundingParams.asCircle();
                    params.setBorder(color, DimenUtil.dpToPx(1.0F));
                    avatar.getHierarchy().setRoundingParams(params);
                    danmaku = text;
                } else {
                    // Rows are reused, so the default name color, background and zero border width
                    // are set explicitly; otherwise a previous colored message would keep its
                    // style.
                    nameView.setTextColor(nameView.getContext().getResources().getColor(R.color.colorAccent));
                    contentView.setBackgroundResource(R.drawable.list_item_live_background);
                    RoundingParams params = RoundingParams.asCircle();
                    params.setBorderWidth(0);
                    avatar.getHierarchy().setRoundingParams(params);
                }

                nameView.setText(notify.user.nickname);
                contentView.setText(danmaku);
                verifyIcon.setVerify(notify.user.verified);
                avatar.setImageURI(UrlHelper.getSmallImageUri(notify.user.portrait));
                // Tagged before the delayed start, so during the 100 ms gap dispatchPending
                // already sees the row as busy and gives it no second message.
                itemView.setTag("playing");
                parent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slideIn();
                    }
                }, 100);
            } catch (Exception e) {
                // On failure the row was never tagged, so it stays idle; the posted callback only
                // restarts dispatch.
                ExceptionLogger.log(e, "showDanmaku Exception");
                // Posted so that dispatchPending removes this notify first, then moves on to the rest.
                parent.post(() -> {
                    if (listener != null) {
                        listener.onItemFree(DanmakuItem.this);
                    }
                });
            }
        }

        private void slideIn() {
            itemView.setVisibility(View.VISIBLE);
            // The row starts with translationX equal to the parent width, just off the right edge,
            // and moves to minus its own width, so the whole row crosses the view.
            itemView.setTranslationX(parent.getWidth());
            // The duration is 15 ms per dp travelled. Example: a 1080 px parent plus a 540 px row
            // at density 3 gives 540 dp, which is 8100 ms. The linear interpolator keeps the speed
            // constant.
            itemView.animate().setListener(new AnimatorListenerAdapter() {
                // End and cancel both park the row off the right edge, clear the busy tag and
                // report the row free, so a cancelled slide does not stall the queue.
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    itemView.setTranslationX(parent.getWidth());
                    itemView.setTag(null);
                    if (listener != null) {
                        listener.onItemFree(DanmakuItem.this);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    itemView.setTranslationX(parent.getWidth());
                    itemView.setTag(null);
                    if (listener != null) {
                        listener.onItemFree(DanmakuItem.this);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Keeps the row marked busy for the whole slide.
                    itemView.setTag("playing");
                }
            }).setInterpolator(interpolator)
                    .translationX(-itemView.getWidth())
                    .setDuration(pxToDp(parent.getWidth() + itemView.getWidth()) * 15)
                    .start();
        }

        private int pxToDp(int size) {
            // The division truncates: 541 px at density 3 gives 180 dp.
            return (int) (size / itemView.getContext().getResources().getDisplayMetrics().density);
        }
    }
}
