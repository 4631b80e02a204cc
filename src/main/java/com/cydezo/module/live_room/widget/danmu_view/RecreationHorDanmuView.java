/*
 * Shows live-room chat messages as right-to-left scrolling danmaku on top of the
 * DanmakuFlameMaster DanmakuView. addDanmu sorts each socket message into one of the TYPE_
 * constants and queues a RecreationHorDanmuRefreshTask on a three-thread pool. dispatchDanmu posts
 * a RecreationHorDanmuDrawTask (notice and noble types) or a DanmuShowTask (other types) to the UI
 * thread. loadHeadBitmap, which first fetches the sender's portrait, and queueDanmu, which uses no
 * portrait, both end in addDanmuWithHead. That method builds a danmaku whose tag map holds the
 * name, the text with mentions removed, badge bitmaps and colours for DanmuTextCacheStuffer to
 * render. The pool is shut down on detach and rebuilt on the next attach.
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
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.thread.ThreadFactoryBuilder;
import com.cydezo.module_live_room.R;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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

public class RecreationHorDanmuView extends DanmakuView {

    /**
     * Used for both the core and maximum size, so the pool always has exactly this many threads.
     */
    private static final int THREAD_POOL_SIZE = 3;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Noble weights that getGuizuBitmap matches exactly; any other weight gets no noble badge.
     */
    public static final int DADI_LEVEL = 600;
    public static final int GUOWANG_LEVEL = 500;
    public static final int GONGJUE_LEVEL = 400;
    public static final int HOUJUE_LEVEL = 300;
    public static final int BOJUE_LEVEL = 200;
    public static final int ZIJUE_LEVEL = 100;
    public static final int QISHI_LEVEL = 50;

    /**
     * Message types picked in addDanmu and stored under the "danmuType" tag; anything not matched
     * stays TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 10;
    public static final int TYPE_SUPER_HOST = 11;
    public static final int TYPE_HOST = 12;
    public static final int TYPE_NOTICE = 13;
    public static final int TYPE_NOBLEMAN = 14;

    private static final int GUARD_GOLD_MEDAL_RES = R.drawable.br_guard_chat_medal_gold;
    private static final int GUARD_SILVER_MEDAL_RES = R.drawable.br_guard_chat_medal_silver;

    private static final int USER_ROLE_CG_RES = R.drawable.br_user_role_img_cg;
    private static final int USER_ROLE_ZB_RES = R.drawable.br_user_role_img_zb;
    //线程池
    private ExecutorService executor;
    //弹幕设置
    private DanmakuContext danmakuContext;
    //守护栏栏目 金色勋章
    private final Bitmap goldGuardBitmap = BitmapUtils.drawableToBitmap(ContextCompat
            .getDrawable(getContext(), GUARD_GOLD_MEDAL_RES));
    //守护栏栏目 银色勋章
    private final Bitmap silverGuardBitmap = BitmapUtils.drawableToBitmap(ContextCompat
            .getDrawable(getContext(), GUARD_SILVER_MEDAL_RES));
    //普通栏目 超管
    private final Bitmap cgRoleBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable
            (getContext(), USER_ROLE_CG_RES));
    //普通栏目 主播
    private final Bitmap zbRoleBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable
            (getContext(), USER_ROLE_ZB_RES));
    //贵族的图片
    private final Bitmap dadiBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable
            (getContext(), R.drawable.br_guizu_dadi_small));
    /**
     * Like the other badge bitmaps, this one is converted once per view instance. Field
     * initialisers run right after the DanmakuView super constructor returns, so getContext() is
     * already set.
     */
    private final Bitmap guowangBitmap = BitmapUtils.drawableToBitmap(ContextCompat
            .getDrawable(getContext(), R.drawable.br_guizu_guowang_small));
    private final Bitmap gongjueBitmap = BitmapUtils.drawableToBitmap(ContextCompat
            .getDrawable(getContext(), R.drawable.br_guizu_gongjue_small));
    private final Bitmap bojueBitmap = BitmapUtils.drawableToBitmap(ContextCompat
            .getDrawable(getContext(), R.drawable.br_guizu_bojue_small));
    private final Bitmap houjueBitmap = BitmapUtils.drawableToBitmap(ContextCompat
            .getDrawable(getContext(), R.drawable.br_guizu_houjue_small));
    private final Bitmap zijueBitmap = BitmapUtils.drawableToBitmap(ContextCompat
            .getDrawable(getContext(), R.drawable.br_guizu_zijue_small));
    private final Bitmap qishiBitmap = BitmapUtils.drawableToBitmap(ContextCompat
            .getDrawable(getContext(), R.drawable.br_guizu_qishi_small));

    /**
     * Given to the engine with the cache stuffer. prepareDrawing does nothing.
     */
    private final BaseCacheStuffer.Proxy cacheStufferProxy = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku baseDanmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku baseDanmaku) {
            // Text that carries spans is replaced by an empty string when the engine releases a
            // danmaku, so it no longer references its span objects. Plain String text is left as
            // it is.
            if (baseDanmaku.text instanceof Spanned) {
                baseDanmaku.text = "";
            }
        }
    };
    /**
     * Starts in dp and is converted to pixels once in setUpDanmaku; every danmaku built later uses
     * the converted value.
     */
    private float danmakuTextSize = 17;
    private float scaleFactor = 1;
    /**
     * The initial value passed to setScaleTextSize in setUpDanmaku; 1 leaves text at its base
     * size.
     */
    private float speedFactor = 1;
    /**
     * Replaced by a new map in every buildDanmaku call, so each danmaku keeps its own tag map and
     * this field only points at the latest one.
     */
    private HashMap<String, Object> danmakuTags = new HashMap<>();

    public RecreationHorDanmuView(Context context) {
        this(context, null);
    }

    public RecreationHorDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecreationHorDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout preview skips the pool and engine setup completely.
        if (isInEditMode()) {
            return;
        }
        // Text direction setters exist only from API 17, so older devices keep the default
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextDirection(TEXT_DIRECTION_LTR);
        }
        setUpDanmaku();
    }

    private void setUpDanmaku() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadFactory threadFactory = new ThreadFactoryBuilder()
                .setNameFormat("json-pool-%d").build();
        // Three fixed threads with an unbounded queue, so work is never rejected while the pool
        // runs. Once onDetachedFromWindow has shut it down, addDanmu drops messages until
        // onAttachedToWindow creates a new pool.
        executor = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE, 0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());

        // For example, 17 dp at a density of 2 becomes 34 px.
        danmakuTextSize = DensityUtilsAliases.dpToPx(null, danmakuTextSize);
        // Both maps are keyed by danmaku type code. The engine caps the listed type at 10 lines
        // and prevents overlap for the types marked true.
        HashMap<Integer, Integer> maximumLines = new HashMap<>();
        maximumLines.put(1, 10);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        danmakuContext = DanmakuContext.create();
        // Stroke style with width 3. Duplicate merging is off so identical messages all appear.
        // Scrolling runs 2.1 times faster, and the custom stuffer draws every danmaku with the
        // proxy above.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(2.1f)
                .setScaleTextSize(speedFactor)
                .setCacheStuffer(new DanmuTextCacheStuffer(), cacheStufferProxy)
                .preventOverlapping(overlappingEnablePair)
                .setMaximumLines(maximumLines);
        danmakuContext.alignBottom(true);
        // The parser always yields an empty Danmakus, so the engine starts with nothing and all
        // content arrives later through addDanmaku.
        prepare(new BaseDanmakuParser() {
            @Override
            public IDanmakus parse() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12370, new Class[0], IDanmakus.class);
                if (result.isSupported) {
                    return (IDanmakus) result.result;
                }
                return new Danmakus();
            }
        }, danmakuContext);

        setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer danmakuTimer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku baseDanmaku) {
            }

            // Playback starts only once the engine reports it is prepared; until then, added
            // danmaku are not drawn.
            @Override
            public void prepared() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12371, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                RecreationHorDanmuView.this.start();
            }
        });
        showFPS(false);
        // The drawing cache lets the engine reuse rendered danmaku instead of redrawing their text
        // every frame.
        enableDanmakuDrawingCache(true);
    }

    /**
     * Entry point for socket messages. A null model or a message without roomChatDown is ignored.
     */
    public void addDanmu(NewDanmuSocketModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 12355, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        if (model.roomChatDown == null) {
            return;
        }
        // host() is checked before superHostMan(), so a message that reports both becomes
        // TYPE_HOST. For example, with both false, roomChatDown.type 0 and asNobleman true, the
        // type is TYPE_NOBLEMAN. A roomChatDown.type of 1 is TYPE_NOTICE whatever asNobleman says.
        int type = TYPE_NORMAL;
        if (model.host()) {
            type = TYPE_HOST;
        } else if (model.superHostMan()) {
            type = TYPE_SUPER_HOST;
        } else {
            if (model.roomChatDown.type == 1) {
                type = TYPE_NOTICE;
            } else if (model.roomChatDown.type == 0
                    && model.roomChatDown.asNobleman) {
                type = TYPE_NOBLEMAN;
            }
        }
        // After detach the pool no longer accepts work, and its AbortPolicy would throw, so the
        // message is dropped here instead.
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new RecreationHorDanmuRefreshTask(this, model, type));
    }
    /**
     * Package-private, so only classes in this package call it.
     */
    final void dispatchDanmu(NewDanmuSocketModel model, int type) {
        dispatchDanmuOnMain(model, type);
    }
    private void dispatchDanmuOnMain(final NewDanmuSocketModel model, final int type) {
        if (PatchProxy.proxy(new Object[]{model, new Integer(type)}, this, changeQuickRedirect, false, 12356, new Class[]{NewDanmuSocketModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches run on the UI thread. Notice and noble messages use the draw task, and
        // every other type uses the show task.
        if (type == TYPE_NOTICE || type == TYPE_NOBLEMAN) {
            ThreadUtils.runOnUiThread(new RecreationHorDanmuDrawTask(RecreationHorDanmuView.this, model, type));
        } else {
            ThreadUtils.runOnUiThread(new DanmuShowTask(RecreationHorDanmuView.this, model, type));
        }
    }

    /**
     * Dereferences model.roomChatDown.user, so callers must only use this for messages that have a
     * user. The portrait URL goes through ImageUrls.expandScheme before download.
     */
    final void loadHeadBitmap(final NewDanmuSocketModel model, final int type) {
        ImageLoaders.downloadBitmapWithContext(getContext(), ImageUrls.expandScheme(model.roomChatDown.user.portrait), new ImageCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 12372, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every portrait is scaled to 68 by 68 before it goes into the tag map, whatever
                // its source size.
                Bitmap headBitmap = BitmapUtils.scaleBitmap(bitmap, 68, 68);
                addDanmuWithHead(model, headBitmap, type);
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12373, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // On download failure the default avatar stands in. If that drawable or its bitmap
                // is null, the message is not shown at all.
                Drawable drawable = ContextCompat.getDrawable(RecreationHorDanmuView.this.getContext(), com.cydezo.biz.widget.R.drawable.img_default_avatar);
                if (drawable != null) {
                    Bitmap headBitmap = BitmapUtils.drawableToBitmap(drawable);
                    if (headBitmap != null) {
                        addDanmuWithHead(model, headBitmap, type);
                    }
                }
            }
        });
    }

    /**
     * The "headBitmap" tag ends up null for danmaku added this way.
     */
    final void queueDanmu(final NewDanmuSocketModel model, final int type) {
        addDanmuWithHead(model, null, type);
    }

    /**
     * Shared end point of both paths. A null from buildDanmaku means the message is dropped
     * silently.
     */
    private void addDanmuWithHead(NewDanmuSocketModel model, Bitmap head, int type) {
        if (PatchProxy.proxy(new Object[]{model, head, new Integer(type)}, this, changeQuickRedirect, false, 12357, new Class[]{NewDanmuSocketModel.class, Bitmap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseDanmaku danmaku = buildDanmaku(model, head, type);
        if (danmaku == null) {
            return;
        }
        addDanmaku(danmaku);
    }

    /**
     * Both setters change the shared DanmakuContext, so they affect every danmaku shown by this
     * view.
     */
    public void setDanmakuTransparency(float transparency) {
        if (PatchProxy.proxy(new Object[]{new Float(transparency)}, this, changeQuickRedirect, false, 12358, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        danmakuContext.setDanmakuTransparency(transparency);
    }

    public void setScaleTextSize(float textSizeScale) {
        if (PatchProxy.proxy(new Object[]{new Float(textSizeScale)}, this, changeQuickRedirect, false, 12359, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        danmakuContext.setScaleTextSize(textSizeScale);
    }

    /**
     * Returns null for a null model or roomChatDown, for a null factory result, or for any
     * exception, which is logged first. Callers treat null as "show nothing".
     */
    private BaseDanmaku buildDanmaku(final NewDanmuSocketModel model, Bitmap head, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, head, new Integer(type)}, this, changeQuickRedirect, false, 12360, new Class[]{NewDanmuSocketModel.class, Bitmap.class, Integer.TYPE}, BaseDanmaku.class);
        if (result.isSupported) {
            return (BaseDanmaku) result.result;
        }
        if (model == null) {
            return null;
        }
        try {
            String name;
            int uid;
            String nickColor;
            NewChatNotify roomChatDown = model.roomChatDown;
            if (roomChatDown == null) {
                return null;
            }

            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku == null) {
                return null;
            }

            // Without a user, uid is 0 and nickColor is empty, so the "nickColor" tag becomes just
            // "#".
            if (roomChatDown.user != null) {
                NewUser user = roomChatDown.user;
                uid = user.uid;
                name = TextUtils.isEmpty(user.nickname) ? "" : user.nickname;
                nickColor = user.nickColor;
            } else {
                name = "";
                uid = 0;
                nickColor = "";
            }
            // text keeps the raw message, mentions included; the tag map carries the mention-free
            // copy under "txt".
            danmaku.text = roomChatDown.txt;
            danmaku.padding = 7;
            danmaku.priority = 0;
            danmaku.isLive = true;
            // Stamping the current playback time makes the danmaku enter now rather than at a past
            // or future position.
            danmaku.setTime(getCurrentTime());
            danmaku.textSize = danmakuTextSize;
            danmaku.textShadowColor = Color.BLACK;
            danmaku.textColor = Color.WHITE;

            String atUsers = buildAtUsers(roomChatDown);
            String txt = stripAtText(roomChatDown,atUsers);
            //贵族的描述
            int nobleWeight = getNobleWeight(roomChatDown);
            Bitmap nobilityBitmap = getGuizuBitmap(nobleWeight);
            //贵族颜色或弹幕颜色
            String nColor = getNobleColor(type,roomChatDown,nobleWeight);
            Bitmap guardBitmap = getGuardBitmap(model);
            Bitmap cgzbBitmap = getRoleBitmap(type);

            // Any @ mention, or any type other than TYPE_NORMAL, raises priority to 1. A normal
            // message without mentions keeps 0.
            if (!TextUtils.isEmpty(atUsers)) {
                danmaku.priority = 1;
            } else if (type == TYPE_SUPER_HOST) {
                danmaku.priority = 1;
            } else if (type == TYPE_HOST) {
                danmaku.priority = 1;
            } else if (type == TYPE_NOTICE) {
                danmaku.priority = 1;
            } else if (type == TYPE_NOBLEMAN) {
                danmaku.priority = 1;
            }

            danmakuTags = new HashMap<>();
            // For example, nickname "Ann" is stored as "Ann:", and a missing user gives ":".
            danmakuTags.put("name", name + ":");
            danmakuTags.put("txt", txt);
            danmakuTags.put("headBitmap", head);
            danmakuTags.put("guardBitmap", guardBitmap);
            danmakuTags.put("nobleBitmap", nobilityBitmap);
            danmakuTags.put("nobleColor", nColor);
            danmakuTags.put("cgzbBitmap", cgzbBitmap);
            danmakuTags.put("danmuType", type);
            danmakuTags.put("userId", uid);
            danmakuTags.put("atUser", atUsers);
            danmakuTags.put("nickColor", "#" + nickColor);
            danmaku.setTag(danmakuTags);
            return danmaku;
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    //去除@的字段
    private String stripAtText(NewChatNotify roomChatDown, String atUsers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomChatDown, atUsers}, this, changeQuickRedirect, false, 12361, new Class[]{NewChatNotify.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Removes every occurrence of the mention string. For example, txt "@Ann,Bob hi" with
        // atUsers "@Ann,Bob" gives " hi". An empty atUsers leaves the text unchanged, and null or
        // empty text is returned as it is.
        String text = roomChatDown.txt;
        if(!TextUtils.isEmpty(text)){
            return text.replace(atUsers,"");
        }
        return text;
    }

    /**
     * Only super hosts and hosts get a role badge; every other type gets null.
     */
    private Bitmap getRoleBitmap(int type) {
        Bitmap roleBitmap = null;
        if (type == TYPE_SUPER_HOST) {
            roleBitmap = cgRoleBitmap;
        } else if(type == TYPE_HOST){
            roleBitmap = zbRoleBitmap;
        }
        return roleBitmap;
    }

    private Bitmap getGuardBitmap(NewDanmuSocketModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 12362, new Class[]{NewDanmuSocketModel.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Gold is checked first, so a model that reports both guard kinds shows the gold medal.
        Bitmap bitmap = null;
        // 是否是金牌
        if (model.golden_guard()) {
            bitmap = goldGuardBitmap;
        } else if (model.silver_guard()) {
            bitmap = silverGuardBitmap;
        }
        return bitmap;
    }

    //对人发言会@对象
    private String buildAtUsers(NewChatNotify roomChatDown) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomChatDown}, this, changeQuickRedirect, false, 12363, new Class[]{NewChatNotify.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Nicknames are joined with commas, then "@" is put in front and the trailing comma is
        // cut. For example, ["Ann", "", "Bob"] gives "Ann,Bob,", then "@Ann,Bob,", then
        // "@Ann,Bob". If every nickname is empty, or the list is null or empty, the result is "".
        List<User> toUsers = roomChatDown.toUsers;
        if (toUsers != null && toUsers.size() > 0) {
            int size = toUsers.size();
            StringBuffer spBuffer = new StringBuffer();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(toUsers.get(i).nickname)) {
                    spBuffer.append(toUsers.get(i).nickname);
                    spBuffer.append(",");
                }
            }
            if (!TextUtils.isEmpty(spBuffer)) {
                spBuffer.insert(0, "@");
                spBuffer.deleteCharAt(spBuffer.length() - 1);
            }
            return spBuffer.toString();
        }
        return "";
    }

    /**
     * Returns 0 when there is no nobleman or no weight; 0 matches none of the level constants, so
     * no noble badge is shown.
     */
    private int getNobleWeight(NewChatNotify roomChatDown) {
        Integer integer = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomChatDown}, this, changeQuickRedirect, false, 12364, new Class[]{NewChatNotify.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (roomChatDown.nobleman != null && roomChatDown.nobleman.weight != null) {
            integer = roomChatDown.nobleman.weight;
        }
        return integer;
    }

    private String getNobleColor(int type, NewChatNotify roomChatDown, int nobleWeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), roomChatDown, new Integer(nobleWeight)}, this, changeQuickRedirect, false, 12365, new Class[]{Integer.TYPE, NewChatNotify.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String nColor;
        // Noble messages take their colour from the noble weight. Every other type uses the
        // message's barrage colour as hex with a "#" in front.
        if (type == TYPE_NOBLEMAN) {
            nColor = NobleResources.getNobleColor(nobleWeight);
        } else {
            nColor = "#" + ColorUtil.intToHex(roomChatDown.barrageColor);
        }
        return nColor;
    }

    /**
     * Only exact matches count. For example, a weight of 250 falls between levels and gets null.
     */
    private Bitmap getGuizuBitmap(int nobleWeight) {
        if (nobleWeight == DADI_LEVEL) {
            return dadiBitmap;
        } else if (nobleWeight == GUOWANG_LEVEL) {
            return guowangBitmap;
        } else if (nobleWeight == GONGJUE_LEVEL) {
            return gongjueBitmap;
        } else if (nobleWeight == HOUJUE_LEVEL) {
            return houjueBitmap;
        } else if (nobleWeight == BOJUE_LEVEL) {
            return bojueBitmap;
        } else if (nobleWeight == ZIJUE_LEVEL) {
            return zijueBitmap;
        } else if (nobleWeight == QISHI_LEVEL) {
            return qishiBitmap;
        }
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The engine is paused, stopped and cleared before the pool shuts down. shutdown still
        // runs queued tasks but takes no new ones. onAttachedToWindow creates a new pool for a
        // reattached view.
        super.onDetachedFromWindow();
        pause();
        stop();
        clear();
        if (executor != null) {
            executor.shutdown();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replaces the pool only after a detach has shut it down. The first attach keeps the pool
        // created in setUpDanmaku, and a null executor (edit mode) stays null.
        if (executor != null && executor.isShutdown()) {
            executor = newExecutor();
        }
    }

    /**
     * Same settings as the pool built in setUpDanmaku, so a reattached view behaves like a new
     * one.
     */
    private ExecutorService newExecutor() {
        ThreadFactory threadFactory = new ThreadFactoryBuilder()
                .setNameFormat("json-pool-%d").build();
        return new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE, 0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * Doubles the given value, for example 8.5 becomes 17.0.
     */
    public float scaleByTwo(float f){
        return f*2;
    }

}
