/*
 * Drives the red-packet widgets: a countdown badge for packets held in RedPacketCache, floating
 * bubbles that grab a packet when tapped, and a popup listing pending packets. enqueuePacket plays
 * a one-off animation. Then inflateViews builds the badge, and refreshState plays an entrance or
 * stacking animation before a waiting loop while startCountDown counts down to the first cached
 * packet's start time. When a countdown ends, removePacket drops that packet and either counts
 * down the next one or plays the dismiss animation. Parsed SVGA drawables are cached under a fixed
 * key per animation. The flags playing, ready, countingDown and dismissing gate the asynchronous
 * animation callbacks.
 */
package com.cydezo.module.live_room.controller.red_packet;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnolia.live.tv.model.GradRedPacketRoomResultModel;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.event.PacketOpenEvent;
import com.cydezo.biz.redpacket.RedPacketViewModel;
import com.cydezo.biz.redpacket.fragment.RedPacketOpenDialogFragment;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.biz.widget.bubble.BubbleView;
import com.cydezo.biz.widget.bubble.BubblePosition;
import com.cydezo.biz.widget.bubble.FloatBubbleLayoutTv;
import com.cydezo.biz.widget.svg.SvgPlayerCallback;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.base.DanmuContract;
import com.cydezo.module_live_room.R;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Random;

import la.ixlevel.live.proto.gateway.CashPacketSend;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * Receives presenter calls through RedPacketContract.View2 and taps on the badge through
 * View.OnClickListener.
 */
