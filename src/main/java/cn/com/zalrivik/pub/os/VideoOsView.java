/*
 * Video view that builds five full-size FrameLayout layers and hands them to the location
 * presenter plugin through IVideoOslistener, which OsController passes to it. The layers are
 * created in every constructor after the parent's, and the getters return them, falling back to
 * detached layouts when a field is null.
 */
package cn.com.zalrivik.pub.os;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.norvarex.common.interf.IVideoOslistener;
import cn.com.zalrivik.pub.VideoPlusView;
import cn.com.zalrivik.pub.PlusController;

public class VideoOsView extends VideoPlusView implements IVideoOslistener {

    /**
     * Layers shared with the plugin; each is a direct child of this view, added in createLayer.
     */
    private FrameLayout landscapeShowLayout;
    private FrameLayout landscapeHideLayout;
    private FrameLayout verticalLayout;
    private FrameLayout windowLayout;
    private FrameLayout pushLayout;

    public VideoOsView(Context context) {
        super(context);
        createLayer(context);
    }

    public VideoOsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createLayer(context);
    }

    public VideoOsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createLayer(context);
    }

    @Override
    public PlusController createPlusController() {
        return new OsController(this);
    }

    /**
     * Child order sets stacking: later children draw above earlier ones, so from bottom to top it
     * is landscape-show, push, window, vertical, landscape-hide.
     */
    private void createLayer(Context context) {
        landscapeShowLayout = new FrameLayout(context);
        landscapeHideLayout = new FrameLayout(context);
        verticalLayout = new FrameLayout(context);
        windowLayout = new FrameLayout(context);
        pushLayout = new FrameLayout(context);
        // One LayoutParams instance serves all five children, each filling the view and anchored
        // to the bottom.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        addView(landscapeShowLayout, layoutParams);
        addView(pushLayout, layoutParams);
        addView(windowLayout, layoutParams);
        addView(verticalLayout, layoutParams);
        addView(landscapeHideLayout, layoutParams);
    }

    /**
     * 横屏显示的层级
     */
    @Override
    public ViewGroup getLandscapeShowLayout() {
        // The fallback is created anew on each call and is not attached to this view.
        if (landscapeShowLayout != null) {
            return landscapeShowLayout;
        } else {
            return new FrameLayout(getContext());
        }
    }

    /**
     * 横屏时需要隐藏的层级
     */
    @Override
    public ViewGroup getLandscapeHideLayout() {
        if (landscapeHideLayout != null) {
            return landscapeHideLayout;
        } else {
            return new FrameLayout(getContext());
        }
    }

    /**
     * 竖屏显示的层级
     */
    @Override
    public ViewGroup getVerticalLayout() {
        return verticalLayout;
    }

    /**
     * 展示云窗的层级
     */
    @Override
    public ViewGroup getWindowLayout() {
        if (windowLayout != null) {
            return windowLayout;
        } else {
            return new FrameLayout(getContext());
        }
    }

    /**
     * 展示push的层级
     */
    @Override
    public ViewGroup getPushLayout() {
        if (pushLayout != null) {
            return pushLayout;
        } else {
            return new FrameLayout(getContext());
        }
    }

    /**
     * 是否支持横竖屏共存
     */
    @Override
    public boolean isBothDirection() {
        return false;
    }

    /**
     * 指定显示的方向
     */
    @Override
    public int getDirection() {
        return 0;
    }

    /**
     * This view itself is reported as the root layout.
     */
    @Override
    public ViewGroup getRootLayout() {
        return this;
    }
}
