/*
 * A floating box widget with two modes: a progress bar toward the next box, or a countdown and
 * claim state for boxes announced over the socket. Box notifications live in one static list
 * shared by every instance. The static socket handler filters them, syncs the server clock offset,
 * adds them without duplicates, and calls each registered listener. Each attached view's listener
 * sorts the list and redraws from its head. The view then counts down to the start time and offers
 * a ten-second claim window. After that window, or after a successful open, it shows the next box
 * or falls back to the progress received over EventBus.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.databinding.BaoXiangViewBinding;
import com.dalnolia.live.tv.model.BXProgressModel;
import com.dalnolia.live.tv.model.BaoXiangResult;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.activity.VerAdsWebActivity;
import com.dalnolia.live.tv.utils.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.ixlevel.live.account.UserSession;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.http.HttpConstants;
import la.ixlevel.live.models.BaoxiangData;
import tv.fennevel.api.impl.model.GeneralResponse;
import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import tv.fennevel.api.impl.ErrorHandler;
import la.ixlevel.live.utils.ToastUtil;
import la.ixlevel.live.utils.LiveLog;
import la.ixlevel.live.utils.event.BoxProgressEvent;
import la.ixlevel.live.utils.event.ColorBarrageEvent;
import la.ixlevel.live.utils.event.RequestBoxProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class MayDayBaoXiangView extends FrameLayout implements View.OnClickListener {

    private static String TAG = MayDayBaoXiangView.class.getSimpleName();

    private static final int timeIcon = R.mipmap.icon_live_time;

    /**
     * Indexed by box type minus 4, so the seven entries cover types 4 to 10, the same range the
     * socket handler accepts.
     */
    private static final int[] openIcons = {
            R.mipmap.qingtong_open,
            R.mipmap.baiyin_open,
            R.mipmap.huangjin_open,
            R.mipmap.baijin_open,
            R.mipmap.zuanshi_open,
            R.mipmap.dashi_open,
            R.mipmap.wangzhe_open
    };

    /**
     * Same indexing as openIcons: type 4 maps to index 0 and type 10 to index 6.
     */
    private static final int[] closeIcons = {
            R.mipmap.qingtong_close,
            R.mipmap.baiyin_close,
            R.mipmap.huangjin_close,
            R.mipmap.baijin_close,
            R.mipmap.zuanshi_close,
            R.mipmap.dashi_close,
            R.mipmap.wangzhe_close

    };


    private BXProgressModel progressModel;
    private BaoXiangViewBinding binding;

    /**
     * Cleared when the progress model's status is not 1; refreshView then keeps the whole widget
     * GONE even while boxes are queued.
     */
    private boolean active = true;
    /**
     * When true, the next onNew call makes the incoming box's type the displayed type; onTick and
     * onNew clear it once a countdown is on screen.
     */
    private boolean pendingSwitch = true;

    /**
     * Box type whose state is drawn; onCanTake, onTick and onClick only act on boxes of this type.
     */
    private Integer currentType = 4;


    private CountDownTimer countDownTimer;

    ListBroadCastReceiver broadcastReceiver;

    /**
     * Non-null while an open request is in flight, so repeated clicks send only one request.
     */
    private Subscription openSubscription;

    /**
     * The per-second countdown started by refreshView, replaced on every redraw.
     */
    private Subscription progressSubscription;
    /**
     * Ends the ten-second claim window started in onCanTake.
     */
    private Subscription timerSubscription;

    private CompositeSubscription subscriptions;

    public MayDayBaoXiangView(Context context) {
        super(context);
        init();
    }

    public MayDayBaoXiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MayDayBaoXiangView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * In edit mode this returns before inflating, so binding stays null and no listeners are
     * registered.
     */
    private void init() {
        if (isInEditMode()) {
            return;
        }

        subscriptions = new CompositeSubscription();
        // Empties the static list for every instance, so constructing a second view also drops
        // boxes queued for the first.
        clearEnvelopes();
        setVisibility(GONE);
        setOnClickListener(this);

        binding = BaoXiangViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage();
            }
        });

        EventBus.getDefault().register(this);

        // Asks whoever supplies progress to answer with a BoxProgressEvent, which arrives in
        // onEvent.
        EventBus.getDefault().post(new RequestBoxProgressEvent());

    }

    private void openWebPage() {
        Intent intent = new Intent();
        intent.putExtra("title", getContext().getString(R.string.mayday_h5_title));
        intent.putExtra("web", HttpConstants.MAYDAY_H5_URL);
        intent.putExtra("shareable", true);
        intent.putExtra("anchor_id", AppUtils.getAnchorId(getContext()));
        intent.setClass(getContext(), VerAdsWebActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Delivered on the main thread, so updateProgress can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BoxProgressEvent event) {
        updateProgress(event.progressModel);
    }


    /**
     * Static, so boxes survive detach and are shared between views; index 0 is the box refreshView
     * draws.
     */
    private static List<RedEnvelopeNotify> envelopeNotifies;

    public static List<RedEnvelopeNotify> getEnvelopeNotifies() {
        if (envelopeNotifies == null) {
            synchronized (MayDayBaoXiangView.class) {
                if (envelopeNotifies == null) {
                    envelopeNotifies = new LinkedList<>();
                }
            }
        }
        return envelopeNotifies;
    }

    /**
     * Each attached view adds its envelopeListener here and removes it on detach.
     */
    private static List<EnvelopeListener> listeners = new ArrayList<>(2);

    public static void addListener(EnvelopeListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(EnvelopeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the model even when nothing is drawn, so later fallbacks to progress can reuse it. A
     * status other than 1 hides the widget. While showingProgress is set, queued boxes take
     * priority over the bar.
     */
    private void updateProgress(BXProgressModel model) {
        if (null != model) {
            this.progressModel = model;
            if (progressModel.getStatus() != 1) {
                active = false;
                setVisibility(GONE);
            } else if (showingProgress) {
                if (getEnvelopeNotifies().size() > 0) {
                    refreshView();
                } else {
                    try {
                        // Progress has the form "current/max". For "3/5", 3 divided by 5 at scale
                        // 2 gives 0.60, so the bar shows 60 of 100.
                        String progress[] = model.getProgress().split("/");
                        BigDecimal current = new BigDecimal(progress[0]);
                        BigDecimal max = new BigDecimal(progress[1]);
                        // Box type 10 once current reaches max, or type 11 at any value, shows the
                        // finished icon with "max/max" and a full bar.
                        if ((model.getBoxType() == 10 && current.intValue() >= max.intValue()) || model.getBoxType() == 11) {
                            binding.boxIcon.setImageResource(R.mipmap.phone_box_finish);
                            binding.countText.setVisibility(INVISIBLE);

                            binding.progressText.setText(max + "/" + max);
                            binding.progressText.setBackgroundResource(0);

                            binding.progressBar.setMax(100);
                            binding.progressBar.setProgress(100);
                            binding.progressBar.setVisibility(VISIBLE);
                            setVisibility(VISIBLE);
                        } else {
                            // In this branch the list is empty, so the count reads 0 and stays
                            // hidden.
                            binding.countText.setText("" + getEnvelopeNotifies().size());
                            binding.countText.setVisibility(getEnvelopeNotifies().size() > 1 ? VISIBLE : INVISIBLE);

                            binding.progressText.setText(model.getProgress());
                            binding.progressText.setBackgroundResource(0);
                            // Any parse failure, a zero max, or a box type outside 4 to 10 throws
                            // here or above; the catch leaves the view as it was.
                            binding.boxIcon.setImageResource(closeIcons[model.getBoxType() - 4]);

                            binding.progressBar.setVisibility(VISIBLE);
                            double progressDouble = current.divide(max, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            binding.progressBar.setMax(100);
                            binding.progressBar.setProgress((int) (progressDouble * 100));
                            setVisibility(VISIBLE);


                        }
                    } catch (Exception e) {

                    }

                }

            }
        }
    }

    // difference between the server clock and the local clock, in seconds
    private static int timeOffset;

    /**
     * For example, with the server at 1000 and local time at 990, the offset becomes 10.
     */
    private static void syncTimeOffset(Integer sourceTime) {
        timeOffset = sourceTime - localSeconds();
    }

    /**
     * Adding 500 ms rounds to the nearest second: 1499 ms gives 1 and 1500 ms gives 2.
     */
    public static int localSeconds() {
        return (int) ((System.currentTimeMillis() + 500L) / 1000L);
    }

    public static int serverSeconds() {
        return localSeconds() + timeOffset;
    }

    /**
     * Listeners are called synchronously on the caller's thread, because Observable.from has no
     * scheduler here.
     */
    private static void addEnvelope(RedEnvelopeNotify notify) {
        List<RedEnvelopeNotify> notifyList = getEnvelopeNotifies();
        if (notifyList == null || notifyList.size() <= 0) {
            notifyList.add(notify);
            Observable.from(listeners).subscribe(listener -> dispatchAdded(notify, notifyList, listener));
            return;
        }
        // Drops the new box if any cached box has the same non-null rid. A box whose rid is null
        // never matches and is always added.
        for (RedEnvelopeNotify cachedNotify : notifyList) {
            if (cachedNotify.rid == null) {
                continue;
            }
            if (cachedNotify.rid.equals(notify.rid)) {
                return;
            }
        }

        notifyList.add(notify);
        Observable.from(listeners).subscribe(listener -> dispatchAdded(notify, notifyList, listener));
    }

    /**
     * List.remove matches by equals, and listeners still run when nothing was removed.
     */
    private static void removeEnvelope(RedEnvelopeNotify notify) {
        List<RedEnvelopeNotify> notifyList = getEnvelopeNotifies();
        notifyList.remove(notify);
        Observable.from(listeners).subscribe(listener -> dispatchRemoved(notify, notifyList, listener));
    }

    private static void clearEnvelopes() {
        LiveLog.debug(TAG, "baoxiang clear");
        getEnvelopeNotifies().clear();
        Observable.from(listeners).subscribe(listener -> listener.onCleared());
    }

    /**
     * Rids already opened by consumeEnvelope; later notifications carrying them are ignored.
     */
    private static List<Integer> handledRids = new ArrayList<>();

    /**
     * Registered with the socket controller on attach. It accepts only types 4 to 10 that carry
     * retetionAttr, and it syncs the clock before adding, so listeners compute remaining time
     * against fresh server time.
     */
    private static Object notifyReceiver = new Object() {
        @CallHandlerMethod
        public void onMessage(RedEnvelopeNotify message) {
            LiveLog.debug(TAG, "baoxiang RedEnvelopeNotify");
            if (message.type != null && message.type >= 4 && message.type <= 10 && message.retetionAttr != null && !handledRids.contains(message.rid)) {
                syncTimeOffset(message.retetionAttr.nowTime);
                addEnvelope(message);
            }
        }
    };

    /**
     * True when the widget is meant to show the progress bar rather than a box; updateProgress
     * draws only while it is set.
     */
    private boolean showingProgress = true;

    /**
     * Runs once the countdown reaches zero, and only for the displayed type. The claim window
     * closes 10 seconds after startTime: with startTime 1000 and server time 1004, lastTime is 6
     * and the timer fires 6 s later.
     */
    private void onCanTake(RedEnvelopeNotify notify) {
        LiveLog.debug(TAG, "baoxiang onCanTake: " + notify);
        if (notify == null) return;

        Log.d("boxtrace", "onCantake--" + notify.type + "," + currentType + ", size" + getEnvelopeNotifies().size());

        binding.countText.setText("" + getEnvelopeNotifies().size());
        binding.countText.setVisibility(getEnvelopeNotifies().size() > 1 ? VISIBLE : INVISIBLE);

        if (notify.type.intValue() == currentType.intValue()) {
            binding.progressText.setText("领取");

            binding.progressBar.setVisibility(INVISIBLE);
            binding.progressText.setBackgroundResource(timeIcon);

            binding.boxIcon.setImageResource(openIcons[notify.type - 4]);

            int lastTime = notify.retetionAttr.startTime + 10 - serverSeconds();

            // The window already closed: drop the box at once. Then show the next queued one,
            // whose type becomes current, or go back to progress and request fresh progress.
            if (lastTime <= 0) {
                Log.d("boxtrace", "lasttime < 0");
                removeEnvelope(notify);
                unsubscribeProgress();
                if (getEnvelopeNotifies().size() > 0) {
                    showingProgress = false;
                    pendingSwitch = false;
                    currentType = getEnvelopeNotifies().get(0).type;
                    refreshView();
                } else if (progressModel != null) {
                    // notify progress
                    showingProgress = true;
                    pendingSwitch = true;
                    updateProgress(progressModel);
                    EventBus.getDefault().post(new RequestBoxProgressEvent());
                }
            } else {
                timerSubscription = Observable.timer(lastTime, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> onTimerRun(notify, aLong));
                subscriptions.add(timerSubscription);
            }

        }
    }

    /**
     * Same hand-off as the expired case in onCanTake, done when the claim window ends.
     */
    private void onTimerRun(RedEnvelopeNotify notify, Long aLong) {
        Log.d("boxtrace", "timer run");
        removeEnvelope(notify);
        unsubscribeProgress();
        if (getEnvelopeNotifies().size() > 0) {
            Log.d("boxtrace", "timer run  switchShow");
            showingProgress = false;
            pendingSwitch = false;
            currentType = getEnvelopeNotifies().get(0).type;
            refreshView();
        } else if (progressModel != null) {
            // notify progress
            showingProgress = true;
            pendingSwitch = true;
            Log.d("boxtrace", "timer run  onProgress");
            updateProgress(progressModel);
            EventBus.getDefault().post(new RequestBoxProgressEvent());
        }
        timerSubscription = null;
    }

    private void unsubscribeProgress() {
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
            progressSubscription = null;
        }
    }

    /**
     * Redraws the countdown only for the displayed type. It also clears pendingSwitch, so boxes
     * arriving mid-countdown do not take over.
     */
    private void onTick(RedEnvelopeNotify notify, int remaining) {
        if (notify == null) return;
        Log.d("boxtrace", "onTick: " + getEnvelopeNotifies().size());
        binding.countText.setText("" + getEnvelopeNotifies().size());
        binding.countText.setVisibility(getEnvelopeNotifies().size() > 1 ? VISIBLE : INVISIBLE);
        if (notify.type.intValue() == currentType.intValue()) {
            binding.progressText.setText(remaining + "s");
            binding.progressBar.setVisibility(INVISIBLE);
            binding.progressText.setBackgroundResource(timeIcon);
            binding.boxIcon.setImageResource(closeIcons[notify.type - 4]);
            showingProgress = false;
            pendingSwitch = false;
        }
    }

    /**
     * Called by refreshView with the list head. If the head starts at the same second as the last
     * of two or three queued boxes, pendingSwitch is forced so the display adopts the head's type.
     */
    private void onNew(RedEnvelopeNotify notify, int remaining) {
        LiveLog.debug(TAG, "baoxiang onNew: " + notify);
        if (notify == null) return;
        Log.d("boxtrace", "onNew: " + getEnvelopeNotifies().size());
        binding.countText.setText("" + getEnvelopeNotifies().size());
        binding.countText.setVisibility(getEnvelopeNotifies().size() > 1 ? VISIBLE : INVISIBLE);

        if (getEnvelopeNotifies().size() == 3) {
            if (getEnvelopeNotifies().get(0).retetionAttr.startTime - getEnvelopeNotifies().get(2).retetionAttr.startTime == 0) {
                if (notify.type.intValue() == getEnvelopeNotifies().get(0).type.intValue()) {
                    pendingSwitch = true;
                }
            }
        }

        if (getEnvelopeNotifies().size() == 2) {
            if (getEnvelopeNotifies().get(0).retetionAttr.startTime - getEnvelopeNotifies().get(1).retetionAttr.startTime == 0) {
                if (notify.type.intValue() == getEnvelopeNotifies().get(0).type.intValue()) {
                    pendingSwitch = true;
                }
            }
        }
        if (pendingSwitch) {
            pendingSwitch = false;
            currentType = notify.type;
            binding.progressText.setText(remaining + "s");
            binding.progressText.setBackgroundResource(timeIcon);
            binding.boxIcon.setImageResource(closeIcons[notify.type - 4]);
            binding.progressBar.setVisibility(INVISIBLE);
            showingProgress = false;
        }
    }

    /**
     * Expects a non-empty list, because get(0) throws on an empty one; callers check the size
     * first.
     */
    private void refreshView() {
        setVisibility(active ? VISIBLE : GONE);

        setClickable(true);

        binding.countText.setText("" + getEnvelopeNotifies().size());
        binding.countText.setVisibility(getEnvelopeNotifies().size() > 1 ? VISIBLE : INVISIBLE);

        RedEnvelopeNotify notify = getEnvelopeNotifies().get(0);
        // A one-element array, so the tick lambda can decrement it.
        final int remaining[] = {(notify.retetionAttr.startTime - serverSeconds())};
        unsubscribeProgress();
        if (remaining[0] <= 0) {
            onCanTake(notify);
        } else {
            onNew(notify, remaining[0]);
            // remaining + 1 ticks give one extra tick after the countdown. For 3, the screen shows
            // 3s from onNew, then 3s, 2s and 1s, then the claim state.
            progressSubscription = Observable.interval(1, TimeUnit.SECONDS).take(remaining[0] + 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> onSecondTick(remaining, notify, tick));
        }
    }

    /**
     * Post-decrement passes the value before decrementing, so the last onTick shows 1s and the
     * next tick reaches onCanTake.
     */
    final void onSecondTick(int[] remaining, RedEnvelopeNotify notify, Long tick) {
        if (remaining[0] > 0) {
            onTick(notify, remaining[0]--);
        } else {
            onCanTake(notify);
        }
    }

    /**
     * Redraws from the shared list in case boxes arrived while the view was detached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LiveLog.debug(TAG, "baoxiang onAttachedToWindow RedEnvelopeNotify");
        List<RedEnvelopeNotify> notifyList = getEnvelopeNotifies();
        if (notifyList != null && !notifyList.isEmpty()) {
            refreshView();
        }
        addListener(envelopeListener);

        // init has usually registered already, and registering twice with EventBus throws, hence
        // the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        SocketThreadController.getInstance().registerHandler(notifyReceiver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration happens in init and again on attach, so this undoes it.
        EventBus.getDefault().unregister(this);
        LiveLog.debug(TAG, "baoxiang onDetachedFromWindow RedEnvelopeNotify");
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
        }
        // Dropping an in-flight open means its response is never handled by this view.
        if (openSubscription != null) {
            openSubscription.unsubscribe();
            openSubscription = null;
        }
        unsubscribeProgress();
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;

        }
        if (subscriptions != null) {
            subscriptions.clear();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        List<RedEnvelopeNotify> notifyList = getEnvelopeNotifies();
        if (notifyList != null && notifyList.isEmpty()) {
        }

        removeListener(envelopeListener);

        SocketThreadController.getInstance().unregisterHandler(notifyReceiver);
    }


    /**
     * Raw List parameters let these helpers pass the shared list to the typed listener callbacks.
     */
    static void dispatchAdded(RedEnvelopeNotify notify, List list, EnvelopeListener item) {
        item.onAdded(notify, list);
    }

    static void dispatchRemoved(RedEnvelopeNotify notify, List list, EnvelopeListener item) {
        item.onRemoved(notify, list);
    }

    /**
     * Reorders the shared list in place, so all views and the head used by refreshView see the
     * same order.
     */
    private EnvelopeListener envelopeListener = new EnvelopeListener() {
        @Override
        public void onAdded(RedEnvelopeNotify notify, List<RedEnvelopeNotify> list) {
            if (list == null || list.isEmpty()) {
            } else {
                int size = list.size();
                // A box starting at the same second as the head triggers a descending bubble sort
                // by type over the whole list: types 4, 6, 5 become 6, 5, 4.
                if (notify.retetionAttr.startTime - list.get(0).retetionAttr.startTime == 0) {

                    for (int i = 0; i < size - 1; i++) {
                        for (int j = 0; j < size - i - 1; j++) {
                            if (list.get(j).type < list.get(j + 1).type) {
                                Collections.swap(list, j, j + 1);
                            }
                        }
                    }

                    refreshView();
                } else {
                    // Otherwise the sort is ascending by startTime. With more than three boxes the
                    // first three stay in place and only index 3 onward is sorted; for size 5 that
                    // compares just indexes 3 and 4.
                    int splitIndex = (size > 3) ? 3 : 0;
                    for (int i = splitIndex; i < size - 1; i++) {
                        for (int j = splitIndex; j < size - (i - splitIndex) - 1; j++) {
                            if (list.get(j).retetionAttr.startTime > list.get(j + 1).retetionAttr.startTime) {
                                Collections.swap(list, j, j + 1);
                            }
                        }
                    }
                    refreshView();
                    binding.countText.setText("" + getEnvelopeNotifies().size());
                }
            }
        }

        @Override
        public void onRemoved(RedEnvelopeNotify notify, List<RedEnvelopeNotify> list) {
            if (list != null && list.isEmpty()) {

            }
        }

        @Override
        public void onCleared() {
        }
    };

    /**
     * Checks only that startTime has passed; the ten-second end of the window is not checked here.
     */
    private boolean isTakeable(RedEnvelopeNotify notify) {
        if (notify == null) return false;
        return notify.retetionAttr.startTime <= serverSeconds();
    }

    @Override
    public void onClick(View v) {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.start(getContext());
        } else {

            List<RedEnvelopeNotify> notifyList = getEnvelopeNotifies();
            if (notifyList == null || notifyList.isEmpty()) {
                ToastUtil.show(getContext(), "暂无宝箱领取");
                LiveLog.warn(TAG, "baoxiang clicked but envelope empty");
                return;
            }
            // Picks the last queued box whose type equals currentType, falling back to the head
            // when none matches.
            RedEnvelopeNotify notify = notifyList.get(0);
            for (int i = 0; i < notifyList.size(); i++) {
                if (notifyList.get(i).type.intValue() == currentType.intValue()) {
                    notify = notifyList.get(i);
                }
            }
            if (!isTakeable(notify)) {
                ToastUtil.show(getContext(), "还不能打开宝箱");
                return;
            }
            if (openSubscription == null) {
                final RedEnvelopeNotify openedNotify = notify;
                BaoxiangData data = new BaoxiangData(notify.rid, notify.owid, notify.key);
                // The rid, owid and key of the chosen box form the request body.
                openSubscription = ApiClient.getService().openBaoXiang(data.toJson())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onOpenResponse(openedNotify, response), throwable -> onOpenError(throwable));
            }
        }
    }

    /**
     * If either assertSuccessful call throws, RxJava 1 routes the exception to onOpenError, which
     * clears openSubscription.
     */
    private void onOpenResponse(RedEnvelopeNotify notify, GeneralResponse<BaoXiangResult> baoxiangResultGeneralResponse) {
        baoxiangResultGeneralResponse.assertSuccessful();
        openSubscription = null;
        BaoXiangResult baoXiangResult = baoxiangResultGeneralResponse.getData();
        baoXiangResult.assertSuccessful();
        // A non-zero status shows the server's message but still consumes the box and asks for
        // fresh progress.
        if (baoXiangResult.status != 0) {
            ToastUtil.show(getContext(), baoXiangResult.errorMsg());
            consumeEnvelope(notify);
            EventBus.getDefault().post(new RequestBoxProgressEvent());
            return;
        }
        int type = baoXiangResult.prizeType;
        int value = baoXiangResult.value;
        StringBuilder rewardBuilder = new StringBuilder("恭喜您领取到");
        // Prize types 0 to 3 append the value and a unit. Type 2 also posts ColorBarrageEvent, and
        // any other type shows only the greeting.
        switch (type) {
            case 0:
                rewardBuilder.append(value + "种子!");
                break;
            case 1:
                rewardBuilder.append(value + "牛币!");
                break;
            case 2:
                rewardBuilder.append(value + "彩色弹幕!");
                EventBus.getDefault().post(new ColorBarrageEvent());
                break;
            case 3:
                rewardBuilder.append(value + "幸运勋章!");
                break;
        }
        ToastUtil.show(getContext(), rewardBuilder.toString());
        consumeEnvelope(notify);
        EventBus.getDefault().post(new RequestBoxProgressEvent());
    }

    /**
     * Clearing the field allows another click to retry.
     */
    private void onOpenError(Throwable throwable) {
        openSubscription = null;
        ErrorHandler.handle(throwable);
    }

    /**
     * Shows the next queued box or falls back to progress; a null progressModel leaves the view
     * untouched. The rid goes into handledRids so a repeated socket notification cannot re-add the
     * box.
     */
    private void consumeEnvelope(RedEnvelopeNotify notify) {
        removeEnvelope(notify);
        unsubscribeProgress();
        if (getEnvelopeNotifies().size() >= 1) {
            showingProgress = false;
            currentType = getEnvelopeNotifies().get(0).type;
            refreshView();
        } else {
            showingProgress = true;
            updateProgress(progressModel);
        }
        pendingSwitch = true;
        handledRids.add(notify.rid);
    }

    /**
     * Receives the shared list object itself, not a copy, so implementations may reorder it as
     * envelopeListener does.
     */
    public interface EnvelopeListener {
        void onAdded(RedEnvelopeNotify notify, List<RedEnvelopeNotify> list);

        void onRemoved(RedEnvelopeNotify notify, List<RedEnvelopeNotify> list);

        void onCleared();
    }

}
