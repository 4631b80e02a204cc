/*
 * Closing screen of a binding flow. It shows a QR code image that can be saved after a long-press
 * confirmation, opens a guide page from a button, and shows a step banner only when launched in
 * MODE_STEP_TIPS.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.h5.BrowserActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;

import com.cydezo.biz.strategy.WebUrls;
import la.ixlevel.live.utils.DialogUtil;
import com.cydezo.biz.strategy.image.ImageSaver;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.utils.Spannable;

public class BindingFinishActivity extends ToolbarActivity {

    public static final String EXTRA_MODE = "BindingFinishActivity:Mode";

    /**
     * Values for EXTRA_MODE; a missing extra is read as MODE_NORMAL.
     */
    public static final int MODE_UNSET = -1;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_STEP_TIPS = 1;

    private static final String LOG_TAG = "BindingFinishActivity";

    /**
     * Sets no mode extra, so the step banner stays hidden.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, BindingFinishActivity.class);
        return intent;
    }

    public static Intent createIntent(Context context, int mode) {
        Intent intent = new Intent(context, BindingFinishActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bingding_finish;
    }

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Runs after super.setupViews, once the layout's views exist.
        showStepTips();

        SimpleDraweeView qrView = (SimpleDraweeView) findView(R.id.qrcode);
        Uri uri = Uri.parse("http://static.live-app.example/qrcode.jpg");
        qrView.setImageURI(uri);
        qrView.setOnLongClickListener(v -> {
            // The save runs only when the confirm dialog emits; errors from the dialog are logged,
            // not shown.
            subscribe(DialogUtil.confirm(this, R.string.save_to_album)
                    , ignored -> {
                        ImageSaver.saveImage(this, uri);
                    }
                    , throwable -> {
                        Logger.e(LOG_TAG, throwable);
                    });
            // Returning true consumes the long click.
            return true;
        });

        // Opens the guide URL in the in-app browser.
        findView(R.id.startlight_btn_withdraw).setOnClickListener(v -> BrowserActivity.startWithLoggerType(this, WebUrls.BootUrls.GUIDE_URL, 6));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void showStepTips() {
        // Any mode other than MODE_STEP_TIPS, including MODE_UNSET, hides the banner.
        final int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_NORMAL);
        View tipsLayout = findView(R.id.step_tips);
        if (MODE_STEP_TIPS == mode) {
            tipsLayout.setVisibility(View.VISIBLE);
            TextView stepView = (TextView) tipsLayout.findViewById(R.id.step);
            String step=getResources().getString(R.string.step_3);
            // The step label is passed both as part of the full text and as the substring to
            // colour.
            stepView.setText(Spannable.colorSubstring(this, step + "  "
                    + getResources().getString(R.string.step_watch_wechat_fennevel), step, R.color.color_step));
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }
}
