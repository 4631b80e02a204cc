package com.cydezo.module.live_room.controller.gift_across.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.widget.gift.AcrossTagSvgView;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.widget.FrameAnimImageView;
import com.cydezo.lib.widget.HorizontalTextView;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityContract;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuView;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module_live_room.R;

import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(BaseGiftAcrossPresenter.class)
public class BaseGiftAcrossController<P extends GiftAcrossContract.Presenter2> extends BaseController<P> implements GiftAcrossContract.View2<P> {

    public static final String TAG = "GameGiftAcrossController";

    public static final String TITLE_DADI = "大帝";
    public static final String TITLE_GUOWANG = "国王";
    public static final String TITLE_GONGJUE = "公爵";

    protected Handler handler;

    protected ConstraintLayout liveContentLayout;
    protected ConstraintLayout giftContentLayout;
    protected ViewStub giftViewStub;

    protected boolean compactMode;

    protected final int NORMAL_DURATION = 600;
    protected final int WIDE_DURATION = 900;
    protected final int WIDE_SLIDE_OFFSET = DensityUtilsAliases.dp2px(170f);

    protected final int DELAY_MS = 500;

    /**
     * Read once when the controller is built; later screen size changes do not update these.
     */
    protected final int SCREEN_WIDTH = ScreenUtils.getScreenWidth();
    protected final int SCREEN_HEIGHT = ScreenUtils.getScreenHeight();

    protected final int TEXT_WIDTH_DADI_LV2 = DensityUtilsAliases.dp2px(200f);
    protected final int TEXT_WIDTH_TITLE = DensityUtilsAliases.dp2px(130f);
    protected final int TEXT_WIDTH_TITLE_LV2 = DensityUtilsAliases.dp2px(190f);
    protected final int TEXT_WIDTH_PLAIN_LV2 = DensityUtilsAliases.dp2px(140f);
    protected final int TEXT_WIDTH_PLAIN = DensityUtilsAliases.dp2px(100f);


    protected boolean active;

    protected FrameLayout acrossLayout;

    protected RelativeLayout openAcrossLayout;
    protected FrameAnimImageView openBgImage;
    protected HorizontalTextView openUserText;
    protected FrameAnimImageView openIconImage;
    protected AcrossTagSvgView openTagSvg;
    protected ImageView openMoreImage;

    protected RelativeLayout giftAcrossLayout;
    protected FrameAnimImageView giftBgImage;
    protected HorizontalTextView giftUserText;
    protected FrameAnimImageView giftIconImage;
    protected AcrossTagSvgView giftTagSvg;
    protected ImageView giftMoreImage;

    protected RelativeLayout hornLayout;
    protected ImageView hornBgImage;
    protected ImageView hornNobleImage;
    protected HorizontalTextView hornUserText;
    protected ImageView hornMoreImage;

    /**
     * Slide geometry in pixels. It is rewritten by onAttachedChanged; the constructor values match
     * inactive mode.
     */
    protected int slideStartX;
    protected int slideDuration;
    protected int slideEndX;
    protected ConstraintSet constraintSet;
    protected boolean isOpenScrolling;
    protected boolean isGiftScrolling;
    protected boolean isHornScrolling;
    /**
     * Set when the display time ends during a text scroll; consumed by whichever onScrollEnd runs
     * next.
     */
    protected boolean slidePending;
    /**
     * Guards the check-and-set of slidePending against the scroll-end callbacks.
     */
    protected Object lock;

    private GameAroundMenuView.GameAroundMenuViewBase gameAroundMenuView;
    private BaseActivityContract.BaseActivityView activityView;

    public BaseGiftAcrossController(ControllerActivity context) {
        super(context);
        slideStartX = SCREEN_WIDTH;
        slideDuration = NORMAL_DURATION;
        slideEndX = 0;
        constraintSet = new ConstraintSet();
        lock = new Object();
    }

    @Override
    public void init2() {
        super.init2();
        // slideIn posts hideRunnable to this handler, so it must exist before any message is
        // shown.
        handler = new Handler();

        presenter.onResume();
        VoiceStreamViewModel voiceStreamViewModel = ViewModelProviders.of(getActivityController()).get(VoiceStreamViewModel.class);
        // Only stored; the compact constraints take effect on the next onAttachedChanged(false).
        voiceStreamViewModel.getFlag().observe(getActivityController(), aBoolean -> setCompactMode(aBoolean));
    }

    /**
     * Expects a non-null value, since the Boolean is unboxed into a primitive field.
     */
    final void setCompactMode(Boolean aBoolean) {
        compactMode = aBoolean;
    }

