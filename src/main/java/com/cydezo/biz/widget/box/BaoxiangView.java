/*
 * Shows a floating treasure-box widget for red-envelope notices pushed over the live socket,
 * queuing them in a list shared by every instance. An attached view registers a socket handler
 * whose accepted notices go through addEnvelope, which notifies each EnvelopeListener; the view's
 * own listener then calls showBox for the queue head. showBox runs a CountDownTimer until the
 * head's startTime, then scheduleCountdown switches to the claimable stage and posts expiry after
 * aliveTime. A click sends the open request, and both an answered request and expiry end in
 * markConsumed, which removes the head and records its rid so the view shows the next box or fades
 * out.
 */
package com.cydezo.biz.widget.box;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.strategy.cache.BaoXiangResources;
import com.cydezo.biz.widget.R;
import com.cydezo.biz.widget.box.api.ApiServiceQM;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 用于显示宝箱
 */
public class BaoxiangView extends FrameLayout implements View.OnClickListener {

    private static String logTag = "BaoxiangView";

    /**
     * Queue of pending envelopes, static so every view and listener sees the same list; the head,
     * index 0, is the one shown and opened.
     */
    private static List<RedEnvelopeNotify> envelopeNotifies;

    private static final int openIconRes = R.drawable.biz_widget_baoxiang_open;
    private static final int closeIconRes = R.drawable.biz_widget_baoxiang_close;

    /**
     * Static registry walked on every add, remove and clear; each attached view puts its
     * envelopeListener here and takes it out on detach.
     */
    @NonNull
    private static List<EnvelopeListener> listeners = new ArrayList<>(2);

    /**
     * Creates the shared queue on first use under the class lock, so callers never receive null.
     */
    public static List<RedEnvelopeNotify> getEnvelopeNotifies() {
        if (envelopeNotifies == null) {
            synchronized (BaoxiangView.class) {
                if (envelopeNotifies == null) {
                    envelopeNotifies = new LinkedList<>();
                }
            }
        }

        return envelopeNotifies;
    }

    private ImageView boxImage;
    private TextView countText;
    private TextView countDownText;

    /**
     * rids of envelopes already opened or expired; onMessage drops any notice whose rid is here,
     * so a repeated push cannot bring a box back.
     */
    @NonNull
    private static List<Integer> handledRids = new ArrayList<>();

    /**
     * Server seconds minus local seconds, set from each accepted notice's nowTime and added to the
     * local clock by adjustedServerTime.
     */
    private static int serverTimeOffset;

    /**
     * At most one timer runs; showBox cancels the old one before starting another, and detach
     * cancels it.
     */
    @Nullable private CountDownTimer countDownTimer;
    @Nullable private Disposable hideDisposable;
    @Nullable private Disposable openDisposable;

    public static void addListener(EnvelopeListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(EnvelopeListener listener) {
        listeners.remove(listener);
    }

    private Handler handler = new Handler();
    private boolean visible;

    /**
     * 为 true 时倒计时阶段还需加载关闭的宝箱图标
     */
    private boolean pendingShow = true;
    /**
     * 为 true 时可领取阶段还未开始
     */
    private boolean idle = true;

    private OnDismissListener dismissListener;

    public BaoxiangView(@NonNull Context context) {
        super(context);
        if (isInEditMode()) return;
        initView();
    }

    public BaoxiangView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        initView();
    }

