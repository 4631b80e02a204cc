/*
 * Shows live-room chat messages as right-to-left scrolling danmaku on top of the danmaku library's
 * view. showDanmu hands each incoming socket message to a three-thread pool as a task object.
 * Those tasks come back through showChatDanmu, showNobleDanmu or loadAvatarAndShow, and a danmaku
 * is built with createDanmaku and added to the view. Draw callbacks track the latest shown danmaku
 * and report shown, hidden and passed events to an optional listener. A click on a danmaku is
 * decoded from the tag map attached at creation into a user id for the click listener. The pool is
 * shut down on detach and rebuilt on the next attach.
 */
package com.cydezo.module.live_room.widget.danmu_view;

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
import com.cydezo.biz.spannable.span.RoundedTagSpan;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.image.ImageUrls;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.thread.ThreadFactoryBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.User;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 普通弹幕 View
 */

public class ColorDanmuView extends DanmakuView {
    /**
     * The pool has a fixed number of threads and an unbounded LinkedBlockingQueue, so extra
     * messages wait in the queue rather than being rejected while the pool is running.
     */
    private static final int threadPoolSize = 3;
    private static float defaultRatio = 0.2F;
    private ExecutorService danmuExecutor;

    private DanmuClickListener danmuClickListener;
    private DanmakuContext danmakuContext;

