/*
 * Shows live-room chat messages as right-to-left scrolling danmaku on a horizontal view, with
 * badges, avatars and colors attached to each item. showDanmu sorts each message into a danmu type
 * and queues it on a three-thread pool. postDanmu, reached through processDanmu, applies the saved
 * text scale and posts a bubble task for noble types or a normal task to the UI thread.
 * loadAvatarAndAdd and addDanmuNoAvatar both end in addDanmu, which builds a BaseDanmaku whose tag
 * map carries the data DanmuCacheStuffer draws. The executor and danmakuContext are created in the
 * constructor and torn down in onDetachedFromWindow; showDanmu rebuilds a shut-down executor.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dalnolia.live.tv.model.DanmuSettingModel;
import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.dalnolia.live.tv.model.NewUser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.image.ImageUrls;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ThreadUtils;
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
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 直播间横屏弹幕view.
 */

public class GameHorDanmuView extends DanmakuView {
    /**
     * Lowest size progress that is honoured: any saved value from -1 exclusive up to 0.2 is raised
     * to 0.2, giving a scale of 0.4 after doubleSize.
     */
    private static float sizeThreshold = 0.2f;
    /**
     * Passed to each PatchProxy.proxy call in this class; when a call reports isSupported, its
     * result replaces the rest of that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Noble weights that getLevelBitmap matches exactly against the nobleman weight of a message;
     * any other weight gets no badge.
     */
    public static final int LEVEL_DADI = 600;
    public static final int LEVEL_GUOWANG = 500;
    public static final int LEVEL_GONGJUE = 400;
    public static final int LEVEL_HOUJUE = 300;
    public static final int LEVEL_BOJUE = 200;
    public static final int LEVEL_ZIJUE = 100;
    public static final int LEVEL_QISHI = 50;

    /**
     * Danmu types chosen in showDanmu; every type except DANMU_TYPE_NORMAL gets priority 1 in
     * createDanmaku.
     */
    public static final int DANMU_TYPE_NORMAL = 10;
    public static final int DANMU_TYPE_CG = 11;
    public static final int DANMU_TYPE_ZB = 12;
    public static final int DANMU_TYPE_NOBLE_WEEK = 13;
    public static final int DANMU_TYPE_NOBLE = 14;

    private static final int GOLD_GUARD_MEDAL_RES = R.drawable.br_guard_chat_medal_gold;
    private static final int SILVER_GUARD_MEDAL_RES = R.drawable.br_guard_chat_medal_silver;
    private static final int CG_ROLE_RES = R.drawable.br_user_role_img_cg;
    private static final int ZB_ROLE_RES = R.drawable.br_user_role_img_zb;

    /**
     * Used as both core and maximum thread count, so the pool stays at three threads.
     */
    private static final int POOL_SIZE = 3;
    private ExecutorService executor;
    private DanmakuContext danmakuContext;

