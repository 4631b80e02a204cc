/*
 * Shows live-room chat messages as right-to-left scrolling danmaku on top of the danmaku library
 * view. The constructor sets up a DanmakuContext with an empty parser and starts playback once it
 * is prepared. addDanmu applies the current alpha and scale, then hands each message and its type
 * code to a three-thread pool. Building a danmaku turns the message into a SpannableStringBuilder:
 * an optional padding prefix, a colored @-mention string, the message text with those mentions
 * removed, and one overlay span chosen by type. Detaching stops the renderer and shuts the pool
 * down, and reattaching builds a new pool.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.thread.NamedThreadFactoryBuilder;
import com.cydezo.module_live_room.R;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.User;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 具备多种类型的弹幕的显示弹幕
 * <p>
 * 弹幕支持:
 * 1.一般的文字消息
 * 2.美国大佬
 * 3.价值评论机
 * 4.VIP用户
 */
@SuppressWarnings("JavadocReference")
public class GameGeneralDanmuView extends DanmakuView {
    /**
     * Type codes passed to addDanmu select the overlay span, the label and whether the own-user
     * border check applies; any other value gets the shadow span, like TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 10;
    public static final int TYPE_CHAMPION = 11;
    public static final int TYPE_CHAMPION_ZB = 12;
    public static final int TYPE_NOBLE = 13;
    public static final int TYPE_SYSTEM = 14;

    private DanmakuContext danmakuContext;

    private final int nameColor = 0xfff77311;
    private final int contentColor = 0xffeeeeee;
    private final int selfBorderColor = 0xfffa3e5a;

    /**
     * textSize starts as 16 in dp and initDanmaku converts it to pixels once; textScale and
     * textAlpha are read on every addDanmu, so the setters take effect on the next message.
     */
    private float textSize;
    private float textScale;
    private float textAlpha;
    public static final int DEFAULT_DELAY_MS = 1000;

