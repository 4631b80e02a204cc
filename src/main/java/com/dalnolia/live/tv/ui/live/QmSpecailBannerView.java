/*
 * Plays special-gift banners one at a time and queues the ones that arrive while another is on
 * screen. Models arrive through the BROAD_SPECAIL_BANNER broadcast and go through enqueue. Each
 * banner builds its coloured text, loads its background with Glide, slides in from the right,
 * waits its delay, slides out to the left and then pulls the next queued model. The showing flag
 * guards this cycle. Attach and detach re-register the receiver, cancel the hide timer and block
 * slide-in while detached. A click forwards a room or URL jump both as a broadcast and as an
 * EventBus event.
 */
package com.dalnolia.live.tv.ui.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.ColorModel;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.obrora.ClickPreventableTextView;
import com.cydezo.lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import la.ixlevel.live.proto.gateway.MapEntry;
import la.ixlevel.live.utils.event.JumpEvent;

/**
 * 特殊礼物横幅的界面
 */
public class QmSpecailBannerView extends RelativeLayout implements View.OnClickListener, BroadcastListener {
    /**
     * Posted with a delay; the weak reference keeps the pending message from holding a detached
     * view alive.
     */
    private static class HideTask implements Runnable {
        private WeakReference<QmSpecailBannerView> viewRef;

        public HideTask(QmSpecailBannerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (viewRef != null && viewRef.get() != null)
                viewRef.get().slideOut();
        }
    }

    private ClickPreventableTextView bannerText;
    private ImageView bannerImage;

    /**
     * First in, first out: enqueue appends and showNext takes index 0.
     */
    private List<NewDanmuSocketModel> pendingQueue = new LinkedList<>();

    /**
     * showing is true from displayBanner until slide-out ends or a failure resets it; detached is
     * set on detach and cleared on attach.
     */
    private boolean showing, detached;


    public QmSpecailBannerView(Context context) {
        super(context);
        // Skipped in the layout editor, so no receiver is registered and no layout is inflated
        // there.
        if (!isInEditMode())
            init();
    }

