/*
 * Scrolling danmaku view that turns socket chat messages into right-to-left danmakus, each
 * carrying an avatar, a noble medal and a color in its own tag map. dispatchDanmu filters messages
 * and hands the work to a three-thread pool. postNormalDanmu and postNobleDanmu queue a task on
 * the UI thread with type 1 or 2. loadAvatar fetches the sender's portrait, or a default avatar on
 * failure, then createDanmaku builds the danmaku and it is added. Clicks read the userId back from
 * the tag and pass it to UserClickCallback, and the pool is shut down on detach and rebuilt on the
 * next attach.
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
import com.cydezo.biz.spannable.span.RoundedTagSpan;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.image.ImageUrls;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.thread.ThreadFactoryBuilder;
import la.ixlevel.live.callback.UserInfoCache;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 带头像和贵族图标的弹幕View
 */

public class ShowingColorDanmuView extends DanmakuView {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 创建弹幕的线程池
     */
    private ExecutorService executor;
    /**
     * Core and maximum size are both 3, so at most three tasks run at once and the rest wait in
     * the unbounded queue.
     */
    private static final int THREAD_COUNT = 3;

    private UserClickCallback clickCallback;

    private static float DEFAULT_RATIO = 0.2f;

    /**
     * Passed along with the cache stuffer in initDanmaku. prepareDrawing does nothing.
     * releaseResource replaces Spanned text with an empty string, so a released danmaku stops
     * holding its span objects, while plain String text is kept.
     */
    private final BaseCacheStuffer.Proxy stuffProxy = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(BaseDanmaku d, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) { // 根据你的条件检查是否需要销毁缓存
                danmaku.text = "";
            }
        }
    };

    private DanmakuContext danmakuContext;

    private DanmuSettingModel danmuSetting;

    private float danmuTextSize = 17.f;

    /**
     * 缩放rate
     */
    private float scaleFactor = 1.0f;
    /**
     * 透明rate
     */
    private float alphaFactor = 1.0f;
    /**
     * createDanmaku reassigns this to a fresh map for each danmaku, so the field only points at
     * the latest danmaku's tag. Earlier danmakus keep their own maps.
     */
    private HashMap<String, Object> tagMap = new HashMap<>();

    public ShowingColorDanmuView(Context context) {
        this(context, null);
    }

    public ShowingColorDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowingColorDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the view stays bare, with no pool, no DanmakuContext and no prepare
        // call. Methods that use danmakuContext or executor must therefore not be called there.
        if (isInEditMode())
            return;
        // setTextDirection exists only from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            setTextDirection(TEXT_DIRECTION_LTR);
        initDanmaku();
    }

    private void initDanmaku() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5397, new Class[0], Void.TYPE).isSupported) return;
        ThreadFactory jsonThreadFactory = new ThreadFactoryBuilder().setNameFormat("json-pool-%d").build();

        // The queue is unbounded, so the abort policy only fires after shutdown; from then on
        // execute throws RejectedExecutionException until a re-attach creates a new pool.
        executor = new ThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                jsonThreadFactory,
                new ThreadPoolExecutor.AbortPolicy());

        // Converts the 17sp default to pixels. initDanmaku runs only from the constructor, so the
        // value is converted once per view.
        danmuTextSize = DensityUtilsAliases.sp2px(null, danmuTextSize);
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 16); // 滚动弹幕最大显示16行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, false);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, false);

        danmakuContext = DanmakuContext.create();
        danmakuContext.updateMethod = 2;
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)  // 设置描边样式
                .setDuplicateMergingEnabled(false)  // 设置是否启用合并重复弹幕
                .setScrollSpeedFactor(3.0f)  // 设置弹幕滚动速度系数,只对滚动弹幕有效，可用来延长弹幕展示时长
                .setScaleTextSize(1.0f)
                .setCacheStuffer(new ShowingCacheStuffer(getContext()), stuffProxy)  // 设置图文混排使用ShowingCacheStuffer
                .setMaximumLines(maxLinesPair) // 最大显示行数，通过设置不同类型弹幕占用行数，则可以设置最大显示数
                .preventOverlapping(overlappingEnablePair); // 设置是否禁止重叠

        // The parser yields an empty Danmakus, so the view starts with nothing and every danmaku
        // arrives later through addDanmaku.
        BaseDanmakuParser mParser = new BaseDanmakuParser() {

            @Override
            public IDanmakus parse() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5409, new Class[0], IDanmakus.class);
                if (result.isSupported)
                    return (IDanmakus) result.result;

                return new Danmakus();
            }
        };

        prepare(mParser, danmakuContext);

        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5410, new Class[0], Void.TYPE).isSupported) return;
                // Playback starts as soon as preparation finishes, with no outside start call
                // needed.
                start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override public void drawingFinished() {

            }
        });

        showFPS(false);
        enableDanmakuDrawingCache(true);
        setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {

            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{danmakus}, this, quickRedirect, false, 5411, new Class[]{IDanmakus.class}, Boolean.TYPE);
                if (result.isSupported)
                    return (Boolean) result.result;

                // When several danmakus are under the touch, only the last one is used.
                BaseDanmaku danmu = danmakus.last();
                if (null == danmu) {
                    return false;
                }

                try {
                    // Tags built by createDanmaku are HashMaps whose userId is an Integer. A tag
                    // of another shape, or a missing userId that fails to unbox, throws inside
                    // this try and is ignored.
                    HashMap<String, Object> tag = (HashMap<String, Object>) danmu.tag;
                    if (null == tag) return false;
                    int uid = (Integer) tag.get("userId");
                    // createDanmaku stores userId 0 when the message has no user, so 0 is logged
                    // and not reported.
                    if (uid == 0) {
                        Logger.log("DanmakuView", "can't find uid", new Object[0]);
                        return false;
                    }
                    if (clickCallback != null) clickCallback.onUserClick(uid);
                } catch (Exception e) {

                }
                // Every path returns false, including after the callback has run.
                return false;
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

    public void setDanmuClickCallBack(UserClickCallback callBack) {
        clickCallback = callBack;
    }

    public interface UserClickCallback {
         void onUserClick(int uid);
    }

    public void dispatchDanmu(NewDanmuSocketModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, quickRedirect, false, 5398, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) return;
        if (model == null) return;
        // Messages that arrive while the view is not shown are dropped, not buffered.
        if (!this.isShown()) return;
        if(model.roomChatDown == null) return;
        // Type 1 goes to ColorDanmuShowTask. Type 0 goes to ColorDanmuHideTask, but only when
        // asNobleman is set. Every other message is dropped, and both tasks run on the pool, off
        // the UI thread.
        if(model.roomChatDown.type == 1) executor.execute(new ColorDanmuShowTask(this, model));
        if(model.roomChatDown.type == 0 && model.roomChatDown.asNobleman) executor.execute(new ColorDanmuHideTask(this, model));
    }

    final void postNormalDanmu(NewDanmuSocketModel model) {
        // Type 1 makes createDanmaku use the barrage color, and type 2 makes it use the noble
        // color.
        postDanmuTask(model, 1);
    }

    final void postNobleDanmu(NewDanmuSocketModel model) {
        postDanmuTask(model, 2);
    }

    private void postDanmuTask(NewDanmuSocketModel model, int type) {
        if (PatchProxy.proxy(new Object[]{model, new Integer(type)}, this, quickRedirect, false, 5399, new Class[]{NewDanmuSocketModel.class, int.class}, Void.TYPE).isSupported) return;
        // Both entry points reach the UI thread this way, with the model and the type captured in
        // ColorDanmuIndexTask.
        ThreadUtils.runOnUiThread(new ColorDanmuIndexTask(this, model, type));
    }

    final void loadAvatar(final NewDanmuSocketModel model, final int type) {
        // Reads roomChatDown.user.portrait with no null checks, so the model must carry both
        // roomChatDown and user. The URL is passed through ImageUrls.expandScheme first.
        ImageLoaders.downloadBitmapWithContext(getContext(), ImageUrls.expandScheme(model.roomChatDown.user.portrait), new ImageCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bmp) {
                if (PatchProxy.proxy(new Object[]{bmp}, this, quickRedirect, false, 5412, new Class[]{Bitmap.class}, Void.TYPE).isSupported) return;
                // Avatars are scaled to 68x68 before being stored in the tag under headBitmap.
                Bitmap bitmap = BitmapUtils.resize(bmp, 68, 68);
                addAvatarDanmu(model, bitmap, type);
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5413, new Class[0], Void.TYPE).isSupported) return;
                // On failure the default avatar drawable is used so the message still shows. If
                // the drawable or its bitmap conversion is null, the message is dropped.
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.img_default_avatar);
                if (drawable != null) {
                    Bitmap bitmap = BitmapUtils.toBitmap(drawable);
                    if (bitmap != null) {
                        addAvatarDanmu(model, bitmap, type);
                    }
                }
            }
        });
    }

    private void addAvatarDanmu(NewDanmuSocketModel model, Bitmap bitmap, int type) {
        if (PatchProxy.proxy(new Object[]{model, bitmap, new Integer(type)}, this, quickRedirect, false, 5400, new Class[]{NewDanmuSocketModel.class, Bitmap.class, int.class}, Void.TYPE).isSupported) return;
        // createDanmaku returns null for invalid input or any exception, and such messages are
        // skipped.
        BaseDanmaku danmu = createDanmaku(model, bitmap, type);

        if (danmu == null) return;
        addDanmaku(danmu);
    }

    public void setDanmakuTransparency(float value) {
        if (PatchProxy.proxy(new Object[]{new Float(value)}, this, quickRedirect, false, 5401, new Class[]{float.class}, Void.TYPE).isSupported) return;
        // danmakuContext is only set in initDanmaku, so this setter and setScaleTextSize need a
        // view built outside edit mode.
        danmakuContext.setDanmakuTransparency(value);
    }

    public void setScaleTextSize(float value) {
        if (PatchProxy.proxy(new Object[]{new Float(value)}, this, quickRedirect, false, 5402, new Class[]{float.class}, Void.TYPE).isSupported) return;
        danmakuContext.setScaleTextSize(value);
    }

    //创建弹幕
    private BaseDanmaku createDanmaku(NewDanmuSocketModel model, Bitmap bitmap, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, bitmap, new Integer(type)}, this, quickRedirect, false, 5403, new Class[]{NewDanmuSocketModel.class, Bitmap.class, int.class}, BaseDanmaku.class);
        if (result.isSupported) return (BaseDanmaku) result.result;
        try {
            if (model == null || model.roomChatDown == null) return null;
            // Every danmaku created here scrolls right to left, whatever its type.
            BaseDanmaku danmu = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);

            if (danmu == null) return null;

            danmu.text = model.roomChatDown.txt; //弹幕文字
            danmu.padding = 7;  //弹幕内间距
            danmu.priority = 0;  //0，可能会被各种过滤器过滤并隐藏显示
            danmu.isLive = true;  // 是否是直播弹幕？
            // Stamped with the view's current time, so it is placed at the present point of the
            // timeline.
            danmu.setTime(getCurrentTime());
            danmu.textSize = danmuTextSize;

            // A missing nobleman or weight leaves weight at 0, and that value is still passed to
            // NobleResources for both the color and the medal.
            int weight = 0;
            if (model.roomChatDown.nobleman != null && model.roomChatDown.nobleman.weight != null)
                weight = model.roomChatDown.nobleman.weight;

            String nobleColor;
            if (type == 2) {
                nobleColor = NobleResources.getNobleColor(weight);
            } else {
                nobleColor = "#" + ColorUtil.toHex(model.roomChatDown.barrageColor);
            }
            Bitmap nobleBitmap = BitmapUtils.toBitmap(NobleResources.getSmallMedalDrawable(weight, getContext()));

            // The else branch is reached only when type is 2 and NobleResources returns a null or
            // empty color, because the other branch always gives a string starting with #.
            if (!TextUtils.isEmpty(nobleColor)) {
                // 颜色不合法时抛出异常，弹幕不显示
                Color.parseColor(nobleColor);
                danmu.textColor = Color.WHITE; // 强制弹幕文字颜色为白色
                String name = "";
                int uid = 0;
                if (model.roomChatDown.user != null) {
                    uid = model.roomChatDown.user.uid;
                    name = TextUtils.isEmpty(model.roomChatDown.user.nickname) ? "" : model.roomChatDown.user.nickname;
                }
                String word = model.roomChatDown.txt;

                // 每条弹幕使用自己的tag
                tagMap = new HashMap<>();
                // The click listener reads userId back from this map, so the key strings must stay
                // in step with any code that reads the tag.
                tagMap.put("name", name);
                tagMap.put("txt", word);
                tagMap.put("headBitmap", bitmap);
                tagMap.put("nobleBitmap", nobleBitmap);
                tagMap.put("nobleColor", nobleColor);
                tagMap.put("danmuType", type);
                tagMap.put("userId", uid);
                danmu.setTag(tagMap);
            } else {
                // Adds a border to the current user's own messages. The user object must be
                // present here, since any exception makes createDanmaku return null.
                if (model.roomChatDown.user.uid == UserInfoCache.getUid()) {
                    danmu.borderColor = Color.parseColor("#62CAE4");
                }

                danmu.textShadowColor = Color.BLACK;
            }

            return danmu;
        } catch (Exception e) {
            // Any failure, including an invalid color rejected by parseColor, yields null, so the
            // caller skips the message.
            return null;
        }

    }

    private SpannableStringBuilder createNobleSpan(String name, int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(color)}, this, quickRedirect, false, 5404, new Class[]{String.class, int.class}, SpannableStringBuilder.class);
        if (result.isSupported) return (SpannableStringBuilder) result.result;

        // The span covers the whole name. Because it is inclusive at both ends, it also covers
        // text later inserted at either end. Its second argument is 15dp converted to pixels.
        SpannableStringBuilder b = new SpannableStringBuilder(name);
        Object span = new RoundedTagSpan(color, DensityUtilsAliases.dp2px(15.0f));
        b.setSpan(span, 0, b.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return b;
    }

    public float doubleSize(float hotValue) {
        // For example, 2.5 gives 5.0.
        return hotValue * 2;
    }

    /**
     * A pool shut down by an earlier detach is created again when the view is attached again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // executor is null only when the constructor stopped in edit mode, and then nothing is
        // created. Otherwise a pool shut down on detach is replaced by one built exactly as in
        // initDanmaku.
        if (executor != null && executor.isShutdown()) {
            ThreadFactory jsonThreadFactory = new ThreadFactoryBuilder().setNameFormat("json-pool-%d").build();
            executor = new ThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    jsonThreadFactory,
                    new ThreadPoolExecutor.AbortPolicy());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5405, new Class[0], Void.TYPE).isSupported) return;
        // Playback is paused, stopped and cleared before the pool is shut down. shutdown still
        // lets tasks already queued run to completion.
        super.onDetachedFromWindow();
        pause();
        stop();
        clear();
        if (executor != null) executor.shutdown();
    }
}
