package com.dalnolia.live.tv;

/**
 * The app's attribute arrays under the group names some views use: each group hands out the ids
 * of com.dalnolia.live.tv.R. The claw screens' groups (IconRes, IdRes, StyleableRes, ...) stand in
 * {@link com.lanvenix.AppResources}.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Styleable {
        public static final int[] RankOri = R.styleable.RankOri;
        public static final int[] ShadowView = R.styleable.ShadowView;
    }

    public static final class StyleableAttrs {
        public static final int[] AutoScrollPageView = R.styleable.AutoScrollPageView;
        public static final int[] FixHeiImageView = R.styleable.FixHeiImageView;
        public static final int[] FixHeiRelativeLayout = R.styleable.FixHeiRelativeLayout;
        public static final int[] FixSimpleDraweeView = R.styleable.FixSimpleDraweeView;
        public static final int[] RoundRectView = R.styleable.RoundRectView;
    }

    public static final class Styleables {
        public static final int[] AutoScrollPageView = R.styleable.AutoScrollPageView;
        public static final int[] CircleWaveView = R.styleable.CircleWaveView;
        public static final int[] FixHeiImageView = R.styleable.FixHeiImageView;
        public static final int[] FixProportionFrameLayout = R.styleable.FixProportionFrameLayout;
        public static final int[] SwitchImageView = R.styleable.SwitchImageView;
    }

    public static final class styleable {
        public static final int[] FixSimpleDraweeView = R.styleable.FixSimpleDraweeView;
        public static final int[] FixedAspectRatioFrameLayout = R.styleable.FixedAspectRatioFrameLayout;
    }
}