public class RedPacketViewController extends BaseController<RedPacketContract.Presenter2> implements
        View.OnClickListener, RedPacketContract.View2 {

    private static final String TAG = "RedPacketViewController";
    /**
     * Seconds added by getServerTime to the rounded local clock. It is static and public, so one
     * value is shared by every instance; it starts at 0 and nothing in this class assigns it.
     */
    public static int serverTimeOffset = 0;
    /**
     * Root of the animation overlay inflated from animStub; null until inflateAnimView first runs.
     */
    private FrameLayout animLayout;
    private ViewStub animStub;

    public RedPacketViewController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * Only the two stubs are looked up here. Their contents are found after inflation, which
     * happens lazily the first time each part is needed.
     */
    @Override
    public void findViews() {
        redPacketStub = (ViewStub) findView(R.id.vs_red_packet);
        animStub = (ViewStub) findView(R.id.vs_red_packet_anim);
    }

    /**
     * attached == true hides whichever layout is showing. false shows the badge again only while a
     * countdown runs, but shows the animation overlay whenever it has been inflated.
     */
    @Override
    public void onAttachedChanged(boolean attached) {
        super.onAttachedChanged(attached);
        // Stored so that inflateRedPacketView, inflateAnimView and startCountDown apply the same
        // visibility rule to views created or shown later.
        this.attached = attached;
        if (redPacketLayout != null && redPacketLayout.isShown() && attached) {
            redPacketLayout.setVisibility(View.GONE);
        } else if (redPacketLayout != null && !redPacketLayout.isShown() && countingDown && !attached) {
            redPacketLayout.setVisibility(View.VISIBLE);
        }
        if (animLayout != null && animLayout.isShown() && attached) {
            animLayout.setVisibility(View.GONE);
        } else if (animLayout != null && !animLayout.isShown() && !attached) {
            animLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the badge once. Clearing redPacketStub afterwards makes later calls no-ops, since a
     * ViewStub can be inflated only once.
     */
    private void inflateRedPacketView() {
        if (redPacketStub != null) {
            redPacketStub.inflate();
            redPacketLayout = findView(R.id.cl_red_packet);
            countText = redPacketLayout.findViewById(R.id.tv_red_packet_count);
            countDownText = redPacketLayout.findViewById(R.id.text_red_packet_count_down);
            redPacketView = redPacketLayout.findViewById(R.id.svg_red_packet_view);
            loadingView = redPacketLayout.findViewById(R.id.svg_red_packet_loading_view);
            // Applies the current state to the freshly inflated view: hide it if attached, show it
            // if a countdown is already running.
            if (redPacketLayout != null && redPacketLayout.isShown() && attached) {
                redPacketLayout.setVisibility(View.GONE);
            } else if (redPacketLayout != null && !redPacketLayout.isShown() && countingDown) {
                redPacketLayout.setVisibility(View.VISIBLE);
            }
            // svgaPlayer drives redPacketView for the entrance, stacking and dismiss animations.
            // Each play sets a new listener on it, so only the latest animation's end callback is
            // kept.
            svgaPlayer = new SvgPlayerCallback(redPacketView, null);
            redPacketLayout.setOnClickListener(this);
            redPacketStub = null;
        }
    }

    /**
     * The stub is inflated at most once, but the visibility check below runs on every call, so
     * each caller also re-applies the attached state to the overlay.
     */
    private void inflateAnimView() {
        if (animStub != null) {
            animStub.inflate();
            rainView = (SVGAImageView) findView(R.id.svg_red_envelopes_rain);
            bubbleLayout = (FloatBubbleLayoutTv) findView(R.id.float_bubble_layout);
            svgaView = (SVGAImageView) findView(R.id.svga_image_view);
            animLayout = (FrameLayout) findView(R.id.fl_red_packet_anim);
            animStub = null;
        }
        if (animLayout != null && animLayout.isShown() && attached) {
            animLayout.setVisibility(View.GONE);
        } else if (animLayout != null && !animLayout.isShown() && !attached) {
            animLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void autoBindPresenter() {
        new RedPacketPresenter(this);
    }

    @Override
    public void onViewCreated() {
        // Creation is treated the same as becoming visible: both register the presenter for the
        // roomId read at construction.
        onViewVisible();
    }

    @Override
    public void onViewVisible() {
        presenter.register(roomId);
    }

    @Override
    public void onBottomMenuAttached(DanmuContract.DanmuView danmuView) {
        // Kept for onCashPacketReceived and for forwarding the open dialog's intents; both skip
        // the call while it is null.
        this.danmuView = danmuView;
    }

    @Override
    public void onDanmuSetup() {
        // The presenter's onViewCreated is deferred until the danmu setup is signalled, rather
        // than called from this controller's own onViewCreated.
        presenter.onViewCreated();
    }

    @Override
    public void onCashPacketReceived(CashPacketSend packet) {
        // Forwards only when a danmu view is attached, the packet carries retention attributes,
        // its id is not already in the cache's idList, and its now time equals its start time. Any
        // other packet is ignored here.
        if (danmuView != null && packet.retetionAttr != null &&
                !RedPacketCache.getInstance().idList.contains(packet.id) && packet.retetionAttr.nowTime.equals(packet.retetionAttr.startTime)) {
            danmuView.onCashPacketReceived(packet);
        }
    }

    @Override
    public void enqueuePacket(CashPacketSend packet) {
        // Inflating first makes rainView exist before either branch plays into it; this runs even
        // when an animation is already playing.
        inflateAnimView();
        // A call arriving while the animation plays returns without queueing anything.
        if (playing) {
            return;
        }
        // Every exit below (finish, missing stream, parse failure) clears playing and calls
        // inflateViews.
        playing = true;
        AnalyticsClient.getInstance().trackEvent(3618);
        // Key 3 holds the drawable parsed on an earlier call. The garbage collector may clear a
        // SoftReference, so both the reference and its referent are checked before reuse.
        SoftReference<SVGADrawable> reference = RedPacketCache.getInstance().svgaCache.get(3);
        if (reference != null && reference.get() != null) {
            SvgPlayerCallback player = new SvgPlayerCallback(rainView, null);
            player.setListener(this::onSvgaFinished);
            player.playOnce(reference.get());
        } else {
            SVGAParser parser = new SVGAParser(getContext());
            // Unlike the badge animations, which come from assets, this animation is read through
            // RedPacketCache.openAfterStream.
            FileInputStream stream = RedPacketCache.openAfterStream();
            if (stream == null) {
                playing = false;
                inflateViews();
                return;
            }
            parser.parse(stream, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    SoftReference<SVGADrawable> reference2 = new SoftReference<>(drawable);
                    // Caching under key 3 lets the next enqueue skip parsing for as long as memory
                    // allows.
                    RedPacketCache.getInstance().svgaCache.put(3, reference2);
                    SvgPlayerCallback player = new SvgPlayerCallback(rainView, null);
                    player.setListener(this::onAnimEnd);
                    player.playOnce(drawable);
                }

                final void onAnimEnd() {
                    playing = false;
                    inflateViews();
                }

                @Override
                public void onError() {
                    playing = false;
                    inflateViews();
                }
            });
        }
    }

    /**
     * Listener for the cached branch of enqueuePacket; it ends the same way as the parse branch's
     * onAnimEnd.
     */
    final void onSvgaFinished() {
        playing = false;
        inflateViews();
    }

    @Override
    public void onClick(View v) {
        // Only taps on the badge are handled.
        if (v == redPacketLayout) {
            AnalyticsClient.getInstance().trackEvent(3617);
            showGuidePopup();
        }
    }

    /**
     * Reached after each enqueue animation ends or fails. It inflates the badge if needed, then
     * syncs the badge with the cache.
     */
    private void inflateViews() {
        inflateRedPacketView();
        refreshState();
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first. Everything below stops work that could still fire
        // afterwards: the pending popup dismissal, the countdown timer, the popup and both badge
        // animations.
        super.onDestroy();
        presenter.onViewVisible();
        ThreadUtils.removeCallbacks2(dismissRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (guidePopup != null) {
            guidePopup.dismiss();
            guidePopup = null;
        }
        if (redPacketView != null) {
            redPacketView.stopAnimation();
        }
        if (loadingView != null) {
            loadingView.stopAnimation();
        }
        // Released last, after the timer and animations that read the cache have been stopped.
        RedPacketCache.getInstance().release();
    }

    private void refreshState() {
        List<CashPacketSend> packets = RedPacketCache.getInstance().getCashPackets();
        // Nothing happens when the cache holds no packets, so an enqueue animation with an empty
        // cache leaves the badge unchanged.
        if (packets != null && !packets.isEmpty()) {
            // countDownTimer stays null until startCountDown first builds a timer, and a finished
            // timer is not cleared. The entrance animation therefore belongs to the first showing,
            // and later arrivals get the stacking animation, but only when the badge is not
            // already animating. It can also be null again if startCountDown last met an
            // already-expired packet.
            if (countDownTimer == null) {
                // Stops any running animation so the entrance starts from its beginning on the
                // shared svgaPlayer.
                if (redPacketView != null && redPacketView.isAnimating()) {
                    redPacketView.stopAnimation();
                }
                playFirstAnim();
            } else if (redPacketView != null && !redPacketView.isAnimating()) {
                playNewAnim();
            }
            // Runs on every refresh. startCountDown returns early while a countdown is running, so
            // a newly added packet does not restart it.
            startCountDown();
        }
    }

    /**
     * Runs after a packet is removed: it counts down the next cached packet, or plays the dismiss
     * animation when none remain.
     */
    private void onCacheChanged() {
        List<CashPacketSend> packets = RedPacketCache.getInstance().getCashPackets();
        if (packets != null && !packets.isEmpty()) {
            startCountDown();
        } else {
            dismissRedPacket();
        }
    }

    /**
     * Rounds the local clock to the nearest second. For example, 12499 ms gives 12999 / 1000 = 12,
     * and 12500 ms gives 13000 / 1000 = 13.
     */
    private static int currentServerTime() {
        return (int) ((500 + System.currentTimeMillis()) / 1000);
    }

    /**
     * Seconds in the server's reckoning; startCountDown compares this with a packet's starttime.
     */
    public static int getServerTime() {
        return currentServerTime() + serverTimeOffset;
    }

    private void startCountDown() {
        // Each call inflates the badge and shows it when not attached, even if a countdown is
        // already running and the method returns just below.
        ensureRedPacketView();
        if (!attached && !redPacketLayout.isShown()) {
            redPacketLayout.setVisibility(View.VISIBLE);
            redPacketLayout.setClickable(true);
        }
        // Only one countdown runs at a time. countingDown is cleared only when the timer finishes
        // or the first packet turns out to be already expired.
        if (countingDown) {
            return;
        }
        countingDown = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The countdown targets the first packet in the cache list. The list must be non-empty,
        // which refreshState and onCacheChanged check before calling.
        CashPacketSend packet = RedPacketCache.getInstance().getCashPackets().get(0);
        // Example: starttime 1000 with server time 995 gives 5 seconds. With server time 1002 it
        // gives -2, and the packet is removed at once.
        final int durationSeconds = packet.starttime - getServerTime();
        if (durationSeconds <= 0) {
            // Cleared before removePacket so that onCacheChanged can start the next packet's
            // countdown instead of returning early.
            countingDown = false;
            removePacket(packet);
            return;
        }
        // The timer runs 1000 * d + 100 ms and ticks each second. For d = 5 it lasts 5100 ms, so
        // the first tick still has more than 5000 ms left and shows 5s, then 4s, 3s and so on. The
        // extra 100 ms keeps integer division from losing the first second to scheduling delay.
        countDownTimer = new CountDownTimer(1000 * durationSeconds + 100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                onCountTick(packet, (int) ((millisUntilFinished) / 1000));
                // Redraws the open guide list on every tick.
                if (guidePopup != null && guideAdapter != null) {
                    guideAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                // Cleared before removePacket for the same reason as the expired case: it lets the
                // next packet's countdown start.
                countingDown = false;
                removePacket(packet);
            }
        };
        countDownTimer.start();
    }

    /**
     * Inflation happens at most once, so this can run before every countdown.
     */
    private void ensureRedPacketView() {
        inflateRedPacketView();
    }

    private void dismissRedPacket() {
        // Assumes the badge is inflated. It is reached only through removePacket, which runs from
        // startCountDown or its timer, both after ensureRedPacketView.
        if (redPacketView.isAnimating()) {
            redPacketView.stopAnimation();
        }
        if (loadingView.isAnimating()) {
            loadingView.stopAnimation();
        }
        playDismissAnim();
    }

    /**
     * Entrance animation, cached under key 4. The countdown text and loading view are hidden while
     * it plays. playWaitingAnim shows them again when the entrance ends, fails to parse or its
     * asset is missing, unless dismissal has begun or the badge is no longer visible.
     */
    private void playFirstAnim() {
        Logger.log(TAG, (Object) "showRedPacketAnimFirst");
        countDownText.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        SoftReference<SVGADrawable> reference = RedPacketCache.getInstance().svgaCache.get(4);
        if (reference != null && reference.get() != null) {
            svgaPlayer.setListener(this::onFirstAnimEnd);
            svgaPlayer.playOnce(reference.get());
        } else {
            SVGAParser parser = new SVGAParser(redPacketLayout.getContext());
            InputStream stream = RedPacketCache.openAsset(redPacketLayout.getContext(), "ruchang.svga");
            if (stream == null) {
                // dismissing blocks the waiting loop while the dismiss animation runs. Once the
                // badge is hidden, the visibility check blocks it instead.
                if (dismissing) {
                    return;
                }
                if (redPacketLayout.getVisibility() == View.VISIBLE) {
                    playWaitingAnim();
                }
                return;
            }
            parser.parse(stream, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    SoftReference<SVGADrawable> reference2 = new SoftReference<>(drawable);
                    RedPacketCache.getInstance().svgaCache.put(4, reference2);
                    svgaPlayer.setListener(this::onAnimEnd);
                    svgaPlayer.playOnce(drawable);
                }

                final void onAnimEnd() {
                    if (dismissing) {
                        return;
                    }
                    if (redPacketLayout.getVisibility() == View.VISIBLE) {
                        playWaitingAnim();
                    }
                }

                @Override
                public void onError() {
                    if (dismissing) {
                        return;
                    }
                    if (redPacketLayout.getVisibility() == View.VISIBLE) {
                        playWaitingAnim();
                    }
                }
            });
        }
    }

    /**
     * Listener for the cached branch of playFirstAnim, with the same checks as its parse branch.
     */
    final void onFirstAnimEnd() {
        if (dismissing) {
            return;
        }
        if (redPacketLayout.getVisibility() == View.VISIBLE) {
            playWaitingAnim();
        }
    }

    /**
     * Stacking animation, cached under key 5. Only the loading view is hidden, so the countdown
     * text stays visible. Afterwards the loading view and the waiting loop return without the
     * visibility check that playFirstAnim applies.
     */
    private void playNewAnim() {
        Logger.log(TAG, (Object) "showRedPacketAnimNew");
        loadingView.setVisibility(View.INVISIBLE);
        SoftReference<SVGADrawable> reference = RedPacketCache.getInstance().svgaCache.get(5);
        if (reference != null && reference.get() != null) {
            svgaPlayer.setListener(this::onNewAnimEnd);
            svgaPlayer.playOnce(reference.get());
        } else {
            SVGAParser parser = new SVGAParser(redPacketLayout.getContext());
            InputStream stream = RedPacketCache.openAsset(redPacketLayout.getContext(), "diejia.svga");
            if (stream == null) {
                if (dismissing) {
                    return;
                }
                loadingView.setVisibility(View.VISIBLE);
                playWaitingAnim();
                return;
            }
            parser.parse(stream, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    SoftReference<SVGADrawable> reference2 = new SoftReference<>(drawable);
                    RedPacketCache.getInstance().svgaCache.put(5, reference2);
                    svgaPlayer.setListener(this::onAnimEnd);
                    svgaPlayer.playOnce(drawable);
                }

                final void onAnimEnd() {
                    if (dismissing) {
                        return;
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    playWaitingAnim();
                }

                @Override
                public void onError() {
                    if (dismissing) {
                        return;
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    playWaitingAnim();
                }
            });
        }
    }

    /**
     * Listener for the cached branch of playNewAnim, matching its parse branch.
     */
    final void onNewAnimEnd() {
        if (dismissing) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        playWaitingAnim();
    }

    private void playDismissAnim() {
        // Set first so that a pending entrance or stacking callback skips the waiting loop. Every
        // branch below ends in hideRedPacketLayout, which clears the flag again.
        dismissing = true;
        Logger.log(TAG, (Object) "showRedPacketAnimDismiss");
        loadingView.setVisibility(View.INVISIBLE);
        SoftReference<SVGADrawable> reference = RedPacketCache.getInstance().svgaCache.get(7);
        if (reference != null && reference.get() != null) {
            svgaPlayer.setListener(this::onDismissEnd);
            svgaPlayer.playOnce(reference.get());
        } else {
            SVGAParser parser = new SVGAParser(redPacketLayout.getContext());
            InputStream stream = RedPacketCache.openAsset(redPacketLayout.getContext(), "xiaoshi.svga");
            // Without the asset the badge is hidden at once, with no dismiss animation.
            if (stream == null) {
                hideRedPacketLayout();
                return;
            }
            parser.parse(stream, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    SoftReference<SVGADrawable> reference2 = new SoftReference<>(drawable);
                    RedPacketCache.getInstance().svgaCache.put(7, reference2);
                    svgaPlayer.setListener(this::onAnimEnd);
                    svgaPlayer.playOnce(drawable);
                }

                final void onAnimEnd() {
                    hideRedPacketLayout();
                }

                @Override
                public void onError() {
                    hideRedPacketLayout();
                }
            });
        }
    }

    final void onDismissEnd() {
        hideRedPacketLayout();
    }

    /**
     * Final step of dismissal. Restoring alpha to 1 makes the next showing of the badge start
     * fully opaque. The guide popup is dismissed because its anchor is now gone.
     */
    private void hideRedPacketLayout() {
        dismissing = false;
        Logger.log(TAG, (Object) "showRedPacketAnimDismiss : gone");
        if (loadingView.isAnimating()) {
            loadingView.stopAnimation();
        }
        redPacketLayout.setVisibility(View.GONE);
        redPacketLayout.setAlpha(1.0f);
        if (guidePopup != null) {
            guidePopup.dismiss();
            guidePopup = null;
        }
    }

    /**
     * The waiting loop, cached under key 6, plays on loadingView through a fresh SvgPlayerCallback
     * with startPlayback(..., true), unlike the playOnce calls used for the other badge
     * animations; its listener does nothing. If the asset is missing nothing plays, but the
     * countdown text and loading view are still shown.
     */
    private void playWaitingAnim() {
        Logger.log(TAG, (Object) "showRedPacketAnimWaiting");
        countDownText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        SoftReference<SVGADrawable> reference = RedPacketCache.getInstance().svgaCache.get(6);
        if (reference != null && reference.get() != null) {
            SvgPlayerCallback player = new SvgPlayerCallback(loadingView, null);
            player.setListener(RedPacketNoopAction.INSTANCE);
            player.startPlayback(reference.get(), true);
        } else {
            SVGAParser parser = new SVGAParser(redPacketLayout.getContext());
            InputStream stream = RedPacketCache.openAsset(redPacketLayout.getContext(), "daiji.svga");
            if (stream == null) {
                return;
            }
            // WaitingAnimCallback caches the parsed result under key 6 and starts playback on
            // loadingView.
            parser.parse(stream, "", new WaitingAnimCallback(this));
        }
    }

    /**
     * A null packet skips the update; otherwise the tick's whole seconds go to the text views.
     */
    private void onCountTick(CashPacketSend currentPacket, int seconds) {
        if (currentPacket == null) {
            return;
        }
        updateCountText(seconds);
    }

    private void removePacket(CashPacketSend packet) {
        // The packet leaves the shared list before onCacheChanged reads it, so the next countdown
        // targets the following packet. The event is posted only after the badge has been updated.
        RedPacketCache.getInstance().getCashPackets().remove(packet);
        onCacheChanged();
        EventBus.getDefault().post(new PacketOpenEvent(packet));
    }

    @SuppressLint("DefaultLocale")
    private void updateCountText(final int seconds) {
        // The count shows only when more than one packet is pending: 3 packets show "3", while 1
        // packet leaves an empty, invisible label. The countdown reads "5s" for 5 seconds.
        // DefaultLocale is suppressed because format is called without a Locale.
        List<CashPacketSend> packets = RedPacketCache.getInstance().getCashPackets();
        countText.setText(packets.size() > 1 ? String.format("%d", packets.size()) : "");
        countText.setVisibility(packets.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        countDownText.setText(String.format("%ds", seconds));
    }

    /**
     * Builds the popup on the first tap and reuses it on later taps, refreshing its list. Each tap
     * restarts the 6-second auto-dismiss.
     */
    private void showGuidePopup() {
        final int width = DensityUtilsAliases.dp2px(216);
        final int height = DensityUtilsAliases.dp2px(132);
        if (guidePopup == null) {
            View popupView = LayoutInflater.from(redPacketLayout.getContext()).inflate(R.layout.layout_red_packet_guide, null);
            setupGuideList(popupView);
            guidePopup = new PopupWindow(popupView, width, height);
            guidePopup.setAnimationStyle(R.style.right_anim_style_with_scale);
            guidePopup.setFocusable(true);
            guidePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            guidePopup.setOutsideTouchable(true);
        } else {
            guideAdapter.notifyDataSetChanged();
        }
        if (guidePopup != null) {
            // showAsDropDown places the popup below its anchor, so x = -width puts it left of the
            // badge and y = -(badgeHeight / 2 + height / 2) centres it vertically. For example, a
            // 100 px badge and a 264 px popup give y = -182: the popup's top sits 82 px above the
            // badge top, and its middle is level with the badge's middle.
            guidePopup.showAsDropDown(redPacketLayout, -width, -(redPacketLayout.getHeight() / 2 + height / 2));
        }
        // Removing before posting makes repeated taps extend the timeout instead of stacking
        // several dismissals.
        ThreadUtils.removeCallbacks2(dismissRunnable);
        ThreadUtils.postDelayed2(dismissRunnable, 6 * 1000);
    }

    /**
     * The adapter is given the list returned by the cache. The countdown tick and later taps call
     * notifyDataSetChanged to redraw it.
     */
    private void setupGuideList(View root) {
        RecyclerView guideList = root.findViewById(R.id.red_packet_guide_list);
        List<CashPacketSend> packets = RedPacketCache.getInstance().getCashPackets();
        guideAdapter = new RedPacketInfoAdapter(R.layout.item_red_packet_info, packets);
        guideList.setLayoutManager(new LinearLayoutManager(redPacketLayout.getContext(),
                LinearLayoutManager.VERTICAL, false));
        guideList.setAdapter(guideAdapter);
    }

    @Override
    public void hidePacket(CashPacketSend packet) {
        // ready gates the rain animation. playRainAnim clears it and restores it after two
        // minutes, so a packet arriving in that window goes straight to bubbles.
        if (ready) {
            playRainAnim(packet);
        } else {
            showBubbles(packet);
        }
    }

    /**
     * When the bubble layout is empty, it first adds 1 to 3 bubbles (nextInt(3) + 1) flagged
     * false. It then adds one flagged true on every call. Every bubble carries this packet, with
     * its id and owid as strings. The click listener is set again on each call.
     */
    private void showBubbles(final CashPacketSend packet) {
        inflateAnimView();
        if (bubbleLayout.getChildCount() == 0) {
            int count = random.nextInt(3) + 1;
            for (int i = 0; i < count; i++) {
                final BubbleView bubbleView = new BubbleView(getContext());
                bubbleView.cashPacket = packet;
                bubbleLayout.addBubble(String.valueOf(packet.id), String.valueOf(packet.owid), false, bubbleView);
            }
        }
        final BubbleView bubbleView = new BubbleView(getContext());
        bubbleView.cashPacket = packet;
        bubbleLayout.addBubble(String.valueOf(packet.id), String.valueOf(packet.owid), true, bubbleView);
        bubbleLayout.setOnBubbleItemClickListener(this::onBubbleSelected);
    }

    /**
     * Moves the burst view over the tapped bubble: the bubble's point minus bubbleOffset (130 dp),
     * plus its float frame, nudged 2 dp left and 1 dp down. It then plays the burst there.
     */
    final void onBubbleSelected(BubbleView item) {
        Point point = item.getPoint();
        BubblePosition pos = item.getFloatFrame();
        svgaView.setTranslationX(point.x - bubbleOffset + pos.x - DensityUtilsAliases.dp2px(2));
        svgaView.setTranslationY(point.y - bubbleOffset + pos.y + DensityUtilsAliases.dp2px(1));
        svgaView.setVisibility(View.VISIBLE);
        playBubbleAnim(svgaView, item.getBubbleId(), item.cashPacket);
    }

    /**
     * Burst animation, cached under key 2. When the burst ends, the burst view is hidden and the
     * grab request is sent. On the parse path, the bubbles for bubbleId are removed only after
     * parsing succeeds, and a parse error grabs straight away.
     */
    private void playBubbleAnim(final SVGAImageView view, final String bubbleId, final CashPacketSend packet) {
        inflateAnimView();
        SoftReference<SVGADrawable> reference = RedPacketCache.getInstance().svgaCache.get(2);
        if (reference != null && reference.get() != null) {
            SvgPlayerCallback player = new SvgPlayerCallback(view, null);
            player.setListener(() -> hideBubbleAndGrab(packet));
            bubbleLayout.removeBubblesById(bubbleId);
            player.playOnce(reference.get());
        } else {
            SVGAParser parser = new SVGAParser(getContext());
            FileInputStream stream = RedPacketCache.openSvgaStream(false);
            if (stream == null) {
                return;
            }
            parser.parse(stream, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    bubbleLayout.removeBubblesById(bubbleId);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    SoftReference<SVGADrawable> reference2 = new SoftReference<>(drawable);
                    RedPacketCache.getInstance().svgaCache.put(2, reference2);
                    SvgPlayerCallback player = new SvgPlayerCallback(view, null);
                    player.setListener(() -> onPacketReady(packet));
                    player.playOnce(drawable);
                }

                final void onPacketReady(CashPacketSend packet) {
                    svgaView.setVisibility(View.INVISIBLE);
                    grabPacket(packet);
                }

                @Override
                public void onError() {
                    hideBubbleAndGrab(packet);
                }
            });
        }
    }

    /**
     * Shared end step of the burst: hides the burst view before the grab request goes out.
     */
    final void hideBubbleAndGrab(CashPacketSend packet) {
        svgaView.setVisibility(View.INVISIBLE);
        grabPacket(packet);
    }

    /**
     * Clears ready at the start. After a cached or parsed rain animation ends, bubbles are shown
     * and ready returns after 2 * 60 * 1000 = 120000 ms. A missing stream restores ready and shows
     * the bubbles at once; a parse error restores ready.
     */
    private void playRainAnim(final CashPacketSend packet) {
        inflateAnimView();
        ready = false;
        SoftReference<SVGADrawable> reference = RedPacketCache.getInstance().svgaCache.get(1);
        if (reference != null && reference.get() != null) {
            SvgPlayerCallback player = new SvgPlayerCallback(rainView, null);
            player.setListener(() -> showBubblesDelayed(packet));
            player.playOnce(reference.get());
        } else {
            SVGAParser parser = new SVGAParser(getContext());
            FileInputStream stream = RedPacketCache.openSvgaStream(true);
            if (stream == null) {
                ready = true;
                showBubbles(packet);
                return;
            }
            parser.parse(stream, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    SoftReference<SVGADrawable> reference2 = new SoftReference<>(drawable);
                    RedPacketCache.getInstance().svgaCache.put(1, reference2);
                    SvgPlayerCallback player = new SvgPlayerCallback(rainView, null);
                    player.setListener(() -> onPacketReady(packet));
                    player.playOnce(drawable);
                }

                final void onPacketReady(CashPacketSend packet) {
                    showBubbles(packet);
                    ThreadUtils.postDelayed2(this::resetReady, 2 * 60 * 1000);
                }

                final void resetReady() {
                    ready = true;
                }

                @Override
                public void onError() {
                    ready = true;
                }
            });
        }
    }

    /**
     * End listener for the cached rain branch; it schedules the same two-minute reset as the parse
     * branch.
     */
    final void showBubblesDelayed(CashPacketSend packet) {
        showBubbles(packet);
        ThreadUtils.postDelayed2(this::resetReady, 2 * 60 * 1000);
    }

    final void resetReady() {
        ready = true;
    }

    private SVGAImageView redPacketView;
    private CountDownTimer countDownTimer;
    private TextView countDownText;
    private ViewStub redPacketStub;
    private FloatBubbleLayoutTv bubbleLayout;
    private SVGAImageView svgaView;
    private View redPacketLayout;
    private SVGAImageView rainView;
    /**
     * True while a timer counts down the first cached packet. It blocks a second countdown and
     * decides whether the badge reappears in onAttachedChanged.
     */
    private boolean countingDown;
    private boolean attached;
    private TextView countText;
    private PopupWindow guidePopup;
    /**
     * Created on the first successful grab and reused afterwards.
     */
    private RedPacketOpenDialogFragment openDialog;
    private Random random = new Random();
    private SvgPlayerCallback svgaPlayer;
    /**
     * Package-private because WaitingAnimCallback plays the waiting loop on it.
     */
    SVGAImageView loadingView;
    private RedPacketInfoAdapter guideAdapter;
    private boolean ready = true;
    /**
     * Subtracted from a bubble's point when the burst view is placed.
     */
    private int bubbleOffset = DensityUtilsAliases.dp2px(130);
    private boolean dismissing;
    /**
     * Field initializers run in textual order after the superclass constructor, so
     * getActivityController() must already work here, and roomId must stay below roomViewModel.
     */
    private RedPacketViewModel redPacketViewModel = ViewModelProviders.of(getActivityController()).get(RedPacketViewModel.class);
    private RoomViewModel roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
    /**
     * Read once at construction; onViewVisible registers this value.
     */
    private int roomId = roomViewModel.getRoomId();
    private DanmuContract.DanmuView danmuView;

    /**
     * True from the start of an enqueue animation until it ends, fails or finds no stream.
     */
    private boolean playing = false;

    private void grabPacket(final CashPacketSend packet) {
        // Sends the grab request with the packet's owid and id through the view model; the
        // subscriber below handles the outcome.
        redPacketViewModel.grabRedPacket(packet.owid, packet.id).subscribe(new ApiSubscriber<GeneralResponse<GradRedPacketRoomResultModel>>() {

            @Override
            public boolean onAssert(@NonNull GeneralResponse<GradRedPacketRoomResultModel> value) {
                // For these seven codes the server's own message is shown as a toast and true is
                // returned. Any other code goes to ApiSubscriber's own check.
                if (2025 == value.code
                        || 2028 == value.code
                        || 2030 == value.code
                        || 2017 == value.code
                        || 2018 == value.code
                        || 2023 == value.code
                        || 2024 == value.code) {
                    ToastUtils.show(value.message);
                    return true;
                }
                return super.onAssert(value);
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<GradRedPacketRoomResultModel> response) {
                GradRedPacketRoomResultModel model = response.data;
                // Missing data is reported with a fixed toast, and no dialog is shown.
                if (model == null) {
                    ToastUtils.show("抢红包接口请求失败");
                    return;
                }
                // Copies the response's code and message into the model so the dialog receives
                // them together with the data.
                model.code = response.code;
                model.message = response.message;

                // Built once, with a listener that forwards the dialog's intents to the danmu
                // view.
                if (openDialog == null) {
                    openDialog = RedPacketOpenDialogFragment.newInstance(packet, model, 1);
                    openDialog.setIntentListener(this::onIntentReceived);
                }
                // getDialog() is null while the fragment is not showing, so a success that arrives
                // while the dialog is open does nothing. Before each show the arguments are
                // rebuilt, so the reused fragment gets the latest packet and result.
                if (openDialog.getDialog() == null) {
                    openDialog.setArguments(RedPacketOpenDialogFragment.buildArguments(packet, model, 1));
                    openDialog.show(getActivityController().getSupportFragmentManager(), "");
                }
            }

            private void onIntentReceived(Intent intent) {
                if (danmuView != null) {
                    danmuView.onIntentReceived(intent);
                }
            }

            @Override
            public void onFail(Throwable e) {
                // After the base handling, a confirm dialog offers to retry the same packet.
                super.onFail(e);
                showLoadFailed(packet);
            }
        });
    }

    /**
     * The positive button's listener is given this controller and the packet; onPacketConfirm
     * below retries the grab with that packet.
     */
    private void showLoadFailed(final CashPacketSend packet) {
        AwesomeDialog.newConfirmBuilder(getContext())
                .setMessage("与服务器失去连接，请重新加载")
                .setPositiveButton("重新加载", new RedPacketDialogClickListener(this, packet))
                .setNegativeButton("取消", RedPacketDialogDismissListener.INSTANCE)
                .build().show();
    }

    /**
     * Retries the grab for the same packet; the dialog and button arguments are not used.
     */
    final void onPacketConfirm(CashPacketSend packet, DialogInterface dialog, int which) {
        grabPacket(packet);
    }

    static void onDialogDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void doNothing() {
    }

    /**
     * 取消气泡
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted by showGuidePopup 6 seconds after the latest tap. Nulling guidePopup makes
            // the next tap build a fresh popup and adapter.
            if (guidePopup != null) {
                guidePopup.dismiss();
                guidePopup = null;
            }
        }
    };

    /**
     * Callbacks run through the ActionCallback adapters of this package (RedPacket*CallbackAction).
     */
    interface ClickCallback {
        void execute();
    }

    interface DismissCallback {
        void execute();
    }

    interface ReleaseCallback {
        void execute();
    }

    interface ShowCallback {
        void execute();
    }

    interface PacketCallback {
        void execute(CashPacketSend packet);
    }

    /**
     * Run with the packet by RedPacketExpireCallbackAction and without one by
     * RedPacketExpireCallbackRunnable.
     */
    interface ExpireCallback {
        void execute();

        void execute(CashPacketSend packet);
    }

    interface OpenDialogCallback {
        void onIntent(Intent intent);
    }
}
