/*
 * Registers an account by phone number, nickname, password and SMS code. Requesting a code first
 * checks for an 11-digit number starting with 1, stores it in mobile and calls GeetestUtils.openGT
 * with the presenter; the presenter answers with sendCodeSuc, which starts a 60-second TimeCount,
 * or sendCodeError. Leaving the nickname field starts a presenter check shown as a spinning icon,
 * finished by checkNickSuc or checkNickError, and the error case opens a popup placed with offsets
 * held by the presenter. The register button is only clickable while the agreement box is ticked;
 * register validates the form, then calls presenter.register, which reads the values through the
 * getters.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.TimeCount;
import com.dalnolia.live.tv.presenter.PhoneRgisterPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.utils.GeetestUtils;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.view.IPhoneRgiserView;

public class NewPhoneRgisterActivity extends BaseCommActivity<PhoneRgisterPresenter> implements IPhoneRgiserView, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {

    private EditText edtPhoregisterInputPhonenum;
    private TextView tvPhoregisterRegetCode;
    private TextView tvPhoregisterSend;
    private EditText edtPhoregisterInputCode2;
    private TextView tvPhoregisterSendTip;
    private CheckBox cbPhoregister;
    private TextView tvPhoregisterClause;
    private EditText edtPhoregisterNickname;
    private ImageView iv_phone_register_nickicon;
    private EditText edtPhoregisterInputPsw;
    private Button btnPhoregisterRegister;
    private PopupWindow nickPopWindow;
    private ImageView ivPhoneRegisterNickicon;
    /**
     * Number saved when a code is requested, not the live field text; getMobile returns it, so
     * editing the field afterwards does not change the number registered.
     */
    private String mobile;
    /**
     * Rotation shown on the nickname icon while a nickname check is running.
     */
    private Animation operatingAnim;
    private CheckBox cb_phone_register_show;
    private TextView tvLine5;
    private RelativeLayout rlPhoregisterPhonenum;
    private TextView tvPhoregisterAgree;
    private LinearLayout layoutClause;

    @Override
    protected Class<PhoneRgisterPresenter> getPsClass() {
        return PhoneRgisterPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_rgister_new;
    }

    @Override
    protected void initAllWidget() {
        edtPhoregisterInputPhonenum = (EditText) findViewById(R.id.edt_phoregister_input_phonenum);
        tvPhoregisterRegetCode = (TextView) findViewById(R.id.tv_phoregister_reget_code);
        tvPhoregisterRegetCode.setOnClickListener(this);
        tvPhoregisterSend = (TextView) findViewById(R.id.tv_phoregister_send);
        edtPhoregisterInputCode2 = (EditText) findViewById(R.id.edt_phoregister_input_code2);

        cbPhoregister = (CheckBox) findViewById(R.id.cb_phoregister);
        cbPhoregister.setOnCheckedChangeListener(this);


        tvPhoregisterClause = (TextView) findViewById(R.id.tv_phoregister_clause);
        tvPhoregisterClause.setOnClickListener(this);
        edtPhoregisterNickname = (EditText) findViewById(R.id.edt_phoregister_nickname);
        edtPhoregisterNickname.setOnFocusChangeListener(this);
        iv_phone_register_nickicon = (ImageView) findViewById(R.id.iv_phone_register_nickicon);
        edtPhoregisterInputPsw = (EditText) findViewById(R.id.edt_phoregister_input_psw);

        btnPhoregisterRegister = (Button) findViewById(R.id.btn_phoregister_register);
        btnPhoregisterRegister.setOnClickListener(this);
        cb_phone_register_show = (CheckBox) findViewById(R.id.cb_phone_register_show);
        cb_phone_register_show.setOnCheckedChangeListener(this);
        ivPhoneRegisterNickicon = (ImageView) findViewById(R.id.iv_phone_register_nickicon);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.loading_rotate);
        // The checked listener fires only on changes, so the button's starting state is set here
        // from the checkbox's initial value.
        if (cbPhoregister.isChecked()) {
            btnPhoregisterRegister.setClickable(true);
        } else {
            btnPhoregisterRegister.setClickable(false);
        }
        // The offex and offey values read from the presenter in checkNickError are not set in this
        // class.
        presenter.initSize();

        edtPhoregisterInputPsw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (v.getId()) {
                    case R.id.edt_phoregister_input_psw:
                        // Done on the password keyboard submits only when the button is clickable,
                        // so the agreement rule also covers keyboard submits; returning false
                        // leaves the default editor handling in place.
                        if (actionId == EditorInfo.IME_ACTION_DONE && btnPhoregisterRegister.isClickable()) {
                            btnPhoregisterRegister.performClick();//注意。去掉之后回车不能执行事件。
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onReciver(String action, Intent intent) {
        super.onReciver(action, intent);
        if (action.equals("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING")) {
            // Makes the code button clickable again when this broadcast arrives after openGT
            // disabled it, so a closed verification does not leave it disabled.
            tvPhoregisterRegetCode.setClickable(true);
        }
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.tv_phoregister_reget_code:    //获取验证码
                if (!NetworkHttpUtils.checkNetState(getApplicationContext())) {
                    toast(getString(R.string.reload_data_text));
                } else {
                    String phonenum = edtPhoregisterInputPhonenum.getText().toString().trim();

                    // For example, a number of "1" followed by ten digits passes; 10 digits, or 11
                    // digits starting with any other digit, shows the number tip.
                    if (phonenum.length() == 11 && phonenum.substring(0, 1).equals("1")) {  //正确的手机号开始计时
                        mobile = phonenum;
                        GeetestUtils.openGT(presenter);
                        // Disabled until sendCodeError or the close broadcast makes it clickable
                        // again, so one number cannot be sent twice at once.
                        tvPhoregisterRegetCode.setClickable(false);
                    } else {
                        toast(getString(R.string.tip_input_num), true);
                    }
                }
                break;
            case R.id.btn_phoregister_register: //注册
                if (!NetworkHttpUtils.checkNetState(getApplicationContext())) {
                    toast(getString(R.string.reload_data_text));
                } else {
                    if (TextUtils.isEmpty(edtPhoregisterInputPhonenum.getText().toString().trim())) {
                        toast(getString(R.string.hint_input_phone_num));
                    } else if (tvPhoregisterRegetCode.isClickable() && TextUtils.isEmpty(mobile))//有可能输入了手机号，但没有点击获取验证码登录
                    {
                        toast(getString(R.string.hint_click_code));
                    } else if (getMobile() == null || TextUtils.isEmpty(getName()) || TextUtils.isEmpty(getPassWord()) || TextUtils.isEmpty(getPhoneCode())) {
                        toast(getString(R.string.register_errors), true);
                    } else {
                        presenter.register();
                    }
                }
                break;
            case R.id.tv_phoregister_clause: //权利声明
                Intent intent = new Intent();
                // The extra tells ClauseActivity which agreement text to load.
                intent.putExtra("intent_cer_agree", "INTENT_REGISTER_HTML");
                intent.setClass(getActivity(), ClauseActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public String getName() {
        return edtPhoregisterNickname.getText().toString().trim();
    }

    @Override
    public String getPassWord() {
        return edtPhoregisterInputPsw.getText().toString().trim();
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getPhoneCode() {
        return edtPhoregisterInputCode2.getText().toString().trim();
    }


    @Override
    public void sendCodeSuc() {
        // 60000 ms total with 1000 ms ticks gives 60 ticks; the code button and phone field are
        // handed to TimeCount.
        TimeCount timer = new TimeCount(60000, 1000, tvPhoregisterRegetCode, edtPhoregisterInputPhonenum);
        timer.start();

    }

    @Override
    public void sendCodeError(String error_info) {
        toast(error_info, true);
        // The code button becomes clickable again so the user can retry after the error toast.
        tvPhoregisterRegetCode.setClickable(true);
    }

    @Override
    public void checkNickSuc() {
        if (operatingAnim != null) {
            ivPhoneRegisterNickicon.clearAnimation();//清除动画
        }
        // The icon's background is switched to the success mark; the spinner is stopped above.
        ivPhoneRegisterNickicon.setBackgroundResource(R.mipmap.ic_log_check_ok);

    }

    @Override
    public void checkNickError(String error) {
        if (operatingAnim != null) {
            ivPhoneRegisterNickicon.clearAnimation();//清除动画
        }
        ivPhoneRegisterNickicon.setBackgroundResource(R.mipmap.ic_log_check_wrong);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pop_nick, null);
        TextView tv_error = (TextView) layout.findViewById(R.id.tv_error);
        tv_error.setText(error);
        // A new popup is built for each failed check, and the field then points at the latest one.
        nickPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set and outside touches enabled, a touch outside the popup dismisses
        // it.
        nickPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        nickPopWindow.setFocusable(true);
        nickPopWindow.setOutsideTouchable(true);
        nickPopWindow.setTouchable(true);
        nickPopWindow.update();
        // Anchored below the nickname icon, shifted by the presenter's offsets.
        nickPopWindow.showAsDropDown(ivPhoneRegisterNickicon, presenter.offex, presenter.offey);

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_phone_register_show:
                if (isChecked) {
                    LoggerManager.onClick("register","show");
                    // HideReturnsTransformationMethod shows the password as plain text;
                    // PasswordTransformationMethod masks it again.
                    edtPhoregisterInputPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    LoggerManager.onClick("register","hide");
                    edtPhoregisterInputPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation can move the cursor, so it is put back at the end of
                // the text.
                edtPhoregisterInputPsw.setSelection(edtPhoregisterInputPsw.getText().length());
                break;
            case R.id.cb_phoregister:
                if (isChecked) {
                    LoggerManager.onClick("register","agreement");
                    btnPhoregisterRegister.setClickable(true);
                    // Text colour follows clickability, so the disabled state is visible as well
                    // as enforced.
                    btnPhoregisterRegister.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPhoregisterRegister.setClickable(false);
                    btnPhoregisterRegister.setTextColor(getResources().getColor(R.color.unclickable_color));
                }

                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The check starts only when the nickname field loses focus with non-empty trimmed text;
        // the icon spins until the presenter calls checkNickSuc or checkNickError.
        if (!hasFocus) {
            if (!getName().isEmpty()) {
                presenter.nickCheck();
                ivPhoneRegisterNickicon.setVisibility(View.VISIBLE);
                if (operatingAnim != null) {
                    ivPhoneRegisterNickicon.startAnimation(operatingAnim); //启动动画
                }
                ivPhoneRegisterNickicon.setBackgroundResource(R.mipmap.ic_log_check);
            }
        }
    }
}
