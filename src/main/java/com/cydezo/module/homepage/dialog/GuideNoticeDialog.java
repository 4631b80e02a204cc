/*
 * Shows a homepage guide: a picture loaded from config.pic with a row of buttons sized to that
 * picture. showGuideDialog builds and shows it two seconds later. The constructor registers the
 * dismiss listener, sets the countdown from showTime and starts loading the image. A successful
 * load resizes the image view and adds the buttons, while a failed load closes the dialog. Every
 * close goes through dismissInternal, which cancels the countdown and records the guide as shown.
 * Each dismissal then reaches the optional DismissCallback.
 */
package com.cydezo.module.homepage.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.DialogButtonModel;
import com.dalnolia.live.tv.model.DialogConfig;
import com.cydezo.biz.core.base.dialog.BaseDialog;
import com.cydezo.biz.guide.GuessGuideHelper;
import com.cydezo.biz.strategy.navigation.UrlLauncher;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.widget.CustomButton;
import com.cydezo.module.homepage.ApiServiceSY;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.databinding.DialogGuideNoticeBinding;
import com.cydezo.module.homepage.util.ShapeDrawables;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.arch.BaseViewModel;

/**
 * 首页的引导dialog
 */
public class GuideNoticeDialog extends BaseDialog<DialogGuideNoticeBinding> {

    /**
     * 倒计时，倒计时完毕自动关闭
     */
    private long showDuration = 0;

    /**
     * May be null; CallbackNotifier skips the call in that case.
     */
    private final DismissCallback dismissCallback;
    /**
     * The context must be an Activity, or the cast in the constructor throws. The countdown is
     * posted on this activity's decor view.
     */
    private Activity activity;
    private DialogConfig config;
    /**
     * The same instance is posted in show and removed in dismissInternal, and removeCallbacks only
     * matches that exact Runnable.
     */
    private Runnable hideTask = new DismissRunnable(this);

    private GuideNoticeDialog(Context context, DialogConfig config, DismissCallback dismissCallback) {
        this(context, R.style.ValuableGudialog, config, dismissCallback);
    }

    private GuideNoticeDialog(Context context, int themeStyle, DialogConfig config, DismissCallback dismissCallback) {
        super(context, themeStyle);
        activity = new WeakReference<>((Activity) context).get();
        this.dismissCallback = dismissCallback;
        this.config = config;
        bindConfig(config);
    }

