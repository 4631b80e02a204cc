/*
 * Shows gift banners as scrolling danmaku, one at a time, on a DanmakuView whose parser starts
 * empty, so all content arrives through addDanmu. addDanmu hands a model to a three-thread
 * executor, or queues it while isBannerBusy is set. showBanner then reserves a time slot via
 * getShowTimeDelay and starts an Rx timer that clears the busy flag and pulls the next queued
 * model when the slot elapses. It also posts the left-banner, right-banner and optional gift-icon
 * downloads to the UI thread. These loaders share three BitmapShaderDrawable holders and use each
 * holder's auto-recycle flag as a done marker, so whichever load finishes last calls renderBanner,
 * which builds the spanned text, records the model for click lookup and adds the danmaku;
 * GiftBannerStuffer then draws the gift icon over it.
 */
package com.cydezo.biz.widget.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.dalnolia.live.tv.model.ColorModel;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.spannable.span.CenteredImageSpan;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.image.ImageUrls;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.thread.NamedThreadFactoryBuilder;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import la.ixlevel.live.proto.gateway.MapEntry;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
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
 * Everything below depends on being constructed outside edit mode; in edit mode the executor,
 * disposables, sizes and danmaku context are never set up.
 */
public class QmGiftDanmuView extends DanmakuView {
    /**
     * Banner and icon sizes in dp and text size in sp; initSizes converts the same values, written
     * there as literals, into the pixel fields below, so the two must be changed together.
     */
    private static final int LEFT_BANNER_WIDTH = 97;
    private static final int LEFT_BANNER_HEIGHT = 62;
    private static final int RIGHT_BANNER_WIDTH = 24;
    private static final int RIGHT_BANNER_HEIGHT = 62;
    private static final int GIFT_ICON_WIDTH = 25;
    private static final int GIFT_ICON_HEIGHT = 25;
    private static final float BANNER_TEXT_SIZE = 12.5F;
    /**
     * Templates whose banners can carry a gift icon; see the isIcon test in showBanner.
     */
    private static final int TEMPLATE_ID_66 = 66;
    private static final int TEMPLATE_ID_67 = 67;
    private static final int TEMPLATE_ID_102 = 102;
    /**
     * Minimum spacing between banner start times, enforced by getShowTimeDelay.
     */
    private static final long SHOW_INTERVAL_MS = 3000L;
    /**
     * Fixed worker count for jsonExecutor, which runs showBanner off the caller's thread.
     */
    private static final int THREAD_POOL_SIZE = 3;

    /**
     * Each method first calls PatchProxy.proxy; when the result reports isSupported, the method
     * returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeRedirect;

    private DanmakuContext danmakuContext;
    private DanmuClickListener clickListener;
    /**
     * Greedy: a value such as "a {{x}} b {{y}}" yields the single group "{{x}} b {{y}}", from the
     * first opening braces to the last closing ones, and buildBannerText replaces that whole
     * group.
     */
    private Pattern templatePattern = Pattern.compile("(\\{\\{[\\s\\S]+\\}\\})");
    boolean isBusy = false;
    /**
     * True from the moment a banner is dispatched until its time slot elapses or it is dropped;
     * read and written from the caller, executor and UI threads, hence volatile.
     */
    private volatile boolean isBannerBusy;
    /**
     * Time reserved for the most recently scheduled banner, in getCurrentTime units; 0 means
     * nothing has been scheduled yet.
     */
    private volatile long lastShowTime;
    /**
     * Links each added danmaku to its source model so a click can be routed back; filled in
     * renderBanner and emptied in releaseResource when the library frees the danmaku.
     */
    private final HashMap<BaseDanmaku, NewDanmuSocketModel> danmakuModels = new HashMap();
    /**
     * FIFO of models that arrived while a banner was busy; showNextPending takes from the head.
     */
    private List<NewDanmuSocketModel> pendingModels = new LinkedList();
    /**
     * Carries the gift-icon bitmap under the key drawForeground reads; renderBanner assigns a new
     * map for each icon banner.
     */
    private HashMap<String, Object> danmakuTag = new HashMap();

    /**
     * Pixel sizes set once by initSizes from the dp and sp values above.
     */
    private int leftBannerWidth;
    private int leftBannerHeight;
    private int rightBannerWidth;
    private int rightBannerHeight;
    private int giftIconWidth;
    private int giftIconHeight;
    private float danmuTextSize;

