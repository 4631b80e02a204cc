/*
 * Turns live-room chat socket messages into right-to-left scrolling danmaku, each with an optional
 * noble-level icon, an optional guard icon, a colored sender name, an @-mention list and the
 * message body. postDanmaku hands each message to a small thread pool as a
 * RecreationGeneralDanmuTask carrying this view, the model and the weight. dispatchDanmaku passes
 * it through showDanmaku, createDanmaku and buildDanmakuText, then adds the result to the view.
 * The constructor loads the shared icon drawables and, outside edit mode, calls initDanmaku to
 * configure the DanmakuContext and start drawing once the engine reports prepared. Detaching stops
 * the view and shuts the pool down, and reattaching builds a fresh pool.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.dalnolia.live.tv.model.NewUser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.ColorStringUtils;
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
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * <p>    等级弹幕View
 */
public class RecreationGeneralDanmuView extends DanmakuView {

    /**
     * Passed to every PatchProxy.proxy call below; when the returned result isSupported, the
     * method returns early or returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compared by exact equality in getLevelIcon against the nobleman weight of a chat message;
     * any other weight, including the 0 used when the message has none, gets no level icon.
     */
    public static final int WEIGHT_ZIJUE = 100;
    public static final int WEIGHT_BOJUE = 200;
    public static final int WEIGHT_HOUJUE = 300;
    public static final int WEIGHT_GONGJUE = 400;
    public static final int WEIGHT_GUOWANG = 500;
    public static final int WEIGHT_DADI = 600;
    public static final int WEIGHT_QISHI = 50;

    /**
     * Key under which createDanmaku stores the caller-supplied weight as a tag on each danmaku.
     */
    public static final int TAG_WEIGHT_KEY = 1000;

    /**
     * Pool size used both by initDanmaku and when onAttachedToWindow rebuilds the pool.
     */
    private static final int THREAD_COUNT = 3;
    private static final int GOLDEN_GUARD_ICON_RES = R.drawable.br_guard_chat_medal_gold;
    private static final int SILVER_GUARD_ICON_RES = R.drawable.br_guard_chat_medal_silver;

    /**
     * Replaced with a new pool in onAttachedToWindow after a detach has shut it down, so callers
     * must always read the field rather than keep a reference.
     */
    private ExecutorService executor;

    private DanmakuContext danmakuContext;

    /**
     * ARGB name colors: the default applies first, selfNameColor overrides it for the current
     * user, and a valid nickColor from the sender overrides both.
     */
    private final int defaultNameColor = 0xFFBBBBBB;
    private final int selfNameColor = 0xFFF04442;
    private final int noticeTextColor = 0xFFF77311;
    private final int plainTextColor = 0xFFEEEEEE;
    private final int textShadowColor = 0xFF11003B;
    /**
     * Each drawable is loaded once and shared by every danmaku built afterwards; buildDanmakuText
     * resets the same 42x42 bounds on the shared instance each time.
     */
    private final Drawable goldenGuardIcon;
    private final Drawable silverGuardIcon;
    private final Drawable dadiIcon;
    private final Drawable guowangIcon;
    private final Drawable gongjueIcon;
    private final Drawable bojueIcon;
    private final Drawable houjueIcon;
    private final Drawable zijueIcon;
    private final Drawable qishiIcon;


