package com.dalnolia.live.tv.ui.live;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseFragmentActivity;
import com.dalnolia.live.tv.compment.widget.CenteredImageSpan;
import com.dalnolia.live.tv.compment.widget.SlidingListView;
import com.dalnolia.live.tv.model.downloadGiftModel;
import com.dalnolia.live.tv.ui.adapter.NewLiveAdapter;
import com.dalnolia.live.tv.ui.popupwindow.HotPopWindow;
import com.dalnolia.live.tv.ui.popupwindow.PhotPopWindow;
import com.dalnolia.live.tv.utils.pixelsUtils;
import com.obrora.CircleDrawable;
import java.util.HashMap;
import java.util.Map;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 直播界面
 *
 */
@SuppressWarnings("SpellCheckingInspection")
public class TheLiveActivity extends BaseFragmentActivity
        implements
        View.OnClickListener, Animation.AnimationListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        AdapterView.OnItemClickListener,
        SlidingListView.OnCallBack, HotPopWindow.OnHotWordItemClickListener,
        NewLiveAdapter.CallBack, PhotPopWindow.OnHotWordItemClickListener,
        LiveShowEffectHelper.OnShowEffectCallBack, Constants {
    /**
     * Log tag for the size logging in getDefaultBitmap.
     */
    private String TAG = "BVideoView";

    /**
     * This maps gift types, as strings, to their gift data. Messages are matched against it
     * through the toString() of content's "type" or "NewType". A gift type missing from this map
     * is never shown.
     */
    private Map<String, downloadGiftModel> downloadMap;
    /**
     * ======================弹幕文字=========================
     */
    private DanmakuContext mContext;
    private IDanmakuView dv_full_thelive_video;
    private DanmakuContext mPContext_gift;
    private IDanmakuView dv_thelive_video;
    /**
     * This value is used both as each danmaku's textSize and as the text size of
     * BackgroundCacheStuffer's paint.
     */
    private float DANMU_TEXT_SIZE = 15;
    /**
     * ======================礼物弹幕=========================
     * ==============================================================================
     */
    private int BITMAP_WIDTH = 97;
    /**
     * These are the pixel sizes that gift images are scaled to and bounded by: 97×62 for the head
     * and 24×62 for the foot. Both share the 62 px height.
     */
    private int BITMAP_HEIGHT = 62;
    private int FOOT_WIDTH = 24;
    private int FOOT_HEIGHT = 62;

    /**
     * The hooks are empty, so nothing is prepared before a danmaku is drawn or released after it.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        private Drawable mDrawable;

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku,
                                   boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };

    private class BackgroundCacheStuffer extends SpannedCacheStuffer {
        final TextPaint paint = new TextPaint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint) {
            super.measure(danmaku, paint);
            // Every danmaku measured by this stuffer is given a padding of 21 through
            // pixelsUtils.dp2pxConvertInt. This is assigned after super.measure, so it replaces
            // any padding set on the danmaku beforehand.
            danmaku.padding = pixelsUtils.dp2pxConvertInt(TheLiveActivity.this, 21);
        }

        /**
         * No background is drawn here. The coloured strip comes from the BackgroundColorSpan
         * inside the gift text.
         */
        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas,
                                   float left, float top) {
            paint.setTextSize(DANMU_TEXT_SIZE);
        }

        /**
         * This is left empty, so no outline is drawn around gift text.
         */
        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText,
                               Canvas canvas, float left, float top, Paint p) {
        }
    }

    int width = 0;
    int height = 0;

    /**
     * 给全屏直播界面增加弹幕消息
     *
     * @param hotsname 主播名，为空时显示“主播”
     */
    @SuppressWarnings("unused")
    private void addDanmaku(String hotsname, boolean islive,
                            Map<String, Object> content, boolean isyourself, int dm_type) {

        // content must hold "type" whose string form parses as an int. A missing key throws
        // NullPointerException and a non-numeric value throws NumberFormatException. This runs
        // before the content.size() check below, so an empty map fails here. Type 0 is always
        // handled as a chat line, whatever dm_type is.
        if (Integer.parseInt(content.get("type").toString()) == 0) {// 说话
            HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
            HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
            overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
            overlappingEnablePair.put(7, true);
            // 设置最大行数
            maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 15);
            // The shared mContext is reconfigured on every chat line, which switches its cache
            // stuffer back to a plain SpannedCacheStuffer. The dm_type > 0 branch switches it to
            // BackgroundCacheStuffer. dm_type -1 and -2 reconfigure nothing, so they keep whatever
            // settings the last call left on mContext.
            mContext.setDanmakuStyle(2, 3).setDuplicateMergingEnabled(false)
                    .setScrollSpeedFactor(1.8f).setScaleTextSize(1.0f)
                    .setCacheStuffer(new SpannedCacheStuffer(),
                            mCacheStufferAdapter)
                    .setMaximumLines(maxLinesPair)
                    .preventOverlapping(overlappingEnablePair);
            BaseDanmaku danmaku = mContext.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            // Nothing is added when the factory returns null, the full-screen view is absent, or
            // content is empty.
            if (danmaku != null && dv_full_thelive_video != null && content.size() > 0) {
                danmaku.text = content.get("text").toString();
                danmaku.padding = 5;
                danmaku.priority = 0;
                danmaku.isLive = islive;
                // The danmaku is stamped with the view's current time, so it is due at once.
                danmaku.time = (dv_full_thelive_video.getCurrentTime());
                danmaku.textSize = DANMU_TEXT_SIZE;
                // -1 is 0xFFFFFFFF, opaque white. The viewer's own lines are drawn in #62CAE4
                // instead.
                danmaku.textColor = -1;
                if (isyourself) {
                    danmaku.textColor = Color.parseColor("#62CAE4");
                }
                dv_full_thelive_video.addDanmaku(danmaku);
            }
        } else if (dm_type > 0) {
            HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
            HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
            overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
            overlappingEnablePair.put(7, true);
            // 设置最大行数
            maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 15);
            mContext.setDanmakuStyle(2, 3).setDuplicateMergingEnabled(false)
                    .setScrollSpeedFactor(1.8f).setScaleTextSize(1.0f)

                    .setCacheStuffer(new BackgroundCacheStuffer(),
                            mCacheStufferAdapter)
                    .setMaximumLines(maxLinesPair)
                    .preventOverlapping(overlappingEnablePair);
            // dm_type and type are logged with no separator, so dm_type 3 with type "5" logs "35".
            Log.i("landview2", dm_type + content.get("type").toString());
            BaseDanmaku danmaku = mContext.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && dv_full_thelive_video != null && content.size() > 0) {
                if (Integer.parseInt(content.get("type").toString()) == 5) {
                    getSystemTime();
                }

                // With no gift table, no gift danmaku can be built, and the message is dropped.
                if (downloadMap != null) {
                    for (String giftType : downloadMap.keySet()) {
                        if (content.get("type").toString().equals(giftType)) {
                            final downloadGiftModel gift = downloadMap.get(giftType);
                            // A gift needs both its head and foot images. Otherwise it is skipped
                            // and nothing is shown.
                            if (gift.getGiftHead() != null
                                    && gift.getGiftFoot() != null) {
                                Bitmap bitmap = getDefaultBitmap(
                                        gift.getGiftHead(), BITMAP_WIDTH,
                                        BITMAP_HEIGHT);

                                CircleDrawable circleDrawable = new CircleDrawable(
                                        bitmap);
                                circleDrawable.setBounds(0, 0, BITMAP_WIDTH,
                                        BITMAP_HEIGHT);

                                Bitmap foot_bitmap = getDefaultBitmap(
                                        gift.getGiftFoot(), FOOT_WIDTH,
                                        FOOT_HEIGHT);

                                CircleDrawable footcircleDrawable = new CircleDrawable(
                                        foot_bitmap);
                                footcircleDrawable.setBounds(0, 0, FOOT_WIDTH,
                                        FOOT_HEIGHT);

                                if (TextUtils.isEmpty(hotsname)) {
                                    SpannableStringBuilder sp = createSpannable(
                                            gift.getGiftcolor(), circleDrawable,
                                            content.get("nick").toString(),
                                            "主播", content.get("text").toString(),
                                            footcircleDrawable);
                                    // An empty text ends the method without adding the danmaku.
                                    if (TextUtils.isEmpty(sp)) {
                                        return;
                                    } else {
                                        danmaku.text = sp;
                                        danmaku.textSize = DANMU_TEXT_SIZE;
                                        danmaku.priority = 1;
                                        danmaku.isLive = islive;
                                        danmaku.time = (dv_full_thelive_video
                                                .getCurrentTime());
                                        dv_full_thelive_video.addDanmaku(danmaku);
                                        // The loop stops after the first matching gift. Keys are
                                        // unique, so no second match could exist anyway.
                                        break;
                                    }
                                } else {
                                    SpannableStringBuilder sp = createSpannable(
                                            gift.getGiftcolor(), circleDrawable,
                                            content.get("nick").toString(),
                                            hotsname, content.get("text")
                                                    .toString(), footcircleDrawable);
                                    if (TextUtils.isEmpty(sp)) {
                                        return;
                                    } else {
                                        danmaku.text = sp;
                                        danmaku.textSize = DANMU_TEXT_SIZE;
                                        danmaku.priority = 1;
                                        danmaku.isLive = islive;
                                        danmaku.time = (dv_full_thelive_video
                                                .getCurrentTime());
                                        dv_full_thelive_video.addDanmaku(danmaku);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    return;
                }
            }
        } else if (dm_type == -1) {
            BaseDanmaku danmaku = mContext.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && dv_full_thelive_video != null && content.size() > 0) {
                if (Integer.parseInt(content.get("type").toString()) == 5) {
                    getSystemTime();
                }
                // This branch reads downloadMap without a null check, so the map must be set
                // before a dm_type -1 message arrives. content must also hold "NewType", or the
                // lookup below throws.
                for (String giftType : downloadMap.keySet()) {
                    if (content.get("NewType").toString().equals(giftType)) {
                        final downloadGiftModel gift = downloadMap.get(giftType);
                        if (gift.getGiftHead() != null
                                && gift.getGiftFoot() != null) {
                            Bitmap bitmap = getDefaultBitmap(gift.getGiftHead(),
                                    BITMAP_WIDTH, BITMAP_HEIGHT);

                            CircleDrawable circleDrawable = new CircleDrawable(
                                    bitmap);
                            circleDrawable.setBounds(0, 0, BITMAP_WIDTH,
                                    BITMAP_HEIGHT);

                            Bitmap foot_bitmap = getDefaultBitmap(
                                    gift.getGiftFoot(), FOOT_WIDTH, FOOT_HEIGHT);

                            CircleDrawable footcircleDrawable = new CircleDrawable(
                                    foot_bitmap);
                            footcircleDrawable.setBounds(0, 0, FOOT_WIDTH,
                                    FOOT_HEIGHT);

                            SpannableStringBuilder sp = createNewSpannable(
                                    gift.getGiftcolor(), circleDrawable,
                                    content.get("text").toString(),
                                    footcircleDrawable);
                            if (TextUtils.isEmpty(sp)) {
                                return;
                            } else {
                                danmaku.text = sp;
                                danmaku.textSize = DANMU_TEXT_SIZE;
                                danmaku.priority = 1;
                                danmaku.isLive = islive;
                                danmaku.time = (dv_full_thelive_video
                                        .getCurrentTime());
                                dv_full_thelive_video.addDanmaku(danmaku);
                                break;
                            }
                        }
                    }
                }
            } else {
                return;
            }
        } else if (dm_type == -2) {
            BaseDanmaku danmaku = mContext.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && dv_full_thelive_video != null && content.size() > 0) {
                if (Integer.parseInt(content.get("type").toString()) == 5) {
                    getSystemTime();
                }
                // The same precondition applies here: downloadMap must be set before a dm_type -2
                // message. The gift is matched on "type".
                for (String giftType : downloadMap.keySet()) {
                    if (content.get("type").toString().equals(giftType)) {
                        final downloadGiftModel gift = downloadMap.get(giftType);
                        if (gift.getGiftHead() != null
                                && gift.getGiftFoot() != null) {
                            Bitmap bitmap = getDefaultBitmap(gift.getGiftHead(),
                                    BITMAP_WIDTH, BITMAP_HEIGHT);

                            CircleDrawable circleDrawable = new CircleDrawable(
                                    bitmap);
                            circleDrawable.setBounds(0, 0, BITMAP_WIDTH,
                                    BITMAP_HEIGHT);

                            Bitmap foot_bitmap = getDefaultBitmap(
                                    gift.getGiftFoot(), FOOT_WIDTH, FOOT_HEIGHT);

                            CircleDrawable footcircleDrawable = new CircleDrawable(
                                    foot_bitmap);
                            footcircleDrawable.setBounds(0, 0, FOOT_WIDTH,
                                    FOOT_HEIGHT);

                            SpannableStringBuilder sp = createNewSpannable(
                                    gift.getGiftcolor(), circleDrawable,
                                    content.get("text").toString(),
                                    footcircleDrawable);
                            if (TextUtils.isEmpty(sp)) {
                                return;
                            } else {
                                danmaku.text = sp;
                                danmaku.textSize = DANMU_TEXT_SIZE;
                                danmaku.priority = 1;
                                danmaku.isLive = islive;
                                danmaku.time = (dv_full_thelive_video
                                        .getCurrentTime());
                                dv_full_thelive_video.addDanmaku(danmaku);
                                break;
                            }
                        }
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * 给竖屏直播界面增加弹幕消息
     *
     * @param hotsname 主播名，为空时显示“主播”
     */
    private void addPDanmaku(String hotsname, boolean islive,
                             Map<String, Object> content, boolean isyourself, int dm_type) {

        // The dm_type numbering here differs from addDanmaku. -1 is a plain text line, not a gift.
        // > 0 is the full "赠送给" form. -2 is the name-only gift matched on "NewType", and -3 is the
        // name-only gift matched on "type". Any other value adds nothing.
        if (dm_type == -1) {
            BaseDanmaku danmaku = mPContext_gift.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && dv_thelive_video != null && content.size() > 0) {
                danmaku.text = content.get("text").toString();
                danmaku.padding = 5;
                danmaku.priority = 0;
                danmaku.isLive = islive;
                danmaku.time = (dv_thelive_video.getCurrentTime());
                danmaku.textSize = DANMU_TEXT_SIZE;
                danmaku.textColor = -1;
                // Portrait text lines get a gray text shadow, which addDanmaku does not set.
                danmaku.textShadowColor = Color.GRAY;
                if (isyourself) {
                    danmaku.textColor = Color.parseColor("#62CAE4");
                }
                dv_thelive_video.addDanmaku(danmaku);
            }
        } else if (dm_type > 0) {
            BaseDanmaku danmaku = mPContext_gift.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && dv_thelive_video != null && content.size() > 0) {

                if (Integer.parseInt(content.get("type").toString()) == 5) {
                    getSystemTime();
                } else if (Integer.parseInt(content.get("type").toString()) == 6) {
                    getResources().getDrawable(R.mipmap.gift_hongbao);
                } else if (Integer.parseInt(content.get("type").toString()) >= 7) {
                    getResources().getDrawable(R.mipmap.gift_meibao);
                }


                if (downloadMap != null) {
                    for (String giftType : downloadMap.keySet()) {
                        if (content.get("type").toString().equals(giftType)) {
                            final downloadGiftModel gift = downloadMap.get(giftType);
                            if (gift.getGiftHead() != null
                                    && gift.getGiftFoot() != null) {
                                Bitmap bitmap = getDefaultBitmap(gift.getGiftHead(),
                                        BITMAP_WIDTH, BITMAP_HEIGHT);

                                CircleDrawable circleDrawable = new CircleDrawable(
                                        bitmap);
                                circleDrawable.setBounds(0, 0, BITMAP_WIDTH,
                                        BITMAP_HEIGHT);

                                Bitmap foot_bitmap = getDefaultBitmap(
                                        gift.getGiftFoot(), FOOT_WIDTH, FOOT_HEIGHT);

                                CircleDrawable footcircleDrawable = new CircleDrawable(
                                        foot_bitmap);
                                footcircleDrawable.setBounds(0, 0, FOOT_WIDTH,
                                        FOOT_HEIGHT);

                                if (TextUtils.isEmpty(hotsname)) {
                                    SpannableStringBuilder sp = createSpannable(
                                            gift.getGiftcolor(), circleDrawable,
                                            content.get("nick").toString(),
                                            "主播", content.get("text").toString(),
                                            footcircleDrawable);
                                    if (TextUtils.isEmpty(sp)) {
                                        // Here an empty result or a successful add continues the
                                        // scan instead of leaving the method. Map keys are unique,
                                        // so at most one key equals the type, and at most one
                                        // danmaku is added per call.
                                        continue;
                                    } else {
                                        danmaku.text = sp;
                                        danmaku.textSize = DANMU_TEXT_SIZE;
                                        danmaku.priority = 1;
                                        danmaku.isLive = islive;
                                        danmaku.time = (dv_thelive_video
                                                .getCurrentTime()) + 2000;
                                        dv_thelive_video.addDanmaku(danmaku);
                                        continue;
                                    }
                                } else {
                                    SpannableStringBuilder sp = createSpannable(
                                            gift.getGiftcolor(), circleDrawable,
                                            content.get("nick").toString(),
                                            hotsname, content.get("text")
                                                    .toString(), footcircleDrawable);
                                    if (TextUtils.isEmpty(sp)) {
                                        continue;
                                    } else {
                                        danmaku.text = sp;
                                        danmaku.textSize = DANMU_TEXT_SIZE;
                                        danmaku.priority = 1;
                                        danmaku.isLive = islive;
                                        danmaku.time = (dv_thelive_video
                                                .getCurrentTime()) + 2000;
                                        dv_thelive_video.addDanmaku(danmaku);
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    return;
                }
            }
        } else if (dm_type == -2) {
            BaseDanmaku danmaku = mPContext_gift.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && dv_thelive_video != null && content.size() > 0) {
                if (downloadMap != null) {
                    for (String giftType : downloadMap.keySet()) {
                        if (content.get("NewType").toString().equals(giftType)) {
                            final downloadGiftModel gift = downloadMap.get(giftType);
                            if (gift.getGiftHead() != null
                                    && gift.getGiftFoot() != null) {
                                Bitmap bitmap = getDefaultBitmap(gift.getGiftHead(),
                                        BITMAP_WIDTH, BITMAP_HEIGHT);

                                CircleDrawable circleDrawable = new CircleDrawable(
                                        bitmap);
                                circleDrawable.setBounds(0, 0, BITMAP_WIDTH,
                                        BITMAP_HEIGHT);

                                Bitmap foot_bitmap = getDefaultBitmap(
                                        gift.getGiftFoot(), FOOT_WIDTH, FOOT_HEIGHT);

                                CircleDrawable footcircleDrawable = new CircleDrawable(
                                        foot_bitmap);
                                footcircleDrawable.setBounds(0, 0, FOOT_WIDTH,
                                        FOOT_HEIGHT);

                                SpannableStringBuilder sp = createNewSpannable(
                                        gift.getGiftcolor(), circleDrawable,
                                        content.get("text").toString(),
                                        footcircleDrawable);
                                if (TextUtils.isEmpty(sp)) {
                                    continue;
                                } else {
                                    danmaku.text = sp;
                                    danmaku.textSize = DANMU_TEXT_SIZE;
                                    danmaku.priority = 1;
                                    danmaku.isLive = islive;
                                    danmaku.time = (dv_thelive_video
                                            .getCurrentTime()) + 2000;
                                    dv_thelive_video.addDanmaku(danmaku);
                                    continue;
                                }
                            }
                        }
                    }
                } else {
                    return;
                }
            }
        } else if (dm_type == -3) {
            BaseDanmaku danmaku = mPContext_gift.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && dv_thelive_video != null && content.size() > 0) {
                if (downloadMap != null) {
                    for (String giftType : downloadMap.keySet()) {
                        if (content.get("type").toString().equals(giftType)) {
                            final downloadGiftModel gift = downloadMap.get(giftType);
                            if (gift.getGiftHead() != null
                                    && gift.getGiftFoot() != null) {
                                Bitmap bitmap = getDefaultBitmap(gift.getGiftHead(),
                                        BITMAP_WIDTH, BITMAP_HEIGHT);

                                CircleDrawable circleDrawable = new CircleDrawable(
                                        bitmap);
                                circleDrawable.setBounds(0, 0, BITMAP_WIDTH,
                                        BITMAP_HEIGHT);

                                Bitmap foot_bitmap = getDefaultBitmap(
                                        gift.getGiftFoot(), FOOT_WIDTH, FOOT_HEIGHT);

                                CircleDrawable footcircleDrawable = new CircleDrawable(
                                        foot_bitmap);
                                footcircleDrawable.setBounds(0, 0, FOOT_WIDTH,
                                        FOOT_HEIGHT);

                                SpannableStringBuilder sp = createNewSpannable(
                                        gift.getGiftcolor(), circleDrawable,
                                        content.get("text").toString(),
                                        footcircleDrawable);
                                if (TextUtils.isEmpty(sp)) {
                                    continue;
                                } else {
                                    danmaku.text = sp;
                                    danmaku.textSize = DANMU_TEXT_SIZE;
                                    danmaku.priority = 1;
                                    danmaku.isLive = islive;
                                    danmaku.time = (dv_thelive_video
                                            .getCurrentTime()) + 2000;
                                    dv_thelive_video.addDanmaku(danmaku);
                                    continue;
                                }
                            }
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }

    private SpannableStringBuilder createSpannable(String color,
                                                   Drawable drawable, String user, String host, String gift_name,
                                                   Drawable drawable2) {
        // Turns colours such as "0xFF8800" into "#FF8800" for Color.parseColor. A string it cannot
        // parse throws IllegalArgumentException, and a null colour throws NullPointerException on
        // replace.
        String newColor = color.replace("0x", "#");
        // The leading and trailing spaces are placeholders. The head image is drawn over the first
        // one and the foot image over the last. "赠送给" is exactly 3 characters, which every "+ 3"
        // offset below depends on. For example, user "ab", host "xyz" and gift_name "花" give "
        // ab赠送给xyz一个花 " with length 13. The user is at 1–3, "赠送给" at 3–6, the host at 6–9 and
        // "一个花" at 9–12, with the images at 0–1 and 12–13.
        String text = " " + user + "赠送给" + host + "一个" + gift_name
                + " ";
        Log.i("landview", text);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                text);
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(
                Color.parseColor(newColor));
        // The background spans the whole text, including both image placeholders, so the gift
        // shows as one coloured strip. Because it is INCLUSIVE_INCLUSIVE, text inserted at either
        // end would also take the colour.
        spannableStringBuilder.setSpan(backgroundColorSpan, 0,
                spannableStringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        CenteredImageSpan span = new CenteredImageSpan(drawable);
        CenteredImageSpan span2 = new CenteredImageSpan(drawable2);
        spannableStringBuilder.setSpan(span, 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span2,
                spannableStringBuilder.length() - 1,
                spannableStringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // These offsets are computed from the layout of text above. Changing the connecting words
        // or their lengths means changing every offset in this method.
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.activity_base_color)), 1, user.length() + 1,
                SpannedString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.white)),
                user.length() + 1, user.length() + 1 + 3,
                SpannedString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder
                .setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.activity_base_color)), user.length() + 1 + 3,
                        user.length() + 1 + 3 + host.length(),
                        SpannedString.SPAN_INCLUSIVE_EXCLUSIVE);
        // This span ends at length - 1, so the last white run stops before the foot image
        // placeholder.
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.white)),
                user.length() + 1 + 3 + host.length(),
                spannableStringBuilder.length() - 1,
                SpannedString.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    private SpannableStringBuilder createNewSpannable(String color,
                                                      Drawable drawable, String gift_name,
                                                      Drawable drawable2) {
        String newColor = color.replace("0x", "#");
        // This uses the same placeholder layout as createSpannable, without user or host. For
        // example, gift_name "花" gives " 花 ", with images at 0–1 and 2–3.
        String text = " " + gift_name + " ";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                text);
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(
                Color.parseColor(newColor));
        spannableStringBuilder.setSpan(backgroundColorSpan, 0,
                spannableStringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        CenteredImageSpan span = new CenteredImageSpan(drawable);
        CenteredImageSpan span2 = new CenteredImageSpan(drawable2);
        spannableStringBuilder.setSpan(span, 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span2,
                spannableStringBuilder.length() - 1,
                spannableStringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * Scales bitmap to exactly initwidth × initheight, scaling each axis on its own, so the aspect
     * ratio is not kept. A 194×124 source scales by 0.5 on both axes to 97×62, while a 100×100
     * source scales by 0.97 and 0.62. A null bitmap returns null.
     */
    private Bitmap getDefaultBitmap(Bitmap bitmap, int initwidth, int initheight) {
        Bitmap mDefauleBitmap = null;
        if (bitmap != null) {
            // These locals hide the width and height fields, which this method never reads or
            // changes.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Log.i(TAG, "width = " + width);
            Log.i(TAG, "height = " + height);

            // calculate the scale
            float scaleWidth = ((float) initwidth) / width;
            float scaleHeight = ((float) initheight) / height;
            // create a matrix for the manipulation
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // With filter set to true, the scaled pixels are smoothed rather than picked
            // nearest-neighbour.
            mDefauleBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                    matrix, true);
            Log.i(TAG, "mDefauleBitmap getWidth = " + mDefauleBitmap.getWidth());
            Log.i(TAG, "mDefauleBitmap getHeight = " + mDefauleBitmap.getHeight());
        }
        return mDefauleBitmap;
    }

}
