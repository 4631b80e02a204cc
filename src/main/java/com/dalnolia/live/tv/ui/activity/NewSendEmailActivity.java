/*
 * Runs the email step of account recovery or binding: the user types an email address and the text
 * of a captcha image, and the screen sends them through the presenter. A new captcha image is
 * requested through CaptchaTask when the widgets are set up, on every resume, when the image is
 * tapped and after each reported error, and onImageDownload scales each result to 100×50 dp. Send
 * first checks that both fields are non-empty, and only then calls presenter.sendEmail, which
 * takes no arguments; the inputs are exposed through getEmail and getCaptcha. On success a
 * Dialog_email fragment opens with the entered address and the screen's title. A set-password or
 * bind-email success broadcast makes the screen clean up its resources.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.base.activity.BaseCommActivity;
import com.sylarix.widget.Topbar;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.presenter.SendEmailPresenter;
import com.dalnolia.live.tv.ui.dialog.Dialog_email;
import com.dalnolia.live.tv.utils.BitmapUtils;
import com.dalnolia.live.tv.utils.CaptchaTask;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.view.ISendEmailView;
import com.umeng.analytics.MobclickAgent;

public class NewSendEmailActivity extends BaseCommActivity<SendEmailPresenter> implements
        CaptchaTask.OnImageDownloadListener, ISendEmailView {

    private EditText edtSendemailInput;
    private EditText edtSendemailCode;
    private ImageView ivSendemailSetcode;
    private Button btnSendemailSend;
    private Button ivBlindphoneLogin;
    /**
     * Title from the launching intent; it falls back to the find-back string and is passed on to
     * the success dialog.
     */
    private String title;
    /**
     * Controls whether the extra login button is shown; it is GONE unless the intent sets "isShow"
     * to true.
     */
    private boolean isShow;
    /**
     * Holds the scaled captcha bitmap so onDestroy can recycle it.
     */
    private Bitmap matrixBitmap;
    private Topbar topbar;

    @Override
    protected Class<SendEmailPresenter> getPsClass() {
        return SendEmailPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_email_new;
    }

    @Override
    protected void initAllWidget() {
        title = getIntent().getStringExtra("title");
        if (title == null) {
            title = getString(R.string.title_findback);
        }
        isShow = getIntent().getBooleanExtra("isShow", false);
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle(title);
        ivBlindphoneLogin = (Button) findViewById(R.id.iv_blindphone_login);
        ivBlindphoneLogin.setOnClickListener(this);
        if (isShow) {
            ivBlindphoneLogin.setVisibility(View.VISIBLE);
        } else {
            ivBlindphoneLogin.setVisibility(View.GONE);
        }
        edtSendemailInput = (EditText) findViewById(R.id.edt_sendemail_input);
        edtSendemailCode = (EditText) findViewById(R.id.edt_sendemail_code);
        new CaptchaTask(ivSendemailSetcode, Urls.GET_CAPTCHA, this).execute();
        ivSendemailSetcode = (ImageView) findViewById(R.id.iv_sendemail_setcode);
        ivSendemailSetcode.setOnClickListener(this);
        btnSendemailSend = (Button) findViewById(R.id.btn_sendemail_send);
        btnSendemailSend.setOnClickListener(this);

    }

    @Override
    public void onReciver(String filter, Intent intent) {
        super.onReciver(filter, intent);
        // Either success event ends this step, because the flow has moved past email verification.
        if (filter.equals("BROAD_ACTION_SET_PASSWORD_SUC") || filter.equals("BROAD_ACTION_BIND_EMAIL_SUC")) {
            clearResource();
        }
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_sendemail_setcode:
                new CaptchaTask(ivSendemailSetcode, Urls.GET_CAPTCHA, this).execute();
                break;
            case R.id.btn_sendemail_send: //确认发送验证邮箱 btn_sendemail_send
                // The email is only sent when both fields pass verifyMessage, so an empty field
                // produces a toast and no request.
                if (verifyMessage()) {
                    presenter.sendEmail();
                }
                break;
            default:
                break;

        }
    }


    @Override
    public void onImageDownload(Bitmap bitmap) {
        // Scales the downloaded captcha to 100×50 dp converted to pixels for this device, so the
        // image has the same on-screen size whatever the density.
        matrixBitmap = BitmapUtils.getChangeSizeBitmap(bitmap, DensityUtil.dip2px(this, 100), DensityUtil.dip2px(this, 50));
        ivSendemailSetcode.setImageBitmap(matrixBitmap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("邮箱验证界面");
        // Fetches a fresh captcha on every return to the screen, e.g. after the success dialog or
        // another activity covered it.
        new CaptchaTask(ivSendemailSetcode, Urls.GET_CAPTCHA, this).execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("邮箱验证界面");
    }

    @Override
    public String getEmail() {
        // Trimmed, so an input of only spaces counts as empty in verifyMessage.
        return edtSendemailInput.getText().toString().trim();
    }

    @Override
    public String getCaptcha() {
        return edtSendemailCode.getText().toString().trim();
    }

    @Override
    public void showError(String error) {
        toast(error, Toast.LENGTH_SHORT);
        // After any error a new captcha is loaded, so the user retries with a fresh image instead
        // of the one just shown.
        new CaptchaTask(ivSendemailSetcode, Urls.GET_CAPTCHA, this).execute();
    }

    /**
     * Checks the email field first, then the captcha field, and stops at the first empty one so
     * only one hint toast appears.
     */
    public boolean verifyMessage() {
        if (TextUtils.isEmpty(getEmail())) { //检查邮箱
            toast(getString(R.string.hint_send__email), Toast.LENGTH_SHORT);
            return false;
        } else if (TextUtils.isEmpty(getCaptcha())) { //检查验证码
            toast(getString(R.string.hint_send__verifyCode), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess() {
        Dialog_email dialog_email = new Dialog_email();
        Bundle bundle = new Bundle();
        // The dialog gets its own isShow of false whatever this screen's flag is, together with
        // the entered email and the same title.
        bundle.putString("input_email", getEmail());
        bundle.putBoolean("isShow", false);
        bundle.putString("title", title);
        dialog_email.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transactionFragment = manager.beginTransaction();
        transactionFragment.add(dialog_email,"dialog_email");
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, e.g. when the response arrives while the screen is in the background, at the cost
        // of losing the dialog if the state is later restored.
        transactionFragment.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (matrixBitmap != null) {
            matrixBitmap.recycle();
        }
    }
}