    /**
     * Runs showBanner so slot reservation and holder setup happen off the thread that called
     * addDanmu; shut down on detach.
     */
    private ExecutorService jsonExecutor;
    /**
     * Holds the show-delay timers so onDetachedFromWindow can cancel them.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";

    /**
     * Called back by the danmaku library around drawing; only releaseResource does any work.
     */
    private BaseCacheStuffer.Proxy cacheStufferProxy = new BaseCacheStuffer.Proxy() {
        public static ChangeQuickRedirect changeRedirect;

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // Drops the reference to the spanned banner text, and with it the image spans holding
            // the banner bitmaps.
            if(danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
            // The removal is posted to the UI thread rather than done on whatever thread the
            // library calls this from; danmakuModels is a plain HashMap.
            ThreadUtils.runOnUiThread(() -> QmGiftDanmuView.this.danmakuModels.remove(danmaku));
        }
    };

    public QmGiftDanmuView(Context context) {
        this(context, (AttributeSet)null);
    }

    public QmGiftDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QmGiftDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!this.isInEditMode()) {
            // setTextDirection exists only from API 17; LTR keeps the text direction fixed
            // regardless of locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            ThreadFactory threadFactory = (new NamedThreadFactoryBuilder()).setNameFormat("json-pool-%d").build();
            // Three core and three max threads with an unbounded queue, so extra tasks wait
            // instead of adding threads; rejection under AbortPolicy then comes from a shut-down
            // pool, which addDanmu and showNextPending check for first.
            jsonExecutor = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory, new ThreadPoolExecutor.AbortPolicy());
            disposables = new io.reactivex.disposables.CompositeDisposable();
            initSizes();
            initDanmakuContext();
        }
    }

    /**
     * Converts the banner, icon and text sizes to pixels for the current display density.
     */
    private void initSizes() {
        if(PatchProxy.proxy(new Object[0], QmGiftDanmuView.this, changeRedirect, false, 5360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.leftBannerWidth = DensityUtilsAliases.dp2px(this.getContext(), 97.0F);
        this.leftBannerHeight = DensityUtilsAliases.dp2px(this.getContext(), 62.0F);
        this.rightBannerHeight = DensityUtilsAliases.dp2px(this.getContext(), 62.0F);
        this.rightBannerWidth = DensityUtilsAliases.dp2px(this.getContext(), 24.0F);
        this.giftIconWidth = DensityUtilsAliases.dp2px(this.getContext(), 25.0F);
        this.giftIconHeight = DensityUtilsAliases.dp2px(this.getContext(), 25.0F);
        this.danmuTextSize = DensityUtilsAliases.sp2px(this.getContext(), 12.5F);
    }

    private void initDanmakuContext() {
        if(PatchProxy.proxy(new Object[0], QmGiftDanmuView.this, changeRedirect, false, 5361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Caps danmaku of type 1, the type createDanmaku builds, at five lines.
        HashMap maximumLines = new HashMap(16);
        maximumLines.put(Integer.valueOf(1), Integer.valueOf(5));
        HashMap overlappingEnablePair = new HashMap(16);
        overlappingEnablePair.put(Integer.valueOf(6), Boolean.valueOf(true));
        overlappingEnablePair.put(Integer.valueOf(7), Boolean.valueOf(true));
        // Text is scaled by 1.2 and scrolls 1.8 times the default speed; duplicate merging is off
        // so two identical banners both show. GiftBannerStuffer renders each banner and
        // cacheStufferProxy frees it.
        this.danmakuContext = DanmakuContext.create();
        this.danmakuContext.updateMethod = 2;
        this.danmakuContext.setDanmakuStyle(0).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.8F).setScaleTextSize(1.2F).setCacheStuffer(new GiftBannerStuffer(), this.cacheStufferProxy).setMaximumLines(maximumLines);
        // Must come after the context is built, since prepare receives danmakuContext.
        this.initDanmakuView();
    }

    private void initDanmakuView() {
        if(PatchProxy.proxy(new Object[0], this, changeRedirect, false, 5362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parser returns an empty collection, so playback starts with nothing, and once
        // prepared() calls start, banners enter only through addDanmaku.
        this.prepare(new BaseDanmakuParser() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public IDanmakus parse() {
                return this.createDanmakus();
            }

            public Danmakus createDanmakus() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 5381, new Class[0], Danmakus.class);
                if(result.isSupported) {
                    return (Danmakus)result.result;
                } else {
                    Danmakus danmakus = new Danmakus();
                    return danmakus;
                }
            }

        }, this.danmakuContext);
        this.setCallback(new DrawHandler.Callback() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void drawingFinished() {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void prepared() {
                if(PatchProxy.proxy(new Object[0], this, changeRedirect, false, 5382, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                QmGiftDanmuView.this.start();
            }
        });
        this.enableDanmakuDrawingCache(true);
        this.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{danmakus}, this, changeRedirect, false, 5383, new Class[]{IDanmakus.class}, Boolean.TYPE);
                if(result.isSupported) {
                    return ((Boolean)result.result).booleanValue();
                } else {
                    // Only the last of the danmaku under the touch is considered; its model is
                    // looked up in danmakuModels and passed to clickListener if one is set.
                    BaseDanmaku latest = danmakus.last();
                    if(latest == null) {
                        return false;
                    } else {
                        try {
                            NewDanmuSocketModel model = QmGiftDanmuView.this.danmakuModels.get(latest);
                            if(model != null) {
                                if(QmGiftDanmuView.this.clickListener != null) {
                                    QmGiftDanmuView.this.clickListener.onDanmuClick(model);
                                }
                            } else {
                                Logger.log("DanmakuView", "can\'t find model in danmakuMap", new Object[0]);
                            }
                        } catch (Exception ignored) {
                        }

                        // Returns false whether or not a model was found.
                        return false;
                    }
                }
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                return false;
            }
        });
    }

    /**
     * Replaces any earlier listener; null stops click delivery.
     */
    public void setDanmuClickCallBack(DanmuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addDanmu(NewDanmuSocketModel data) {
        if(PatchProxy.proxy(new Object[]{data}, this, changeRedirect, false, 5363, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Models are dropped when null or while the view is not shown. Only one banner is in
        // flight at a time: the first sets isBannerBusy and goes to the executor, later ones wait
        // in pendingModels until the flag clears.
        if(data != null && this.isShown()) {
            if(!this.isBannerBusy) {
                this.isBannerBusy = true;
                if(this.jsonExecutor.isShutdown()) {
                    return;
                }
                jsonExecutor.execute(() -> showBannerFromCallback(data));
            } else {
                this.pendingModels.add(data);
            }
        }
    }

    private void showNextPending() {
        if(PatchProxy.proxy(new Object[0], this, changeRedirect, false, 5364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when the queue is empty or a banner is still in flight; otherwise removes
        // the oldest model and starts it on the executor, keeping arrival order.
        if(!this.pendingModels.isEmpty() && !this.isBannerBusy) {
            this.isBannerBusy = true;
            NewDanmuSocketModel model = this.pendingModels.get(0);
            this.pendingModels.remove(0);
            if(this.jsonExecutor.isShutdown()) {
                return;
            }
            jsonExecutor.execute(() -> showBannerFromTimer(model));
        }
    }

    // Keeps consecutive banners at least SHOW_INTERVAL_MS apart.
    private synchronized long getShowTimeDelay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 5365, new Class[0], Long.TYPE);
        if(result.isSupported) {
            return ((Long)result.result).longValue();
        } else {
            // Example: lastShowTime 10000 and now 11000 gives delta 1000, wait 2000, lastShowTime
            // 13000. A call at 12000 then sees delta -1000, so wait 4000 and lastShowTime 16000.
            // At 20000, delta 4000 is clamped to 3000, so wait 0 and lastShowTime 20000.
            long currentTimeMillis = this.getCurrentTime();
            if(this.lastShowTime == 0L) {
                this.lastShowTime = currentTimeMillis;
                return 0L;
            } else {
                long delta = currentTimeMillis - this.lastShowTime;
                long wait = SHOW_INTERVAL_MS - (delta > SHOW_INTERVAL_MS ? SHOW_INTERVAL_MS : delta);
                this.lastShowTime = currentTimeMillis + wait;
                return wait;
            }
        }
    }

    /**
     * Runs on a jsonExecutor thread. A null model, or one whose isShowImg is false, ends at once
     * on the UI thread and releases the busy flag with no delay; otherwise the banner holds the
     * flag until its show-delay timer fires.
     */
    private void showBanner(final NewDanmuSocketModel data) {
        if(PatchProxy.proxy(new Object[]{data}, this, changeRedirect, false, 5366, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if(data == null) {
            ThreadUtils.runOnUiThread(() -> onBannerFinishedB());
        } else if(!data.isShowImg()) {
            ThreadUtils.runOnUiThread(() -> onBannerFinishedA());
        } else {
            this.isBannerBusy = true;
            // Reserves the next slot and schedules onShowDelayElapsed after that wait. The busy
            // flag clears when the wait ends, not when the images finish loading, so the next
            // banner is dispatched then. Errors go to ignoreError.
            io.reactivex.disposables.Disposable showDelay = Observable.timer(this.getShowTimeDelay(), TimeUnit.MILLISECONDS).subscribe(value -> onShowDelayElapsed(value), QmGiftDanmuView::ignoreError);
            this.disposables.add(showDelay);
            // Copies the slot just reserved by getShowTimeDelay; createDanmaku uses it as the
            // danmaku's start time.
            data.showTime = this.lastShowTime;
            // A gift icon is drawn only for templates 66, 67 and 102 with a non-empty icon URL;
            // otherwise the icon holder is never loaded and renderBanner receives null for it.
            final boolean isIcon = (data.bannerNotify.templateId.intValue() == TEMPLATE_ID_66 || data.bannerNotify.templateId.intValue() == TEMPLATE_ID_67 || data.bannerNotify.templateId.intValue() == TEMPLATE_ID_102) && data.giftConfig != null && !TextUtils.isEmpty(data.giftConfig.icon);
            // Each holder's auto-recycle flag starts false and is set once its load ends, by
            // success or failure. The loader that sets the last needed flag calls renderBanner, so
            // rendering waits for all needed images.
            BitmapShaderDrawable leftHolder = new BitmapShaderDrawable();
            BitmapShaderDrawable rightHolder = new BitmapShaderDrawable();
            BitmapShaderDrawable icon = new BitmapShaderDrawable();
            // The downloads are started from the UI thread and their completion order is not
            // fixed, which is why each loader checks the other holders' flags.
            ThreadUtils.runOnUiThread(() -> loadLeftBanner(data, leftHolder, isIcon, rightHolder, icon));
            ThreadUtils.runOnUiThread(() -> loadRightBanner(data, rightHolder, isIcon, leftHolder, icon));
            if(isIcon) {
                if(data == null || data.giftConfig == null) {
                    icon.setAutoRecycle(true);
                    if(leftHolder.isAutoRecycle() && rightHolder.isAutoRecycle()) {
                        this.renderBanner(data, leftHolder, rightHolder, icon);
                    }

                    return;
                }
                ThreadUtils.runOnUiThread(() -> loadGiftIcon(data, icon, leftHolder, rightHolder));
            }
        }
    }

    /**
     * Entry point used by addDanmu.
     */
    final void showBannerFromCallback(NewDanmuSocketModel data) {
        this.showBanner(data);
    }

    /**
     * Entry point used by showNextPending.
     */
    final void showBannerFromTimer(NewDanmuSocketModel data) {
        this.showBanner(data);
    }

    /**
     * Releases the busy flag after a null model and starts the next queued one.
     */
    final void onBannerFinishedB() {
        this.isBannerBusy = false;
        this.showNextPending();
    }

    /**
     * Same as above, for a model whose isShowImg is false.
     */
    final void onBannerFinishedA() {
        this.isBannerBusy = false;
        this.showNextPending();
    }

    /**
     * Observable.timer emits on an RxJava scheduler thread, so the busy-flag reset is posted to
     * the UI thread, where showNextPending also runs.
     */
    final void onShowDelayElapsed(Long value) throws Exception {
        ThreadUtils.runOnUiThread(() -> onBannerEnded());
    }

    /**
     * Ends the banner's time slot; the danmaku itself may still be scrolling.
     */
    final void onBannerEnded() {
        this.isBannerBusy = false;
        this.showNextPending();
    }

    /**
     * Loads the right-hand banner image. Without a giftBannerModel the holder is marked done with
     * no bitmap, so the banner still renders once the other needed loads have finished.
     */
    final void loadRightBanner(final NewDanmuSocketModel data, final BitmapShaderDrawable rightHolder, final boolean isIcon, final BitmapShaderDrawable leftHolder, final BitmapShaderDrawable icon) {
        if(data == null || data.giftBannerModel == null) {
            rightHolder.setAutoRecycle(true);
            if(isIcon) {
                if(leftHolder.isAutoRecycle() && icon.isAutoRecycle()) {
                    this.renderBanner(data, leftHolder, rightHolder, icon);
                }
            } else if(leftHolder.isAutoRecycle()) {
                this.renderBanner(data, leftHolder, rightHolder, (BitmapShaderDrawable)null);
            }
            return;
        }

        ImageLoaders.downloadBitmapWithContext(this.getContext(), ImageUrls.expandScheme(data.giftBannerModel.bannerRight), new ImageCallback<Bitmap>() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onSuccess(Bitmap bitmap) {
                if(PatchProxy.proxy(new Object[]{bitmap}, this, changeRedirect, false, 5386, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Bounds match the scaled size so the drawable reports that size to the image span
                // it fills.
                Bitmap newBitmap = BitmapUtils.scaleBitmap(bitmap, QmGiftDanmuView.this.rightBannerWidth, QmGiftDanmuView.this.rightBannerHeight);
                rightHolder.setBitmap(newBitmap);
                rightHolder.setBounds(0, 0, QmGiftDanmuView.this.rightBannerWidth, QmGiftDanmuView.this.rightBannerHeight);
                rightHolder.setAutoRecycle(true);
                if(isIcon) {
                    if(leftHolder.isAutoRecycle() && icon.isAutoRecycle()) {
                        QmGiftDanmuView.this.renderBanner(data, leftHolder, rightHolder, icon);
                    }
                } else if(leftHolder.isAutoRecycle()) {
                    QmGiftDanmuView.this.renderBanner(data, leftHolder, rightHolder, (BitmapShaderDrawable)null);
                }

            }

            @Override
            public void onFailure() {
                if(PatchProxy.proxy(new Object[0], this, changeRedirect, false, 5387, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A failed download still marks the holder done, so one missing image never blocks
                // the banner.
                rightHolder.setAutoRecycle(true);
                if(isIcon) {
                    if(leftHolder.isAutoRecycle() && icon.isAutoRecycle()) {
                        QmGiftDanmuView.this.renderBanner(data, leftHolder, rightHolder, icon);
                    }
                } else if(leftHolder.isAutoRecycle()) {
                    QmGiftDanmuView.this.renderBanner(data, leftHolder, rightHolder, (BitmapShaderDrawable)null);
                }

            }
        });
    }

    /**
     * Called only when isIcon is true. Scales the icon to giftIconWidth on both sides, which
     * equals the height since both are 25 dp.
     */
    final void loadGiftIcon(final NewDanmuSocketModel data, final BitmapShaderDrawable icon, final BitmapShaderDrawable leftHolder, final BitmapShaderDrawable rightHolder) {
        ImageLoaders.downloadBitmapWithContext(this.getContext(), ImageUrls.expandScheme(data.giftConfig.icon), new ImageCallback<Bitmap>() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onSuccess(Bitmap bitmap) {
                if(PatchProxy.proxy(new Object[]{bitmap}, this, changeRedirect, false, 5388, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bitmap newBitmap = BitmapUtils.scaleBitmap(bitmap, QmGiftDanmuView.this.giftIconWidth, QmGiftDanmuView.this.giftIconWidth);
                icon.setBitmap(newBitmap);
                icon.setBounds(0, 0, QmGiftDanmuView.this.giftIconWidth, QmGiftDanmuView.this.giftIconWidth);
                icon.setAutoRecycle(true);
                if(leftHolder.isAutoRecycle() && rightHolder.isAutoRecycle()) {
                    QmGiftDanmuView.this.renderBanner(data, leftHolder, rightHolder, icon);
                }

            }

            @Override
            public void onFailure() {
                if(PatchProxy.proxy(new Object[0], this, changeRedirect, false, 5389, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Marked done even on failure; renderBanner then tags the danmaku with a null
                // bitmap, which drawForeground skips.
                icon.setAutoRecycle(true);
                if(leftHolder.isAutoRecycle() && rightHolder.isAutoRecycle()) {
                    QmGiftDanmuView.this.renderBanner(data, leftHolder, rightHolder, icon);
                }

            }
        });
    }

    /**
     * Mirror of loadRightBanner for bannerLeft at the left banner size; each of the three loaders
     * tests the other holders' flags.
     */
    final void loadLeftBanner(final NewDanmuSocketModel data, final BitmapShaderDrawable leftHolder, final boolean isIcon, final BitmapShaderDrawable rightHolder, final BitmapShaderDrawable icon) {
        if(data == null || data.giftBannerModel == null) {
            leftHolder.setAutoRecycle(true);
            if(isIcon) {
                if(rightHolder.isAutoRecycle() && icon.isAutoRecycle()) {
                    this.renderBanner(data, leftHolder, rightHolder, icon);
                }
            } else if(rightHolder.isAutoRecycle()) {
                this.renderBanner(data, leftHolder, rightHolder, (BitmapShaderDrawable)null);
            }
            return;
        }

        ImageLoaders.downloadBitmapWithContext(this.getContext(), ImageUrls.expandScheme(data.giftBannerModel.bannerLeft), new ImageCallback<Bitmap>() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onSuccess(Bitmap bitmap) {
                if(PatchProxy.proxy(new Object[]{bitmap}, this, changeRedirect, false, 5384, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bitmap newBitmap = BitmapUtils.scaleBitmap(bitmap, QmGiftDanmuView.this.leftBannerWidth, QmGiftDanmuView.this.leftBannerHeight);
                leftHolder.setBitmap(newBitmap);
                leftHolder.setBounds(0, 0, QmGiftDanmuView.this.leftBannerWidth, QmGiftDanmuView.this.leftBannerHeight);
                leftHolder.setAutoRecycle(true);
                if(isIcon) {
                    if(rightHolder.isAutoRecycle() && icon.isAutoRecycle()) {
                        QmGiftDanmuView.this.renderBanner(data, leftHolder, rightHolder, icon);
                    }
                } else if(rightHolder.isAutoRecycle()) {
                    QmGiftDanmuView.this.renderBanner(data, leftHolder, rightHolder, (BitmapShaderDrawable)null);
                }

            }

            @Override
            public void onFailure() {
                if(PatchProxy.proxy(new Object[0], this, changeRedirect, false, 5385, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                leftHolder.setAutoRecycle(true);
                if(isIcon) {
                    if(rightHolder.isAutoRecycle() && icon.isAutoRecycle()) {
                        QmGiftDanmuView.this.renderBanner(data, leftHolder, rightHolder, icon);
                    }
                } else if(rightHolder.isAutoRecycle()) {
                    QmGiftDanmuView.this.renderBanner(data, leftHolder, rightHolder, (BitmapShaderDrawable)null);
                }

            }
        });
    }

    /**
     * Runs when the last of the needed loads completes. Nothing is added if the model is null or
     * buildBannerText returns null or empty text. On success the danmaku is recorded in
     * danmakuModels before addDanmaku, so a click on it can be resolved.
     */
    private void renderBanner(NewDanmuSocketModel data, BitmapShaderDrawable leftHolder, BitmapShaderDrawable rightHolder, BitmapShaderDrawable icon) {
        if(PatchProxy.proxy(new Object[]{data, leftHolder, rightHolder, icon}, this, changeRedirect, false, 5367, new Class[]{NewDanmuSocketModel.class, BitmapShaderDrawable.class, BitmapShaderDrawable.class, BitmapShaderDrawable.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseDanmaku danmaku = this.createDanmaku(data);
        if(danmaku == null) {
            return;
        }
        if(icon != null) {
            // The icon bitmap may be null after a failed download; drawForeground checks for that.
            this.danmakuTag = new HashMap();
            this.danmakuTag.put("specialBannerWithGiftIcon", icon.getBitmap());
            danmaku.setTag(this.danmakuTag);
        }
        SpannableStringBuilder builder = this.buildBannerText(data, leftHolder, rightHolder);
        if(!TextUtils.isEmpty(builder)) {
            danmaku.text = builder;
            this.danmakuModels.put(danmaku, data);
            this.addDanmaku(danmaku);
        }
    }

    /**
     * Start time is the later of the reserved slot and now. With showTime 13000 and now 11500, the
     * banner waits until 13000; if image loading ran past the slot, it starts at once.
     */
    private BaseDanmaku createDanmaku(NewDanmuSocketModel data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeRedirect, false, 5368, new Class[]{NewDanmuSocketModel.class}, BaseDanmaku.class);
        if(result.isSupported) {
            return (BaseDanmaku)result.result;
        } else if(data == null) {
            return null;
        } else {
            BaseDanmaku danmaku = this.danmakuContext.mDanmakuFactory.createDanmaku(1);
            if(danmaku == null) {
                return null;
            } else {
                // Replaced by the built banner text in renderBanner before the danmaku is added.
                danmaku.text = "sss";
                // GiftBannerStuffer.measure overwrites this padding with 21 dp.
                danmaku.padding = 5;
                danmaku.priority = 0;
                danmaku.isLive = true;
                long nowTime = this.getCurrentTime();
                danmaku.setTime(data.showTime > nowTime?data.showTime:nowTime);
                danmaku.textSize = this.danmuTextSize;
                return danmaku;
            }
        }
    }

    /**
     * Returns null on any exception, such as a malformed color string in Color.parseColor or a
     * missing field; renderBanner treats null as nothing to show.
     */
    public SpannableStringBuilder buildBannerText(NewDanmuSocketModel data, Drawable leftHolder, Drawable rightHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, leftHolder, rightHolder}, this, changeRedirect, false, 5369, new Class[]{NewDanmuSocketModel.class, Drawable.class, Drawable.class}, SpannableStringBuilder.class);
        if(result.isSupported) {
            return (SpannableStringBuilder)result.result;
        } else {
            try {
                // Starts with one space that the left image span covers; a closing space for the
                // right image is appended after the loop.
                String text = " ";
                List<ColorModel> colorModels = data.giftBannerModel.colorModel;
                Matcher matcher;
                String group;
                String value;
                int idx;
                for(idx = 0; idx < colorModels.size(); ++idx) {
                    // For template 44, or whenever bannerNotify.txt is non-empty, the last color
                    // segment shows txt instead of its own text.
                    if(data.bannerNotify.templateId.intValue() == 44 && idx == colorModels.size() - 1) {
                        text = text + ColorModel.getRealText(data.bannerNotify, data.bannerNotify.txt);
                    } else if(!TextUtils.isEmpty(data.bannerNotify.txt) && idx == colorModels.size() - 1) {
                        text = text + ColorModel.getRealText(data.bannerNotify, data.bannerNotify.txt);
                    } else {
                        value = colorModels.get(idx).text;
                        // The luck-multiple placeholder is swapped for the numeric multiple before
                        // template matching.
                        if("{{luckMultiple}}".equals(colorModels.get(idx).text)) {
                            value = String.valueOf(data.bannerNotify.luckyMulti);
                        }

                        matcher = this.templatePattern.matcher(value);
                        // Only the first greedy {{...}} group is considered. The first params
                        // entry whose key appears inside it wins, because the group is gone after
                        // the first replacement. Example: "{{num}} gifts" with entry num to 5
                        // gives "5 gifts".
                        if(matcher.find()) {
                            group = matcher.group();
                            if(data.bannerNotify.params != null && !data.bannerNotify.params.isEmpty()) {
                                for(MapEntry entry : data.bannerNotify.params) {
                                    if(group.contains(entry.key)) {
                                        value = value.replace(group, entry.value);
                                    }
                                }
                            }
                        }

                        text = text + ColorModel.getRealText(data.bannerNotify, value);
                    }
                }

                text = text + " ";
                // The background color covers the whole text, including both image slots.
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(Color.parseColor(data.giftBannerModel.bannerColor));
                builder.setSpan(backgroundSpan, 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                CenteredImageSpan leftSpan = new CenteredImageSpan(leftHolder);
                CenteredImageSpan rightSpan = new CenteredImageSpan(rightHolder);
                // The image spans sit on the leading and trailing space characters.
                builder.setSpan(leftSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(rightSpan, builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                idx = 0;

                // Recomputes each segment's length with the same rules as the first loop to place
                // its color span; if the two loops diverge, colors land on the wrong characters.
                // Example: segments "A" and "BC", unchanged by getRealText, give " ABC " with
                // colors on [1,2) and [2,4) and the right image on [4,5).
                for(int start = 1; idx < colorModels.size(); ++idx) {
                    int length;
                    if(data.bannerNotify.templateId.intValue() == 44 && idx == colorModels.size() - 1) {
                        length = ColorModel.getRealText(data.bannerNotify, data.bannerNotify.txt).length();
                    } else if(TextUtils.isEmpty(data.bannerNotify.txt) || idx != colorModels.size() - 1) {
                        String rawText = colorModels.get(idx).text;
                        String partText = rawText;
                        if("{{luckMultiple}}".equals(colorModels.get(idx).text)) {
                            partText = String.valueOf(data.bannerNotify.luckyMulti);
                        }

                        matcher = this.templatePattern.matcher(partText);
                        if(matcher.find()) {
                            String placeholder = matcher.group();
                            if(data.bannerNotify.params != null && !data.bannerNotify.params.isEmpty()) {
                                for(MapEntry entry : data.bannerNotify.params) {
                                    if(placeholder.contains(entry.key)) {
                                        partText = partText.replace(placeholder, entry.value);
                                    }
                                }
                            }
                        }

                        length = ColorModel.getRealText(data.bannerNotify, partText).length();
                    } else {
                        length = ColorModel.getRealText(data.bannerNotify, data.bannerNotify.txt).length();
                    }

                    int end = start + length;
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(colorModels.get(idx).color));
                    builder.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    start = end;
                }

                return builder;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Cancels pending show-delay timers, stops and clears playback, then shuts down the executor;
     * later addDanmu and showNextPending calls return when they find it shut down.
     */
    @Override
    public void onDetachedFromWindow() {
        if(PatchProxy.proxy(new Object[0], this, changeRedirect, false, 5370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if(this.disposables != null) {
            this.disposables.clear();
        }

        this.pause();
        this.stop();
        this.clear();
        if(this.jsonExecutor != null) {
            this.jsonExecutor.shutdown();
        }
    }

    /**
     * Swallows timer errors so a failed delay does not reach RxJava's global error handler.
     */
    static final void ignoreError(Throwable error) throws Exception {
    }

    /**
     * Renders each banner's spanned text through SpannedCacheStuffer, with no stroke or background
     * of its own, and overlays the gift icon when the danmaku's tag carries one.
     */
    private class GiftBannerStuffer extends SpannedCacheStuffer {
        public static ChangeQuickRedirect changeRedirect;
        private static final float BACKGROUND_TEXT_SIZE = 15.0F;
        /**
         * Paint used to draw the icon bitmap; drawBackground sets its text size.
         */
        final TextPaint textPaint = new TextPaint();

        private GiftBannerStuffer() {
        }

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            if(PatchProxy.proxy(new Object[]{danmaku, paint, new Byte((byte)(fromWorkerThread?1:0))}, this, changeRedirect, false, 5390, new Class[]{BaseDanmaku.class, TextPaint.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.measure(danmaku, paint, fromWorkerThread);
            // Set after super.measure, so it replaces the 5 set in createDanmaku.
            danmaku.padding = DensityUtilsAliases.dp2px(QmGiftDanmuView.this.getContext(), 21.0F);
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            if(PatchProxy.proxy(new Object[]{danmaku, canvas, new Float(left), new Float(top)}, this, changeRedirect, false, 5391, new Class[]{BaseDanmaku.class, Canvas.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Draws nothing; the banner's background comes from the BackgroundColorSpan in its
            // text.
            this.textPaint.setTextSize(BACKGROUND_TEXT_SIZE);
        }

        /**
         * Left empty so no outline is drawn around the text.
         */
        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        }

        @Override
        public void drawForeground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            if(PatchProxy.proxy(new Object[]{danmaku, canvas, new Float(left), new Float(top)}, this, changeRedirect, false, 5392, new Class[]{BaseDanmaku.class, Canvas.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The cast relies on the only tag being the HashMap set in renderBanner.
            if(danmaku.tag != null) {
                Bitmap bitmap = (Bitmap)((HashMap)danmaku.tag).get("specialBannerWithGiftIcon");
                if(bitmap != null) {
                    // The icon is placed 50 dp right of and 20 dp below the danmaku's top-left, at
                    // giftIconWidth by giftIconHeight pixels, after passing through
                    // BitmapUtils.transformBitmap.
                    int padLeft = DensityUtilsAliases.dp2px(QmGiftDanmuView.this.getContext(), 50.0F);
                    int padTop = DensityUtilsAliases.dp2px(QmGiftDanmuView.this.getContext(), 20.0F);
                    float l = left + padLeft;
                    float t = top + padTop;
                    float r = l + QmGiftDanmuView.this.giftIconWidth;
                    float b = t + QmGiftDanmuView.this.giftIconHeight;
                    canvas.drawBitmap(BitmapUtils.transformBitmap(bitmap), null, new RectF(l, t, r, b), this.textPaint);
                }
            }
        }
    }

    /**
     * Receives the model of a clicked banner; set through setDanmuClickCallBack.
     */
    public interface DanmuClickListener {
        void onDanmuClick(NewDanmuSocketModel model);
    }
}
