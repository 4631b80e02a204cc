/*
 * A floating treasure-box widget that queues envelope notifications from the socket, counts down
 * to the start time of the one at the head of the queue, animates a box image, and opens the box
 * through the API when clicked. The envelope list, listener list, taken ids, cached frame bitmaps
 * and server clock offset are static, so every instance shares them. Each attached view registers
 * its envelopeListener and socketListener on attach and drops them on detach. addEnvelope and
 * removeEnvelope notify those listeners, which call switchShow or switchHide. onTaken removes the
 * envelope and records its rid so repeats are ignored.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.LayBaoxiangBinding;
import com.dalnolia.live.tv.model.BaoXiangResult;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cydezo.lib.util.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.cydezo.biz.strategy.cache.BaoXiangResources;
import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.http.ApiClient;
import com.dalnolia.live.tv.model.BaoXiangConfig;
import la.ixlevel.live.models.BaoxiangData;
import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import tv.fennevel.api.impl.ErrorHandler;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.utils.ThreadUtils;
import la.ixlevel.live.utils.ToastUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaoxiangView extends FrameLayout implements View.OnClickListener {
    /**
     * Frame-animation fallbacks used when no cached frames exist; showBox picks downDrawableRes
     * when create is true and openDrawableRes otherwise.
     */
    private static final int openDrawableRes = R.drawable.bx_open;
    private static final int downDrawableRes = R.drawable.bx_down;
    /**
     * File names inside each box type's directory; getBoxImageFile chooses between the two by the
     * create flag.
     */
    private static final String createImageName = "img_create.png";
    private static final String openImageName = "img_open.png";
    private static final String pathSeparator = "/";
    private static String TAG = BaoxiangView.class.getSimpleName();
    /**
     * Rids of envelopes already handled; socketListener drops any notification whose rid is listed
     * here, and entries are only ever added.
     */
    private static List<Integer> takenIds = new ArrayList<>();
    /**
     * Shared by all instances; each attached view adds its own envelopeListener here, so one queue
     * change updates every visible box.
     */
    private static List<EnvelopeListener> listeners = new ArrayList<>(2);
    /**
     * Created lazily by getEnvelopeNotifies; element 0 is the envelope that switchShow and onClick
     * act on.
     */
    private static List<RedEnvelopeNotify> envelopeNotifies;
    /**
     * Frame lists keyed by integer; showBox plays key 1 and ends on the first bitmap of key 2.
     * Once loaded they are reused for every later envelope whatever its boxType, because
     * loadBoxImages skips loading while this is non-null.
     */
    private static Map<Integer, List<Bitmap>> boxImages;
    /**
     * Server seconds minus local seconds, set from each accepted notification's nowTime;
     * getServerTime adds it back.
     */
    private static int serverTimeOffset;
    /**
     * Carries the expiry runnable and all frame posts; onDetachedFromWindow clears every pending
     * post.
     */
    private Handler handler = new Handler();
    private Subscription openSubscription;
    private Subscription hideSubscription;
    private LayBaoxiangBinding binding;
    private CountDownTimer countDownTimer;
    /**
     * Lets the box image load only once per envelope during a countdown; onTaken sets it back to
     * true for the next envelope.
     */
    private boolean readyToShow = true;
    /**
     * Ensures a takeable envelope gets only one expiry runnable and one image load however often
     * switchShow runs; reset by onTaken and on detach.
     */
    private boolean canTake = true;
    private Runnable expiryRunnable;
    private OnDismissListener dismissListener;
    /**
     * Registered with SocketThreadController while attached; the annotated method receives
     * RedEnvelopeNotify messages.
     */
    private Object socketListener = new Object() {
        @CallHandlerMethod
        public void onMessage(RedEnvelopeNotify messageModel) {
            // Only type 2 or 3 is accepted, and retetionAttr must exist because every time value
            // is read from it. The clock is synced before addEnvelope because the listeners it
            // fires call switchShow synchronously, and switchShow needs the fresh offset.
            if (messageModel.type == 2 || messageModel.type == 3) {
                if (messageModel.retetionAttr != null && !takenIds.contains(messageModel.rid)) {
                    syncServerTime(messageModel.retetionAttr.nowTime);
                    addEnvelope(messageModel);
                }
            }
        }
    };
    /**
     * After an add or remove, a non-empty queue re-shows its head and an empty queue after a
     * removal fades the view out; clearing does nothing here.
     */
    private EnvelopeListener envelopeListener = new EnvelopeListener() {
        @Override
        public void onAdded(RedEnvelopeNotify envelope, List<RedEnvelopeNotify> notifies) {
            if (notifies != null && !notifies.isEmpty()) {
                switchShow();
            }
        }

        @Override
        public void onRemoved(RedEnvelopeNotify envelope, List<RedEnvelopeNotify> notifies) {
            if (notifies != null && !notifies.isEmpty()) {
                switchShow();
            } else {
                switchHide();
            }
        }

        @Override
        public void onClear() {
        }
    };
    /**
     * When true, updateCountdown skips loading the box image; onNew does not check it.
     */
    boolean suppressed = false;

    /**
     * init is skipped in the layout editor preview so no shared state or binding is touched there.
     */
    public BaoxiangView(Context context) {
        super(context);
        if (!isInEditMode()) {
            init();
        }
    }

    public BaoxiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public BaoxiangView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init();
        }
    }

    /**
     * clearEnvelopes empties the shared static queue and sends onClear to every registered
     * listener, so constructing any instance drops envelopes queued for all others. The view
     * starts hidden until a queue change shows it.
     */
    private void init() {
        if (!isInEditMode()) {
            clearEnvelopes();
            setVisibility(GONE);
            if (dismissListener != null) dismissListener.onDismiss(true);
            setOnClickListener(this);
            binding = LayBaoxiangBinding.inflate(LayoutInflater.from(getContext()), this, true);
        }
    }

    /**
     * Double-checked creation under the class lock; every caller gets the same LinkedList.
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

    public static void addListener(EnvelopeListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(EnvelopeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Removal is by equals. Listeners run synchronously on the caller's thread. If a listener
     * throws, delivery to the remaining listeners stops and the empty error handler drops the
     * error.
     */
    private static void removeEnvelope(RedEnvelopeNotify notify) {
        final List<RedEnvelopeNotify> notifies = getEnvelopeNotifies();
        notifies.remove(notify);
        Observable.from(listeners).subscribe(listener -> listener.onRemoved(notify, notifies),
                error -> {});
    }

    /**
     * Duplicates are detected by rid and return before any listener is notified; an entry with a
     * null rid never matches. The list from getEnvelopeNotifies is never null, so the null checks
     * always pass.
     */
    private static void addEnvelope(RedEnvelopeNotify notify) {
        final List<RedEnvelopeNotify> notifies = getEnvelopeNotifies();
        if (notifies != null && notifies.size() > 0) {
            for (final RedEnvelopeNotify n : notifies) {
                if (n.rid != null && n.rid.equals(notify.rid)) return;
            }
        }
        if (notifies != null) notifies.add(notify);
        Observable.from(listeners).subscribe(listener -> listener.onAdded(notify, notifies),
                error -> {});
    }

    private static void clearEnvelopes() {
        getEnvelopeNotifies().clear();
        Observable.from(listeners).subscribe(EnvelopeListener::onClear, error -> {});
    }

    /**
     * nowTime is unboxed, so a null value throws before the offset changes.
     */
    static void syncServerTime(Integer nowTime) {
        setServerTimeOffset(nowTime);
    }

    /**
     * Example: server nowTime 1000 while local time is 990 gives an offset of 10, so getServerTime
     * then returns the local time plus 10.
     */
    private static void setServerTimeOffset(Integer serverT) {
        serverTimeOffset = serverT - currentSeconds();
    }

    // Local time in seconds, rounded to the nearest second
    public static int currentSeconds() {
        return (int) ((System.currentTimeMillis() + 500L) / 1000L);
    }

    /**
     * Example: with offset 10 and local time 1500, this returns 1510.
     */
    public static int getServerTime() {
        return currentSeconds() + serverTimeOffset;
    }

    /**
     * Remaining life is nowTime + aliveTime minus the current server time, where nowTime is the
     * stamp received with the notification. An envelope already past its life is taken at once;
     * otherwise an expiry runnable is scheduled.
     */
    private void onCanTake(RedEnvelopeNotify envelope) {
        LogUtils.log(TAG, (Object) ("baoxiang onCanTake: " + envelope));

        if (envelope != null) {
            // Example: nowTime 1000, aliveTime 60, server time 1030 gives 30, so the expiry
            // runnable below fires after 30000 ms.
            int toRemove = envelope.retetionAttr.nowTime + envelope.retetionAttr.aliveTime -
                    getServerTime();
            if (toRemove <= 0) {
                onTaken(envelope);
                Log.d("box_debug", "ontakd");
            } else {
                int leftTime = envelope.retetionAttr.nowTime + envelope.retetionAttr.aliveTime -
                        getServerTime();
                // The count badge appears only when more than one envelope is queued; with exactly
                // one it is blank and INVISIBLE, which keeps its layout space.
                binding.tvCount.setText(getEnvelopeNotifies().size() > 1 ? "" + getEnvelopeNotifies()
                        .size() : "");
                binding.tvCount.setVisibility(getEnvelopeNotifies().size() > 1 ? VISIBLE : INVISIBLE);

                binding.tvAction.setText("领取");
                // switchShow runs again on every queue change, and this flag stops it from posting
                // extra expiry runnables or reloading images for the same head envelope.
                if (canTake) {
                    canTake = false;
                    expiryRunnable = () -> onTaken(envelope);
                    handler.postDelayed(expiryRunnable, leftTime * 1000);
                    loadBoxImages(envelope);
                }
            }
        }
    }

    /**
     * Cached frames are used at once when present. Otherwise the frames for this boxType are
     * loaded on the io scheduler and delivered on the main thread, then cached statically for
     * later envelopes.
     */
    private void loadBoxImages(RedEnvelopeNotify envelope) {
        if (boxImages != null) {
            showBox(envelope, false);
        } else {
            Observable.create(subscriber -> subscriber.onNext(BaoXiangResources.loadFrames(FrameApplication
                    .getApp().getApplicationContext(), "" + envelope.boxType, false)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object obj) {
                            onLoaded((Map<Integer, List<Bitmap>>) obj);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        // A failed load still shows a box; showBox falls back to the static or
                        // drawable path when boxImages is null.
                        @Override
                        public void onError(Throwable error) {
                            showBox(envelope, false);
                        }

                        // If loadFrames yields null, boxImages stays null and the next call tries
                        // loading again.
                        public void onLoaded(Map<Integer, List<Bitmap>> images) {
                            boxImages = images;
                            showBox(envelope, false);
                        }
                    });
        }
    }

    /**
     * The first branch uses the box type's files on disk. With create false it plays the type's
     * SVGA animation once and then swaps in the static open image. A parse failure, an exception,
     * or a missing SVGA stream leads to the static image instead. The other branch plays the
     * cached bitmap frames, or a bundled AnimationDrawable when frames 1 and 2 are not both
     * present.
     */
    private void showBox(RedEnvelopeNotify envelope, boolean create) {
        if(BaoXiangResources.isStaleCache(envelope.boxType, true, getContext())) {
            setBaoXiangTextBg(envelope.boxType);
            if(create) {
                binding.ivBox.setVisibility(VISIBLE);
                Glide.with(getContext()).load(getBoxImageFile(create, envelope.boxType)).centerCrop().dontAnimate().error
                        (R.mipmap.bxdk0)
                        .placeholder(R.mipmap.bxdk0)
                        .into(binding.ivBox);
            } else {
                FileInputStream inputStream = BaoXiangResources.openSvgaStream(getContext(), String.valueOf(envelope.boxType));
                if (inputStream != null) {
                    SVGAParser parser = new SVGAParser(getContext());
                    try {
                        binding.ivBox.setVisibility(GONE);
                        parser.parse(inputStream, "", new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                // The parse result can arrive after the host Activity started
                                // finishing; in that case nothing is touched.
                                if(!(getContext() instanceof Activity) || !((Activity)
                                        getContext()).isFinishing()) {
                                    SVGADrawable drawable = new SVGADrawable(
                                            svgaVideoEntity);
                                    binding.svgaBox.setVisibility(VISIBLE);
                                    binding.svgaBox.setImageDrawable(drawable);
                                    binding.svgaBox.startAnimation();
                                    binding.svgaBox.setCallback(new SVGACallback() {
                                        @Override
                                        public void onStep(int frame, double percentage) {
                                        }

                                        @Override
                                        public void onPause() {
                                        }

                                        @Override
                                        public void onFinished() {
                                            // The same finishing check applies because onFinished
                                            // also arrives later than the parse call.
                                            if(!(getContext() instanceof Activity) || !((Activity)
                                                    getContext()).isFinishing()) {
                                                binding.svgaBox.stopAnimation();
                                                binding.svgaBox.setVisibility(GONE);
                                                binding.ivBox.setVisibility(VISIBLE);
                                                Glide.with(getContext())
                                                        .load(getBoxImageFile(create, envelope.boxType))
                                                        .centerCrop()
                                                        .dontAnimate()
                                                        .error(R.mipmap.bxdk0)
                                                        .placeholder(R.mipmap.bxdk0)
                                                        .into(binding.ivBox);
                                            }
                                        }

                                        @Override
                                        public void onRepeat() {
                                            // If the player begins another loop, it is stopped and
                                            // hidden; the static image is only swapped in by
                                            // onFinished.
                                            binding.svgaBox.stopAnimation();
                                            binding.svgaBox.setVisibility(GONE);
                                        }

                                    });
                                }
                            }

                            @Override
                            public void onError() {
                                if(!(getContext() instanceof Activity) || !((Activity)
                                        getContext()).isFinishing()) {
                                    showStaticBox(envelope);
                                }
                            }
                        });
                    } catch (Exception ignored) {
                        showStaticBox(envelope);
                    }
                }else{
                    // Returns early for a finishing Activity so Glide is not started for a dying
                    // host.
                    if(getContext() instanceof Activity && ((Activity) getContext())
                            .isFinishing())return;
                    binding.ivBox.setVisibility(VISIBLE);
                    Glide.with(getContext()).load(getBoxImageFile(false, envelope.boxType)).centerCrop().dontAnimate()
                            .placeholder(R.mipmap.bxdk17)
                            .into(binding.ivBox);
                }

            }
        } else {
            setBaoXiangTextBg(envelope.boxType);
            // Both key 1 (the animation frames) and key 2 (the final frame) must be present, or
            // the frame animation is skipped.
            if (boxImages != null && boxImages.size() >= 2 && boxImages.get(Integer.valueOf(1)) !=
                    null && boxImages.get(Integer.valueOf(2)) != null) {
                animateFrames(boxImages.get(Integer.valueOf(1)), boxImages.get(Integer.valueOf(2)));
            } else {
                binding.ivBox.setVisibility(VISIBLE);
                // The fallback drawables must be AnimationDrawables, since the next line casts
                // getDrawable() and starts it.
                binding.ivBox.setImageResource(create ? downDrawableRes : openDrawableRes);
                ((AnimationDrawable) binding.ivBox.getDrawable()).start();
            }
        }
    }

    private void showStaticBox(RedEnvelopeNotify envelope) {
        binding.ivBox.setVisibility(VISIBLE);
        Glide.with(getContext()).load(getBoxImageFile(false, envelope.boxType)).centerCrop().dontAnimate()
                .placeholder(R.mipmap.bxdk17)
                .into(binding.ivBox);
    }

    /**
     * Example: box dir "/d/box", boxType 3 and create false give "/d/box/3/img_open.png".
     * Locale.ROOT keeps the digits ASCII.
     */
    private File getBoxImageFile(boolean create, int boxType) {
        String path = create? String.format(Locale.ROOT, "%s%s%d%s%s", BaoXiangResources.getBoxDir(getContext()), pathSeparator, boxType, pathSeparator, createImageName):
                String.format(Locale.ROOT, "%s%s%d%s%s", BaoXiangResources.getBoxDir(getContext()), pathSeparator, boxType, pathSeparator, openImageName);
        File file = new File(path);
        return file;
    }

    /**
     * Called on each countdown tick; readyToShow means only the first tick of an envelope loads
     * the image.
     */
    private void updateCountdown(RedEnvelopeNotify envelope, int timer) {
        if (envelope != null) {
            setBxCountAndTime(timer);
            if (readyToShow) {
                readyToShow = false;
                if (!suppressed) {
                    loadBoxImages(envelope);
                }
            }
        }
    }

    /**
     * Reads the type's colour config, passing true as the third argument when no plain cache
     * exists for the type. Default colours are used when the config or either colour is missing.
     * The context must be an Activity and both backgrounds must be GradientDrawables, or the casts
     * throw. Color.parseColor throws on a malformed config colour.
     */
    private void setBaoXiangTextBg(Integer boxType) {
        BaoXiangConfig.BaoXiangConfigList list = BaoXiangResources.readConfig(getContext(), String.valueOf(boxType), !BaoXiangResources.hasPlainCache(getContext(), String.valueOf(boxType)));
        final GradientDrawable bg = (GradientDrawable) binding.tvCount.getBackground();
        final GradientDrawable bgE = (GradientDrawable) binding.tvAction.getBackground();
        if (list == null || list.backgroundNum == null || list.backgroundWords == null) {

            ((Activity) getContext()).runOnUiThread(() -> {
                bg.setColor(Color.parseColor("#ff4c34"));
                bgE.setColor(Color.parseColor("#fd7f5a"));
            });
        }else{
            final String backgroundNum = list.backgroundNum;
            final String backgroundWords = list.backgroundWords;
                ((Activity) getContext()).runOnUiThread(() -> {
                bg.setColor(Color.parseColor(backgroundNum));
                bgE.setColor(Color.parseColor(backgroundWords));
            });
        }


    }

    /**
     * The first step of a countdown, run before the timer starts, so the view shows the seconds
     * left and the box without waiting a tick.
     */
    private void onNew(RedEnvelopeNotify envelope, int timer) {
        LogUtils.log(TAG, (Object) ("baoxiang onNew: " + envelope));
        if (envelope != null) {
            setBxCountAndTime(timer);
            if (readyToShow) {
                readyToShow = false;
                loadBoxImages(envelope);
            }
        }
    }

    /**
     * Example: a timer of 5 with three queued envelopes shows "3" on the badge and "5s" on the
     * action text.
     */
    @SuppressLint("DefaultLocale")
    private void setBxCountAndTime(int timer) {
        binding.tvCount.setText(getEnvelopeNotifies().size() > 1 ? String.format("%d", getEnvelopeNotifies().size()) : "");
        binding.tvCount.setVisibility(getEnvelopeNotifies().size() > 1 ? VISIBLE : INVISIBLE);
        binding.tvAction.setText(String.format("%ds", timer));
    }

    /**
     * Frame i is drawn at i * 50 ms. The first of lastFrames is drawn on the last step, and 10 ms
     * later the bitmaps in images are recycled and the list emptied, unless the shared frame cache
     * holds that list. With 10 frames that is 0 to
     * 450 ms, with recycling at 460 ms. The size checks keep later posts from touching an emptied
     * list.
     */
    private void animateFrames(List<Bitmap> images, List<Bitmap> lastFrames) {
        // Delays are computed when posted, so a list that is emptied later does not shift steps
        // already queued.
        for (int i = 0; i < images.size(); i++) {
            int finalI = i;
            handler.postDelayed(() -> {
                binding.ivBox.setVisibility(VISIBLE);
                if (images.size() > 0)
                    binding.ivBox.setImageBitmap(images.get(finalI));
            }, i * 50);
            // Posted inside the loop, so this runnable and the recycle runnable below are each
            // queued once per frame, all at the same delay.
            handler.postDelayed(() -> {
                if (lastFrames != null && lastFrames.size() > 0) {
                    binding.ivBox.setVisibility(VISIBLE);
                    binding.ivBox.setImageBitmap(lastFrames.get(0));
                }
            }, (images.size() - 1) * 50);
            handler.postDelayed(() -> {
                // The lists that showBox passes come from boxImages, so they are left intact here
                // for reuse by later envelopes.
                if (images.size() > 0 && (boxImages == null || !boxImages.containsValue(images))) {
                    for (int index = 0; index < images.size(); index++) {
                        Bitmap bitmap = images.get(index);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    images.clear();
                }
            }, (images.size() - 1) * 50 + 10);
        }
    }

    /**
     * Cancels any running countdown, pending hide and fade so the view stays visible and only one
     * timer runs. It then acts on the queue head, which must exist because get(0) throws on an
     * empty list; every caller checks for that first.
     */
    private void switchShow() {
        LogUtils.log(TAG, (Object) "baoxiang switchShow");
        setVisibility(VISIBLE);
        if (dismissListener != null) dismissListener.onDismiss(false);
        setClickable(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (hideSubscription != null) {
            hideSubscription.unsubscribe();
            hideSubscription = null;
        }
        // Cancelling the fade fires onAnimationCancel in switchHide's listener, which sets its
        // flag and restores alpha, so the view is not set to GONE afterwards.
        animate().cancel();
        binding.tvCount.setText(getEnvelopeNotifies().size() > 1 ? "" + getEnvelopeNotifies().size() : "");
        binding.tvCount.setVisibility(getEnvelopeNotifies().size() > 1 ? VISIBLE : INVISIBLE);

        final RedEnvelopeNotify envelopeNotify = getEnvelopeNotifies().get(0);
        // Example: startTime 1010 at server time 1000 gives diff 10. onNew shows "10s" and a 10100
        // ms timer ticks each second, then onFinish makes the box takeable. The extra 100 ms makes
        // the first tick read 10 rather than 9.
        int diff = envelopeNotify.retetionAttr.startTime - getServerTime();
        if (diff <= 0) {
            onCanTake(envelopeNotify);
            Log.d("box_debug", "switchshow");
        } else {
            onNew(envelopeNotify, diff);
            countDownTimer = new CountDownTimer(diff * 1000 + 100, 1000) {
                @Override
                public void onTick(long leftTime) {
                    int timer = (int) (leftTime / 1000L);
                    updateCountdown(envelopeNotify, timer);
                }

                @Override
                public void onFinish() {
                    onCanTake(envelopeNotify);
                }
            };
            countDownTimer.start();
        }

    }

    /**
     * Waits 300 ms on the main thread, then fades to alpha 0 over 200 ms, then sets the view to
     * GONE and restores alpha 1. A switchShow in between cancels either the wait or the fade.
     */
    private void switchHide() {
        LogUtils.log(TAG, (Object) "baoxiang switchHide");
        hideSubscription = ThreadUtils.timer(300L).observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                        private boolean cancelled;

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (cancelled) return;
                            setVisibility(GONE);
                            if (dismissListener != null) dismissListener.onDismiss(true);
                            setAlpha(1);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            cancelled = true;
                            setAlpha(1);
                        }
                    }).start();
                    // Cleared once fired so switchShow and detach do not unsubscribe a finished
                    // timer.
                    hideSubscription = null;
                }, error -> {});
    }

    /**
     * Envelopes that arrive while no view is attached stay in the static queue and are shown here.
     * The listeners are registered after that call, so this view reacts to later changes.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.log(TAG, (Object) "baoxiang onAttachedToWindow RedEnvelopeNotify ");
        final List<RedEnvelopeNotify> notifies = getEnvelopeNotifies();
        if (notifies != null && !notifies.isEmpty()) {
            switchShow();
        }
        addListener(envelopeListener);
        SocketThreadController.getInstance().registerHandler(socketListener);
    }

    /**
     * All pending work is dropped, including the expiry runnable and frame posts. canTake is reset
     * so the next attach can schedule a fresh expiry, and the view fades out only if the queue is
     * empty.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.log(TAG, (Object) "baoxiang onDetachedFromWindow RedEnvelopeNotify ");
        if (openSubscription != null) {
            openSubscription.unsubscribe();
            openSubscription = null;
        }
        if (hideSubscription != null) {
            hideSubscription.unsubscribe();
            hideSubscription = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        canTake = true;
        final List<RedEnvelopeNotify> notifies = getEnvelopeNotifies();
        if (notifies == null || notifies.isEmpty()) {
            switchHide();
        }
        removeListener(envelopeListener);
        SocketThreadController.getInstance().unregisterHandler(socketListener);
    }

    /**
     * True once the server clock has reached the envelope's startTime; nowTime and aliveTime are
     * not checked.
     */
    private boolean isStarted(RedEnvelopeNotify envelope) {
        return envelope != null && envelope.retetionAttr.startTime <= getServerTime();
    }

    /**
     * Users who are not logged in are sent to login. Otherwise the queue head is opened if it has
     * started. A non-null openSubscription marks a request in flight, so further clicks are
     * ignored until it ends.
     */
    @Override
    public void onClick(View v) {
        if (!UserCache.isLogin()) LoginActivity.start(getContext());
        else {
            final List<RedEnvelopeNotify> notifies = getEnvelopeNotifies();
            if (notifies != null && !notifies.isEmpty()) {
                final RedEnvelopeNotify envelope = notifies.get(0);
                if (!isStarted(envelope)) {
                    ToastUtils.show(getContext(), "还不能打开宝箱");
                    return;
                }
                if (openSubscription == null) {
                    final BaoxiangData param = new BaoxiangData(envelope.rid, envelope.owid,
                            envelope.key);
                    openSubscription = ApiClient.getInstance().openLuckyBox(param.toJson())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                                // If either assertion throws, the error branch runs and clears
                                // openSubscription there.
                                resp.assertSuccessful();
                                openSubscription = null;
                                final BaoXiangResult result = resp.getData();
                                result.assertSuccessful();

                                // The envelope is taken whatever the status: an error shows its
                                // message, a success shows the prize name.
                                if (result.status != 0) {
                                    ToastUtils.show(getContext(), result.errorMsg());
                                    onTaken(envelope);
                                } else {
                                    if (result.prizeName != null) {
                                        // One word in the prize name is replaced by another before
                                        // it is shown.
                                        result.prizeName = result.prizeName.replace("钻石", "牛币");
                                    }
                                    ToastUtils.show(getContext(), result.prizeName);
                                    onTaken(envelope);
                                }
                            }, error -> {
                                openSubscription = null;
                                ErrorHandler.handle(error);
                            });
                }
            } else {
                // Clicking with an empty queue only hides the view.
                switchHide();
                Logger.d(TAG, "baoxiang clicked but envelope empty");
            }
        }
    }

    /**
     * Flags are reset before removeEnvelope because removal synchronously triggers switchShow for
     * the next head, whose onCanTake needs canTake true to schedule its own expiry. Adding the rid
     * afterwards makes socketListener ignore it if the server sends it again.
     */
    private void onTaken(RedEnvelopeNotify envelope) {
        LogUtils.log(TAG, (Object) ("baoxiang onTaked: " + envelope));
        if (expiryRunnable != null) {
            handler.removeCallbacks(expiryRunnable);
            expiryRunnable = null;
        }
        readyToShow = true;
        canTake = true;
        removeEnvelope(envelope);
        takenIds.add(envelope.rid);
    }

    /**
     * The listener receives true when the view is hidden and false when it is shown.
     */
    public void setOnBaoxiangDissmissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Fired synchronously on every queue add, remove and clear; notifies is the shared live list,
     * not a copy.
     */
    public interface EnvelopeListener {
        void onAdded(RedEnvelopeNotify envelope, List<RedEnvelopeNotify> notifies);

        void onRemoved(RedEnvelopeNotify envelope, List<RedEnvelopeNotify> notifies);

        void onClear();
    }

    /**
     * dismiss is true after the view goes GONE and false when it becomes visible.
     */
    public interface OnDismissListener {
        void onDismiss(boolean dismiss);
    }
}