    /**
     * Proxy given to the SpannedCacheStuffer; releaseResource swaps spanned text for an empty
     * string so the spans, and the drawables they hold, are no longer referenced by a released
     * danmaku.
     */
    private final BaseCacheStuffer.Proxy stufferProxy = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {}

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }

    };

    /**
     * Starts as 14 and is overwritten in place by DensityUtilsAliases.toPixels in initDanmaku, so
     * after construction it holds the converted pixel size.
     */
    private float textSize = 14.0f;

    public RecreationGeneralDanmuView(Context context) {
        this(context, null);
    }

    public RecreationGeneralDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The icon fields are assigned before the edit-mode return because final fields must be set on
     * every path; in edit mode the executor and danmakuContext are left unset.
     */
    public RecreationGeneralDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        goldenGuardIcon = ContextCompat.getDrawable(getContext(), GOLDEN_GUARD_ICON_RES);
        silverGuardIcon = ContextCompat.getDrawable(getContext(), SILVER_GUARD_ICON_RES);
        dadiIcon = ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_dadi_small);
        guowangIcon = ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_guowang_small);
        gongjueIcon = ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_gongjue_small);
        bojueIcon = ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_bojue_small);
        houjueIcon = ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_houjue_small);
        zijueIcon = ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_zijue_small);
        qishiIcon = ContextCompat.getDrawable(getContext(), R.drawable.br_guizu_qishi_small);
        if (isInEditMode()) { //preview in IDE
            return;
        }

        // setTextDirection only exists from API 17, hence the guard; forcing LTR keeps the icon,
        // name and body order the same under right-to-left locales.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextDirection(TEXT_DIRECTION_LTR);
        }
        initDanmaku();
    }


    /**
     * Builds the executor and DanmakuContext, prepares the engine with an empty parser and
     * registers the callback that starts playback; it runs once per view, from the constructor.
     */
    private void initDanmaku() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadFactory namedThreadFactory = new NamedThreadFactoryBuilder().nameFormat("json-pool-%d").build();
        // Fixed pool of THREAD_COUNT threads with an unbounded queue, so AbortPolicy only rejects
        // work after shutdown() in onDetachedFromWindow; postDanmaku drops messages until
        // onAttachedToWindow creates a new pool.
        executor = new ThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                namedThreadFactory,
                new ThreadPoolExecutor.AbortPolicy());


        // Converts the field in place, so calling this method a second time would convert an
        // already converted value.
        textSize = DensityUtilsAliases.toPixels(null, textSize);
        // 设置最大显示行数
        final HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 10); // 滚动弹幕最大显示10行
        // 设置是否禁止重叠
        final HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        this.danmakuContext = DanmakuContext.create();
        // style 2 with a value of 3
        this.danmakuContext.setDanmakuStyle(2, 3.0f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(2.1f)
                .setScaleTextSize(1.0f)
                .setCacheStuffer(new SpannedCacheStuffer(), stufferProxy)
                .preventOverlapping(overlappingEnablePair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(40)
                .setMaximumLines(maxLinesPair);

        // Aligns the danmaku rows to the bottom of the view.
        this.danmakuContext.alignBottom(true);
        // The parser supplies an empty Danmakus, so the view starts with nothing to show and every
        // danmaku arrives later through addDanmaku.
        prepare(new BaseDanmakuParser() {
            @Override
            public IDanmakus parse() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12343, new Class[0], IDanmakus.class);
                if (result.isSupported) {
                    return (IDanmakus) result.result;
                }
                return new Danmakus();
            }
        }, this.danmakuContext);

        // Only prepared does work here: it calls start once the engine finishes preparing, which
        // is why no explicit start appears in initDanmaku.
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12344, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                RecreationGeneralDanmuView.this.start();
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

        this.showFPS(false);
        // Drawing cache lets the SpannedCacheStuffer cache rendered text; stufferProxy releases
        // it.
        this.enableDanmakuDrawingCache(true);

    }

    /**
     * Public entry for new messages: building the spanned text runs on a pool thread instead of
     * the caller's thread, and after a detach has shut the pool down the message is silently
     * dropped.
     */
    public void postDanmaku(NewDanmuSocketModel danmakuModel, int weight) {
        if (PatchProxy.proxy(new Object[]{danmakuModel, new Integer(weight)}, this, changeQuickRedirect, false, 12331, new Class[]{NewDanmuSocketModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new RecreationGeneralDanmuTask(this, danmakuModel, weight));
    }

    /**
     * The weight given here only becomes the TAG_WEIGHT_KEY tag; the level icon is chosen
     * separately from the nobleman weight carried inside the model.
     */
    final void dispatchDanmaku(final NewDanmuSocketModel model, final int weight) {
        showDanmaku(model, weight);
    }

    /**
     * A null from createDanmaku, whether from a missing danmaku or a caught exception, means
     * nothing is added.
     */
    private void showDanmaku(final NewDanmuSocketModel model, final int weight) {
        if (PatchProxy.proxy(new Object[]{model, new Integer(weight)}, this, changeQuickRedirect, false, 12332, new Class[]{NewDanmuSocketModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseDanmaku danmaku = createDanmaku(model, weight);
        if (danmaku == null) {
            return;
        }
        addDanmaku(danmaku);
    }


    /**
     * Delegates to the shared DanmakuContext; danmakuContext is only set outside edit mode.
     */
    public void setDanmakuTransparency(float transparency) {
        if (PatchProxy.proxy(new Object[]{new Float(transparency)}, this, changeQuickRedirect, false, 12333, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.danmakuContext.setDanmakuTransparency(transparency);
    }

    public void setScaleTextSize(float max) {
        if (PatchProxy.proxy(new Object[]{new Float(max)}, this, changeQuickRedirect, false, 12334, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.danmakuContext.setScaleTextSize(max);
    }

    /**
     * Creates a right-to-left scrolling danmaku timed at the view's current time so it enters now;
     * any exception while building is logged and turned into null.
     */
    private BaseDanmaku createDanmaku(NewDanmuSocketModel model, int weight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, new Integer(weight)}, this, changeQuickRedirect, false, 12335, new Class[]{NewDanmuSocketModel.class, Integer.TYPE}, BaseDanmaku.class);
        if (result.isSupported) {
            return (BaseDanmaku) result.result;
        }
        try {
            BaseDanmaku danmu = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmu == null) return null;
            // Set before buildDanmakuText, which raises it to 1 for messages with @-mentions, so
            // this order must stay.
            danmu.priority = 0;
            // Null when the model or its roomChatDown is null; the danmaku is still returned in
            // that case.
            danmu.text = buildDanmakuText(danmu, model);
            danmu.padding = 7;
            danmu.isLive = false;
            danmu.setTime(getCurrentTime());
            danmu.textSize = textSize;
            danmu.textColor = 0xFFFFFFFF;
            danmu.textShadowColor = textShadowColor;
            danmu.setTag(TAG_WEIGHT_KEY, weight);
            return danmu;
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    private SpannableStringBuilder buildDanmakuText(BaseDanmaku danmu, NewDanmuSocketModel danmuSocketModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{danmu, danmuSocketModel}, this, changeQuickRedirect, false, 12336, new Class[]{BaseDanmaku.class, NewDanmuSocketModel.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        if (danmuSocketModel == null) {
            return null;
        }
        NewChatNotify chatNotify = danmuSocketModel.roomChatDown;
        if (chatNotify == null) {
            return null;
        }
        int start = 0, end = 0;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int weight = getNobleWeight(chatNotify);

        Drawable icon = getLevelIcon(weight);
        if (icon != null) {
            icon.setBounds(0, 0, 42, 42);
            CenteredImageSpan imgSpan = new CenteredImageSpan(icon);
            // The six placeholder characters are drawn as the image by the span set over them.
            builder.append("bitmap");
            end = start = ("bitmap").length();
            builder.setSpan(imgSpan, 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        icon = getGuardIcon(danmuSocketModel);
        if (icon != null) {
            icon.setBounds(0, 0, 42, 42);
            CenteredImageSpan imgSpan = new CenteredImageSpan(icon);
            builder.append("bitmap");
            // Starts where the level icon ended, or at 0 when there was no level icon, since end
            // is still 0 then.
            end = (start = end) + ("bitmap").length();
            builder.setSpan(imgSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        start = end;

        NewUser sender = chatNotify.user;
        String senderName = "";
        int nameColor = defaultNameColor;
        if (sender != null) {
            // Compares the sender uid with the logged-in user from UserInfoCache.
            if (sender.uid == UserInfoCache.getUserId()) {
                nameColor = selfNameColor;
            }
            // nickColor is stored without '#', so it is prefixed before validation; an empty
            // nickColor is skipped even though "#" alone is built.
            String colorRes = "#" + sender.nickColor;

            if (!TextUtils.isEmpty(sender.nickColor) && ColorStringUtils.isValidColor(colorRes)) {
                nameColor = Color.parseColor(colorRes);
            }
            if (!TextUtils.isEmpty(sender.nickname)) {
                // A full-width colon separates the name from the rest; a sender with no nickname
                // gets an empty, zero-length name span.
                senderName = sender.nickname + "：";
            }
        }
        end = (start = end) + (senderName).length();
        builder.append(senderName);
        builder.setSpan(new BadgeSpan(nameColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        start = end;
        String toUser = buildAtText(chatNotify);

        if (!TextUtils.isEmpty(toUser)) {
            end = (start = end) + toUser.length();
            // Messages that mention users are given priority 1 instead of 0.
            danmu.priority = 1;
            builder.append(toUser);
            builder.setSpan(new BadgeSpan(noticeTextColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        builder.append(stripTargetNames(chatNotify, toUser));

        // When there were no mentions, end still marks the close of the name, so the plain color
        // covers everything after the name.
        start = end;
        end = builder.length();
        builder.setSpan(new BadgeSpan(plainTextColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }


    /**
     * Removes every occurrence of prependName from the message text; an empty prependName leaves
     * the text unchanged, and null or empty text is returned as it is.
     */
    private String stripTargetNames(NewChatNotify chatNotify, String prependName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatNotify, prependName}, this, changeQuickRedirect, false, 12337, new Class[]{NewChatNotify.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String txt = chatNotify.txt;
        return !TextUtils.isEmpty(txt) ? txt.replace(prependName, "") : txt;
    }

    /**
     * Golden takes precedence over silver; neither gives null and no guard icon.
     */
    private Drawable getGuardIcon(NewDanmuSocketModel danmuSocketModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{danmuSocketModel}, this, changeQuickRedirect, false, 12338, new Class[]{NewDanmuSocketModel.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        Drawable icon = null;
        if (danmuSocketModel.golden_guard()) {
            icon = goldenGuardIcon;
        } else if (danmuSocketModel.silver_guard()) {
            icon = silverGuardIcon;
        }
        return icon;
    }

    private String buildAtText(NewChatNotify notify) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{notify}, this, changeQuickRedirect, false, 12339, new Class[]{NewChatNotify.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        List<User> toUserList = notify.toUsers;

        String atUsers = "";
        if (toUserList != null && toUserList.size() > 0) {
            int size = toUserList.size();
            StringBuffer ss = new StringBuffer();
            for (int i = 0; i < size; i++) {

                if (!TextUtils.isEmpty(toUserList.get(i).nickname)) {
                    ss.append(toUserList.get(i).nickname).append(",");
                }
            }
            if (!TextUtils.isEmpty(ss)) {
                ss.insert(0, "@");
                ss.deleteCharAt(ss.length() - 1);
            }
            atUsers = ss.toString();
        }

        return atUsers;
    }

    /**
     * Reads the boxed nobleman weight, falling back to 0 when the extension or its weight is
     * absent.
     */
    private int getNobleWeight(NewChatNotify notify) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{notify}, this, changeQuickRedirect, false, 12340, new Class[]{NewChatNotify.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int weight = 0;
        NoblemanExt nameExt = notify.nobleman;
        if (!(nameExt == null || nameExt.weight == null)) {
            weight = nameExt.weight.intValue();
        }
        return weight;
    }

    /**
     * Exact match only, so 250 or 700 yield null; unlike the other helpers this method has no
     * PatchProxy redirect.
     */
    private Drawable getLevelIcon(int weight) {
        Drawable icon = null;

        if (weight == WEIGHT_DADI) {
            icon = dadiIcon;
        } else if (weight == WEIGHT_GUOWANG) {
            icon = guowangIcon;
        } else if (weight == WEIGHT_GONGJUE) {
            icon = gongjueIcon;
        } else if (weight == WEIGHT_HOUJUE) {
            icon = houjueIcon;
        } else if (weight == WEIGHT_BOJUE) {
            icon = bojueIcon;
        } else if (weight == WEIGHT_ZIJUE) {
            icon = zijueIcon;
        } else if (weight == WEIGHT_QISHI) {
            icon = qishiIcon;
        }
        return icon;
    }

    /**
     * Only rebuilds a pool that a detach shut down; the first attach keeps the pool created in
     * initDanmaku, and in edit mode executor is null so nothing happens.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor != null && executor.isShutdown()) {
            executor = new ThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactoryBuilder().nameFormat("json-pool-%d").build(),
                    new ThreadPoolExecutor.AbortPolicy());
        }
    }

    /**
     * Pauses, stops and clears the view before shutting the pool down; shutdown rejects new work,
     * which postDanmaku checks, but tasks already queued still run.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12341, new Class[0], Void.TYPE).isSupported) {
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
     * Returns the factor doubled, for example 2.1 becomes 4.2; it does not change the
     * DanmakuContext.
     */
    public float twice(float scrollSpeedFactor) {
        return 2.0f * scrollSpeedFactor;
    }

}
