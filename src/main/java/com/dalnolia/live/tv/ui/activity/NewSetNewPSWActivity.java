/*
 * Sets a new password from a verification code and the new password typed twice. Submit first
 * checks the network, then requires each field to be non-empty, and then calls
 * presenter.setNewPassWord, which takes no arguments; the inputs are exposed through getToken,
 * getPassWord and getAgainPassWord. On success the screen sends the local broadcast
 * BROAD_ACTION_SET_PASSWORD_SUC, which NewSendEmailActivity also handles, and then cleans up its
 * own resources. Presenter errors appear as short toasts.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.presenter.SetNewPSWPresenter;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.view.ISetNewPSWView;
import com.umeng.analytics.MobclickAgent;

public class NewSetNewPSWActivity extends BaseCommActivity<SetNewPSWPresenter> implements
        ISetNewPSWView {

    private EditText edtSetPswInputToken;
    private EditText edtSetPswInputPsw;
    private EditText edtSetPswInputPswAgain;
    private Button btnSetPswSubmit;


    @Override
    protected Class<SetNewPSWPresenter> getPsClass() {
        return SetNewPSWPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_new_psw_new;
    }

    @Override
    protected void initAllWidget() {
        edtSetPswInputPsw = (EditText) findViewById(R.id.edt_set_psw_input_psw);
        edtSetPswInputPswAgain = (EditText) findViewById(R.id.edt_set_psw_input_psw_again);
        edtSetPswInputToken = (EditText) findViewById(R.id.edt_set_psw_input_token);
        btnSetPswSubmit = (Button) findViewById(R.id.btn_set_psw_submit);
        btnSetPswSubmit.setOnClickListener(this);
        // Records an analytics event each time the widgets are set up.
        MobclickAgent.onEvent(this, "grzx_dl_zc_mm");//统计
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.btn_set_psw_submit:
                // Without a network connection the submit stops here with a toast, before any
                // field is checked.
                if (!NetworkHttpUtils.checkNetState(getApplicationContext())) {
                    toast(getString(R.string.reload_data_text));
                    return;
                }
                if (verInfo()) {
                    presenter.setNewPassWord();
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置新密码界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置新密码界面");
    }

    @Override
    public String getToken() {

        return edtSetPswInputToken.getText().toString();
    }

    @Override
    public String getPassWord() {
        return edtSetPswInputPsw.getText().toString();
    }

    @Override
    public String getAgainPassWord() {
        return edtSetPswInputPswAgain.getText().toString();
    }

    @Override
    public void onSuccess() {
        // The broadcast goes out before this screen cleans up, so listeners such as the email
        // screen can close as well.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("BROAD_ACTION_SET_PASSWORD_SUC"));
        clearResource();
    }

    @Override
    public void showError(String error_info) {
        toast(error_info, Toast.LENGTH_SHORT);
    }

    /**
     * Checks the code, then the new password, then the repeat, and stops at the first empty field
     * with that field's hint toast; it only checks that each field is filled.
     */
    public boolean verInfo() {
        if (TextUtils.isEmpty(getToken())) {
            toast(getString(R.string.tip_input_code), Toast.LENGTH_SHORT);
            return false;
        } else if (TextUtils.isEmpty(getPassWord())) {
            toast(getString(R.string.input_new_psw), Toast.LENGTH_SHORT);
            return false;
        } else if (TextUtils.isEmpty(getAgainPassWord())) {
            toast(getString(R.string.input_new_psw_again), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

}
