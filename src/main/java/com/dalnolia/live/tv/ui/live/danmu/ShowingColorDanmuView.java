/*
 * Shows live colored and noble danmaku. A broadcast carrying a chat model reaches onReceive(), and
 * showNewDanmu() picks a style and queues an avatar load on a three-thread pool. The loaded or
 * placeholder bitmap is then packed with the name, text, badge and color into a tag map for each
 * entry, which ShowingCacheStuffer reads when it draws. The constructor registers the receiver,
 * configures the DanmakuContext and prepares with an empty parser, and playback starts from the
 * prepared() callback. onDetachedFromWindow() unregisters the receiver, stops and clears the view,
 * and shuts the pool down.
 */
package com.dalnolia.live.tv.ui.live.danmu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.helper.NobleDrawableHelper;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.model.DanmuSettingModel;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.biz.spannable.span.RoundedTagSpan;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ColorUtil;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import la.ixlevel.live.cache.UserCache;

import com.sylarix.utils.image.ImageLoader;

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

public class ShowingColorDanmuView extends DanmakuView implements BroadcastListener {
    private static final int threadCount = 3;
    /**
     * Avatar loads and entry building run on this pool, so at most three loads run at once and the
     * rest wait in its queue.
     */
    final ExecutorService executor = Executors.newFixedThreadPool(threadCount);

    private static float defaultTransparency = 0.2f;
    private DanmuSettingModel settingModel;

    private DanmakuContext danmakuContext;