    /**
     * The cache stuffer is given this proxy, which gets callbacks around drawing each danmaku.
     */
    private final BaseCacheStuffer.Proxy cacheStufferProxy = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku baseDanmaku, boolean b) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // A danmaku whose text is a Spanned has its text swapped for an empty string when its
            // cached resources are released, so the danmaku stops holding the span.
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };

    /**
     * Reported by isDanmuShown and guarded by lock, because it is written both from draw callbacks
     * and from postDanmu.
     */
    private boolean danmuShown;
    private Object lock = new Object();

    /**
     * The danmaku most recently reported by danmakuShown; updateTimer clears it once it has fully
     * scrolled into view.
     */
    private BaseDanmaku currentDanmaku;

    public ColorDanmuView(Context context) {
        this(context, null);
    }

    public ColorDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor nothing is set up, so danmuExecutor and danmakuContext stay null
        // there.
        if (isInEditMode()) return;

        // Pins text direction to left-to-right on API 17 and later, where setTextDirection exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextDirection(TEXT_DIRECTION_LTR);
        }

        initDanmu();
    }

    /**
     * Given in sp here; initDanmu converts it to pixels once, and every danmaku then uses the
     * pixel value.
     */
    private float textSize = 17;
    private float displayScale = 1.0F;
    private float densityScale = 1.0F;
    /**
     * Holds the tag map of the most recently created danmaku; createDanmaku replaces it each time.
     */
    private HashMap<String,Object> tagMap = new HashMap<>();

    private DanmuSettingModel danmuSetting;
    private void initDanmu() {
        ThreadFactory nameFactory = new ThreadFactoryBuilder()
                .setNameFormat("json-pool-%d").build();

        // Same pool setup as onAttachedToWindow: three core and maximum threads, zero keep-alive,
        // unbounded queue, and AbortPolicy if a task arrives after shutdown.
        danmuExecutor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), nameFactory, new ThreadPoolExecutor.AbortPolicy());

        textSize = DensityUtilsAliases.spToPx(null, textSize);

        HashMap<Integer, Integer> maxLines = new HashMap<>();
        // Scrolling right-to-left danmaku are limited to a single line.
        maxLines.put(BaseDanmaku.TYPE_SCROLL_RL, 1);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = DanmakuContext.create();
        // Stroke style with width 3, no merging of duplicate texts, triple scroll speed and
        // unscaled text; drawing is delegated to NobleDanmuCacheStuffer with the proxy above.
        danmakuContext.setDanmakuStyle(DanmakuContext.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(3f).setScaleTextSize(1f)
                .setCacheStuffer(new NobleDanmuCacheStuffer(), cacheStufferProxy)
                .setMaximumLines(maxLines);

        // The parser returns an empty collection, so the view starts with no danmaku and only gets
        // them later through addDanmaku.
        prepare(new BaseDanmakuParser() {
            @Override
            public IDanmakus parse() {
                return new Danmakus();
            }
        }, danmakuContext);

        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Playback begins as soon as prepare finishes.
                start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
                // Fires onDanmuPassed once, when the right edge of the last shown danmaku is
                // inside the display width, meaning it has fully entered the screen. Clearing
                // currentDanmaku stops it from firing again.
                if (shownListener != null && currentDanmaku != null && currentDanmaku.getRight() < danmakuContext.getDisplayer().getWidth()) {
                    shownListener.onDanmuPassed();
                    currentDanmaku = null;
                }
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
                currentDanmaku = danmaku;
                setDanmuShown(true);
                if (shownListener != null) {
                    shownListener.onDanmuShownChanged(true);
                }
            }

            @Override
            public void drawingFinished() {
                // drawingFinished clears the shown flag that postDanmu and danmakuShown set.
                setDanmuShown(false);
                if (shownListener != null) {
                    shownListener.onDanmuShownChanged(false);
                }
            }
        });
        showFPS(false);
        enableDanmakuDrawingCache(true);
        setOnDanmakuClickListener(new OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                // Only the topmost (last) danmaku under the touch is considered.
                BaseDanmaku last = danmakus.last();
                if (last == null) {
                    return false;
                }

                try {
                    // Only danmaku built through the coloured branch of createDanmaku carry this
                    // map. A missing key, or a tag that is not a HashMap, throws while unboxing or
                    // casting; the empty catch swallows it.
                    HashMap tag = (HashMap) last.tag;
                    if (tag == null) {
                        return false;
                    } else {
                        int userId = (int) tag.get("userId");
                        // A userId of 0 is the default createDanmaku stores when the message has
                        // no user, so the click is ignored.
                        if (userId == 0) {
                            Logger.print("DanmakuView", "can't find uid");
                            return false;
                        }

                        if (danmuClickListener != null) {
                            int danmuType = (int) tag.get("danmuType");
                            // danmuType 2 is the value showNobleDanmu passes, so the listener's
                            // flag is true only for noble danmaku.
                            danmuClickListener.onDanmuClicked(userId, danmuType == 2);
                        }
                    }
                } catch (Exception e) {

                }
                // Every path returns false, so the click is never reported as consumed.
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView danmakuView) {
                return false;
            }
        });
    }

    public void setDanmuClickCallBack(DanmuClickListener clickCallBack) {
        this.danmuClickListener = clickCallBack;
    }

    // 显示普通弹幕
    public void showDanmu(NewDanmuSocketModel socketModel) {
        // Messages are dropped while the view is not shown or the message has no roomChatDown.
        if (socketModel == null || !isShown()) return;
        if (socketModel.roomChatDown == null) return;

        // Type 1 messages and type 0 messages with asNobleman each get their own task; any other
        // message is ignored.
        if (socketModel.roomChatDown.type == 1) {
            danmuExecutor.execute(new ColorDanmuPostTask(this, socketModel));
        }

        if (socketModel.roomChatDown.type == 0 && socketModel.roomChatDown.asNobleman) {
            danmuExecutor.execute(new ColorDanmuAddTask(this, socketModel));
        }
    }

    final void showChatDanmu(NewDanmuSocketModel socketModel) {
        postDanmu(socketModel, 1);
    }

    final void showNobleDanmu(NewDanmuSocketModel socketModel) {
        postDanmu(socketModel, 2);
    }

    private void postDanmu(final NewDanmuSocketModel socketModel, final int danmuType) {
        // The flag is set before posting to the UI thread, so isDanmuShown already returns true
        // while the task waits to run.
        setDanmuShown(true);
        ThreadUtils.runOnUiThread(new ColorDanmuDelayTask(this, socketModel, danmuType));
    }

    final void loadAvatarAndShow(final NewDanmuSocketModel socketModel, final int danmuType) {
        String avatarLink = ImageUrls.expandScheme(socketModel.roomChatDown.user.portrait);
        ImageLoaders.downloadBitmapWithContext(getContext(), avatarLink, new ImageCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                // Avatars are scaled to 68 by 68 pixels before being attached to the danmaku.
                Bitmap avatarBitmap = BitmapUtils.resize(result, 68, 68);
                addDanmuWithAvatar(socketModel, avatarBitmap, danmuType);
            }

            @Override
            public void onFailure() {
                // If the download fails, the bundled default avatar is used instead. If that
                // drawable or its bitmap cannot be had, the danmaku is silently dropped.
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.img_default_avatar);
                if (drawable == null) return;

                Bitmap avatarBitmap = BitmapUtils.drawableToBitmap(drawable);
                if (avatarBitmap == null) return;

                addDanmuWithAvatar(socketModel, avatarBitmap, danmuType);
            }
        });
    }

    private void addDanmuWithAvatar(NewDanmuSocketModel socketModel, Bitmap avatarBitmap, int danmuType) {
        BaseDanmaku danmaku = createDanmaku(socketModel, avatarBitmap, danmuType);
        if (danmaku == null) {
            return;
        }

        addDanmaku(danmaku);
    }

    public void setDanmakuTransparency(float transparency) {
        danmakuContext.setDanmakuTransparency(transparency);
    }

    public void setScaleTextSize(float textSize) {
        danmakuContext.setScaleTextSize(textSize);
    }

    private BaseDanmaku createDanmaku(NewDanmuSocketModel socketModel, Bitmap avatarBitmap, int danmuType) {
        try {
            if (socketModel != null && socketModel.roomChatDown != null) {
                // Always a right-to-left scrolling danmaku; null from the factory means nothing is
                // shown.
                BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                if (danmaku == null) return null;

                String atUserLink = "";
                // Builds a comma-separated list of non-empty target nicknames, for example "a,b,"
                // for users a and b.
                if (socketModel.roomChatDown.toUsers != null && socketModel.roomChatDown.toUsers.size() > 0) {
                    List<User> toUsers = socketModel.roomChatDown.toUsers;
                    int len = toUsers.size();
                    StringBuffer userStr = new StringBuffer();
                    for (int i = 0; i < len; i++) {
                        String nickname = toUsers.get(i).nickname;
                        if (TextUtils.isEmpty(nickname)) {
                            continue;
                        }
                        userStr.append(nickname);
                        userStr.append(",");
                    }
                    atUserLink = userStr.toString();
                }

                if (!TextUtils.isEmpty(atUserLink)) {
                    // Removes the trailing comma and prefixes "@", so "a,b," becomes "@a,b". An
                    // empty list, or one with only blank nicknames, leaves the link empty.
                    atUserLink = "@" + atUserLink.substring(0, atUserLink.length() - 1);
                }
                danmaku.text = socketModel.roomChatDown.txt;
                danmaku.padding = 7;
                danmaku.priority = 1;
                danmaku.isLive = true;
                // Stamping the current view time makes a live danmaku appear at once instead of at
                // a timeline position.
                danmaku.setTime(getCurrentTime());
                danmaku.textSize = textSize;
                int nobleLevel = 0;
                // Level 0 is used when the message has no nobleman or no weight.
                if (socketModel.roomChatDown.nobleman != null && socketModel.roomChatDown.nobleman.weight != null) {
                    nobleLevel = socketModel.roomChatDown.nobleman.weight;
                }

                String nobleColor;
                // Noble danmaku take their colour from the noble level. Others use the message's
                // barrageColor as hex with a "#" prefix, so for them the string is never empty.
                if (danmuType == 2) {
                    nobleColor = NobleResources.getNobleColor(nobleLevel);
                } else {
                    nobleColor = "#" + ColorUtil.toHexString(socketModel.roomChatDown.barrageColor);
                }
                Bitmap nobleBitmap = BitmapUtils.drawableToBitmap(NobleResources.getSmallMedalDrawable(nobleLevel, getContext()));

                if (TextUtils.isEmpty(nobleColor)) {
                    // The empty-colour branch attaches no tag map, so the click handler ignores
                    // such danmaku. The sender gets a border only when the uid matches the cached
                    // current user.
                    if (socketModel.roomChatDown.user.uid == UserInfoCache.getUid()) {
                        danmaku.borderColor = Color.parseColor("#62CAE4");
                    }
                    danmaku.textShadowColor = Color.BLACK;
                } else {
                    // The result is discarded. An unparsable colour string throws, and the catch
                    // below logs it and returns null, so the danmaku is not shown.
                    Color.parseColor(nobleColor);

                    int userId = 0;
                    String nickName = "";
                    String nickColor = "";

                    if (socketModel.roomChatDown.user != null) {
                        userId = socketModel.roomChatDown.user.uid;
                        if (!TextUtils.isEmpty(socketModel.roomChatDown.user.nickname)) {
                            nickName = socketModel.roomChatDown.user.nickname;
                        }
                        nickColor = socketModel.roomChatDown.user.nickColor;
                    }
                    String txt = socketModel.roomChatDown.txt;
                    if (!TextUtils.isEmpty(txt)) {
                        // Removes the exact "@a,b" mention text from the message, so the mention
                        // is stored only under atUser.
                        txt = txt.replace(atUserLink, "");
                    }

                    // Text is white whenever a colour is known; the colour itself travels in the
                    // tag map as nobleColor.
                    danmaku.textColor = Color.WHITE;

                    // each danmaku keeps its own tag map
                    tagMap = new HashMap<>();
                    // userId and danmuType are read back by the click handler; the remaining keys
                    // hold the nickname, stripped text, bitmaps and colours.
                    tagMap.put("name", nickName);
                    tagMap.put("txt", txt);
                    tagMap.put("headBitmap", avatarBitmap);
                    tagMap.put("nobleBitmap", nobleBitmap);
                    tagMap.put("nobleColor", nobleColor);
                    tagMap.put("danmuType", danmuType);
                    tagMap.put("userId", userId);
                    tagMap.put("atUser", atUserLink);
                    tagMap.put("nickColor", "#" + nickColor);
                    danmaku.setTag(tagMap);


                }

                return danmaku;
            }
        } catch (Exception e) {
            // Any exception while building the danmaku is logged, and null is returned so the
            // caller adds nothing.
            Logger.printException(e);
        }

        return null;
    }

    private SpannableStringBuilder createNobleSpan(String text, int backgroundColor) {
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        int textSize = DensityUtilsAliases.dpToPx(15f);
        span.setSpan(new RoundedTagSpan(backgroundColor, textSize), 0, span.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A previous detach leaves the pool shut down, so a new one with the same settings is
        // built here. Otherwise execute would be rejected by AbortPolicy.
        if (danmuExecutor != null && danmuExecutor.isShutdown()) {
            ThreadFactory nameFactory = new ThreadFactoryBuilder()
                    .setNameFormat("json-pool-%d").build();
            danmuExecutor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(), nameFactory, new ThreadPoolExecutor.AbortPolicy());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Playback is paused, stopped and cleared before the pool is shut down. Tasks already
        // queued may still run after this, since shutdown stops only new submissions.
        pause();
        stop();
        clear();

        if (danmuExecutor != null) {
            danmuExecutor.shutdown();
        }
    }

    public boolean isDanmuShown() {
        synchronized (lock) {
            return danmuShown;
        }
    }

    public void setDanmuShown(boolean shown) {
        synchronized (lock) {
            danmuShown = shown;
        }
    }

    /**
     * isColorDanmu is true only for danmaku created with danmuType 2.
     */
    public interface DanmuClickListener {
        void onDanmuClicked(int userId, boolean isColorDanmu);
    }

    public void setOnDanmuShownListener(DanmuShownListener shownListener) {
        this.shownListener = shownListener;
    }

    private DanmuShownListener shownListener;
    /**
     * onDanmuShownChanged follows the danmakuShown and drawingFinished callbacks; onDanmuPassed
     * fires once a shown danmaku has fully entered the screen.
     */
    public interface DanmuShownListener {
        void onDanmuShownChanged(boolean shown);

        void onDanmuPassed();
    }

    public float doubleSize(float normalSize) {
        return 2 * normalSize;
    }
}
