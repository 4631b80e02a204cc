/*
 * Turns live-chat socket messages into colored and noble danmaku on this view, and shows them only
 * while the view is not in landscape mode. init builds a pool of three worker threads and a
 * DanmakuContext with stroke style, overlap limits and a custom cache stuffer. It then prepares an
 * empty parser, so every item arrives through addDanmaku, and the prepared callback starts
 * playback. showDanmu filters messages and hands them to tasks on the pool. addDanmu, reached
 * directly or through showColorDanmu and showNobleDanmu, applies the saved display settings and
 * picks an avatar, and addDanmakuWithAvatar builds the item and adds it. Detaching stops playback
 * and shuts the pool down, and a later attach builds a new pool.
 */
package com.cydezo.biz.widget.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalnolia.live.tv.model.DanmuSettingModel;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.RoundedTagSpan;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.image.ImageUrls;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.thread.NamedThreadFactoryBuilder;
import com.cydezo.biz.core.app.AppEnv;
import tv.fennevel.api.impl.endpoint.EnvConfig;
import la.ixlevel.live.callback.UserInfoCache;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class QMVerColorDanmuView extends DanmakuView {
    /**
     * Robust hot-patch redirect: each PatchProxy.proxy call below lets an installed patch take
     * over the method when isSupported is true, returning the patch's result in place of the body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final int poolSize = 3;// 线程池初始大小
    /**
     * Lower bound for the saved size setting: values at or below it are raised to it before
     * doubling, so the smallest text scale is 0.4.
     */
    private static float minSizeProgress = 0.2f;
    // 工作线程池
    private ExecutorService executor;
    private DanmakuContext danmakuContext;
    private DanmuSettingModel danmuSetting;


    /**
     * Proxy handed to the context with the cache stuffer; only the release hook does any work.
     */
    private final BaseCacheStuffer.Proxy cacheStufferProxy = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // 清理含有Span的text所占用的资源
            if (danmaku.text instanceof Spanned) {
                // Span objects in the text are dropped when the library releases this item's
                // cached resources; plain string text is left as it is.
                danmaku.text = "";
            }
        }
    };
    /**
     * When true, showDanmu drops incoming messages and addDanmakuWithAvatar skips adding, so no
     * new items appear.
     */
    boolean landscape = false;//横竖屏模式
    /**
     * Holds sp until init converts it to px once; every created danmaku copies this value.
     */
    private float textSize = 17.f;
    private float defaultAlpha = 1f;
    private float defaultTextScale = 1f;
    /**
     * Holds the tag of the latest noble item only; it is replaced with a new map for each one.
     */
    private HashMap<String, Object> tagMap = new HashMap<>();

    public QMVerColorDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setTextDirection exists only from API 17, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextDirection(TEXT_DIRECTION_LTR);
        }
        // Runs once per instance, because the other two constructors delegate to this one.
        init();
    }

    public QMVerColorDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMVerColorDanmuView(Context context) {
        this(context, null);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadFactory build = new NamedThreadFactoryBuilder().setNameFormat("json-pool-%d").build();
        // Core and maximum size are both three and the queue is unbounded, so extra tasks wait
        // instead of adding threads. AbortPolicy only applies after shutdown, when execute throws
        // RejectedExecutionException.
        executor = new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), build, new ThreadPoolExecutor.AbortPolicy());

        landscape = isLandscapeMode();
        // Converted in place, so running init a second time would scale the size twice.
        textSize = DensityUtilsAliases.sp2px(null, textSize);

        // Right-to-left scrolling items are limited to 16 rows.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 16);

        // Overlap prevention is turned on for scrolling and top-fixed items only.
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        danmakuContext = DanmakuContext.create();
        // Stroke style with width 3, no merging of duplicate text, and scroll speed factor 3. The
        // base scale of 1 is overridden later by addDanmu from the saved settings.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(3.0f)
                .setScaleTextSize(1.0f)
                .setCacheStuffer(new QMVerCacheStuffer(getContext()), cacheStufferProxy)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);

        // The parser supplies an empty Danmakus, so nothing is preloaded and every item comes from
        // addDanmaku at live time.
        prepare(new BaseDanmakuParser() {
            @Override
            public IDanmakus parse() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5356, new Class[0], IDanmakus.class);
                if (patchProxyResult.isSupported) {
                    return (IDanmakus) patchProxyResult.result;
                }
                return new Danmakus();
            }
        }, danmakuContext);
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5357, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                QMVerColorDanmuView.this.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
        // The FPS overlay needs all three: a build type other than release, a debug env config,
        // and the enable_test_danmu preference set.
        showFPS(!"release".equals(AppEnv.getBuildType()) && EnvConfig.isDebug() && PreferenceHelper.getInstance().getBoolean("enable_test_danmu"));//release要关闭
        // Enables the drawing cache that the cache stuffer and its proxy above work with.
        enableDanmakuDrawingCache(true);
    }

    private boolean isLandscapeMode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5343, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Read only once, in init; later changes arrive through setScreenOrientation.
        return ScreenUtils.isLandscape();
    }

    //横竖屏模式切换
    public void setScreenOrientation(boolean b) {
        // Affects only later messages; items already on screen keep scrolling.
        landscape = b;
    }

    public void showDanmu(NewDanmuSocketModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, quickRedirect, false, 5344, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        // Messages that arrive while the view is not shown are dropped, not queued.
        if (isShown()) {
            if (landscape) {
                return;
            }
            if (model.roomChatDown == null) {
                return;
            }
            //普通彩色弹幕
            if (model.roomChatDown.type == 1 && model.roomChatDown.barrageColor != 0) {
                // Work leaves the calling thread here. After detach has shut the pool and before a
                // re-attach, this throws RejectedExecutionException.
                executor.execute(new VerColorNormalTask(this, model));
            }
            //贵族弹幕
            if (model.roomChatDown.type == 0 && model.roomChatDown.asNobleman) {
                executor.execute(new VerColorNobleTask(this, model));
            }
        }
    }

    /**
     * These wrappers fix the danmuType code, 1 for colored and 2 for noble, which
     * addDanmakuWithAvatar uses to pick the builder.
     */
    final void showColorDanmu(NewDanmuSocketModel model) {
        addDanmu(model, 1);
    }

    final void showNobleDanmu(NewDanmuSocketModel model) {
        addDanmu(model, 2);
    }

    final void addDanmu(NewDanmuSocketModel model, int danmuType) {
        if (PatchProxy.proxy(new Object[]{model, new Integer(danmuType)}, this, quickRedirect, false, 5345, new Class[]{NewDanmuSocketModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Re-read for every item, so a changed setting applies from the next danmaku on.
            // Transparency and scale are set on the shared context, so they affect all items.
            danmuSetting = PreferenceHelper.getCache().get(DanmuSettingModel.class);
            if (danmuSetting != null) {
                // A size of -1 marks the setting as unset, giving alpha 1 and scale 1.
                if (danmuSetting.sizeProgress == -1f) {
                    setDanmakuTransparency(defaultAlpha);
                    setScaleTextSize(defaultTextScale);
                } else {
                    setDanmakuTransparency(danmuSetting.alphaProgress);
                    // Example: a sizeProgress of 0.1 is raised to 0.2 and gives scale 0.4; 0.5
                    // gives 1.0. Alpha is used as stored.
                    if (danmuSetting.sizeProgress <= minSizeProgress) {
                        setScaleTextSize(doubleSize(minSizeProgress));
                    } else {
                        setScaleTextSize(doubleSize(danmuSetting.sizeProgress));
                    }
                }
            }

            if (danmuType == 2) {//贵族弹幕
                // The noble path hands the model and type to a UI-thread task, and no avatar is
                // chosen here.
                ThreadUtils.runOnUiThread(new VerColorTypedTask(this, model, danmuType));
            } else {//彩色弹幕
                // The colored path uses the bundled default avatar right away. If the drawable or
                // its bitmap comes back null, the item is dropped silently.
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.img_default_avatar);
                if (drawable != null) {
                    Bitmap bmp = BitmapUtils.drawableToBitmap(drawable);
                    if (bmp != null) {
                        addDanmakuWithAvatar(model, bmp, danmuType);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Downloads the sender's portrait and adds the item with a 68x68 scaled copy. On failure it
     * falls back to the default avatar. model.roomChatDown.user must be non-null before this call.
     */
    final void loadAvatar(final NewDanmuSocketModel model, final int danmuType) {
        ImageLoaders.downloadBitmapWithContext(getContext(), ImageUrls.expandScheme(model.roomChatDown.user.portrait), new ImageCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap res) {
                if (PatchProxy.proxy(new Object[]{res}, this, quickRedirect, false, 5358, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bitmap bmp = BitmapUtils.scale(res, 68, 68);
                addDanmakuWithAvatar(model, bmp, danmuType);
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5359, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.img_default_avatar);
                if (drawable != null) {
                    Bitmap bmp = BitmapUtils.drawableToBitmap(drawable);
                    if (bmp != null) {
                        addDanmakuWithAvatar(model, bmp, danmuType);
                    }
                }
            }
        });
    }

    private void addDanmakuWithAvatar(NewDanmuSocketModel model, Bitmap avatar, int danmuType) {
        if (PatchProxy.proxy(new Object[]{model, avatar, new Integer(danmuType)}, this, quickRedirect, false, 5346, new Class[]{NewDanmuSocketModel.class, Bitmap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseDanmaku danmaku = null;
        if (danmuType == 1) {
            danmaku = createColorDanmaku(model);
        } else if (danmuType == 2) {
            danmaku = createNobleDanmaku(model, avatar);
        }

        // Null when the builder failed or when danmuType is neither 1 nor 2.
        if (danmaku == null) {
            return;
        }

        // Checked again because the orientation can change between showDanmu queuing a task and
        // this call.
        if (!landscape) {
            addDanmaku(danmaku);
        }

    }

    public void setDanmakuTransparency(float alpha) {
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, quickRedirect, false, 5347, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Changes the shared context, so all items are affected, not only the next one.
        danmakuContext.setDanmakuTransparency(alpha);
    }

    public void setScaleTextSize(float scaleTextSize) {
        if (PatchProxy.proxy(new Object[]{new Float(scaleTextSize)}, this, quickRedirect, false, 5348, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        danmakuContext.setScaleTextSize(scaleTextSize);
    }

    private BaseDanmaku createColorDanmaku(NewDanmuSocketModel model) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{model}, this, quickRedirect, false, 5349, new Class[]{NewDanmuSocketModel.class}, BaseDanmaku.class);
        if (patchProxyResult.isSupported) {
            return (BaseDanmaku) patchProxyResult.result;
        }
        BaseDanmaku danmaku = null;
        try {
            if (model != null && model.roomChatDown != null) {
                // Type 1 is BaseDanmaku.TYPE_SCROLL_RL, the type that init limits to 16 rows and
                // protects from overlap.
                danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
                if (danmaku == null) {
                    return null;
                }
                danmaku.text = model.roomChatDown.txt;
                danmaku.padding = 7;// padding用来设置立体阴影的大小
                danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
                danmaku.isLive = true;
                // Stamped with the current playback time, so a live item enters at once.
                danmaku.setTime(getCurrentTime());
                danmaku.textSize = this.textSize;

                //彩色弹幕
                if (model.roomChatDown.type == 1 && model.roomChatDown.barrageColor != 0) {
                    int barrageColor = Color.parseColor("#" + ColorUtil.toHex(model.roomChatDown.barrageColor));
                    if (model.roomChatDown.user != null && !TextUtils.isEmpty(model.roomChatDown.user.nickname)) {
                        danmaku.text = Spannable.buildSizedText(model.roomChatDown.user.nickname + ":" + model.roomChatDown.txt, barrageColor);
                    } else {
                        danmaku.text = Spannable.buildSizedText(model.roomChatDown.txt, barrageColor);
                    }
                    danmaku.textColor = -1;
                    return danmaku;
                }

                //自己发送的弹幕加边框
                if (model.roomChatDown.user.uid == UserInfoCache.getUid()) {
                    danmaku.borderColor = Color.parseColor("#62CAE4");
                }
                if (model.golden_guard()) {
                    danmaku.textColor = getResources().getColor(R.color.danmu_guard_name);
                } else {
                    // Example: color 0xFF0000 becomes "#ff0000", opaque red. A value under six hex
                    // digits, such as 0xFF giving "#ff", is rejected by parseColor, and the catch
                    // returns null.
                    danmaku.textColor = model.roomChatDown.color != 0 ? Color.parseColor("#" + Integer.toHexString(model.roomChatDown.color)) : Color.WHITE;
                }
                danmaku.textShadowColor = Color.BLACK;
            }
        } catch (Exception e) {
            return null;
        }
        return danmaku;
    }

    private BaseDanmaku createNobleDanmaku(NewDanmuSocketModel model, Bitmap bmp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{model, bmp}, this, quickRedirect, false, 5350, new Class[]{NewDanmuSocketModel.class, Bitmap.class}, BaseDanmaku.class);
        if (patchProxyResult.isSupported) {
            return (BaseDanmaku) patchProxyResult.result;
        }
        BaseDanmaku danmaku = null;
        try {
            if (model != null && model.roomChatDown != null) {
                danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
                if (danmaku == null) {
                    return null;
                }
                danmaku.text = model.roomChatDown.txt;
                danmaku.padding = 7;// padding用来设置立体阴影的大小
                danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
                danmaku.isLive = true;
                danmaku.setTime(getCurrentTime());
                danmaku.textSize = this.textSize;

                // A missing weight is treated as 0.
                int weight = (model.roomChatDown.nobleman.weight == null) ? 0 : model.roomChatDown.nobleman.weight;
                String colorHex = NobleResources.getNobleColor(weight);
                Bitmap medalBitmap = BitmapUtils.drawableToBitmap(NobleResources.getSmallMedalDrawable(weight, getContext()));

                //自定义贵族
                if (!TextUtils.isEmpty(colorHex)) {
                    // A malformed colorHex makes parseColor throw, and the catch returns null.
                    int barrageColor = Color.parseColor(colorHex);
                    if (model.roomChatDown.user != null && !TextUtils.isEmpty(model.roomChatDown.user.nickname)) {
                        danmaku.text = Spannable.buildSizedTextPx(model.roomChatDown.user.nickname + ":" + model.roomChatDown.txt, barrageColor);
                    } else {
                        danmaku.text = Spannable.buildSizedTextPx(model.roomChatDown.txt, barrageColor);
                    }
                    danmaku.textColor = -1;
                    // 每条弹幕使用独立的tag
                    tagMap = new HashMap<>();
                    tagMap.put("headBitmap", bmp);
                    tagMap.put("nobleBitmap", medalBitmap);
                    tagMap.put("nobleColor", colorHex);
                    danmaku.setTag(tagMap);

                    return danmaku;
                }

                //自己发送的弹幕加边框
                if (model.roomChatDown.user.uid == UserInfoCache.getUid()) {
                    danmaku.borderColor = Color.parseColor("#62CAE4");
                }

                danmaku.textShadowColor = Color.BLACK;
            }
        } catch (Exception e) {
            return null;
        }
        return danmaku;
    }

    private SpannableStringBuilder createNameSpan(String name, int nameColor) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name, new Integer(nameColor)}, this, quickRedirect, false, 5351, new Class[]{String.class, Integer.TYPE}, SpannableStringBuilder.class);
        if (patchProxyResult.isSupported) {
            return (SpannableStringBuilder) patchProxyResult.result;
        }
        SpannableStringBuilder span = new SpannableStringBuilder(name);
        // The span covers the whole name and is inclusive at both ends, so text inserted at either
        // edge also takes it.
        span.setSpan(new RoundedTagSpan(nameColor, DensityUtilsAliases.dp2px(15.0F)), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach keeps the pool from init. A new pool with the same settings is built
        // only after a detach has shut the old one.
        if (executor != null && executor.isShutdown()) {
            ThreadFactory build = new NamedThreadFactoryBuilder().setNameFormat("json-pool-%d").build();
            executor = new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), build, new ThreadPoolExecutor.AbortPolicy());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Playback is paused, stopped and cleared before the pool shuts down. Shutdown lets queued
        // tasks finish but accepts no new ones, until a later re-attach creates a new pool.
        super.onDetachedFromWindow();
        pause();
        stop();
        clear();
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * Turns the stored size setting into a text scale, for example 0.5 into 1.0.
     */
    public float doubleSize(float size) {
        return size * 2;
    }

}
