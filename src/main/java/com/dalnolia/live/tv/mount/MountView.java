/*
 * Plays mount animations one at a time on a view redrawn through repeated invalidation. Each play
 * request becomes a MountItem. If the view is hidden, the item's path and texts are stored, the
 * view is made visible and animating starts; if the view is already visible, the item is appended
 * to pendingItems. On the first frame drawContent loads a Game from the stored path, then updates
 * and draws it on each frame. When the animation finishes, the OnOverListener stops and hides the
 * view and plays the next pending item, so visibility serves as the busy flag these methods share.
 */
package com.dalnolia.live.tv.mount;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.widget.RoomEnterNotifyNewView;
import la.ixlevel.live.widget.animate.InvalidateAnimateView;
import la.ixlevel.live.widget.animate.Game;
import la.ixlevel.live.widget.animate.GameLoader;

/**
 * 描述 ：坐骑动画
 */
public class MountView extends InvalidateAnimateView implements RoomEnterNotifyNewView.MountListener {

    private static final String TAG = "MountView";

    /**
     * Set on each immediate show; drawContent calls it once the animation is finished or missing.
     */
    private OnOverListener callback;

    /**
     * The volatile fields are written by setResources and read while drawing, where a null
     * animation triggers a fresh load.
     */
    private volatile String animationPath = null;
    private volatile String imageUrl = null;
    private volatile String subtitle = null;
    private String textLine1;
    private String textLine2;

    private volatile Game animation = null;

    /**
     * Queue of items waiting while an animation is showing, played from the head.
     */
    private List<MountItem> pendingItems = new LinkedList<>();

    private void setCallback(OnOverListener callback) {
        this.callback = callback;
    }

    public void setTexts(String text1, String text2) {
        this.textLine1 = text1;
        this.textLine2 = text2;
    }

    /**
     * Loads the Game, adds the avatar and subtitle label, adds the text lines when either is
     * present, then starts it. If labeling fails, the error is logged and the animation still
     * starts. If loading fails, animation stays null, and drawContent then reports the item as
     * over.
     */
    protected void loadResources() {
        Logger.debug(TAG, "loadResources,");
        if (animationPath != null) {
            try {
                animation = GameLoader.load(getContext(), animationPath);
                if (animation != null) {
                    try {
                        animation.addLabelPanel(getContext(), imageUrl, this.subtitle);
                        // 有单行或多行文字时设置
                        if (textLine1 != null || textLine2 != null) {
                            animation.setFontTexts(getContext(), textLine1, textLine2);
                        }
                    } catch (Throwable e) {
                        Logger.error(TAG, "loadResources, can't setText" + e.getMessage());
                    }
                    animation.start();
                    Logger.debug(TAG, "loadResources,done");
                }
            } catch (Throwable e) {
                Logger.error(TAG, "loadResources failed" + e.getMessage());
            }
        }
    }

    @Override
    public void startAnimating() {
        super.startAnimating();
        Logger.debug(TAG, "start");
    }

    /**
     * Plays with no text lines; mountCode only becomes the item id that is logged.
     */
    public void playMount(String mountCode, String mountUrl, String avatarUrl) {
        play(mountCode, mountUrl, avatarUrl, null, null);
    }

    /**
     * @param text1 第一行文字
     * @param text2 第二行文字
     */
    public void play(String mountCode, String mountUrl, String avatarUrl, String text1, String text2) {
        showOrQueue(new MountItem(mountCode, mountUrl, avatarUrl, text1, text2));
    }

    // 显示或者放入列队
    private void showOrQueue(final MountItem item) {
        if (item == null) {
            return;
        }

        Logger.info(TAG, "play: " + item.id);

        // Visible means an animation is in progress, so the new item waits in the queue.
        if (getVisibility() == View.VISIBLE) {
            pendingItems.add(item);
        } else {
            // Stopping and hiding come before playNextPending, so the nested showOrQueue sees the
            // view as GONE and plays the next item at once instead of queueing it again.
            setCallback(view -> {
                view.stopAnimating();
                view.setVisibility(View.GONE);
                playNextPending();
            });
            setVisibility(View.VISIBLE);
            // Subtitle is always null here. setResources also clears the previous animation, so
            // the next frame loads the new path.
            setResources(item.animationPath, item.imageUrl, null);
            setTexts(item.textLine1, item.textLine2);
            startAnimating();
        }
    }

    /**
     * The head is shown first and removed afterwards. This works because the view is already
     * hidden, so the head plays and is not re-added. For example, queue [B, C] becomes [C] while B
     * plays.
     */
    private void playNextPending() {
        if (!pendingItems.isEmpty()) {
            showOrQueue(pendingItems.get(0));
            pendingItems.remove(0);
        }
    }

    /**
     * 设置坐骑动画资源
     *
     * @param path      动画资源路径
     * @param avatarUrl 头像图片的url
     */
    private void setResources(String path, String avatarUrl, String subtitle) {
        this.animationPath = path;
        this.imageUrl = avatarUrl;
        this.subtitle = subtitle;
        this.animation = null;
    }

    @Override
    protected void drawContent(Canvas canvas, int width, int height) {
        super.drawContent(canvas, width, height);
        // Lazy load on the first frame after setResources. With no path or a failed load,
        // animation stays null and the callback branch ends this item.
        if (this.animation == null) {
            if (animationPath != null) {
                loadResources();
            }
        }
        // Each frame advances the animation, then draws it at the full view size.
        if (this.animation != null && !this.animation.isFinished()) {
            Logger.debug(TAG, "tick");
            this.animation.update();
            this.animation.draw(canvas, width, height);
        } else if (this.callback != null) {
            // 动画播放完成或没有动画
            Logger.debug(TAG, "onOver");
            // The listener hides the view and may start the next item from inside this draw pass.
            this.callback.onOver(MountView.this);
        } else if (this.animation != null) {
            // 重复播放
            this.animation.start();
        }
    }

    @Override
    public void onMount(int level) {
        // Passes the level as the mount code, with no animation url and no avatar.
        playMount(String.valueOf(level), null, null);
    }

    /**
     * 待播放的坐骑
     */
    private static class MountItem {
        /**
         * Used only in the play log line.
         */
        String id;
        String imageUrl; // 头像图片的URL
        String animationPath; // 动画地址
        String textLine1, textLine2; // 两行文本

        public MountItem(String mountCode, String mountUrl, String avatarUrl, String text1, String text2) {
            this.id = mountCode;
            this.animationPath = mountUrl;
            this.imageUrl = avatarUrl;
            textLine1 = text1;
            textLine2 = text2;
        }
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public MountView(Context context) {
        super(context);
    }

    public MountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MountView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 坐骑动画播放结束后的回调
     *
     */
    public interface OnOverListener {
        /**
         * Receives this view so the handler can stop and hide it.
         */
        void onOver(MountView view);
    }
}