    /**
     * Hooks for the drawing cache; prepareDrawing does nothing.
     */
    private final BaseCacheStuffer.Proxy cacheStuffer = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // Replacing a Spanned text with an empty String drops its spans; if the same danmaku
            // is released again, the text is no longer Spanned and this branch is skipped.
            if (danmaku.text instanceof Spanned) { // 根据你的条件检查是否需要释放内存
                // 有可能会被多次缓存
                danmaku.text = "";
            }
        }
    };
    private ExecutorService jsonExecutor;

    private final static int THREAD_POOL_SIZE = 3;

    public GameGeneralDanmuView(Context context) {
        this(context, null);
    }

    public GameGeneralDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameGeneralDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are 16 dp, a scale of 0.5 (doubled to 1.0 in addDanmu) and full opacity.
        textSize = 16;
        textScale = 0.5f;
        textAlpha = 1;
        // In the layout editor nothing is initialised, so jsonExecutor and danmakuContext stay
        // null and addDanmu must not be called there.
        if (isInEditMode())
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextDirection(TEXT_DIRECTION_LTR);
        }
        initDanmaku();
    }


    private void initDanmaku() {
        final ThreadFactory factory = new NamedThreadFactoryBuilder().setNameFormat("json-pool-%d").build();
        // The pool has a fixed three threads and an unbounded queue, so AbortPolicy only rejects
        // work after shutdown. addDanmu must not run while the view is detached, or execute throws
        // RejectedExecutionException; onAttachedToWindow creates a new pool.
        jsonExecutor = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), factory,
                new ThreadPoolExecutor.AbortPolicy());
        // Converted before any danmaku is created; every danmaku copies this pixel size in
        // createDanmaku.
        textSize = DensityUtilsAliases.dp2px(null, textSize);
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Only right-to-left scrolling gets a line cap, which fits because createDanmaku creates
        // only that type.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 10); // 滚动弹幕最大显示行数
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        danmakuContext = DanmakuContext.create();
        // Stroke style with width 3 and no merging of duplicate texts; SpannedCacheStuffer handles
        // the span-styled text, and cacheStuffer releases it.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(2.1f)
                .setScaleTextSize(1f)
                .setCacheStuffer(new SpannedCacheStuffer(), cacheStuffer)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(10).setMaximumLines(maxLinesPair);

        // The parser yields an empty collection, so the view starts with no danmaku and every item
        // arrives through addDanmaku.
        BaseDanmakuParser mParser = new BaseDanmakuParser() {
            @Override
            public IDanmakus parse() {
                return new Danmakus();
            }
        };
        prepare(mParser, danmakuContext);
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Playback begins only when the library reports preparation finished.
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

    public void addDanmu(NewDanmuSocketModel danmu, int type) {
        // Alpha and scale are set on the shared context on the caller's thread, before the message
        // is queued for a pool thread.
        setDanmakuTransparency(textAlpha);
        // With the default textScale of 0.5, this sets a scale of 1.0.
        setScaleTextSize(doubleSize(textScale));
        jsonExecutor.execute(new GeneralDanmuRunnable(this, danmu, type));
    }


    /**
     * Package-private and final; it only forwards to createDanmaku.
     */
    final void dispatchDanmu(NewDanmuSocketModel message, int danmuType) {
        createDanmaku(message, danmuType);
    }

    public void setDanmakuTransparency(float ta) {
        danmakuContext.setDanmakuTransparency(ta);
    }


    public void setScaleTextSize(float scale) {
        danmakuContext.setScaleTextSize(scale);
    }

    private void createDanmaku(NewDanmuSocketModel danmuConentInfo, int danmuType) {
        try {
            // Only right-to-left scrolling items are created; a null from the factory drops the
            // message without logging.
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku == null) {
                return;
            }
            // For system, noble and normal types, a message whose sender uid equals the logged-in
            // user id gets a border in selfBorderColor; champion types never get one.
            if (isSpecialDanmu(danmuType) &&
                    danmuConentInfo.roomChatDown != null && danmuConentInfo.roomChatDown.user != null) {
                if (danmuConentInfo.roomChatDown.user.uid == UserInfoCache.getUserId()) {
                    danmaku.borderColor = selfBorderColor;// 自身边框
                }
            }
            // Reset to 0 before buildDanmakuText, which may raise it to 1 for mentions or badge
            // types.
            danmaku.priority = 0;
            danmaku.text = buildDanmakuText(danmaku, danmuConentInfo, danmuType);
            danmaku.padding = 7;
            danmaku.isLive = true;
            danmaku.textSize = textSize;
            danmaku.textColor = Color.WHITE;
            // Stamped with the view's current time so the item enters now rather than at a parsed
            // time offset.
            danmaku.setTime(getCurrentTime());
            danmaku.textShadowColor = 0;
            addDanmaku(danmaku);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private SpannableStringBuilder buildDanmakuText(BaseDanmaku danmaku, NewDanmuSocketModel danmuConentInfo, int danmuType) {
        if (danmuConentInfo == null)
            return null;
        NewChatNotify danmuContent = danmuConentInfo.roomChatDown;
        if (danmuContent == null)
            return null;
        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        if (danmuType == TYPE_CHAMPION_ZB ||
                danmuType == TYPE_CHAMPION) {// 美国大佬或价值评论机
            // Ten leading spaces come before the text; the champion badge span set below starts at
            // index 1, inside this padding.
            strBuilder.append("          ");
        }
        int startIndex = strBuilder.length();
        String distName = buildAtNames(danmuContent);
        if (!TextUtils.isEmpty(distName)) {
            // DistName颜色
            int distNameLength = distName.length();
            danmaku.priority = 1;
            strBuilder.append(distName);
            ForegroundColorSpan colorSpan =
                    new ForegroundColorSpan(nameColor);
            strBuilder.setSpan(colorSpan, startIndex, distNameLength + startIndex,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            startIndex += distNameLength;
        }
        // 内容颜色
        strBuilder.append(stripText(danmuContent, distName));
        strBuilder.setSpan(new ForegroundColorSpan(contentColor), startIndex,
                strBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Exactly one overlay span covering the text is applied, chosen by type; noble and
        // champion types also raise the priority.
        if (danmuType == TYPE_NOBLE) {
            danmaku.priority = 1;
            // 处理贵族标示
            String theLabel = buildLabel(danmuType, danmuContent, getNobleWeight(danmuContent));
            GradientBadgeSpan badgeSpan = new GradientBadgeSpan(theLabel);
            strBuilder.setSpan(badgeSpan, 0, strBuilder.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (danmuType == TYPE_CHAMPION_ZB) {
            danmaku.priority = 1;
            //处理为初级大佬的标签,引用绘制的图片
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.br_user_role_img_zb);
            BadgeReplacementSpan badgeSpan = new BadgeReplacementSpan(2, bitmap);
            strBuilder.setSpan(badgeSpan, 1, strBuilder.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (danmuType == TYPE_CHAMPION) {
            danmaku.priority = 1;
            //处理为初级大佬的标签,引用绘制的图片
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.br_user_role_img_cg);
            BadgeReplacementSpan badgeSpan = new BadgeReplacementSpan(1, bitmap);
            strBuilder.setSpan(badgeSpan, 1, strBuilder.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            //给正常的文字添加背景阴影
            strBuilder.setSpan(new ShadowBadgeSpan("#FFFFFF"), 0, strBuilder.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return strBuilder;
    }

    private boolean isSpecialDanmu(int type) {
        return type == TYPE_SYSTEM || type == TYPE_NOBLE
                || type == TYPE_NORMAL;
    }

    /**
     * replace removes every occurrence of the names string, not just a leading one; a null or
     * empty body is returned unchanged.
     */
    private String stripText(NewChatNotify danmu, String names) {
        String body = danmu.txt;
        if (!TextUtils.isEmpty(body)) {
            body = body.replace(names, "");
        }
        return body;
    }

    private String buildAtNames(NewChatNotify danmu) {
        List<User> users = danmu.toUsers;
        if (users != null && users.size() > 0) {
            int size = users.size();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(users.get(i).nickname)) {
                    buffer.append(users.get(i).nickname);
                    buffer.append(",");
                }
            }
            if (!TextUtils.isEmpty(buffer)) {
                buffer.insert(0, "@");
                // Drops the trailing comma left by the loop.
                buffer.deleteCharAt(buffer.length() - 1);
            }
            return buffer.toString();
        }
        return "";
    }


    /**
     * 贵族等级
     */
    private int getNobleWeight(NewChatNotify danmu) {
        NoblemanExt nobleInfo = danmu.nobleman;
        // A null nobleman or null weight counts as weight 0.
        return (nobleInfo != null && nobleInfo.weight != null) ?
                nobleInfo.weight : 0;
    }

    /**
     * 生成对应的标签的文字,目前只支持贵族标识
     */
    private String buildLabel(int danmuType, NewChatNotify danmu, int nobleWeight) {
        // Only TYPE_SYSTEM yields a noble title looked up by weight; every other type yields "#"
        // followed by the hex of barrageColor.
        if (danmuType == TYPE_SYSTEM) { // vip用户
            return NobleResources.getNobleTitle(nobleWeight);
        }
        return "#" + ColorUtil.toHex(danmu.barrageColor);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach keeps the pool made in the constructor; a new pool is built only after
        // a detach has shut the old one down.
        if (jsonExecutor != null && jsonExecutor.isShutdown()) {
            jsonExecutor = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(), new NamedThreadFactoryBuilder().setNameFormat("json-pool-%d").build(),
                    new ThreadPoolExecutor.AbortPolicy());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Playback is paused, stopped and cleared before the pool is shut down; shutdown lets
        // tasks already queued finish but rejects new execute calls.
        pause();
        stop();
        clear();
        if (jsonExecutor != null)
            jsonExecutor.shutdown();
    }

    public void setDanmuTextAlpha(float alpha) {
        this.textAlpha = alpha;
    }

    public void setDanmuTextScale(float scale) {
        this.textScale = scale;
    }

    /**
     * addDanmu uses this to turn textScale into the context scale; for example, 0.75 becomes 1.5.
     */
    public float doubleSize(float size) {
        return 2 * size;
    }
}
