/*
 * A bottom banner that stays hidden until the picture at DialogConfig.pic downloads, then shows
 * that bitmap with a styled confirm button and fades in. show stores the config and listener,
 * inflates the layout and starts the download, and only a successful load leads to showBitmap and
 * showWithAnimation. The confirm button runs the first configured button's action behind an
 * optional login check. The close control fades the banner out, and a nonzero showTime removes it
 * automatically. Every exit path ends in dismiss, which records the display through
 * GuessGuideHelper, notifies the DismissListener and cancels the pending auto-dismiss.
 */
package la.ixlevel.live.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.DialogButtonModel;
import la.ixlevel.live.models.DialogConfig;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.biz.guide.GuessGuideHelper;
import com.cydezo.biz.strategy.navigation.UrlLauncher;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.homepage.util.ShapeDrawables;

public class CustomValuableBottom extends FrameLayout implements View.OnClickListener {

    private static final String TAG = CustomValuableBottom.class.getSimpleName();
    /**
     * Set by show and used later for resources, navigation, login and analytics, so it must be set
     * before any click or content setup.
     */
    private Context context;

    private ImageView imageView;
    private Button confirmButton;
    private TextView closeView;
    protected DialogConfig config;
    private DismissListener dismissListener;

    /**
     * Posted by showWithAnimation when showTime is nonzero, and removed again in dismiss so a
     * manual close doesn't trigger a second dismiss.
     */
    private Runnable dismissRunnable = () -> dismiss();

    public CustomValuableBottom(Context context) {
        this(context, null);
    }

    public CustomValuableBottom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomValuableBottom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An empty pic returns before anything is inflated or stored, so config stays unset and
     * nothing appears. Each accepted call inflates and adds a fresh layout through initView.
     */
    public void show(final Context context, DialogConfig data, DismissListener listener) {
        this.context = context;
        if (TextUtils.isEmpty(data.pic)) {
            return;
        }

        initView(context);
        config = data;
        // Kept hidden during the download. Null results and failures only keep it GONE, so the
        // listener is never called for a banner that never showed.
        setVisibility(GONE);
        dismissListener = listener;
        ImageLoaders.downloadBitmapWithContext(context, data.pic, new ImageCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                if (result != null) {
                    showBitmap(result);
                } else {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onFailure() {
                Logger.e(TAG, "load failed: " + data.pic);
                setVisibility(GONE);
            }
        });
    }

    private void showBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        // The image is set before the button content and the fade-in, so the banner is never
        // visible without its picture.
        setContent(config.buttons);
        showWithAnimation();
    }

    public void initView(Context context) {
        View customView = View.inflate(context, R.layout.include_dialog_liang_no_notice, null);
        confirmButton = (Button) customView.findViewById(R.id.btn_confirm_bottom);
        closeView = (TextView) customView.findViewById(R.id.txt_close);
        imageView = (ImageView) customView.findViewById(R.id.simple_draw_bottom);
        confirmButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        addView(customView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm_bottom:
                // Confirm acts on the first entry of config.buttons, and does nothing without one.
                onButtonClick(config.buttons == null || config.buttons.size() == 0 ? null : config.buttons.get(0));
                break;
            case R.id.txt_close:
                hideWithAnimation();
                break;
        }

    }

    private void setContent(List<DialogButtonModel> buttons) {
        if (buttons == null || buttons.size() == 0) {
            return;
        }
        // An empty label on the first button hides the confirm button; otherwise it gets a rounded
        // background, a text color and that label.
        if (TextUtils.isEmpty(buttons.get(0).button)) {
            confirmButton.setVisibility(GONE);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.btn_bg_celebrate);
            // When buildBackground yields null, the btn_bg_celebrate resource is used as a
            // fallback background.
            confirmButton.setBackgroundDrawable(buildBackground(buttons.get(0)) == null ? drawable : buildBackground(buttons.get(0)));
            confirmButton.setTextColor(titleColor(buttons.get(0)));
            confirmButton.setText(buttons.get(0).button);
        }
    }


    private GradientDrawable buildBackground(DialogButtonModel model) {
        // Rounded shape with a 43 radius whose border and fill colors come from the model's
        // btnBorderC and btnBackC strings.
        return ShapeDrawables.createRoundedBackground(43.0F, model.btnBorderC, model.btnBackC);
    }

    @ColorInt
    private int titleColor(DialogButtonModel model) {
        return ShapeDrawables.parseColor(model.btnTitleC);
    }

    public void onButtonClick(DialogButtonModel button) {
        if (button == null) {
            return;
        }
        // If login is required and the user is logged out, the login screen opens and the click
        // stops there: no action runs, no dismiss happens and the banner stays up.
        if (checkLogin(button.needLogin)) {
            return;
        }
        // action 1 sends a request to the url, action 2 opens it
        if (button.action == 1) {
            ApiClient.getInstance().requestUrl(button.url).subscribe();
        } else if (button.action == 2) {
            UrlLauncher.openUrl(context, button.url);
        }
        // Runs for every action code, including codes other than 1 and 2, which only dismiss the
        // banner.
        performAction();
    }

    private boolean checkLogin(boolean isNeedLogin) {
        if (isNeedLogin) {
            if (!UserInfoCache.isLoggedIn()) {
                LoginActivity.start(context);
                return true;
            }
        }
        return false;
    }

    /**
     * True from the start of the fade-in until dismiss. It is not set while the image is still
     * downloading.
     */
    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    private void performAction() {
        dismiss();
        // The analytics event is sent only after dismiss and only when the config names an event
        // key.
        if (!(TextUtils.isEmpty(config.umkey))) {
            MobclickAgent.onEvent(context, config.umkey);
        }
    }

    private void showWithAnimation() {
        showing = true;
        setVisibility(VISIBLE);
        ViewCompat.animate(this).setDuration(200)
                .setListener(null)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .alphaBy(0).alpha(1).start();
        if(config.showTime!=0) {
            // showTime is in seconds; for example, 5 posts the dismiss after 5000 ms. A value of 0
            // keeps the banner until a click.
            postDelayed(dismissRunnable, config.showTime * 1000);
        }
    }

    private void hideWithAnimation() {
        // Fades out over 100 ms; dismiss runs once on end or cancel, so the record and listener
        // still fire if the fade is interrupted.
        ViewCompat.animate(this)
                .setDuration(100)
                .setListener(new ViewPropertyAnimatorListenerAdapter(){
                    private boolean handled;

                    @Override
                    public void onAnimationEnd(final View view) {
                        super.onAnimationEnd(view);
                        finish(view);
                    }

                    @Override
                    public void onAnimationCancel(final View view) {
                        super.onAnimationCancel(view);
                        finish(view);
                    }

                    private void finish(View view) {
                        // End and cancel can both be delivered for the same fade, so the flag
                        // limits dismiss to a single call.
                        if (handled) return;
                        handled = true;
                        // Detaches this listener from the view's animator so later animations on
                        // the view don't invoke it.
                        ViewCompat.animate(view).setListener(null);
                        dismiss();
                    }
                })
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .alphaBy(1).alpha(0).start();
    }

    private void dismiss() {
        showing = false;
        clearAnimation();
        setVisibility(GONE);
        // Runs on every dismissal path (auto-timeout, close or button action), so each display is
        // recorded with the config's id and cycle.
        GuessGuideHelper.recordShown(config.id, config.cycle);
        if (dismissListener != null) dismissListener.onDismiss();

        if(dismissRunnable!=null)	removeCallbacks(dismissRunnable);
    }

    public interface DismissListener {
        void onDismiss();
    }

}
