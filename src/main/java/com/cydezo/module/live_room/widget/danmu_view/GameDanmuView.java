/*
 * Plays chat messages from noble members as right-to-left scrolling image danmaku. Each message is
 * drawn into one reused layout with an avatar, a level badge and a coloured text bubble, captured
 * as a bitmap and added to the danmaku view as an image span. handleNewDanmu hands the message to
 * a three-thread executor, which hops to the UI thread to download the avatar. updateNobleView
 * then sizes the shared layout with layoutForScale and snapshots it, and an RxJava chain applies
 * alpha on an io thread and posts the danmaku on the main thread. The inflated views, their layout
 * params, backgroundDrawable and textPaint are shared by every message, so each snapshot shows
 * only the setup done just before it. Many methods first call PatchProxy.proxy and, when it
 * reports isSupported, return at once (or return its result) without running their own body.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.config.NobleConfig;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.image.ImageUrls;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.thread.NamedThreadFactoryBuilder;
import com.cydezo.module.live_room.controller.danmu.widget.ViewBitmapUtils;
import com.cydezo.module_live_room.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.NoblemanExt;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 游戏直播间贵族弹幕视图，将贵族弹幕布局绘制成图片后作为弹幕播放
 */

public class GameDanmuView extends DanmakuView {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 贵族等级
    public static final int EMPEROR_LEVEL = 600;    // 皇帝
    /**
     * Like EMPEROR_LEVEL above, these weights are compared for exact equality with the nobleman
     * weight in getLevelDrawableRes; any other weight gets badge resource 0.
     */
    public static final int KING_LEVEL = 500;       // 国王
    public static final int DUKE_LEVEL = 400;       // 公爵
    public static final int MARQUIS_LEVEL = 300;    // 侯爵
    public static final int COUNT_LEVEL = 200;      // 伯爵
    public static final int VISCOUNT_LEVEL = 100;   // 子爵
    public static final int KNIGHT_LEVEL = 50;      // 骑士

    public static final int DEFAULT_DURATION = 14;

    /**
     * Layout factors matched by layoutForScale after scaleByTwo doubles textScale, so textScale
     * 0.42, 0.5 and 0.72 select small, normal and large; the match uses float equality, so any
     * other value selects none.
     */
    private static final float SCALE_LARGE = 1.44f;
    private static final float SCALE_NORMAL = 1.0f;
    private static final float SCALE_SMALL = 0.84f;

    private static final int DEFAULT_MARGIN = 3;

    /**
     * ARGB border colour put on a danmaku only when its sender is the current user.
     */
    private final int nobleColor = 0xFFFA3E5A;

    /**
     * Large-layout pixel sizes, converted from dp once per instance: the avatar side and row
     * height, the text size, and the badge side.
     */
    private final int bubbleSizeLarge = DensityUtils.dp2px(32);
    private final int textSizeLarge = DensityUtils.dp2px(12);
    private final int levelSizeLarge = DensityUtils.dp2px(20);

    /**
     * Normal-layout sizes, used with the default textScale of 0.5.
     */
    private final int bubbleSizeNormal = DensityUtils.dp2px(28);
    private final int textSizeNormal = DensityUtils.dp2px(9);
    private final int levelSizeNormal = DensityUtils.dp2px(18);

    /**
     * Small-layout sizes, selected when textScale is 0.42.
     */
    private final int bubbleSizeSmall = DensityUtils.dp2px(24);
    private final int textSizeSmall = DensityUtils.dp2px(7);
    private final int levelSizeSmall = DensityUtils.dp2px(16);

    private DanmakuContext danmakuContext;

    /**
     * Fixed pool of three threads with an unbounded queue, so AbortPolicy rejects tasks only after
     * shutdown; it is built in initDanmaku and rebuilt in onAttachedToWindow.
     */
    private ExecutorService executor;

    /**
     * Holds only the most recently started bitmap pipeline, and onDetachedFromWindow disposes just
     * that one.
     */
    private Disposable subscription;

    /**
     * Bubble background shared by every message: applyGradientColors recolours it and
     * layoutForScale rounds its corners before each snapshot.
     */
    private GradientDrawable backgroundDrawable;
    /**
     * Reused for every message; layoutForScale rewrites their sizes for the chosen scale and
     * reapplies them to the views.
     */
    private RelativeLayout.LayoutParams containerParams;
    private RelativeLayout.LayoutParams avatarParams;
    private RelativeLayout.LayoutParams levelParams;

