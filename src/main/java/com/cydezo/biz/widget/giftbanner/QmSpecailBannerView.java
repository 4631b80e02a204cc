/*
 * Shows special gift banners one at a time. Models arrive by broadcast and go through enqueue,
 * which shows one at once or appends it to a FIFO list while another banner is on screen. Each
 * banner gets colored text built from its template, a background image loaded with Glide, a 3 s
 * slide in from the right, a configurable pause and a 3 s slide out to the left. The showing flag
 * and currentModel are the shared state, and the slide-out and failure paths clear both and call
 * showNextPending. Detach stops the receiver and any pending hide, and re-attach restores them.
 */
package com.cydezo.biz.widget.giftbanner;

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
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.ColorModel;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.event.JumpEvent;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.widget.ClickSpanTextView;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import la.ixlevel.live.proto.gateway.MapEntry;

import org.greenrobot.eventbus.EventBus;

public class QmSpecailBannerView extends RelativeLayout implements View.OnClickListener, BroadcastListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set on detach and cleared on attach. It stops a finished image load from sliding in, and it
     * tells onAttachedToWindow to register the receiver again.
     */
    private boolean detached;

    /**
     * Holds the view weakly, so the posted runnable does not keep the view reachable. It does
     * nothing once the view has been collected.
     */
    private static class HideTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        private WeakReference<QmSpecailBannerView> viewRef;

        public HideTask(QmSpecailBannerView ref) {
            this.viewRef = new WeakReference<>(ref);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5543, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (viewRef == null || viewRef.get() == null) return;
            viewRef.get().slideOut();
        }
    }

    /**
     * The pattern is greedy and matches any characters. With two placeholders, as in "{{a}} and
     * {{b}}", it captures everything from the first {{ to the last }} as one match.
     */
    private Pattern placeholderPattern;
    private ClickSpanTextView bannerText;
    private ImageView backgroundView;
    private ListBroadCastReceiver receiver;
    /**
     * FIFO order: enqueue appends at the end and showNextPending takes index 0.
     */
    private List<NewDanmuSocketModel> pendingModels;
    private NewDanmuSocketModel currentModel;
    /**
     * Created once per view, so removeCallbacks in scheduleHide and onDetachedFromWindow cancel
     * the same instance that was posted.
     */
    private Runnable hideTask;
    /**
     * True from show until the banner is cleared. While it is true, enqueue queues models instead
     * of showing them.
     */
    private boolean showing;

    public QmSpecailBannerView(Context context) {
        super(context);

        placeholderPattern = Pattern.compile("(\\{\\{[\\s\\S]+\\}\\})");
        pendingModels = new LinkedList<>();
        hideTask = new HideTask(this);

        // In the layout editor the constructor stops here, so no receiver is registered and the
        // child views are not inflated.
        if (isInEditMode()) return;

        init();
    }

    public QmSpecailBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        placeholderPattern = Pattern.compile("(\\{\\{[\\s\\S]+\\}\\})");
        pendingModels = new LinkedList<>();
        hideTask = new HideTask(this);

        if (isInEditMode()) return;

        init();
    }

    public QmSpecailBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        placeholderPattern = Pattern.compile("(\\{\\{[\\s\\S]+\\}\\})");
        pendingModels = new LinkedList<>();
        hideTask = new HideTask(this);

        if (isInEditMode()) return;

        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public QmSpecailBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        placeholderPattern = Pattern.compile("(\\{\\{[\\s\\S]+\\}\\})");
        pendingModels = new LinkedList<>();
        hideTask = new HideTask(this);

        if (isInEditMode()) return;

        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first registration happens here. Later ones happen in onAttachedToWindow after a
        // detach.
        registerReceiver(getContext());
        setWillNotDraw(false);
        // Hidden until show makes it visible. After a banner ends, it is set to GONE instead.
        setVisibility(INVISIBLE);
        // Inflating with this as the root attaches the layout's views as children of the banner.
        final View view = View.inflate(getContext(), R.layout.view_special_banner, this);
        bannerText = (ClickSpanTextView) view.findViewById(R.id.text_special_banner);
        backgroundView = (ImageView) view.findViewById(R.id.background_special_banner);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5528, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // With no current banner, a click does nothing. Any exception from the model, such as
            // a null field, is caught and ends the click silently.
            if (currentModel == null) return;
            // Target "1" opens the anchor's room by uid and "2" opens target_url. Any other value
            // sends nothing.
            if (currentModel.giftBannerModel.target.equals("1")) {//1-房间号
                Intent intent = new Intent("BROAD_JUMP_ID");
                intent.putExtra("room_id", "" + currentModel.bannerNotify.anchor.uid);
                BroadcastHelper.sendIntent(intent);
            } else if (currentModel.giftBannerModel.target.equals("2")) {//2-跳转URL
                Intent intent = new Intent("BROAD_ACTION_JUMP");
                intent.putExtra("jump_url", currentModel.giftBannerModel.target_url);
                BroadcastHelper.sendIntent(intent);
            }
            // The same jump is also posted on EventBus, so listeners on either channel receive it.
            if ("1".equals(currentModel.giftBannerModel.target)) {
                JumpEvent event = new JumpEvent(1);
                event.setRoomId("" + currentModel.bannerNotify.anchor.uid);
                EventBus.getDefault().post(event);
            } else if ("2".equals(currentModel.giftBannerModel.target)) {
                JumpEvent event = new JumpEvent(2);
                event.setJumpUrl(currentModel.giftBannerModel.target_url);
                EventBus.getDefault().post(event);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Only a re-attach after a detach needs this: init already registered the receiver, and
        // detach removed the pending hide. A banner that is still showing gets a fresh full delay.
        if (detached) {
            receiver.register();
            if (showing) {
                scheduleHide();
            }
        }
        detached = false;
    }

    private void registerReceiver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 5530, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        receiver = ListBroadCastReceiver.create(context, this);
        receiver.addAction("BROAD_SPECAIL_BANNER");
        receiver.register();
    }

    private void showNextPending() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing while a banner is showing. Otherwise the oldest pending model goes through
        // enqueue, which shows it right away.
        if (!pendingModels.isEmpty() && !showing) {
            enqueue(pendingModels.remove(0));
        }
    }

    public void enqueue(NewDanmuSocketModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 5532, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the entry point that keeps models, because show drops a model outright while
        // another is showing.
        if (!showing) {
            show(model);
        } else {
            pendingModels.add(model);
        }
    }

    public void show(NewDanmuSocketModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 5533, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null model is ignored. While a banner is showing, the model is dropped without being
        // queued.
        if (model == null) return;
        if (showing) {
            return;
        }
        showing = true;
        currentModel = model;
        // Shifting right by the screen width puts the banner off screen before it turns visible.
        // slideIn later animates translationX back to 0.
        setTranslationX(ScreenUtils.getScreenWidth());
        setVisibility(VISIBLE);
        this.setOnClickListener(this);
        SpannableStringBuilder builder = buildText(model);
        // A null result means buildText threw. The banner is abandoned and the next pending model
        // is tried.
        if (builder == null) {
            currentModel = null;
            showing = false;
            showNextPending();
            return;
        }
        bannerText.setText(builder);
        // No Glide load is started with a finishing Activity's context, so the banner does not
        // slide in.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        // The banner slides in only after the background image is ready. Both callbacks return
        // false, so Glide still handles the result itself.
        Glide.with(getContext()).load(model.giftBannerModel.longPic).listener(new RequestListener<String, GlideDrawable>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return handleException(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return handleResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
            }

            public boolean handleResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, new Byte(isFromMemoryCache ? (byte) 1 : (byte) 0), new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5540, new Class[]{GlideDrawable.class, String.class, Target.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // A load that finishes after detach does not animate. showing stays true, so a
                // later attach schedules a hide from the off-screen position.
                if (!detached) {
                    QmSpecailBannerView.this.slideIn();
                }
                return false;
            }

            public boolean handleException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // A failed image load abandons the banner and moves on to the next pending model.
                currentModel = null;
                showing = false;
                QmSpecailBannerView.this.setVisibility(GONE);
                QmSpecailBannerView.this.showNextPending();
                return false;
            }
        }).into(backgroundView);
    }

    public SpannableStringBuilder buildText(NewDanmuSocketModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 5534, new Class[]{NewDanmuSocketModel.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        try {
            // Each ColorModel is one colored segment. The first loop builds the text and the
            // second applies colors, and both must compute identical segment strings or the span
            // ranges drift.
            List<ColorModel> modelList = model.giftBannerModel.colorModel;
            // One space pads each end, and the spans start at index 1 to skip the leading one.
            String showText = " ";
            for (int i = 0; i < modelList.size(); i++) {
                // For the last segment, template 44 or a non-empty txt replaces the segment's own
                // text with txt.
                if (model.bannerNotify.templateId.intValue() == 44 && i == modelList.size() - 1) {
                    showText += ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt);
                } else if (!TextUtils.isEmpty(model.bannerNotify.txt) && i == modelList.size() - 1) {
                    showText += ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt);
                } else {
                    String subText = modelList.get(i).text;
                    // A segment that is exactly "{{luckMultiple}}" is swapped for the lucky
                    // multiple before the placeholder lookup.
                    if ("{{luckMultiple}}".equals(modelList.get(i).text)) {
                        subText = String.valueOf(model.bannerNotify.luckyMulti);
                    }
                    //通过正则找到模板占位符
                    Matcher matcher = placeholderPattern.matcher(subText);
                    if (matcher.find()) {
                        String placeHolder = matcher.group();
                        if (model.bannerNotify.params != null && !model.bannerNotify.params.isEmpty()) {
                            // Each param whose key appears inside the matched placeholder replaces
                            // the whole placeholder with its value. After the first replacement
                            // the placeholder is gone, so later matching entries change nothing.
                            // For example, "x{{name}}" with key name and value Bob gives "xBob".
                            for (MapEntry entry : model.bannerNotify.params) {
                                if (placeHolder.contains(entry.key)) {
                                    subText = subText.replace(placeHolder, entry.value);
                                }
                            }
                        }
                    }
                    showText += ColorModel.getRealText(model.bannerNotify, subText);
                }
            }
            showText += " ";
            SpannableStringBuilder builder = new SpannableStringBuilder(showText);
            // Both start at 1 because of the leading space.
            int start = 1;
            int end = 1;
            for (int i = 0; i < modelList.size(); i++) {
                int bufferLength;
                // This branch chain mirrors the first loop, so each bufferLength matches the text
                // appended there.
                if (model.bannerNotify.templateId.intValue() == 44 && i == modelList.size() - 1) {
                    bufferLength = ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt).length();
                } else if (!TextUtils.isEmpty(model.bannerNotify.txt) && i == modelList.size() - 1) {
                    bufferLength = ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt).length();
                } else {
                    String subText = modelList.get(i).text;
                    if ("{{luckMultiple}}".equals(modelList.get(i).text)) {
                        subText = String.valueOf(model.bannerNotify.luckyMulti);
                    }
                    //通过正则找到模板占位符
                    Matcher matcher = placeholderPattern.matcher(subText);
                    if (matcher.find()) {
                        String placeHolder = matcher.group();
                        if (model.bannerNotify.params != null && !model.bannerNotify.params.isEmpty()) {
                            for (MapEntry entry : model.bannerNotify.params) {
                                if (placeHolder.contains(entry.key)) {
                                    subText = subText.replace(placeHolder, entry.value);
                                }
                            }
                        }
                    }
                    bufferLength = ColorModel.getRealText(model.bannerNotify, subText).length();
                }
                // Example: segments of lengths 3 and 4 give a text of length 9 and spans [1,4) and
                // [4,8), which leaves the trailing space uncolored.
                end = end + bufferLength;
                // A color string that parseColor rejects throws, and the catch below turns that
                // into null for the whole banner.
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(modelList.get(i).color));
                builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                start = start + bufferLength;
            }
            return builder;
        } catch (Exception e) {
            // Any failure, such as a null colorModel list, yields null, and show then skips the
            // banner.
            return null;
        }
    }

    private void slideIn() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A linear 3000 ms slide from the off-screen offset to translationX 0. The hide delay
        // starts only when it ends.
        animate().setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5541, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                scheduleHide();
            }
        }).translationX(0f).setDuration(3000).start();
    }

    private void scheduleHide() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The delay is in seconds: the model's delayTime, or 10 when there is no current model or
        // the value is 0 or negative. For example, 5 posts the hide after 5000 ms.
        int delayTime = 10;
        if (currentModel != null) {
            delayTime = currentModel.giftBannerModel.delayTime;
        }
        delayTime = delayTime <= 0 ? 10 : delayTime;
        // Removing first keeps at most one hide pending, since the same HideTask instance is
        // reused.
        removeCallbacks(hideTask);
        postDelayed(hideTask, delayTime * 1000);
    }

    private void slideOut() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Slides to minus the screen width over 3000 ms, then clears the state, hides the view and
        // starts the next pending banner.
        animate().setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5542, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                currentModel = null;
                showing = false;
                setVisibility(GONE);
                showNextPending();
            }
        }).translationX(-ScreenUtils.getScreenWidth()).setDuration(3000).start();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // onAttachedToWindow undoes the flag, the removed hide and the unregistered receiver on
        // re-attach.
        detached = true;
        removeCallbacks(hideTask);
        receiver.unregister();
        clearAnimation();
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (PatchProxy.proxy(new Object[]{action, intent}, this, patchRedirect, false, 5539, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the banner action is handled. Models without bannerNotify are dropped here because
        // buildText and onClick read it.
        if (action.equals("BROAD_SPECAIL_BANNER")) {
            NewDanmuSocketModel model = (NewDanmuSocketModel) intent.getSerializableExtra("intent_new_danmu_model");
            if (model == null) return;
            if (model.bannerNotify == null) return;
            enqueue(model);
        }
    }
}