    @Override
    public void initView() {
        liveContentLayout = (ConstraintLayout) findView(R.id.live_content);
        giftContentLayout = (ConstraintLayout) findView(R.id.layout_gift_content);
        giftViewStub = (ViewStub) findView(R.id.vs_across_gift);
    }

    /**
     * Inflates the stub once, binds every view, then nulls giftViewStub so ensureInflated becomes
     * a no-op. A ViewStub can only be inflated once, so this must not run again with the same
     * stub.
     */
    @Override
    public void refreshView() {
        if (giftViewStub == null) {
            return;
        }
        giftViewStub.inflate();

        acrossLayout = (FrameLayout) findView(R.id.fl_across_layout);

        openAcrossLayout = (RelativeLayout) findView(R.id.ll_open_across);

        openBgImage = (FrameAnimImageView) findView(R.id.iv_open_across_bg);

        openUserText = (HorizontalTextView) findView(R.id.tv_open_across_user);
        openIconImage = (FrameAnimImageView) findView(R.id.iv_open_across_icon);

        openTagSvg = (AcrossTagSvgView) findView(R.id.svg_open_across_icon);

        openMoreImage = (ImageView) findView(R.id.iv_open_across_more);

        giftAcrossLayout = (RelativeLayout) findView(R.id.ll_gift_across);
        giftBgImage = (FrameAnimImageView) findView(R.id.iv_gift_across_bg);
        giftUserText = (HorizontalTextView) findView(R.id.tv_gift_across_user);
        giftIconImage = (FrameAnimImageView) findView(R.id.iv_gift_across_icon);
        giftMoreImage = (ImageView) findView(R.id.iv_gift_across_more);

        giftTagSvg = (AcrossTagSvgView) findView(R.id.svg_gift_across_icon);

        hornLayout = (RelativeLayout) findView(R.id.ll_horn_across);
        hornBgImage = (ImageView) findView(R.id.iv_horn_across_bg);
        hornNobleImage = (ImageView) findView(R.id.iv_horn_across_noble);
        hornUserText = (HorizontalTextView) findView(R.id.tv_horn_across_user);
        hornMoreImage = (ImageView) findView(R.id.iv_hor_across_more);

        openUserText.setOnScrollListener(new HorizontalTextView.OnScrollListener() {
            @Override
            public void onScrollStart() {
                isOpenScrolling = true;
            }

            @Override
            public void onScrollEnd() {
                // Pairs with requestSlideOut: if the display time ran out while this text
                // scrolled, the deferred exit starts now, DELAY_MS later, once no text scrolls.
                synchronized (lock) {
                    isOpenScrolling = false;
                    if (slidePending && !isGiftScrolling && !isHornScrolling) {
                        slidePending = false;
                        slideOut(DELAY_MS);
                    }
                }
            }
        });
        giftUserText.setOnScrollListener(new HorizontalTextView.OnScrollListener() {
            @Override
            public void onScrollStart() {
                isGiftScrolling = true;
            }

            @Override
            public void onScrollEnd() {
                synchronized (lock) {
                    isGiftScrolling = false;
                    if (slidePending && !isOpenScrolling && !isHornScrolling) {
                        slidePending = false;
                        slideOut(DELAY_MS);
                    }
                }
            }
        });
        hornUserText.setOnScrollListener(new HorizontalTextView.OnScrollListener() {
            @Override
            public void onScrollStart() {
                isHornScrolling = true;
            }

            @Override
            public void onScrollEnd() {
                synchronized (lock) {
                    isHornScrolling = false;
                    if (slidePending && !isOpenScrolling && !isGiftScrolling) {
                        slidePending = false;
                        slideOut(DELAY_MS);
                    }
                }
            }
        });

        // The menu service is only known if closePage ran before inflation; otherwise no callbacks
        // are installed.
        if (gameAroundMenuView != null) {
            gameAroundMenuView.addInputChangeListener(new PanelCallbacks());
        }

        isOpenScrolling = false;
        isGiftScrolling = false;
        isHornScrolling = false;
        slidePending = false;

        // Applies the stored mode now that acrossLayout exists. This sets slide bounds,
        // constraints and the banner's initial offset.
        onAttachedChanged(active);
        this.giftViewStub = null;
    }

    @Override
    public <V extends BaseActivityContract.BaseActivityView> void openPage(Class<V> clazz) {
        activityView = findService(clazz);
    }

    @Override
    public void hideGiftPanel() {
        presenter.onStart();
    }