    public static void showGuideDialog(Context context, DialogConfig configuration, DismissCallback dismissCallback) {
        // The context and callbacks are captured now, but the dialog is only created and shown
        // 2000 ms later.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                new GuideNoticeDialog(context, configuration, dismissCallback).show();
            }
        }, 2000);
    }

    @Override
    public void show() {
        // With no picture URL nothing is shown and no countdown is posted.
        if (TextUtils.isEmpty(config.pic)) {
            return;
        }
        super.show();
        dialog.setCanceledOnTouchOutside(false);
        // A showTime of 0 means no auto-close: the dialog stays until a button click or an outside
        // dismissGuide.
        if (showDuration == 0) {
            return;
        }
        activity.getWindow().getDecorView().postDelayed(hideTask, showDuration);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_dialog_liang_guide_notice;
    }

    private void bindConfig(DialogConfig config) {
        // If binding is null, nothing is bound: showDuration stays 0, no image loads and no
        // buttons are ever added.
        if (binding == null) {
            return;
        }
        dialog.setOnDismissListener(new DismissListener(this));
        // showTime is in seconds; a value of 5 gives 5000 ms.
        showDuration = config.showTime * 1000;
        final ViewGroup.LayoutParams layoutParams = binding.drawImage.getLayoutParams();
        ImageLoaders.loadBitmap(config.pic, new ImageCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                // The bitmap is scaled by density / 3. At density 3.0 a 300x200 bitmap stays
                // 300x200 px, and at density 2.0 it becomes 200x133.
                int height = (int) (bitmap.getHeight() * (ScreenUtils.getDensity() / 3.0f));
                int width = (int) (bitmap.getWidth() * (ScreenUtils.getDensity() / 3.0f));
                layoutParams.width = width;
                layoutParams.height = height;
                binding.drawImage.setLayoutParams(layoutParams);
                binding.drawImage.setImageBitmap(bitmap);
                // If the scaled width truncates to 0, layoutButtons treats it the same as a failed
                // download and closes the dialog.
                layoutButtons(width);
            }

            @Override
            public void onFailure() {
                // Width 0 is the signal layoutButtons uses for a failed image load.
                layoutButtons(0);
            }
        });
    }

    /**
     * Closes only on API 17 and above; on older versions the countdown fires without effect.
     */
    final void onTimeout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dismissInternal();
        }
    }

    /**
     * Reached through DismissListener on any dismissal: timeout, button click, image failure or
     * dismissGuide.
     */
    final void onDialogDismiss(DialogInterface dialogInterface) {
        DismissCallback.CallbackNotifier.notifyCallback(dismissCallback);
    }

    /**
     * Each button gets 70% of the image width divided equally, with weight 1 and a height of 32dp.
     * For example, width 600 with 3 buttons gives 420 / 3 = 140 px each. The caller guarantees a
     * non-empty list, which keeps the division from being by zero.
     */
    private void addButtons(int width, List<DialogButtonModel> list, LinearLayout buttonLayout) {
        int size = list.size();
        CustomButton[] buttons = new CustomButton[size];
        width = (int) (width * 0.7);
        width = width / size;
        DialogButtonModel model;
        for (int i = 0; i < size; i++) {
            model = list.get(i);
            buttons[i] = new CustomButton(activity);
            buttons[i].setTextColori(getButtonTextColor(model));
            buttons[i].setTextSize(14);
            buttons[i].setStyle(true, model.btnBorderC, model.btnBackC);
            buttons[i].setText(model.button);
            // Ids are the list indexes 0..size-1.
            buttons[i].setId(i);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(width, DensityUtils.dp2px(32), 1);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // These margins are raw pixels, not dp.
            params.setMargins(25, 10, 25, 0);
            buttons[i].setLayoutParams(params);
            buttons[i].setOnClickListener(new ButtonClickListener(this, model));
            buttonLayout.addView(buttons[i]);
        }
    }

    final void onButtonClick(DialogButtonModel model, View v) {
        handleClick(model);
    }

    @ColorInt
    private int getButtonTextColor(DialogButtonModel model) {
        // Converts the model's btnTitleC string to a color int through ShapeDrawables.parseColor.
        return ShapeDrawables.parseColor(model.btnTitleC);
    }

    private void layoutButtons(int width) {
        if (width == 0) {
            //图片下载失败时
            dismissInternal();
            return;
        }
        // config.buttons must be non-null. An empty list adds nothing, but the button area is
        // still made visible.
        if (config.buttons.size() > 0) {
            // Clears earlier children so a repeated layout pass does not duplicate buttons.
            binding.buttonLayout.removeAllViews();
            addButtons(width, config.buttons, binding.buttonLayout);
        }
        binding.actionImage.setVisibility(View.VISIBLE);
        binding.buttonLayout.setVisibility(View.VISIBLE);
    }

    public void handleClick(DialogButtonModel model) {
        if (binding != null && model != null) {
            // When login is required and the user is not logged in, only the login screen opens.
            // The dialog stays up and the button action is skipped.
            if (checkLogin(model.needLogin)) {
                return;
            }
            // action 1: request the url, action 2: open it
            if (model.action == 1) {
                // Unlike BindingNoticeDialog, the url is used exactly as given, with no scheme or
                // query parameters added.
                ApiFactory.create(ApiServiceSY.class).getByUrl(model.url)
                        .subscribe(new ApiObserver<GeneralResponse>(BaseViewModel.get((FragmentActivity) getContext())));
            } else if (model.action == 2) {
                UrlLauncher.openUrl(context, model.url);
            }
            // The dialog closes after either action, and also for any other action value.
            dismissWithEvent();
        }
    }

    private boolean checkLogin(boolean needLogin) {
        if (needLogin && !UserInfoCache.isLoggedIn()) {
            // Starts the login route with request code 1; getContext() must be an Activity for
            // this cast.
            ARouter.getInstance().build("/login/on").navigation((Activity) getContext(), 1);
            return true;
        }
        return false;
    }

    private void dismissWithEvent() {
        dismissInternal();
        // The analytics event is sent only on this button-click path, not on timeout, image
        // failure or dismissGuide.
        if (!TextUtils.isEmpty(config.umkey)) {
            MobclickAgent.onEvent(activity, config.umkey);
        }
    }

    /**
     * Lets outside callers close the guide; it is still recorded as shown, but no analytics event
     * is sent.
     */
    public void dismissGuide() {
        dismissInternal();
    }

    private void dismissInternal() {
        // When the activity is null or finishing, the dialog is not dismissed, but the guide is
        // still recorded below.
        if (activity != null && !activity.isFinishing()) {
            activity.getWindow().getDecorView().removeCallbacks(hideTask);
            dismiss();
        }
        // Runs on every call, so a guide closed by timeout, image failure or click all count
        // toward its display cycle.
        GuessGuideHelper.recordShown(config.id, config.cycle);
    }

    public interface DismissCallback {
        void onDismissed();

        final class CallbackNotifier {

            /**
             * Helper that calls onDismissed only when a callback was given.
             */
            public static void notifyCallback(DismissCallback dismissCallback) {
                if (dismissCallback == null) {
                    return;
                }
                dismissCallback.onDismissed();
            }
        }
    }

}