    public BaoxiangView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        initView();
    }

    /**
     * Each new view empties the shared queue, firing onEmpty on every listener, and starts hidden
     * until an envelope arrives.
     */
    private void initView() {
        if (isInEditMode()) return;
        clearEnvelopes();
        visible = false;
        setVisibility(GONE);
        if (dismissListener != null) {
            dismissListener.onVisibilityChanged(true);
        }
        setOnClickListener(this);
        LayoutInflater.from(getContext())
                .inflate(R.layout.biz_widget_layout_new_baoxiang, this, true);
        boxImage = findViewById(R.id.iv_baoxiang);
        countText = findViewById(R.id.tv_baoxiang_num);
        countDownText = findViewById(R.id.tv_count_down);
    }

    /**
     * Removes the envelope, then tells each listener with the updated list; the attached view's
     * listener hides the box when the list is empty or shows the next head.
     */
    private static void removeEnvelope(final RedEnvelopeNotify notify) {
        final List<RedEnvelopeNotify> notifies = getEnvelopeNotifies();
        notifies.remove(notify);

        Observable.fromIterable(listeners)
                .subscribe(new EnvelopeNotifyConsumer(notify, notifies), ErrorConsumer.INSTANCE);
    }

    static final void dispatchRemoved(RedEnvelopeNotify notify, List list, EnvelopeListener listener) throws Exception {
        listener.onRemoved(notify, list);
    }

    /**
     * Ignores a notice whose rid matches one already queued, so a duplicate push neither adds an
     * entry nor notifies listeners; otherwise appends it and hands each listener to a
     * BaoxiangResultConsumer with the envelope and list.
     */
    private static void addEnvelope(@NonNull final RedEnvelopeNotify notify) {
        final List<RedEnvelopeNotify> notifies = getEnvelopeNotifies();
        if(notifies != null && notifies.size() > 0){
            for(RedEnvelopeNotify notify1 : notifies){
                if(notify1.rid != null && notify1.rid.equals(notify.rid)) return;
            }
        }
        if (notifies != null) {
            notifies.add(notify);
        }
        Observable.fromIterable(listeners)
                .subscribe(new BaoxiangResultConsumer(notify, notifies), BaoxiangView::ignoreAddError);
    }

    static final void dispatchAdded(RedEnvelopeNotify notify, List list, EnvelopeListener listener) throws Exception {
        listener.onAdded(notify, list);
    }

    private static void clearEnvelopes() {
        getEnvelopeNotifies().clear();
        Observable.fromIterable(listeners)
                .subscribe(EnvelopeListener::onEmpty, BaoxiangView::previousLogError1);
    }

    /**
     * Example: nowTime 1000 while the local clock reads 990 gives an offset of 10.
     */
    private static void syncServerTime(Integer nowTime) {
        serverTimeOffset = nowTime - currentServerTime();
    }

    /**
     * Local wall clock in whole seconds, rounded to nearest: adding 500 ms before dividing turns
     * 12.6 s into 13 and 12.4 s into 12.
     */
    public static int currentServerTime() {
        return (int) ((System.currentTimeMillis() + 500L) / 1000L);
    }

    private static int adjustedServerTime() {
        return currentServerTime() + serverTimeOffset;
    }

    /**
     * 进入可领取阶段，存活时间结束后移除该宝箱
     * 存活时间如果已经过期就直接移除
     */
    private void scheduleCountdown(@Nullable final RedEnvelopeNotify notify) {
        // Expiry is nowTime plus aliveTime on the server clock; with nowTime 1000, aliveTime 60
        // and adjusted time 1030, 30 seconds remain and consumeEnvelope is posted 30000 ms later,
        // while zero or less consumes it at once.
        if (notify == null) return;
        if (notify.retetionAttr.nowTime + notify.retetionAttr.aliveTime - adjustedServerTime() <= 0) {
            markConsumed(notify);
            return;
        }
        int remaining = notify.retetionAttr.nowTime + notify.retetionAttr.aliveTime - adjustedServerTime();
        // The count badge appears only with two or more queued envelopes.
        countText.setText(getEnvelopeNotifies().size() > 1 ? "" + getEnvelopeNotifies().size() : "");
        countText.setVisibility(getEnvelopeNotifies().size() > 1 ? VISIBLE : INVISIBLE);
        countDownText.setText("领取");
        // idle makes the open icon and expiry post happen once per envelope; markConsumed or
        // detach sets it back to true.
        if (!idle) return;
        idle = false;
        // Clears any earlier expiry post so only the current head's timer remains.
        handler.removeCallbacksAndMessages(null);
        loadBoxIcon(notify, 0);
        handler.postDelayed(() -> consumeEnvelope(notify), remaining * 1000);
    }

    final void consumeEnvelope(@Nullable RedEnvelopeNotify notify) {
        markConsumed(notify);
    }

    /**
     * @param type 0 打开的宝箱 1 关闭的宝箱
     */
    private void loadBoxIcon(@NonNull RedEnvelopeNotify notify, int type) {
        int defRes = 0;
        switch (type) {
            case 0:
                defRes = openIconRes;
                break;
            case 1:
                defRes = closeIconRes;
                break;
            default:
                break;
        }
        // Loads the remote icon for the box type and stage; if it fails, the bundled open or
        // closed drawable is shown instead.
        com.bumptech.glide.Glide.with(getContext())
                .load(BaoXiangResources.getAppIconUrl(notify.boxType, type))
                .centerCrop()
                .dontAnimate()
                .error(defRes)
                .into(boxImage);
    }

    /**
     * Refreshes the badge and time text on every tick, but loads the closed icon only while
     * pendingShow is still true, and never when suppressAnimation is true.
     */
    private void updateCountdown(@Nullable final RedEnvelopeNotify notify, int remaining) {
        if (notify == null) return;
        setBxCountAndTime(remaining);
        if (!pendingShow) return;
        pendingShow = false;
        if (suppressAnimation) return;
        loadBoxIcon(notify, 1);
    }

    /**
     * Fills the text at once when the countdown starts and loads the closed icon if it has not
     * been loaded for this envelope; clearing pendingShow here keeps updateCountdown from loading
     * it again.
     */
    private void onNewEnvelope(@Nullable final RedEnvelopeNotify notify, int remaining) {
        Logger.info(logTag, "baoxiang onNew: " + notify);
        if (notify == null) {
            return;
        }
        setBxCountAndTime(remaining);
        if (!pendingShow) return;

        pendingShow = false;
        loadBoxIcon(notify, 1);
    }

    /**
     * 设置包箱数目，和倒计时文字
     */
    @SuppressLint("DefaultLocale") private void setBxCountAndTime(int remaining) {
        countText.setText(getEnvelopeNotifies().size() > 1 ? String.format("%d", getEnvelopeNotifies().size()) : "");
        countText.setVisibility(getEnvelopeNotifies().size() > 1 ? VISIBLE : INVISIBLE);

        // Splits seconds into mm:ss with zero padding: 125 gives min 2 and remaining 5, shown as
        // 02:05; 45 gives 00:45.
        long min = remaining / 60;
        if (min > 0) {
            remaining = (int) (remaining - min * 60);
        }
        String time =
                (min >= 10 ? (min + "") : ("0" + min)) + ":" + (remaining >= 10 ? (remaining + "") : ("0" + remaining));
        countDownText.setText(time);
    }

    /**
     * 显示红包宝箱
     */
    private void showBox() {
        // Requires a non-empty queue, since get(0) would throw otherwise; every caller checks this
        // first.
        Logger.info(logTag, "baoxiang switchShow");

        visible = true;

        setVisibility(VISIBLE);
        if (dismissListener != null) {
            dismissListener.onVisibilityChanged(false);
        }
        setClickable(true);
        // Cancelling the old timer, the pending fade and any running fade first means a box shown
        // mid-fade stays visible: the cancel sets the fade listener's cancelled flag and restores
        // alpha.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (hideDisposable != null && !hideDisposable.isDisposed()) {
            hideDisposable.dispose();
            hideDisposable = null;
        }
        animate().cancel();
        countText.setText(getEnvelopeNotifies().size() > 1 ? "" + getEnvelopeNotifies().size() : "");
        countText.setVisibility(getEnvelopeNotifies().size() > 1 ? VISIBLE : INVISIBLE);
        final RedEnvelopeNotify envelope = getEnvelopeNotifies().get(0);
        AnalyticsClient.getInstance().trackEvent(3608, new BaoxiangLogEventHandler(envelope));
        // Seconds until the box can be opened; zero or less skips the countdown and goes straight
        // to the claimable stage.
        int remaining = envelope.retetionAttr.startTime - adjustedServerTime();
        if (remaining <= 0) {
            scheduleCountdown(envelope);
        } else {
            onNewEnvelope(envelope, remaining);
            // The extra 100 ms makes the first tick read the full count: 5 seconds gives 5100 ms,
            // and 5100 / 1000 shows 5 rather than 4.
            countDownTimer = new CountDownTimer(remaining * 1000 + 100, 1000) {
                @Override public void onTick(long millisUntilFinished) {
                    updateCountdown(envelope, (int) (millisUntilFinished / 1000));
                }

                @Override public void onFinish() {
                    scheduleCountdown(envelope);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * 隐藏红包宝箱
     */
    private void hideBox() {
        Logger.info(logTag, "baoxiang switchHide");
        // Waits 300 ms before fading; showBox disposes this wait if a new envelope arrives first.
        hideDisposable = ThreadUtils.timer(300L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::fadeOut, BaoxiangView::previousLogError);
    }

    /**
     * Fades alpha to 0 over 200 ms, then sets GONE, reports dismissal and restores alpha 1 so the
     * next show is opaque; a cancelled fade skips the hide.
     */
    @SuppressWarnings("unused")
    final void fadeOut(Long tick) throws Exception {
        animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                visible = false;

                setVisibility(GONE);
                if (dismissListener != null) {
                    dismissListener.onVisibilityChanged(true);
                }
                BaoxiangView.this.setAlpha(1f);
            }

            @Override public void onAnimationCancel(Animator animation) {
                cancelled = true;
                BaoxiangView.this.setAlpha(1f);
            }
        }).start();
        hideDisposable = null;
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.info(logTag, "baoxiang onAttachedToWindow RedEnvelopeNotify ");
        List<RedEnvelopeNotify> notifies = getEnvelopeNotifies();
        // Restores the box for envelopes queued while this view was detached.
        if (notifies != null && !notifies.isEmpty()) {
            showBox();
        }
        addListener(envelopeListener);
        SocketThreadController.getInstance().registerHandler(messageListener);
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.info(logTag, "baoxiang onDetachedFromWindow RedEnvelopeNotify ");
        if (openDisposable != null && !openDisposable.isDisposed()) {
            openDisposable.dispose();
            openDisposable = null;
        }
        if (hideDisposable != null && !hideDisposable.isDisposed()) {
            hideDisposable.dispose();
            hideDisposable = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Drops the expiry post and resets idle so the next attach can schedule expiry again for
        // the head.
        handler.removeCallbacksAndMessages(null);
        idle = true;
        List<RedEnvelopeNotify> notifies = getEnvelopeNotifies();
        if (notifies == null || notifies.isEmpty()) {
            hideBox();
        }
        removeListener(envelopeListener);
        SocketThreadController.getInstance().unregisterHandler(messageListener);
    }

    /**
     * True once the adjusted server time reaches startTime; null counts as not openable.
     */
    private boolean isOpenable(@Nullable RedEnvelopeNotify envelope) {
        return !(envelope == null || envelope.retetionAttr.startTime > adjustedServerTime());

    }

    /**
     * Order of checks: login, non-empty queue, start time reached, no request in flight; only then
     * is the open request sent for the head.
     */
    @Override public void onClick(View v) {
        if (!UserInfoCache.isLoggedIn()) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/on").navigation();
            return;
        }
        List<RedEnvelopeNotify> notifies = getEnvelopeNotifies();
        if (notifies == null || notifies.isEmpty()) {
            hideBox();
            Logger.error(logTag, "baoxiang clicked but envelope empty");
            return;
        }
        final RedEnvelopeNotify envelope = notifies.get(0);
        AnalyticsClient.getInstance().trackEvent(3607, new NotifyEventModelBuilder(envelope));

        if (!isOpenable(envelope)) {
            ToastUtils.show(getContext(), "还不能打开宝箱");
            return;
        }
        // A non-null openDisposable marks a request in flight, so repeated taps send only one
        // request until the response or error clears it.
        if (openDisposable != null) return;

        BaoxiangData data = new BaoxiangData(envelope.rid, envelope.owid, envelope.key);

        openDisposable = ApiFactory.create(ApiServiceQM.class)
                .openLuckyDraw(data.toJson())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onOpenResponse(envelope, t), this::onOpenError);
    }

    static final LogEventModel logShowEvent(RedEnvelopeNotify notify, LogEventModel model) {
        model.evtname = "" + notify.key;
        return model;
    }

    /**
     * Sets the event name to the envelope key as text; a null key gives the string null.
     */
    static final LogEventModel logOpenEvent(RedEnvelopeNotify notify, LogEventModel model) {
        model.evtname = "" + notify.key;
        return model;
    }

    /**
     * A throw from checkResponse or assertSuccessful is passed by RxJava to onOpenError, which
     * clears openDisposable; the envelope then stays queued.
     */
    final void onOpenResponse(RedEnvelopeNotify envelope, GeneralResponse<BaoXiangResult> t) throws Exception {
        ApiMigrater.checkResponse(t);
        openDisposable = null;
        BaoXiangResult result = t.data;
        result.assertSuccessful();
        // A non-zero status shows the server message but still consumes the envelope, so the box
        // moves on either way.
        if (result.status != 0) {
            ToastUtils.show(getContext(), result.errorMsg());
            markConsumed(envelope);
            return;
        }
        // Replaces one currency word with another in the prize name before showing it.
        if (result.prizeName != null) {
            result.prizeName = result.prizeName.replace("钻石", "牛币");
        }
        ToastUtils.show(getContext(), result.prizeName);
        markConsumed(envelope);
    }

    final void onOpenError(Throwable e) throws Exception {
        openDisposable = null;
        ErrorHandler.showError(e);
    }

    /**
     * Resets both stage flags so the next head starts with a fresh countdown, removes the
     * envelope, then records its rid so later pushes of it are dropped.
     */
    private void markConsumed(@NonNull RedEnvelopeNotify envelope) {
        pendingShow = true;
        idle = true;
        removeEnvelope(envelope);
        handledRids.add(envelope.rid);
    }

    public void setOnBaoxiangDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * 为 true 时倒计时阶段不加载关闭的宝箱图标
     */
    boolean suppressAnimation = false;

    /**
     * Turns queue changes into display changes for this view; onEmpty does nothing here.
     */
    private EnvelopeListener envelopeListener = new EnvelopeListener() {
        @Override
        public void onAdded(RedEnvelopeNotify notify, @Nullable List<RedEnvelopeNotify> notifies) {
            if (notifies == null || notifies.isEmpty()) return;
            BaoxiangView.this.showBox();

        }

        @Override
        public void onRemoved(RedEnvelopeNotify notify, @Nullable List<RedEnvelopeNotify> notifies) {
            if (notifies == null || notifies.isEmpty()) {
                BaoxiangView.this.hideBox();
            } else {
                BaoxiangView.this.showBox();
            }
        }

        @Override
        public void onEmpty() {
        }
    };

    static void previousLogError(Throwable e)throws Exception {

    }

    static void previousLogError1(Throwable e)throws Exception {

    }

    static void ignoreAddError(Throwable e) throws Exception {

    }

    static void logDispatchError(Throwable e) throws Exception {

    }

    /**
     * dismissed is true when the box goes GONE and false when it becomes VISIBLE.
     */
    public interface OnDismissListener {
        void onVisibilityChanged(boolean dismissed);
    }

    public interface EnvelopeListener {

        void onAdded(RedEnvelopeNotify notify, @Nullable List<RedEnvelopeNotify> notifies);

        void onRemoved(RedEnvelopeNotify notify, @Nullable List<RedEnvelopeNotify> notifies);

        void onEmpty();
    }

    /**
     * Registered with the socket controller while attached; accepts only type 2 or 3 notices that
     * carry retention timing and have not been handled.
     */
    private Object messageListener = new Object() {
        @CallHandlerMethod
        public void onMessage(@NonNull RedEnvelopeNotify envelopeNotify) {
            if (envelopeNotify.type != 2 && envelopeNotify.type != 3) return;
            if (envelopeNotify.retetionAttr == null) return;
            if (!handledRids.contains(envelopeNotify.rid)) {
                // Time sync comes before addEnvelope because the shown countdown reads the
                // adjusted clock.
                syncServerTime(envelopeNotify.retetionAttr.nowTime);
                addEnvelope(envelopeNotify);
            }
        }
    };
}