    /**
     * releaseResource() drops Spanned text when the library frees an entry, and prepareDrawing()
     * does nothing.
     */
    private final BaseCacheStuffer.Proxy cacheProxy = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };

    /**
     * This field holds a value in sp until initDanmaku() overwrites it with pixels, and every
     * entry built afterwards uses that pixel size.
     */
    private float textSize = 17;
    private float defaultScale = 1f;
    private float danmakuAlpha = 1.0f;

    public ShowingColorDanmuView(Context context) {
        this(context, null);
    }

    public ShowingColorDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowingColorDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor no receiver, context or playback is set up.
        if (!isInEditMode()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setTextDirection(TEXT_DIRECTION_LTR);
            }
            initDanmaku();
        }
    }

    private void initDanmaku() {
        //注册弹幕广播监听
        registerReceiver(getContext());
        textSize = DimenUtil.sp2px(null, textSize);
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Scrolling entries are capped at 16 lines, and neither scrolling nor top-fixed entries
        // may overlap.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 16);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();

        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, false);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, false);

        danmakuContext = DanmakuContext.create();
        // Uses a stroke style of width 3, no merging of duplicate text, scroll speed factor 3, and
        // the custom stuffer together with cacheProxy.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false).setScrollSpeedFactor(3f)
                .setScaleTextSize(1.f)
                .setCacheStuffer(new ShowingCacheStuffer(getContext()), cacheProxy)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        // The parser returns an empty collection, so nothing is preloaded and every entry arrives
        // later through addDanmaku().
        prepare(new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        }, danmakuContext);
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Playback begins only once preparation has completed.
                start();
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
        showFPS(false);
        enableDanmakuDrawingCache(true);
    }

    ListBroadCastReceiver broadcastReceiver;

    private void registerReceiver(Context context) {
        broadcastReceiver = ListBroadCastReceiver.create(context, this);
        broadcastReceiver.addAction("BROAD_NEW_DANMU_MODEL");
        broadcastReceiver.register();
    }

    public void showNewDanmu(final NewDanmuSocketModel model) {
        // Messages are dropped while the view is not shown. Chat type 1 becomes style 1 (colored),
        // and type 0 from a nobleman becomes style 2 (noble). Every other combination is ignored.
        if (model != null && isShown() && model.roomChatDown != null) {
            if (model.roomChatDown.type == 1) {
                executor.execute(() -> loadAvatar(model, 1));
            }
            if (model.roomChatDown.type == 0 && model.roomChatDown.asNobleman) {
                executor.execute(() -> loadAvatar(model, 2));
            }
        }
    }

    /**
     * Each path ends in postDanmaku(). On success it passes the portrait scaled to 68 by 68
     * pixels. If loading fails, or anything in the try block throws (for example a null user), it
     * passes the placeholder drawable instead.
     */
    private void loadAvatar(NewDanmuSocketModel model, int danmuType) {
        try {
            ImageLoader.loadBitmap(model.roomChatDown.user.portrait, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    Bitmap avatar = BitmapUtils.scaleBitmap(bitmap, 68, 68);
                    postDanmaku(model, avatar, danmuType);
                }

                @Override
                public void onFailed() {
                    Bitmap defaultAvatar = BitmapUtils.drawableToBitmap(getContext().getResources().getDrawable(R.mipmap.ic_big_avatar_placeholder));
                    postDanmaku(model, defaultAvatar, danmuType);
                }
            });
        } catch (Exception e) {
            Bitmap defaultAvatar = BitmapUtils.drawableToBitmap(getContext().getResources().getDrawable(R.mipmap.ic_big_avatar_placeholder));
            postDanmaku(model, defaultAvatar, danmuType);
        }
    }

    /**
     * A null result from a bad model or an unparseable color is dropped without notice.
     */
    private void postDanmaku(NewDanmuSocketModel model, Bitmap avatar, int danmuType) {
        BaseDanmaku danmaku = buildDanmaku(model, avatar, danmuType);
        if (danmaku != null) {
            addDanmaku(danmaku);
        }
    }

    public void setDanmakuTransparency(float transparency) {
        danmakuContext.setDanmakuTransparency(transparency);
    }

    public void setScaleTextSize(float textSize) {
        danmakuContext.setScaleTextSize(textSize);
    }

    public float doubleSize(float textSize) {
        return textSize * 2;
    }

    private HashMap<String, Object> tagMap = new HashMap<>();

    /**
     * Builds a right-to-left scrolling entry timed at the current playback time. Any exception,
     * including a null user or an invalid color, turns into a null return.
     */
    private BaseDanmaku buildDanmaku(NewDanmuSocketModel model, Bitmap bitmap, int danmuType) {
        BaseDanmaku danmaku = null;
        try {
            if (model == null || model.roomChatDown == null) {
                return null;
            }
            danmaku = this.danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null) {
                danmaku.text = model.roomChatDown.txt;
                danmaku.padding = 7;
                danmaku.priority = 0;
                danmaku.isLive = true;
                danmaku.setTime(getCurrentTime());
                danmaku.textSize = textSize;

                // A missing noble level is passed to NobleDrawableHelper as 0.
                int noble = 0;
                if (model.roomChatDown.nobleman != null && model.roomChatDown.nobleman.level != null) {
                    noble = model.roomChatDown.nobleman.level;
                }

                //弹幕颜色准备
                String nobleColor;
                // Style 2 takes its color from the noble level. Style 1 turns the integer
                // barrageColor into a hex string prefixed with "#".
                if (danmuType == 2) {//贵族弹幕
                    //使用勋章对应的颜色释义
                    nobleColor = NobleDrawableHelper.getNobleColor(noble);
                } else {
                    //使用自己返回色值
                    nobleColor = "#" + ColorUtil.toHexString(model.roomChatDown.barrageColor);
                }

                Bitmap nobleBitmap = BitmapUtils.drawableToBitmap(
                        NobleDrawableHelper.getNobleDrawable(noble, getContext()));


                // The parse result is discarded. The call exists to throw on a malformed color,
                // which the catch turns into a null entry, so ShowingCacheStuffer can later parse
                // the same string without failing.
                if (!TextUtils.isEmpty(nobleColor)) {
                    //非正常范围内弹幕色值不予处理
                    Color.parseColor(nobleColor);

                    String name = model.roomChatDown.user != null && !TextUtils.isEmpty(model.roomChatDown.user.nickname) ? model.roomChatDown.user.nickname : "";
                    String content = model.roomChatDown.txt;

                    danmaku.textColor = 0xffffffff;

                    // 每条弹幕使用独立的tag
                    HashMap<String, Object> tagMap = new HashMap<>();
                    tagMap.put("name", name);
                    tagMap.put("txt", content);
                    tagMap.put("headBitmap", bitmap);
                    tagMap.put("nobleBitmap", nobleBitmap);
                    tagMap.put("nobleColor", nobleColor);

                    // Stored as a boxed Integer, which the stuffer casts back and compares with 1
                    // and 2.
                    tagMap.put("danmuType", danmuType);

                    danmaku.setTag(tagMap);
                } else {
                    //正常情况下不出现这种情况处理
                    //自己的弹幕使用青色描边
                    if (model.roomChatDown.user.uid == UserCache.getUid()) {
                        danmaku.borderColor = Color.parseColor("#62CAE4");
                    }
                    danmaku.textShadowColor = 0xff000000;
                }
            }
        } catch (Exception e) {
            danmaku = null;
        }
        return danmaku;
    }

    private SpannableStringBuilder buildBadgeText(String url, int noble) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(url);
        RoundedTagSpan imageSpan = new RoundedTagSpan(
                noble,
                DimenUtil.dp2px(15.0F));
        ssb.setSpan(imageSpan, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    @Override
    public void onReceive(String action, Intent intent) {
        switch (action) {
            case "BROAD_NEW_DANMU_MODEL":
                // The model arrives as a Serializable extra, and a missing extra is ignored.
                NewDanmuSocketModel newDanmuSocketModel = (NewDanmuSocketModel) intent.getSerializableExtra("intent_new_danmu_model");
                if (newDanmuSocketModel != null) {
                    showNewDanmu(newDanmuSocketModel);
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Teardown goes in this order: stop receiving broadcasts, then pause, stop and clear the
        // danmaku engine. Shutting down the pool last lets queued loads finish but accepts no new
        // tasks.
        super.onDetachedFromWindow();
        broadcastReceiver.unregister();
        pause();
        stop();
        clear();
        executor.shutdown();
    }
}