    /**
     * Each show method makes exactly one of the open, gift and horn panels visible, fills it, then
     * starts the slide. The slideIn flags say which frame animations run once it lands.
     */
    @Override
    public void showFlagTextMessage(boolean config, int bg, String nobleIcon, SpannableStringBuilder text, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.INVISIBLE);
        giftAcrossLayout.setVisibility(View.VISIBLE);
        // Here and in showIconMessage an absent "more" image is GONE rather than INVISIBLE, so it
        // gives up its layout space.
        giftIconImage.setVisibility(View.VISIBLE);
        giftMoreImage.setVisibility(hasMore ? View.VISIBLE : View.GONE);

        giftUserText.setText(text);
        giftBgImage.setImageResource(bg);
        ImageLoaders.loadUrl(nobleIcon, giftIconImage);
        slideIn(false, false, false, duration);
    }

    @Override
    public void showFlagMessage(boolean config, int bg, int iconId, SpannableStringBuilder text, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.INVISIBLE);
        giftAcrossLayout.setVisibility(View.VISIBLE);
        giftIconImage.setVisibility(View.INVISIBLE);
        giftMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        giftUserText.setText(text);
        giftBgImage.setImageResource(bg);
        giftTagSvg.onProgress(iconId);
        slideIn(false, false, false, duration);
    }

    @Override
    public void showFlagListMessage(boolean config, int bg, List<String> nobleIcon, SpannableStringBuilder text, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.INVISIBLE);
        giftAcrossLayout.setVisibility(View.VISIBLE);
        giftIconImage.setVisibility(View.VISIBLE);
        giftMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        giftUserText.setText(text);
        giftBgImage.setImageResource(bg);
        giftIconImage.setFrameDir(nobleIcon);
        slideIn(false, true, false , duration);
    }

    @Override
    public void showStringMessageSimple(String apng, String apng2, SpannableStringBuilder text, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.INVISIBLE);
        giftAcrossLayout.setVisibility(View.VISIBLE);
        giftIconImage.setVisibility(View.VISIBLE);
        giftMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        giftUserText.setText(text);
        ImageLoaders.loadUrl(apng, giftBgImage);
        ImageLoaders.loadUrl(apng2, giftIconImage);
        slideIn(false, false, false, duration);
    }

    @Override
    public void showNamedMessageSimple(String apng, int apng2, SpannableStringBuilder text, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.INVISIBLE);
        giftAcrossLayout.setVisibility(View.VISIBLE);
        giftIconImage.setVisibility(View.INVISIBLE);
        giftMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        giftUserText.setText(text);
        ImageLoaders.loadUrl(apng, giftBgImage);

        giftTagSvg.onProgress(apng2);
        slideIn(false, false, false, duration);
    }

    @Override
    public void showListMessageSimple(String apng, List<String> apng2, SpannableStringBuilder text, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.INVISIBLE);
        giftAcrossLayout.setVisibility(View.VISIBLE);
        giftIconImage.setVisibility(View.VISIBLE);
        giftMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        giftUserText.setText(text);
        ImageLoaders.loadUrl(apng, giftBgImage);
        giftIconImage.setFrameDir(apng2);
        slideIn(false, true, false, duration);
    }

    @Override
    public void showStringListMessageSimple(List<String> apng, String apng2, SpannableStringBuilder text, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.INVISIBLE);
        giftAcrossLayout.setVisibility(View.VISIBLE);
        giftIconImage.setVisibility(View.VISIBLE);
        giftMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        giftUserText.setText(text);
        ImageLoaders.loadUrl(apng2, giftIconImage);
        giftBgImage.setFrameDir(apng);
        // An empty background frame list falls back to a fixed drawable; a null list gets no
        // fallback.
        if(apng != null && apng.size() == 0)  giftBgImage.setImageResource(R.drawable.across_gift_across_bg_mid);
        slideIn(false, false, true, duration);
    }

    @Override
    public void showIntListMessageSimple(List<String> apng, int apng2, SpannableStringBuilder text, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.INVISIBLE);
        giftAcrossLayout.setVisibility(View.VISIBLE);
        giftIconImage.setVisibility(View.INVISIBLE);
        giftMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        giftUserText.setText(text);
        giftBgImage.setFrameDir(apng);
        if(apng != null && apng.size() == 0)  giftBgImage.setImageResource(R.drawable.across_gift_across_bg_mid);
        giftTagSvg.onProgress(apng2);
        slideIn(false, false, true, duration);
    }

    @Override
    public void showNestedListMessageSimple(List<String> apng, List<String> apng2, SpannableStringBuilder text, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.INVISIBLE);
        giftAcrossLayout.setVisibility(View.VISIBLE);
        giftIconImage.setVisibility(View.VISIBLE);
        giftMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        giftUserText.setText(text);
        giftBgImage.setFrameDir(apng);
        if(apng != null && apng.size() == 0)  giftBgImage.setImageResource(R.drawable.across_gift_across_bg_mid);
        giftIconImage.setFrameDir(apng2);
        slideIn(false, true, true, duration);
    }


    @Override
    public void showIdTextMessage(List<Integer> apng, String apng2, SpannableStringBuilder text, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.INVISIBLE);
        giftAcrossLayout.setVisibility(View.VISIBLE);
        giftIconImage.setVisibility(View.VISIBLE);
        giftMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        giftUserText.setText(text);
        ImageLoaders.loadUrl(apng2, giftIconImage);
        giftBgImage.setFrameResId(apng);
        slideIn(false, false, true, duration);
    }

    @Override
    public void showIdMessage(List<Integer> apng, int apng2, SpannableStringBuilder text, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.INVISIBLE);
        giftAcrossLayout.setVisibility(View.VISIBLE);
        giftIconImage.setVisibility(View.INVISIBLE);
        giftMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        giftUserText.setText(text);
        giftBgImage.setFrameResId(apng);
        giftTagSvg.onProgress(apng2);
        slideIn(false, false, true, duration);
    }

    @Override
    public void showIdListMessage(List<Integer> apng, List<String> apng2, SpannableStringBuilder text, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.INVISIBLE);
        giftAcrossLayout.setVisibility(View.VISIBLE);
        giftIconImage.setVisibility(View.VISIBLE);
        giftMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        giftUserText.setText(text);
        giftBgImage.setFrameResId(apng);
        giftIconImage.setFrameDir(apng2);
        slideIn(false, true, true, duration);
    }

    @Override
    public void showStringMessage(String bg, String iconUrl, SpannableStringBuilder text, int level, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.VISIBLE);
        giftAcrossLayout.setVisibility(View.INVISIBLE);
        openIconImage.setVisibility(View.VISIBLE);
        openMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        // Width is chosen from the plain text of the message before the text is set.
        adjustTextWidth(level, text.toString(), openUserText);
        openUserText.setText(text);
        ImageLoaders.loadUrl(bg, openBgImage);
        ImageLoaders.loadUrl(iconUrl, openIconImage);
        slideIn(true, false, false, duration);
    }

    @Override
    public void showListMessage(String bg, List<String> iconUrl, SpannableStringBuilder text, int level, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.VISIBLE);
        giftAcrossLayout.setVisibility(View.INVISIBLE);
        openIconImage.setVisibility(View.VISIBLE);
        ImageLoaders.loadUrl(bg, openBgImage);
        openIconImage.setFrameDir(iconUrl);
        openMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        adjustTextWidth(level, text.toString(), openUserText);
        openUserText.setText(text);
        slideIn(true, true, false, duration);
    }

    @Override
    public void showNamedMessage(String bg, int iconType, SpannableStringBuilder text, int level, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.VISIBLE);
        giftAcrossLayout.setVisibility(View.INVISIBLE);
        openIconImage.setVisibility(View.INVISIBLE);
        ImageLoaders.loadUrl(bg, openBgImage);
        openTagSvg.onProgress(iconType);
        openMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        adjustTextWidth(level, text.toString(), openUserText);
        openUserText.setText(text);
        slideIn(true, true, false, duration);
    }

    @Override
    public void showStringListMessage(List<String> apng, String apng2, SpannableStringBuilder text, int level, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.VISIBLE);
        giftAcrossLayout.setVisibility(View.INVISIBLE);
        openIconImage.setVisibility(View.VISIBLE);
        openBgImage.setFrameDir(apng);
        ImageLoaders.loadUrl(apng2, openIconImage);
        openMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        adjustTextWidth(level, text.toString(), openUserText);
        // With no background frames, a static background is chosen from the level and the title
        // text.
        if(apng != null && apng.size() == 0) {
            applyBackground(level, text.toString(), openBgImage);
        }
        openUserText.setText(text);
        slideIn(true, false, true, duration);
    }

    @Override
    public void showNestedListMessage(List<String> apng, List<String>  apng2, SpannableStringBuilder text, int level, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.VISIBLE);
        giftAcrossLayout.setVisibility(View.INVISIBLE);
        openIconImage.setVisibility(View.VISIBLE);
        openBgImage.setFrameDir(apng);
        openIconImage.setFrameDir(apng2);
        openMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        adjustTextWidth(level, text.toString(), openUserText);
        if(apng != null && apng.size() == 0) {
            applyBackground(level, text.toString(), openBgImage);
        }
        openUserText.setText(text);
        slideIn(true, true, true, duration);
    }

    @Override
    public void showIntListMessage(List<String> apng, int apng2, SpannableStringBuilder text, int level, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.VISIBLE);
        giftAcrossLayout.setVisibility(View.INVISIBLE);
        openIconImage.setVisibility(View.INVISIBLE);
        openBgImage.setFrameDir(apng);
        openTagSvg.onProgress(apng2);
        openMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        adjustTextWidth(level, text.toString(), openUserText);
        if(apng != null && apng.size() == 0) {
            applyBackground(level, text.toString(), openBgImage);
        }
        openUserText.setText(text);
        slideIn(true, true, true, duration);
    }

    @Override
    public void showBannerMessage(int bg, String nobleIcon, String icon, SpannableStringBuilder text, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.INVISIBLE);
        openAcrossLayout.setVisibility(View.INVISIBLE);
        giftAcrossLayout.setVisibility(View.VISIBLE);

        giftBgImage.setImageResource(bg);
        giftIconImage.setVisibility(View.VISIBLE);
        ImageLoaders.loadWithContext(getContext(), icon, giftIconImage);
        giftMoreImage.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);

        giftUserText.setText(text);
        slideIn(false, false, false, duration);
    }

    @Override
    public void showIconMessage(int bg, Drawable nobleIcon, SpannableStringBuilder text, boolean hasMore, int duration) {
        ensureInflated();
        hornLayout.setVisibility(View.VISIBLE);
        openAcrossLayout.setVisibility(View.INVISIBLE);
        giftAcrossLayout.setVisibility(View.INVISIBLE);

        hornBgImage.setImageResource(bg);
        hornNobleImage.setImageDrawable(nobleIcon);

        hornUserText.setText(text);

        hornMoreImage.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        slideIn(false, false, false, duration);
    }

    /**
     * "-1" removes click handling from the whole banner. Any other type makes every area dispatch
     * the same danmu, replacing the listeners from the previous call.
     */
    @Override
    public void showDanmu(String clickType, NewDanmuSocketModel danmu) {
        ensureInflated();
        if ("-1".equals(clickType)) {
            acrossLayout.setOnClickListener(null);
            openUserText.getView().setOnClickListener(null);
            giftUserText.getView().setOnClickListener(null);
            hornUserText.getView().setOnClickListener(null);
        } else {
            acrossLayout.setOnClickListener(v -> onMoreAcrossClick(clickType, danmu, v));
            openUserText.getView().setOnClickListener(v -> onOpenAcrossClick(clickType, danmu, v));
            giftUserText.getView().setOnClickListener(v -> onGiftAcrossClick(clickType, danmu, v));
            hornUserText.getView().setOnClickListener(v -> onHornAcrossClick(clickType, danmu, v));
        }
    }

    final void onMoreAcrossClick(String clickType, NewDanmuSocketModel danmu, View v) {
        handleDanmuAction(clickType, danmu);
    }

    final void onHornAcrossClick(String clickType, NewDanmuSocketModel danmu, View v) {
        handleDanmuAction(clickType, danmu);
    }

    final void onGiftAcrossClick(String clickType, NewDanmuSocketModel danmu, View v) {
        handleDanmuAction(clickType, danmu);
    }

    final void onOpenAcrossClick(String clickType, NewDanmuSocketModel danmu, View v) {
        handleDanmuAction(clickType, danmu);
    }

    /**
     * Level 2 widths: 200 dp for TITLE_DADI text, 190 dp for TITLE_GUOWANG or TITLE_GONGJUE, 140
     * dp otherwise. Other levels: 130 dp for any of the three titles, 100 dp otherwise. TITLE_DADI
     * is tested first, so text containing several titles takes its width.
     */
    private void adjustTextWidth(int level, String type, HorizontalTextView openUserText) {
        final ViewGroup.LayoutParams params = openUserText.getLayoutParams();

        if (level == 2) {
            if (type.contains("大帝")) {
                params.width = TEXT_WIDTH_DADI_LV2;
            } else if (type.contains("国王") || type.contains("公爵")) {
                params.width = TEXT_WIDTH_TITLE_LV2;
            } else {
                params.width = TEXT_WIDTH_PLAIN_LV2;
            }
        } else {
            if (type.contains("大帝") || type.contains("国王") || type.contains("公爵")) {
                params.width = TEXT_WIDTH_TITLE;
            } else {
                params.width = TEXT_WIDTH_PLAIN;
            }
        }

        openUserText.setLayoutParams(params);
    }

    /**
     * Only used when the background frame list is empty. Level 2 picks the open_bg drawables; all
     * other levels pick the renew_bg drawables.
     */
    private void applyBackground(int level, String type, FrameAnimImageView imageView) {
        if (level == 2) {
            if (type.contains("大帝")) {
                imageView.setImageResource(R.drawable.across_dadi_open_bg_default);
            } else if (type.contains("国王")) {
                imageView.setImageResource(R.drawable.across_dadi_open_bg_default);
            } else if (type.contains("公爵")) {
                imageView.setImageResource(R.drawable.across_gongjue_open_bg_default);
            } else {
                imageView.setImageResource(R.drawable.across_qishi_open_bg_default);
            }
        } else {
            if (type.contains("大帝")) {
                imageView.setImageResource(R.drawable.across_dadi_renew_bg_default);
            } else if (type.contains("国王")) {
                imageView.setImageResource(R.drawable.across_guowang_renew_bg_default);
            } else if (type.contains("公爵")) {
                imageView.setImageResource(R.drawable.across_gongjue_renew_bg_default);
            } else {
                imageView.setImageResource(R.drawable.across_qishi_renew_bg_default);
            }
        }
    }

    /**
     * Only "1" and "2" act; any other click type does nothing.
     */
    private void handleDanmuAction(String clickType, NewDanmuSocketModel danmu) {
        if ("1".equals(clickType)) {
            //捕获点击跨域栏的点击事件
            AnalyticsClient.getInstance().trackEvent(3920, logEvent -> fillLogEvent(danmu, logEvent));
            // Stays 0 when none of the three notification kinds is present. The room switch only
            // happens if openPage has stored an activity view.
            int uid = 0;
            if (danmu.bannerNotify != null && danmu.bannerNotify.anchor != null) {
                uid = danmu.bannerNotify.anchor.uid;
            } else if (danmu.noblemanRecommendNotify != null && danmu.noblemanRecommendNotify.noble != null) {
                uid = danmu.noblemanRecommendNotify.owid;
            } else if (danmu.horn != null && danmu.horn.anchor != null) {
                uid = danmu.horn.anchor.uid;
            }
            if (activityView != null) {
                activityView.onRoomSwitched(uid);
            }
        } else if ("2".equals(clickType)) {
            // Delayed by 150 ms before leaving the room.
            ThreadUtils.postDelayed2(() -> openTargetUrl(danmu), 150L);
        }
    }

    /**
     * A banner notification logs "uid,templateId", e.g. uid 123 with template 7 gives "123,7". The
     * noble and horn cases log only the uid. A null model leaves evtname unchanged.
     */
    final static LogEventModel fillLogEvent(NewDanmuSocketModel clickParams, LogEventModel logEvent) {
        if (clickParams != null) {
            if (clickParams.bannerNotify != null && clickParams.bannerNotify.user != null) {
                logEvent.evtname = clickParams.bannerNotify.user.uid + "," + clickParams.bannerNotify.templateId;
            } else if (clickParams.noblemanRecommendNotify != null && clickParams.noblemanRecommendNotify.noble != null) {
                logEvent.evtname = clickParams.noblemanRecommendNotify.noble.uid + "";
            } else if (clickParams.horn != null && clickParams.horn.user != null) {
                logEvent.evtname = clickParams.horn.user.uid + "";
            }
        }
        return logEvent;
    }

    /**
     * The current activity is finished before navigating. Any target starting with "http" (https
     * included) opens the in-app web view page "/h5/common/webview" with a room URL built from the
     * banner anchor uid. Anything else is sent as a browsable VIEW intent resolved from the URI
     * alone.
     */
    final void openTargetUrl(NewDanmuSocketModel danmu) {
        getActivityController().finish();
        String target = danmu.giftBannerModel.target_url;
        if (target.startsWith("http")) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/common/webview").withString("web", UrlHelper.buildRoomUrl(target, "" + danmu.bannerNotify.anchor.uid)).navigation();
        } else {
            Uri uri = Uri.parse(target);
            //创建一个意图对象，打开系统默认浏览器
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Posted once per slideIn; onDestroy removes it together with every other handler message.
     */
    private Runnable hideRunnable = () -> requestSlideOut();

    /**
     * Each message resets the scroll flags and any pending slide-out, so a scroll end left over
     * from the previous message cannot trigger an early exit for this one.
     */
    private void slideIn(final boolean openPanel, final boolean hasIcon, final boolean hasBg, int duration) {
        isOpenScrolling = false;
        isGiftScrolling = false;
        isHornScrolling = false;
        slidePending = false;

        acrossLayout.setVisibility(View.VISIBLE);
        acrossLayout.setTranslationX(slideStartX);
        ObjectAnimator animator = ObjectAnimator.ofFloat(acrossLayout, "translationX", slideStartX, slideEndX);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // openPanel selects which panel's animations start after the banner lands. Both
                // wait DELAY_MS so the movement settles first.
                if (openPanel) {
                    if (hasIcon) {
                        openIconImage.startWithDelay(false, 180, DELAY_MS);
                    }
                    if (hasBg) {
                        openBgImage.startWithDelay(false, 84, DELAY_MS);
                    }
                    openUserText.startScrollDelayed(DELAY_MS);
                } else {
                    if (hasIcon) {
                        giftIconImage.startWithDelay(false,  180, DELAY_MS);
                    }
                    if (hasBg) {
                        giftBgImage.startWithDelay(false, 84, DELAY_MS);
                    }
                    giftUserText.startScrollDelayed(DELAY_MS);
                    hornUserText.startScrollDelayed(DELAY_MS);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setInterpolator(new AnticipateOvershootInterpolator(0.6f));
        animator.setDuration(slideDuration);
        animator.setStartDelay(DELAY_MS);
        animator.start();
        // The duration is in seconds: 5 posts the hide after 5000 ms. The timer counts from this
        // call, so it includes the DELAY_MS start delay and the slide-in time (600 or 900 ms).
        handler.postDelayed(hideRunnable, duration * 1000);
    }

    /**
     * Called by hideRunnable when the display time is up. If any user text is still scrolling, the
     * exit is deferred and the onScrollEnd listener that clears the last flag calls slideOut. The
     * check and the flag update share the lock with onScrollEnd so a deferral is not lost.
     */
    final void requestSlideOut() {
        synchronized (lock) {
            if (isOpenScrolling || isGiftScrolling || isHornScrolling) {
                // 正在滚动中,等滚动结束后再收起.
                slidePending = true;
            } else {
                slidePending = false;
                slideOut(DELAY_MS);
            }
        }
    }

    /**
     * Always animates from slideEndX to -slideStartX, leaving through the opposite side from the
     * entry at +slideStartX. End and cancel both reset the animations and report the panel hidden,
     * so the presenter learns it is closed either way.
     */
    private void slideOut(int delayMs) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(acrossLayout, "translationX", slideEndX, -slideStartX);
        animator.setInterpolator(new AnticipateInterpolator(0.6f));
        animator.setDuration(slideDuration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clearAnimations();
                showLoading();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                clearAnimations();
                showLoading();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setStartDelay(delayMs);
        animator.start();
    }

    /**
     * showLoading and hideLoading do the same thing: mark the panel hidden and stop the presenter.
     * slideOut calls showLoading when the exit finishes.
     */
    @Override
    public void showLoading() {
        ensureInflated();
        presenter.setPanelVisible(false);
        presenter.onStop();
    }

    @Override
    public void hideLoading() {
        ensureInflated();
        presenter.setPanelVisible(false);
        presenter.onStop();
    }

    /**
     * Stops frame animations and rewinds the scrolling texts so the next message starts from its
     * first frame and offset. Each view is null-checked.
     */
    private void clearAnimations() {
        if (openIconImage != null) {
            openIconImage.stop();
        }
        if (openBgImage != null) {
            openBgImage.stop();
        }
        if (giftIconImage != null) {
            giftIconImage.stop();
        }
        if (giftBgImage != null) {
            giftBgImage.stop();
        }
        if (giftUserText != null) {
            giftUserText.clearAnimation();
            giftUserText.reset();
        }
        if (openUserText != null) {
            openUserText.clearAnimation();
            openUserText.reset();
        }
        if (hornUserText != null) {
            hornUserText.clearAnimation();
            hornUserText.reset();
        }
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivityController();
    }

    /**
     * Every show method calls this first because all banner view fields stay null until the stub
     * is inflated.
     */
    private void ensureInflated() {
        if (giftViewStub != null) {
            refreshView();
        }
    }

    /**
     * Removing all handler callbacks drops a pending hideRunnable, so no slide-out is started
     * after destruction. The handler is null if init2 never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onPause();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (openIconImage != null) {
            openIconImage.clearAnimation();
        }
        if (openBgImage != null) {
            openBgImage.clearAnimation();
        }
        if (giftIconImage != null) {
            giftIconImage.clearAnimation();
        }
        if (giftBgImage != null) {
            giftBgImage.clearAnimation();
        }
        if (openUserText != null) {
            openUserText.release();
        }
        if (giftUserText != null) {
            giftUserText.release();
        }
        if (hornUserText != null) {
            hornUserText.release();
        }
    }

    /**
     * Active mode enters from SCREEN_HEIGHT, takes 900 ms and rests WIDE_SLIDE_OFFSET (170 dp) in
     * from the left, with the bar pinned near the top. Inactive mode enters from SCREEN_WIDTH,
     * takes 600 ms, rests at 0 and sits near the bottom.
     */
    @Override
    public void onAttachedChanged(boolean active) {
        super.onAttachedChanged(active);
        this.active = active;
        if (active) {
            slideStartX = SCREEN_HEIGHT;
            slideDuration = WIDE_DURATION;
            slideEndX = WIDE_SLIDE_OFFSET;

            dismissAll();
        } else {
            slideStartX = SCREEN_WIDTH;
            slideDuration = NORMAL_DURATION;
            slideEndX = 0;

            if (compactMode) {
                applyCompactConstraints();
            } else {
                showEmpty();
            }
        }
        // Re-applies the new geometry to a banner already placed: its resting offset if the panel
        // is visible, otherwise parked at -slideStartX. Before the stub is inflated there is no
        // layout yet; refreshView calls this method again once it exists.
        if (acrossLayout != null && presenter.isPanelVisible()) {
            acrossLayout.setTranslationX(slideEndX);
        } else if (acrossLayout != null && !presenter.isPanelVisible()) {
            acrossLayout.setTranslationX(-slideStartX);
        }
    }

    /**
     * clone overwrites whatever the shared constraintSet held before. Only cl_across_gift is
     * cleared and rebuilt: 60 dp high, full width, 240 dp above the bottom.
     */
    @Override
    public void showEmpty() {
        constraintSet.clone(liveContentLayout);
        constraintSet.clear(R.id.cl_across_gift);
        constraintSet.constrainHeight(R.id.cl_across_gift, DensityUtils.dp2px(60f));
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.RIGHT, R.id.live_content, ConstraintSet.RIGHT, 0);
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.BOTTOM, R.id.live_content, ConstraintSet.BOTTOM, 0);
        constraintSet.setMargin(R.id.cl_across_gift, ConstraintSet.BOTTOM, DensityUtils.dp2px(240f));
        constraintSet.applyTo(liveContentLayout);
    }

    /**
     * Same layout as the default but 180 dp above the bottom.
     */
    private void applyCompactConstraints() {
        constraintSet.clone(liveContentLayout);
        constraintSet.clear(R.id.cl_across_gift);
        constraintSet.constrainHeight(R.id.cl_across_gift, DensityUtils.dp2px(60f));
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.RIGHT, R.id.live_content, ConstraintSet.RIGHT, 0);
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.BOTTOM, R.id.live_content, ConstraintSet.BOTTOM, 0);
        constraintSet.setMargin(R.id.cl_across_gift, ConstraintSet.BOTTOM, DensityUtils.dp2px(180f));
        constraintSet.applyTo(liveContentLayout);
    }

    /**
     * Active mode pins the bar 60 dp below the top instead of to the bottom.
     */
    @Override
    public void dismissAll() {
        constraintSet.clone(liveContentLayout);
        constraintSet.clear(R.id.cl_across_gift);
        constraintSet.constrainHeight(R.id.cl_across_gift, DensityUtils.dp2px(60f));
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.RIGHT, R.id.live_content, ConstraintSet.RIGHT, 0);
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.TOP, R.id.live_content, ConstraintSet.TOP, 0);
        constraintSet.setMargin(R.id.cl_across_gift, ConstraintSet.TOP, DensityUtils.dp2px(60f));
        constraintSet.applyTo(liveContentLayout);
    }

    /**
     * Only records the service when it is a GameAroundMenuViewBase; refreshView installs
     * PanelCallbacks on it.
     */
    @Override
    public void closePage(Class<?> clazz) {
        Object view = findService(clazz);
        if (view instanceof GameAroundMenuView.GameAroundMenuViewBase) {
            gameAroundMenuView = (GameAroundMenuView.GameAroundMenuViewBase) view;
        }
    }

    class PanelCallbacks implements SendBarrageCallback {

        @Override
        public void onSend() {

        }

        @Override
        public void onShow() {

        }

        /**
         * onHide hides the banner (GONE) and onClear shows it again. Both are null-checked because
         * they can arrive before the stub is inflated.
         */
        @Override
        public void onHide() {
            if (acrossLayout != null) {
                acrossLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClear() {
            if (acrossLayout != null) {
                acrossLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