    /**
     * Decoded once per view instance while fields initialize; getContext is usable here because
     * the DanmakuView constructor has already run.
     */
    private final Bitmap goldGuardBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), GOLD_GUARD_MEDAL_RES));
    private final Bitmap silverGuardBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), SILVER_GUARD_MEDAL_RES));
    private final Bitmap cgRoleBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), CG_ROLE_RES));
    private final Bitmap zbRoleBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), ZB_ROLE_RES));
    private final Bitmap dadiBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_dadi_small));
    private final Bitmap guowangBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_guowang_small));
    private final Bitmap gongjueBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_gongjue_small));
    private final Bitmap bojueBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_bojue_small));
    private final Bitmap houjueBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_houjue_small));
    private final Bitmap zijueBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_zijue_small));
    private final Bitmap qishiBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_qishi_small));

    /**
     * Bound to DanmuCacheStuffer in initDanmaku; nothing is prepared ahead of drawing, only
     * released afterwards.
     */
    private final BaseCacheStuffer.Proxy cacheStuffer = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // Replacing Spanned text with an empty string drops the spans once the cached item is
            // released.
            if (danmaku.text instanceof Spanned) { // 释放富文本内容
                danmaku.text = "";
            }
        }
    };

    /**
     * Starts in sp; initDanmaku converts it to pixels, so in edit mode it stays at the raw 17.
     */
    private float textSize = 17F;
    private float spareScale = 1.0f;
    /**
     * Text scale used when no DanmuSettingModel is saved or its sizeProgress is -1.
     */
    private float defaultTextScale = 1.2f;
    /**
     * Each createDanmaku builds its own map and sets it as that danmaku's tag.
     */
    private HashMap<String, Object> extras = new HashMap<>();

    public GameHorDanmuView(Context context) {
        this(context, null);
    }

    public GameHorDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameHorDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Layout previews return before initDanmaku, so executor and danmakuContext stay null
        // there.
        if (isInEditMode()) {
            return;
        }
        // setTextDirection exists only from API 17, so older devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        initDanmaku();
    }

    /**
     * 初始化弹幕内容信息.
     */
    private void initDanmaku() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12310, new Class[]{}, void.class).isSupported) {
            return;
        }
        //线程池定义
        ThreadFactory threadFactory = new NamedThreadFactoryBuilder().setNameFormat("json-pool-%d").build();
        // Unbounded queue means AbortPolicy only rejects work after shutdown; showDanmu checks
        // isShutdown before each execute for that reason.
        executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory, new ThreadPoolExecutor.AbortPolicy());

        // Converts 17 sp to pixels for the current display; every danmaku later copies this value.
        textSize = DensityUtilsAliases.sp2px(null, textSize);
        HashMap<Integer, Integer> maximumLines = new HashMap<>();
        // Scrolling right-to-left items are limited to ten lines on screen.
        maximumLines.put(BaseDanmaku.TYPE_SCROLL_RL, 10); //滚动弹幕最大十行
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true); //滚动弹幕防重叠
        overlappingEnablePair.put(5, true); //类型5弹幕防重叠

        // Stroke style with width 3, no merging of duplicates and a 2.1 scroll speed factor;
        // alignBottom keeps the lines anchored to the bottom edge.
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3.0f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(2.1f)
                .setScaleTextSize(1.0f)
                .setCacheStuffer(new DanmuCacheStuffer(), cacheStuffer) //复杂渲染绑定cacheStuffer
                .preventOverlapping(overlappingEnablePair) //防止弹幕重叠
                .setMaximumLines(maximumLines); //最大显示行数及规则
        danmakuContext.alignBottom(true);
        // The parser returns an empty Danmakus, so the view starts with no items and all content
        // arrives through addDanmaku.
        prepare(new BaseDanmakuParser() {
            @Override
            public IDanmakus parse() {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12326, new Class[]{}, IDanmakus.class);
                if (result.isSupported) {
                    return (IDanmakus) result.result;
                }
                return new Danmakus();
            }
        }, danmakuContext);
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Playback starts only once preparation finishes; items added earlier wait until
                // start runs.
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12327, new Class[]{}, void.class).isSupported) {
                    return;
                }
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
        // Drawing cache is on so the cache stuffer's rendered bitmaps are reused between frames.
        enableDanmakuDrawingCache(true);
    }

    /**
     * 在弹幕View里显示一条新弹幕
     *
     * @param danmuSocketModel 弹幕model
     */
    public void showDanmu(NewDanmuSocketModel danmuSocketModel) {
        if (PatchProxy.proxy(new Object[]{danmuSocketModel}, this, changeQuickRedirect, false, 12311, new Class[]{NewDanmuSocketModel.class}, void.class).isSupported) {
            return;
        }
        // Messages are dropped while the view is not shown, so nothing queues up while it is
        // hidden.
        if (danmuSocketModel == null || !isShown()) {
            return;
        }
        if (danmuSocketModel.roomChatDown == null) {
            return;
        }
        // Order matters: host beats super host, which beats type 1, which beats noble type 0.
        // Example: a host message with type 1 still becomes DANMU_TYPE_ZB.
        int danmuType;
        if (danmuSocketModel.host()) {
            danmuType = DANMU_TYPE_ZB;
        } else if (danmuSocketModel.superHostMan()) {
            danmuType = DANMU_TYPE_CG;
        } else if (danmuSocketModel.roomChatDown.type == 1) {
            danmuType = DANMU_TYPE_NOBLE_WEEK;
        } else if (danmuSocketModel.roomChatDown.type == 0 && danmuSocketModel.roomChatDown.asNobleman) {
            danmuType = DANMU_TYPE_NOBLE;
        } else {
            danmuType = DANMU_TYPE_NORMAL;
        }
        // onDetachedFromWindow shuts the pool down, so a view reattached later needs a fresh pool
        // before execute, or AbortPolicy would reject the task.
        if (executor.isShutdown()) {
            ThreadFactory threadFactory = new NamedThreadFactoryBuilder().setNameFormat("json-pool-%d").build();
            executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory, new ThreadPoolExecutor.AbortPolicy());
        }
        // Work leaves the caller's thread here; the runnable gets this view, the model and the
        // chosen type.
        executor.execute(new HorDanmuRunnable(this, danmuSocketModel, danmuType));
    }

    final void processDanmu(NewDanmuSocketModel danmuSocketModel, int danmuType) {
        postDanmu(danmuSocketModel, danmuType);
    }

    private void postDanmu(NewDanmuSocketModel model, int danmuType) {
        if (PatchProxy.proxy(new Object[]{model, danmuType}, this, changeQuickRedirect, false, 12312, new Class[]{NewDanmuSocketModel.class, int.class}, void.class).isSupported) {
            return;
        }
        // Scale rule with worked values: no setting or sizeProgress -1 gives 1.2; 0.1 is raised to
        // 0.2 and gives 0.4; 0.5 gives 1.0. The scale is set on the shared context, so it applies
        // to every item drawn, not just this one.
        DanmuSettingModel danmuSettingModel = PreferenceHelper.getInstance().getObject(DanmuSettingModel.class);
        if (danmuSettingModel != null) {
            if (danmuSettingModel.sizeProgress == -1) {
                danmakuContext.setScaleTextSize(defaultTextScale);
            } else if (danmuSettingModel.sizeProgress <= sizeThreshold) {
                danmakuContext.setScaleTextSize(doubleSize(sizeThreshold));
            } else {
                danmakuContext.setScaleTextSize(doubleSize(danmuSettingModel.sizeProgress));
            }
        } else {
            danmakuContext.setScaleTextSize(defaultTextScale);
        }
        //贵族类弹幕单独处理
        if (danmuType == DANMU_TYPE_NOBLE_WEEK || danmuType == DANMU_TYPE_NOBLE) {
            // Both branches hop to the UI thread; only the task class differs, by whether the
            // message is a noble type.
            ThreadUtils.runOnUiThread(new GameHorDanmuBubbleTask(this, model, danmuType));
        } else {
            ThreadUtils.runOnUiThread(new GameHorDanmuNormalTask(this, model, danmuType));
        }
    }

    final void loadAvatarAndAdd(final NewDanmuSocketModel model, final int danmuType) {
        // Dereferences model.roomChatDown.user, so callers must pass a message with a non-null
        // user; the danmaku is added from the image callback, not before returning.
        ImageLoaders.downloadBitmapWithContext(getContext(), ImageUrls.getImageUrl(model.roomChatDown.user.portrait),
                new ImageCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 12328, new Class[]{Bitmap.class}, void.class).isSupported) {
                            return;
                        }
                        // Portrait is scaled to a 68 by 68 bitmap before being stored as
                        // headBitmap.
                        int corner = 68;
                        Bitmap b = BitmapUtils.scaleBitmap(value, corner, corner);
                        addDanmu(model, b, danmuType);
                    }

                    @Override
                    public void onFailure() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12329, new Class[]{}, void.class).isSupported) {
                            return;
                        }
                        // On download failure the default avatar is used; if that drawable or its
                        // bitmap is null, the message is not shown at all.
                        Drawable drawableAvatar = ContextCompat.getDrawable(getContext(), com.cydezo.biz.widget.R.drawable.img_default_avatar);
                        if (drawableAvatar != null) {
                            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawableAvatar);
                            if (bitmap != null) {
                                addDanmu(model, bitmap, danmuType);
                            }
                        }
                    }
                });
    }

    /**
     * Same path as the avatar route but with a null headBitmap in the tag.
     */
    final void addDanmuNoAvatar(final NewDanmuSocketModel model, int danmuType) {
        addDanmu(model, null, danmuType);
    }

    /**
     * Adds nothing when createDanmaku returns null, which covers missing data, a failed factory
     * call and any exception during building.
     */
    private void addDanmu(NewDanmuSocketModel danmuSocketModel, Bitmap bitmap, int danmuType) {
        if (PatchProxy.proxy(new Object[]{danmuSocketModel, bitmap, danmuType}, this, changeQuickRedirect, false, 12313, new Class[]{NewDanmuSocketModel.class, Bitmap.class, int.class}, void.class).isSupported) {
            return;
        }
        BaseDanmaku danmaku = createDanmaku(danmuSocketModel, bitmap, danmuType);
        if (danmaku == null) {
            return;
        }
        addDanmaku(danmaku);
    }

    //透传DanmakuContext的设置
    public void setDanmakuTransparency(float transparency) {
        if (PatchProxy.proxy(new Object[]{transparency}, this, changeQuickRedirect, false, 12314, new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        danmakuContext.setDanmakuTransparency(transparency);
    }

    public void setScaleTextSize(float textSize) {
        if (PatchProxy.proxy(new Object[]{textSize}, this, changeQuickRedirect, false, 12315, new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        danmakuContext.setScaleTextSize(textSize);
    }

    private BaseDanmaku createDanmaku(NewDanmuSocketModel danmuSocketModel, Bitmap bitmap, int danmuType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{danmuSocketModel, bitmap, danmuType}, this, changeQuickRedirect, false, 12316, new Class[]{NewDanmuSocketModel.class, Bitmap.class, int.class}, BaseDanmaku.class);
        if (result.isSupported) {
            return (BaseDanmaku) result.result;
        }
        if (danmuSocketModel == null) {
            return null;
        }
        try {
            NewChatNotify roomChatDown = danmuSocketModel.roomChatDown;
            if (roomChatDown == null) {
                return null;
            }
            // Every item is a right-to-left scroller, so the ten-line limit and overlap rule from
            // initDanmaku apply to all of them.
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku == null) {
                return null;
            }
            // Defaults used when the message has no user: empty name, uid 0 and an empty color,
            // which later becomes just "#".
            String uName = "";
            int uid = 0;
            String color = "";
            NewUser user = roomChatDown.user;
            if (user != null) {
                uid = user.uid;
                if (!TextUtils.isEmpty(user.nickname)) {
                    uName = user.nickname;
                }
                color = user.nickColor;
            }
            danmaku.text = roomChatDown.txt;
            danmaku.padding = 7;
            // Priority 0 is the default; the block below raises it to 1 for mentions and
            // non-normal types.
            danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
            danmaku.isLive = true;
            // The item is stamped with the current playback time so a live item starts scrolling
            // immediately.
            danmaku.setTime(getCurrentTime());
            danmaku.textSize = textSize;
            danmaku.textShadowColor = Color.BLACK;
            danmaku.textColor = Color.WHITE;
            //如果有@用户，则优先展示
            String atUsers = buildAtUsers(roomChatDown);
            String txt = removeAtUser(roomChatDown, atUsers);
            int nobleWeight = getNobleWeight(roomChatDown);
            Bitmap levelBitmap = getLevelBitmap(nobleWeight);
            String nobleColor = getNobleColor(danmuType, roomChatDown, nobleWeight);
            //任何弹幕都有可能展示守护皮肤
            Bitmap guardBitmap = getGuardBitmap(danmuSocketModel);
            Bitmap cgzbBitmap = getRoleBitmap(danmuType);
            //@用户及特殊类型弹幕优先展示
            if (!TextUtils.isEmpty(atUsers)) {
                danmaku.priority = 1;
            } else if (danmuType == DANMU_TYPE_CG) {
                danmaku.priority = 1;
            } else if (danmuType == DANMU_TYPE_ZB) {
                danmaku.priority = 1;
            } else if (danmuType == DANMU_TYPE_NOBLE_WEEK) {
                danmaku.priority = 1;
            } else if (danmuType == DANMU_TYPE_NOBLE) {
                danmaku.priority = 1;
            }
            // The keys below are the contract with the renderer; headBitmap, guardBitmap,
            // nobleBitmap and cgzbBitmap may be null.
            extras = new HashMap<>();
            // A colon is always appended, so a missing nickname yields just ":".
            extras.put("name", uName + ":");
            extras.put("txt", txt);
            extras.put("headBitmap", bitmap);
            extras.put("guardBitmap", guardBitmap);
            extras.put("nobleBitmap", levelBitmap);
            extras.put("nobleColor", nobleColor);
            extras.put("cgzbBitmap", cgzbBitmap);
            extras.put("danmuType", danmuType);
            extras.put("userId", uid);
            extras.put("atUser", atUsers);
            extras.put("nickColor", "#" + color);
            danmaku.setTag(extras);
            return danmaku;
        } catch (Exception e) {
            Logger.printException(e);
        }
        return null;
    }

    private String removeAtUser(NewChatNotify roomChatDown, String atUsers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomChatDown, atUsers}, this, changeQuickRedirect, false, 12317, new Class[]{NewChatNotify.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String txt = roomChatDown.txt;
        if (!TextUtils.isEmpty(txt)) {
            txt = txt.replace(atUsers, "");
        }
        return txt;
    }

    /**
     * Only CG and ZB types get a role badge; all other types return null.
     */
    private Bitmap getRoleBitmap(int danmuType) {
        if (danmuType == DANMU_TYPE_CG) {
            return cgRoleBitmap;
        } else if (danmuType == DANMU_TYPE_ZB) {
            return zbRoleBitmap;
        }
        return null;
    }

    /**
     * Gold is checked first, so a user flagged as both guards shows the gold medal.
     */
    private Bitmap getGuardBitmap(NewDanmuSocketModel danmuSocketModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{danmuSocketModel}, this, changeQuickRedirect, false, 12318, new Class[]{NewDanmuSocketModel.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (danmuSocketModel.golden_guard()) {
            return goldGuardBitmap;
        }
        if (danmuSocketModel.silver_guard()) {
            return silverGuardBitmap;
        }
        return null;
    }

    private String buildAtUsers(NewChatNotify roomChatDown) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomChatDown}, this, changeQuickRedirect, false, 12319, new Class[]{NewChatNotify.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        List<User> toUsers = roomChatDown.toUsers;
        if (toUsers != null && toUsers.size() > 0) {
            int size = toUsers.size();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(toUsers.get(i).nickname)) {
                    sb.append(toUsers.get(i).nickname);
                    sb.append(",");
                }
            }
            if (!TextUtils.isEmpty(sb)) {
                sb.insert(0, "@");
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Returns 0 when there is no nobleman info or its weight is null; 0 matches no level in
     * getLevelBitmap.
     */
    private int getNobleWeight(NewChatNotify roomChatDown) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomChatDown}, this, changeQuickRedirect, false, 12320, new Class[]{NewChatNotify.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        NoblemanExt nmzInfo = roomChatDown.nobleman;
        if (nmzInfo != null && nmzInfo.weight != null) {
            return nmzInfo.weight;
        }
        return 0;
    }

    /**
     * Only DANMU_TYPE_NOBLE looks up a color by weight; every other type, including NOBLE_WEEK,
     * uses the message's barrageColor as a "#"-prefixed hex string.
     */
    private String getNobleColor(int danmuType, NewChatNotify roomChatDown, int nobleWeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{danmuType, roomChatDown, nobleWeight}, this, changeQuickRedirect, false, 12321, new Class[]{int.class, NewChatNotify.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String nobleColor;
        if (danmuType == DANMU_TYPE_NOBLE) {
            nobleColor = NobleResources.getNobleColor(nobleWeight);
        } else {
            nobleColor = "#" + ColorUtil.toHexString(roomChatDown.barrageColor);
        }
        return nobleColor;
    }

    /**
     * Exact matches only: a weight of 450 or 0 returns null and no noble badge is drawn.
     */
    private Bitmap getLevelBitmap(int nobleWeight) {
        if (nobleWeight == LEVEL_DADI) {
            return dadiBitmap;
        } else if (nobleWeight == LEVEL_GUOWANG) {
            return guowangBitmap;
        } else if (nobleWeight == LEVEL_GONGJUE) {
            return gongjueBitmap;
        } else if (nobleWeight == LEVEL_HOUJUE) {
            return houjueBitmap;
        } else if (nobleWeight == LEVEL_BOJUE) {
            return bojueBitmap;
        } else if (nobleWeight == LEVEL_ZIJUE) {
            return zijueBitmap;
        } else if (nobleWeight == LEVEL_QISHI) {
            return qishiBitmap;
        }
        return null;
    }

    /**
     * Stops playback, clears items and shuts the pool down; tasks already queued still run, and a
     * later showDanmu builds a new pool.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12322, new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        pause();
        stop();
        clear();
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * 将尺寸放大两倍
     */
    public float doubleSize(float size) {
        return size * 2f;
    }
}