    public QmSpecailBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init();
    }

    public QmSpecailBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public QmSpecailBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode())
            init();
    }

    private ListBroadCastReceiver receiver;

    /**
     * The receiver is registered from the constructor, unregistered in onDetachedFromWindow and
     * registered again in onAttachedToWindow.
     */
    private void init() {
        registerReceiver(getContext());
        // Starts INVISIBLE, so the banner occupies its space without drawing until displayBanner
        // makes it VISIBLE.
        setWillNotDraw(false);
        setVisibility(INVISIBLE);
        View view = View.inflate(getContext(), R.layout.view_special_banner, this);
        bannerText = (ClickPreventableTextView) view.findViewById(R.id.text_special_banner);
        bannerImage = (ImageView) view.findViewById(R.id.background_special_banner);
    }

    /**
     * The banner on screen; onClick and scheduleHide read it, and it is cleared whenever showing
     * is reset.
     */
    private NewDanmuSocketModel currentModel;

    @Override
    public void onClick(View v) {
        // Any exception from missing model fields is swallowed, so a click never crashes. Targets
        // other than "1" and "2" send nothing.
        try {
            NewDanmuSocketModel model = currentModel;
            if (model != null) {
                if (model.giftBannerModel.target.equals("1")) {
                    Intent intent = new Intent("BROAD_JUMP_ID");
                    intent.putExtra("room_id", model.bannerNotify.anchor.uid + "");
                    BroadcastSender.sendBroadcast(intent);
                } else if (model.giftBannerModel.target.equals("2")) {
                    Intent intent = new Intent("BROAD_ACTION_jUMP");
                    intent.putExtra("jump_url", model.giftBannerModel.target_url);
                    BroadcastSender.sendBroadcast(intent);
                }
                // Each jump is sent a second time as a JumpEvent, so both broadcast receivers and
                // EventBus subscribers get it.
                if ("1".equals(model.giftBannerModel.target)) {
                    JumpEvent event = new JumpEvent(1);
                    event.setRoomId(model.bannerNotify.anchor.uid + "");
                    EventBus.getDefault().post(event);
                } else if ("2".equals(model.giftBannerModel.target)) {
                    JumpEvent event = new JumpEvent(2);
                    event.setUrl(model.giftBannerModel.target_url);
                    EventBus.getDefault().post(event);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach detached is still false; the constructor already registered the
        // receiver, so nothing is registered twice. After a detach, a banner still showing gets a
        // new hide timer because detach removed the old one.
        if (detached) {
            receiver.register();
            if (showing) {
                scheduleHide();
            }
        }
        detached = false;
    }

    private void registerReceiver(Context context) {
        receiver = ListBroadCastReceiver.create(context, this);
        receiver.addAction("BROAD_SPECAIL_BANNER");
        receiver.register();
    }

    /**
     * Passes the head of the queue to enqueue, which displays it at once because showing is false.
     */
    private void showNext() {
        if (!pendingQueue.isEmpty() && !showing) {
            enqueue(pendingQueue.remove(0));
        }
    }

    public void enqueue(NewDanmuSocketModel model) {
        if (!showing) {
            displayBanner(model);
        } else {
            pendingQueue.add(model);
        }
    }

    /**
     * Null is ignored. Called directly while a banner is showing, the model is dropped, not
     * queued; only enqueue queues it.
     */
    public void displayBanner(NewDanmuSocketModel model) {
        if (model == null) return;
        if (!showing) {
            showing = true;
            currentModel = model;
            // Parks the banner one screen width to the right so slideIn can animate translationX
            // to 0.
            setTranslationX(DisplayUtil.getScreenWidth());
            setVisibility(View.VISIBLE);
            setOnClickListener(this);
            final SpannableStringBuilder style = buildText(model);
            // buildText returns null on any error, for example a bad colour string; the banner is
            // abandoned and the next queued one is tried.
            if (style == null) {
                currentModel = null;
                showing = false;
                showNext();
                return;
            }
            bannerText.setText(style);
            //加载背景图片,加载完成后滑入
            if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing())
                return;
            // On a failed load the state resets and the queue moves on; returning false in both
            // callbacks leaves Glide's normal handling in place, so the loaded image is still set
            // into bannerImage.
            Glide.with(getContext()).load(model.giftBannerModel.longPic).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    currentModel = null;
                    showing = false;
                    setVisibility(View.GONE);
                    showNext();
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache,
                                          boolean isFirstResource) {
                    // A view detached while loading does not slide in.
                    if (!detached) {
                        slideIn();
                    }
                    return false;
                }
            }).into(bannerImage);

        }
    }

    /**
     * 生成特殊banner的文字内容
     */
    public SpannableStringBuilder buildText(NewDanmuSocketModel model) {
        // Text begins with one space at index 0, so colour spans start at offset 1. Both loops
        // must build the same segment strings, or span offsets drift from the text.
        SpannableStringBuilder itemText = null;
        try {
            int colorEnd = 1;
            int colorStart = 1;
            // An empty list gives a two-space text with no spans, which is still non-null and
            // displayed.
            List<ColorModel> colorModelList = (ArrayList) model.giftBannerModel.colorModel;
            String text = " ";
            for (int j = 0; j < colorModelList.size(); j++) {
                // The last segment is replaced by bannerNotify.txt when the template id is 44 or
                // txt is non-empty.
                if (model.bannerNotify.templateId == 44 && j == colorModelList.size() - 1) {
                    text += ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt);
                } else if (!TextUtils.isEmpty(model.bannerNotify.txt) && j == colorModelList.size() - 1) {
                    text += ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt);
                } else {
                    String mStr = colorModelList.get(j).text;
                    if ("{{luckMultiple}}".equals(colorModelList.get(j).text)) {
                        mStr = model.bannerNotify.luckyMulti + "";
                    }
                    // The greedy [\s\S]+ matches from the first {{ to the last }}. The whole match
                    // is replaced by the value of a param whose key it contains. After one
                    // replacement the match no longer occurs in mStr, so later keys normally
                    // change nothing.
                    Matcher matcher = Pattern.compile("(\\{\\{[\\s\\S]+\\}\\})").matcher(mStr);
                    if (matcher.find()) {
                        String mName = matcher.group();
                        if (model.bannerNotify.params != null && !model.bannerNotify.params.isEmpty()) {
                            for (MapEntry socketParams : model.bannerNotify.params) {
                                if (mName.contains(socketParams.key)) {
                                    mStr = mStr.replace(mName, socketParams.value);
                                }
                            }
                        }
                    }
                    text += ColorModel.getRealText(model.bannerNotify,mStr);
                }
            }

            // The trailing space gets no span.
            text = text + " ";
            itemText = new SpannableStringBuilder(text);

            for (int i = 0; i < colorModelList.size(); i++) {
                int mLength;//记录每段text的长度
                if (model.bannerNotify.templateId == 44 && i == colorModelList.size() - 1) {
                    mLength = ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt).length();
                } else if (!TextUtils.isEmpty(model.bannerNotify.txt) && i == colorModelList.size() - 1) {
                    mLength = ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt).length();
                } else {

                    String mStr = colorModelList.get(i).text;
                    if ("{{luckMultiple}}".equals(colorModelList.get(i).text)) {
                        mStr = model.bannerNotify.luckyMulti + "";
                    }
                    Matcher matcher = Pattern.compile("(\\{\\{[\\s\\S]+\\}\\})").matcher(mStr);
                    if (matcher.find()) {
                        String mName = matcher.group();
                        if (model.bannerNotify.params != null && !model.bannerNotify.params.isEmpty()) {
                            for (MapEntry socketParams : model.bannerNotify.params) {
                                if (mName.contains(socketParams.key)) {
                                    mStr = mStr.replace(mName, socketParams.value);
                                }
                            }
                        }
                    }
                    mLength = ColorModel.getRealText(model.bannerNotify, mStr).length();
                }
                // Example, assuming getRealText leaves the segments unchanged: segments "Tom" and
                // " sent" give " Tom sent ". The first span covers [1,4) and the second [4,9).
                colorEnd += mLength;//记录下每段颜色的结尾位置

                //设置颜色样式,包括起始位置和结束位置
                itemText.setSpan(new ForegroundColorSpan(Color.parseColor(colorModelList.get(i).color)), colorStart, colorEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                colorStart += mLength;//记录下每段颜色的起始位置
            }
        } catch (Exception e) {
            itemText = null;
        }
        return itemText;
    }

    /**
     * One shared instance, so removeCallbacks can cancel a pending hide before a new one is
     * posted.
     */
    private Runnable hideRunnable = new HideTask(this);

    /**
     * A linear slide to the resting position over 3000 ms; the hide timer starts only when it
     * ends.
     */
    private void slideIn() {
        animate().setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scheduleHide();

            }
        }).translationX(0).setDuration(3000).start();
    }

    /**
     * delayTime is in seconds; for example, 5 posts the hide after 5000 ms. A missing model or a
     * value of 0 or less falls back to 10 seconds.
     */
    private void scheduleHide() {
        int delay;
        if (currentModel != null) {
            delay = currentModel.giftBannerModel.delayTime;
        } else
            delay = 10;
        if (delay <= 0)
            delay = 10;
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, delay * 1000);
    }

    /**
     * Slides a full screen width to the left over 3000 ms, then resets, hides the view and starts
     * the next queued banner.
     */
    private void slideOut() {
        animate().setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                currentModel = null;
                showing = false;
                setVisibility(View.GONE);
                showNext();

            }
        }).translationX(-DisplayUtil.getScreenWidth()).setDuration(3000).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting detached stops onResourceReady from sliding in, and it makes the next attach
        // re-register the receiver.
        detached = true;
        removeCallbacks(hideRunnable);
        receiver.unregister();
        clearAnimation();
    }


    @Override
    public void onReceive(String strAction, Intent intent) {
        if (strAction.equals("BROAD_SPECAIL_BANNER")) {
            NewDanmuSocketModel commonModel = (NewDanmuSocketModel) intent.getSerializableExtra("intent_new_danmu_model");
            // Models without bannerNotify are dropped, since buildText and onClick depend on it.
            if (commonModel != null && commonModel.bannerNotify != null) {
                enqueue(commonModel);
            }
        }
    }
}