    /**
     * 唯一真实的显示View
     */
    private View rootView;
    /**
     * Children of rootView, looked up once in bindViews and refilled for each message before
     * rootView is drawn to a bitmap.
     */
    private ImageView avatarView;
    private ImageView levelView;
    private TextView contentView;
    /**
     * Used only to measure message text; its size is kept equal to the TextView's size so the
     * measured width matches what is drawn.
     */
    private Paint textPaint;

    /**
     * On release, a danmaku whose text is a Spanned (the image span from buildImageText) has its
     * text replaced with an empty string, which drops its reference to the image drawable; nothing
     * is done before drawing.
     */
    private final BaseCacheStuffer.Proxy cacheProxy = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };

    /**
     * Opacity passed to the danmaku context and applied to each snapshot bitmap; 1 is fully
     * opaque. It is read when each message arrives.
     */
    private float textAlpha = 1;

    /**
     * Half of the layout factor: scaleByTwo doubles it, so the default 0.5 becomes 1.0 and selects
     * the normal layout.
     */
    private float textScale = 0.5f;


    public GameDanmuView(Context context) {
        this(context, null);
    }

    public GameDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In edit mode the constructor returns before any danmaku setup or inflation, which leaves
        // the executor and the views null.
        if (isInEditMode()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextDirection(TEXT_DIRECTION_LTR);
        }
        initDanmaku();

        // The noble layout is inflated once, with no parent, and serves as the template for every
        // message.
        rootView = LayoutInflater.from(getContext())
            .inflate(R.layout.layout_game_danmu_noble, null, false);
        bindViews(rootView);
        // textPaint starts at the normal text size, which matches the default textScale.
        textPaint = new Paint();
        textPaint.setTextSize(textSizeNormal);
    }

    /**
     * Builds the worker pool and the danmaku configuration, then prepares the view with a parser
     * that yields an empty collection. Playback therefore starts with nothing queued, and every
     * danmaku arrives later through addDanmaku.
     */
    private void initDanmaku() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadFactory factory = new NamedThreadFactoryBuilder()
            .nameFormat("json-pool-%d")
            .build();
        executor = new ThreadPoolExecutor(
            3,
            3,
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            factory,
            new ThreadPoolExecutor.AbortPolicy()
        );

        // Right-to-left scrolling danmaku are capped at 10 lines; overlap prevention is on for
        // that type and for fixed-top danmaku.
        Map<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 10);

        Map<Integer, Boolean> overlappingPair = new HashMap<>();
        overlappingPair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingPair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = DanmakuContext.create();
        // Duplicate merging is off, even though every danmaku here carries the same placeholder
        // text. The SpannedCacheStuffer draws the ImageSpan, and cacheProxy frees it on release.
        danmakuContext.setDanmakuStyle(2, 3)
            .setDuplicateMergingEnabled(false)
            .setScrollSpeedFactor(2.1f)
            .setScaleTextSize(1.0f)
            .setCacheStuffer(new SpannedCacheStuffer(), cacheProxy)
            .preventOverlapping(overlappingPair)
            // 行与行之间的间距
            .setDanmakuMargin(1)
            .setMaximumLines(maxLinesPair);
        prepare(new BaseDanmakuParser() {
            @Override
            public IDanmakus parse() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12281, new Class[0], IDanmakus.class);
                if (result.isSupported) {
                    return (IDanmakus) result.result;
                }
                return new Danmakus();
            }
        }, danmakuContext);
        setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            // Playback starts only once the engine reports it is prepared.
            @Override
            public void prepared() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12282, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                GameDanmuView.this.start();
            }
        });
        showFPS(false);
        enableDanmakuDrawingCache(true);
    }

    /**
     * Drops null data, messages without roomChatDown, and every message that arrives while the
     * view is not shown. The current textAlpha and doubled textScale are pushed into the danmaku
     * context on each accepted message, so the setters take effect at the next one. Only type 0
     * messages flagged asNobleman are rendered.
     */
    public void handleNewDanmu(NewDanmuSocketModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12264, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || !this.isShown()) {
            return;
        }
        NewChatNotify danmu = data.roomChatDown;
        if (danmu == null) {
            return;
        }
        setDanmakuTransparency(textAlpha);
        setScaleTextSize(scaleByTwo(textScale));
        if (danmu.type == 0 && danmu.asNobleman) {
            // Runs on the worker pool so the caller returns at once; the task itself only hops on
            // to the UI thread.
            executor.execute(() -> postNoble(danmu));
        }
    }

    final void postNoble(NewChatNotify danmu) {
        enqueueNoble(danmu, DEFAULT_DURATION);
    }

    /**
     * 切到主线程加载头像
     *
     * @param danmu 弹幕数据
     */
    private void enqueueNoble(NewChatNotify danmu, int duration) {
        // Avatar loading is started on the UI thread through ThreadUtils.runOnUiThread.
        if (PatchProxy.proxy(new Object[]{danmu, new Integer(duration)}, this, changeQuickRedirect, false, 12265, new Class[]{NewChatNotify.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> loadAvatar(danmu));
    }

    /**
     * 加载用户头像
     *
     * @param notify
     */
    final void loadAvatar(NewChatNotify notify) {
        // Messages without a user are dropped, because both the avatar URL and the nickname come
        // from it. The portrait URL passes through ImageUrls.expandScheme before download.
        if (notify.user == null) {
            return;
        }
        ImageLoaders.downloadBitmapWithContext(
            getContext(),
            ImageUrls.expandScheme(notify.user.portrait),
            new ImageCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bmp) {
                    if (PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 12283, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The downloaded avatar is cropped to a circle and given a white border of
                    // width 4 before rendering.
                    Bitmap circleBitmap =
                        BitmapUtils.addBorder(
                            BitmapUtils.toCircleBitmap(bmp), 4, Color.WHITE);
                    renderNoble(notify, circleBitmap);
                }

                @Override
                public void onFailure() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12284, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // If the download fails, the default avatar drawable is turned into a bitmap
                    // and used instead; when either step yields null, the message is dropped
                    // silently.
                    final Drawable drawable =
                        ContextCompat.getDrawable(
                            getContext(),
                            com.cydezo.biz.widget.R.drawable.img_default_avatar
                        );
                    if (drawable != null) {
                        Bitmap bmp = BitmapUtils.drawableToBitmap(drawable);
                        if (bmp != null) {
                            renderNoble(notify, bmp);
                        }
                    }
                }
            }
        );
    }

    /**
     * 绘制和添加弹幕
     *
     * @param danmu 弹幕数据
     */
    private void renderNoble(NewChatNotify danmu, Bitmap bitmap) {
        // Any exception from filling or snapshotting the layout is logged and that message is
        // dropped, so later messages still render.
        if (PatchProxy.proxy(new Object[]{danmu, bitmap}, this, changeQuickRedirect, false, 12266, new Class[]{NewChatNotify.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (danmu == null) {
            return;
        }
        try {
            updateNobleView(danmu, bitmap);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * handleNewDanmu calls this with textAlpha on every accepted message.
     */
    public void setDanmakuTransparency(float value) {
        if (PatchProxy.proxy(new Object[]{new Float(value)}, this, changeQuickRedirect, false, 12267, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        danmakuContext.setDanmakuTransparency(value);
    }

    /**
     * handleNewDanmu passes the doubled textScale, so 0.5 becomes 1.0.
     */
    public void setScaleTextSize(float textSizeScaleFactor) {
        if (PatchProxy.proxy(new Object[]{new Float(textSizeScaleFactor)}, this, changeQuickRedirect, false, 12268, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        danmakuContext.setScaleTextSize(textSizeScaleFactor);
    }

    /**
     * Fills the shared layout for one message and snapshots it. The order matters: the gradient is
     * recoloured, layoutForScale resizes the views and returns the width, and the avatar, badge,
     * text and background are set. Only then is rootView drawn, at that width and at the
     * containerParams.height that layoutForScale has just set.
     */
    private void updateNobleView(NewChatNotify danmu, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{danmu, bitmap}, this, changeQuickRedirect, false, 12269, new Class[]{NewChatNotify.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (danmu == null) {
            return;
        }
        if (danmu.user == null) {
            return;
        }
        // Both lookups use the nobleman weight, which is 0 when absent; a weight matching no level
        // gives badge resource 0.
        String backgroundColor = NobleConfig.getNobleColor(getNobleWeight(danmu));
        int levelDrawRes = getLevelDrawableRes(getNobleWeight(danmu));

        backgroundDrawable = applyGradientColors(backgroundDrawable, backgroundColor);

        // Nickname, colon and message: nickname "cat" with txt "hi" gives "cat: hi".
        String text = danmu.user == null ? "" :
            danmu.user.nickname + ": " + danmu.txt;

        int width = layoutForScale(scaleByTwo(textScale), text);

        avatarView.setImageBitmap(bitmap);
        levelView.setImageResource(levelDrawRes);
        contentView.setText(text);
        contentView.setBackground(backgroundDrawable);

        Bitmap viewbp = ViewBitmapUtils.createViewBitmap(rootView,
            width, containerParams.height);
        // The highlight border is used only when the sender's uid equals the id in UserInfoCache.
        boolean highlight = UserInfoCache.getUserId() == danmu.user.uid;
        scheduleBitmap(viewbp, textAlpha, highlight);
    }

    /**
     * Applies the alpha on an io thread and posts the danmaku on the main thread; the new
     * Disposable replaces whatever subscription held before.
     */
    private void scheduleBitmap(Bitmap bitmap, float alpha, boolean showBorder) {
        if (PatchProxy.proxy(new Object[]{bitmap, new Float(alpha), new Byte(showBorder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12270, new Class[]{Bitmap.class, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        subscription = Observable.just(bitmap)
            .subscribeOn(Schedulers.io())
            .map(bmp -> scaleBitmapDrawable(alpha, bmp))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(drawable -> postImageDanmaku(showBorder, drawable));
    }

    /**
     * Receives the alpha from scheduleBitmap through the parameter named scale, and wraps the
     * alpha-applied bitmap in a drawable. Bounds are set to the intrinsic size because ImageSpan
     * sizes itself from the drawable's bounds.
     */
    final BitmapDrawable scaleBitmapDrawable(float scale, Bitmap bitmap) throws Exception {
        Bitmap alphaBitmap = ViewBitmapUtils.applyAlpha(bitmap, scale);

        BitmapDrawable drawable = new BitmapDrawable(getResources(), alphaBitmap);
        drawable.setBounds(0, 0,
            drawable.getIntrinsicWidth(),
            drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Creates a right-to-left scrolling danmaku whose only text is the image span, stamps it with
     * the view's current time and adds it; if the factory returns null, the message is dropped.
     */
    final void postImageDanmaku(boolean showBorder, BitmapDrawable drawable) throws Exception {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory
            .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);

        if (danmaku == null) {
            return;
        }

        if (showBorder) {
            danmaku.borderColor = nobleColor;
        }

        SpannableStringBuilder spannable = buildImageText(drawable);

        danmaku.priority = 1;
        danmaku.text = spannable;
        danmaku.padding = 7;
        danmaku.isLive = false;
        danmaku.textShadowColor = 0;
        danmaku.setTime(getCurrentTime());

        addDanmaku(danmaku);
    }

    /**
     * Lays an ImageSpan over the six-character placeholder "bitmap", so the renderer draws the
     * image in place of those characters; a null drawable yields an empty builder.
     */
    private SpannableStringBuilder buildImageText(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 12271, new Class[]{Drawable.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder();
        if (drawable != null) {
            ImageSpan imageSpan = new ImageSpan(drawable);
            spannablestringbuilder.append("bitmap");// placeholder
            spannablestringbuilder.setSpan(imageSpan, 0,
                spannablestringbuilder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannablestringbuilder;
    }

    /**
     * Returns nobleman.weight, or 0 when the message has no nobleman or the weight is null.
     */
    private int getNobleWeight(NewChatNotify danmu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{danmu}, this, changeQuickRedirect, false, 12272, new Class[]{NewChatNotify.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int weight = 0;
        NoblemanExt nobleman = danmu.nobleman;
        if (nobleman != null && nobleman.weight != null) {
            weight = nobleman.weight;
        }
        return weight;
    }

    /**
     * Maps an exact noble weight to its small badge drawable; any weight between or outside the
     * listed levels, including 0, returns 0.
     */
    private int getLevelDrawableRes(int weight) {
        if (weight == EMPEROR_LEVEL) {
            // 皇帝
            return R.drawable.br_guizu_dadi_small;
        } else if (weight == KING_LEVEL) {
            // 国王
            return R.drawable.br_guizu_guowang_small;
        } else if (weight == DUKE_LEVEL) {
            // 公爵
            return R.drawable.br_guizu_gongjue_small;
        } else if (weight == MARQUIS_LEVEL) {
            // 侯爵
            return R.drawable.br_guizu_houjue_small;
        } else if (weight == COUNT_LEVEL) {
            // 伯爵
            return R.drawable.br_guizu_bojue_small;
        } else if (weight == VISCOUNT_LEVEL) {
            // 子爵
            return R.drawable.br_guizu_zijue_small;
        } else if (weight == KNIGHT_LEVEL) {
            // 骑士
            return R.drawable.br_guizu_qishi_small;
        }
        return 0;
    }

    /**
     * Rebuilds the same three-thread pool when none exists or onDetachedFromWindow has shut it
     * down, so a reattached view can run message tasks again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor == null || executor.isShutdown()) {
            ThreadFactory factory = new NamedThreadFactoryBuilder()
                .nameFormat("json-pool-%d")
                .build();
            executor = new ThreadPoolExecutor(
                3,
                3,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                factory,
                new ThreadPoolExecutor.AbortPolicy()
            );
        }
    }

    /**
     * Stops playback, clears the danmaku, disposes the latest bitmap pipeline and shuts down the
     * pool; tasks already queued in the pool still run after shutdown.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();

        pause();
        stop();
        this.clear();

        if (subscription != null) {
            if (!subscription.isDisposed()) {
                subscription.dispose();
            }
        }
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * Keeps the last six characters of the colour string as RGB and builds a two-stop gradient
     * from alpha CC down to fully transparent; "#FF8800" gives "#CCFF8800" to "#00FF8800". The
     * given drawable is changed and returned. A string shorter than six characters makes substring
     * throw, and renderNoble logs that.
     */
    private GradientDrawable applyGradientColors(GradientDrawable drawable, String color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable, color}, this, changeQuickRedirect, false, 12274, new Class[]{GradientDrawable.class, String.class}, GradientDrawable.class);
        if (result.isSupported) {
            return (GradientDrawable) result.result;
        }
        int startIndex = color.length() - 6;
        String rgb = color.substring(startIndex, color.length());

        String startColor = "#CC" + rgb;
        String endColor = "#00" + rgb;
        int[] colors = new int[]{Color.parseColor(startColor), Color.parseColor(endColor)};
        drawable.setColors(colors);
        return drawable;
    }

    /**
     * Applies one of three preset sizes to the shared params and views, then returns the snapshot
     * width: avatar plus badge, plus twice the measured text width, plus 20dp. For scale 1.0 and
     * text 100 px wide, that is 28dp + 18dp + 200 px + 20dp. A scale matching no preset leaves the
     * sizes unchanged and the base width at 0.
     */
    public int layoutForScale(float scale, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(scale), content}, this, changeQuickRedirect, false, 12275, new Class[]{Float.TYPE, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int width = 0;
        if (SCALE_SMALL == scale) {
            containerParams.height = bubbleSizeSmall;
            avatarParams.height = bubbleSizeSmall;
            avatarParams.width = bubbleSizeSmall;
            levelParams.height = levelSizeSmall;
            levelParams.width = levelSizeSmall;
            // The badge starts halfway across the avatar and sits on its bottom edge, and the text
            // padding clears the avatar plus half the badge; the other two branches do the same.
            levelParams.leftMargin = bubbleSizeSmall / 2;
            levelParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_noble_avatar);

            contentView.setLayoutParams(containerParams);
            backgroundDrawable.setCornerRadius(bubbleSizeSmall / 2);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
            contentView.setPadding(bubbleSizeSmall + levelSizeSmall / 2, 0, 0, 0);
            contentView.setGravity(Gravity.CENTER_VERTICAL);
            width = bubbleSizeSmall + levelSizeSmall;
            textPaint.setTextSize(textSizeSmall);
        } else if (SCALE_NORMAL == scale) {
            containerParams.height = bubbleSizeNormal;
            avatarParams.height = bubbleSizeNormal;
            avatarParams.width = bubbleSizeNormal;
            levelParams.height = levelSizeNormal;
            levelParams.width = levelSizeNormal;
            levelParams.leftMargin = bubbleSizeNormal / 2;
            levelParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_noble_avatar);

            contentView.setLayoutParams(containerParams);
            backgroundDrawable.setCornerRadius(bubbleSizeNormal / 2);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
            contentView.setPadding(bubbleSizeNormal + levelSizeNormal / 2, 0, 0, 0);
            contentView.setGravity(Gravity.CENTER_VERTICAL);
            width = bubbleSizeNormal + levelSizeNormal;
            textPaint.setTextSize(textSizeNormal);
        } else if (SCALE_LARGE == scale) {
            containerParams.height = bubbleSizeLarge;
            avatarParams.height = bubbleSizeLarge;
            avatarParams.width = bubbleSizeLarge;
            levelParams.height = levelSizeLarge;
            levelParams.width = levelSizeLarge;
            levelParams.leftMargin = bubbleSizeLarge / 2;
            levelParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_noble_avatar);

            contentView.setLayoutParams(containerParams);
            backgroundDrawable.setCornerRadius(bubbleSizeLarge / 2);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
            contentView.setPadding(bubbleSizeLarge + levelSizeLarge / 2, 0, 0, 0);
            contentView.setGravity(Gravity.CENTER_VERTICAL);
            width = bubbleSizeLarge + levelSizeLarge;
            textPaint.setTextSize(textSizeLarge);
        }
        rootView.setLayoutParams(containerParams);
        avatarView.setLayoutParams(avatarParams);
        levelView.setLayoutParams(levelParams);
        // Measured with textPaint, whose size the matched branch has just set to the TextView's
        // size.
        Rect bounds = new Rect();
        textPaint.getTextBounds(content, 0, content.length(), bounds);
        return (width + (bounds.width() * 2) + DensityUtils.dp2px(20));
    }

    /**
     * Looks up the template's children and sets starting sizes for the normal scale;
     * layoutForScale overwrites these for each message.
     */
    private void bindViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 12276, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires background_danmu_color to inflate to a GradientDrawable.
        backgroundDrawable = (GradientDrawable) ContextCompat.getDrawable(
            getContext(),
            R.drawable.background_danmu_color);
        containerParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            bubbleSizeSmall);
        avatarParams = new RelativeLayout.LayoutParams(bubbleSizeNormal, bubbleSizeNormal);
        levelParams = new RelativeLayout.LayoutParams(levelSizeNormal, levelSizeNormal);
        avatarView = (ImageView) rootView.findViewById(R.id.iv_noble_avatar);
        levelView = (ImageView) rootView.findViewById(R.id.iv_noble_level);
        contentView = (TextView) rootView.findViewById(R.id.tv_noble_content);

        setLayoutParams(containerParams);
        contentView.setTextSize(textSizeNormal);
        avatarView.setLayoutParams(avatarParams);
        levelView.setLayoutParams(levelParams);
        backgroundDrawable.setCornerRadius(textSizeNormal / 2);
        contentView.setTextSize(textSizeNormal);
        contentView.setPadding(textSizeNormal + levelSizeNormal / 2, 0, 0, 0);
        containerParams.height = bubbleSizeNormal;
        avatarParams.height = bubbleSizeNormal;
        levelParams.height = levelSizeNormal;
    }

    /**
     * Only stored; it takes effect when the next message reaches handleNewDanmu.
     */
    public void setDanmuTextAlpha(float textAlpha) {
        this.textAlpha = textAlpha;
    }

    /**
     * Stored as half the layout factor: 0.42, 0.5 or 0.72 select small, normal or large after
     * doubling.
     */
    public void setDanmuTextScale(float scale) {
        this.textScale = scale;
    }

    /**
     * Turns the stored half-scale into the factor compared against SCALE_SMALL, SCALE_NORMAL and
     * SCALE_LARGE.
     */
    public float scaleByTwo(float scale) {
        return 2 * scale;
    }
}
