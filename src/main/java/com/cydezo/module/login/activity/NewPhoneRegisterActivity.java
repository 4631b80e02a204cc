/*
 * Runs a two-page phone sign-up screen. The first page takes the phone number, SMS code and
 * agreement consent; the second page, slid in from the right, takes nickname, password, gender and
 * avatar. Taps go through clickView, which checks input locally and hands the network work to
 * RegisterPresenter. The presenter reads field values through the AccountView getters, and the
 * AccountView callbacks (showLoading, hideLoading, setAccount, onLoginSuccess, setNickname,
 * onLoginFailure) update buttons, overlay, countdown and pages. Both page transitions use this
 * activity as their animator listener, which blocks the next button and agreement box while a
 * slide runs.
 */
package com.cydezo.module.login.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ColorStringUtils;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.contract.AccountView;
import com.cydezo.module.login.presenter.RegisterPresenter;
import com.cydezo.module.login.util.GeetestUtils;
import com.cydezo.module.login.util.SmsCodeCountDownTimer;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.arch.BaseViewModel;

/**
 * Reachable through this ARouter path as well as through open(), which builds an explicit Intent
 * to the class.
 */
@Route(path = "/login/phone/register")
public class NewPhoneRegisterActivity extends BaseCommActivity<RegisterPresenter> implements Animator.AnimatorListener, TextWatcher, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, AccountView {
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class, including the
     * static one in open().
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts this screen with a plain explicit Intent on the given context. When PatchProxy
     * reports the static call as supported, the start is skipped here.
     */
    public static void open(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12577, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, NewPhoneRegisterActivity.class);
        context.startActivity(intent);
    }

    private EditText phoneInput; // 手机号码输入框
    private EditText codeInput; // 验证码输入框
    private CheckBox agreementCheck; // 用户协议
    private Button nextButton; // 注册下一步
    private TextView regetCodeView; // 发送验证码按钮

    private Button completeButton; // 完成注册
    private ImageView nickIcon; // 昵称检测状态图标
    private EditText nickInput; // 昵称输入框
    private CircleImageView avatarView; // 头像
    private Animation loadingAnimation; // 用户昵称检测动画
    private EditText passwordInput; // 密码输入框
    private RadioButton manRadio;
    private RadioButton womanRadio;

    private TextView showPasswordView; // 显示密码

    /**
     * Holds the trimmed phone number once a code request passes validation; the next-step check
     * treats it being empty as no code requested yet.
     */
    private String phoneNumber; // 当前获取验证码的手机号
    /**
     * Replaced on every showLoading call, with the old one cancelled first, and cancelled again in
     * onDestroy.
     */
    private SmsCodeCountDownTimer countDownTimer; // 计时

    /**
     * Reassigned on every page transition, so these hold only the most recent slide pair.
     */
    private ObjectAnimator slideOutAnimator;
    private ObjectAnimator slideInAnimator;
    /**
     * True while the second page is on screen; onLeftClick reads it to choose between sliding back
     * and leaving the screen.
     */
    private boolean nickPageShown = false; // 是否显示昵称页面
    private FrameLayout contentLayout, nickLayout;

    // 密码是否可见
    private boolean passwordVisible = false;
    // 极验验证
    private MultiStateView multiStateView; // 加载
    /**
     * A fresh MultiStateView is attached to this frame on each code request. multiStateView is
     * null until the first request, which is why most callers check it before use.
     */
    private FrameLayout loadFrame;
    /**
     * Shared with the presenter in initAllWidget before any click can reach the presenter.
     */
    private LoginViewModel loginViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.module_login_activity_phone_rgister_new;
    }

    @Override
    public void initAllWidget() {
        // When PatchProxy reports the call as supported, the redirected implementation has already
        // run and this body is skipped; most methods below open with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        presenter.setViewModel(loginViewModel);

        phoneInput = (EditText) findViewById(R.id.edt_phoregister_input_phonenum);
        contentLayout = (FrameLayout) findViewById(R.id.content);
        nickLayout = (FrameLayout) findViewById(R.id.content_nick);
        nickLayout.setVisibility(View.VISIBLE);
        // The second page is made visible but pushed one screen width to the right by a
        // zero-length animation, so it waits off-screen until onLoginFailure slides it in. On a
        // 1080-pixel-wide screen it rests at translationX 1080.
        ObjectAnimator animator = ObjectAnimator.ofFloat(nickLayout, "translationX", 0f, 0f + ScreenUtils.getScreenWidth());
        animator.setDuration(0);
        animator.start();
        findViewById(R.id.ll_register_upload).setOnClickListener(this);
        regetCodeView = (TextView) findViewById(R.id.tv_phoregister_reget_code);
        regetCodeView.setOnClickListener(this);
        // The label rows pass taps to the fields they describe; clickView focuses the field and
        // opens the keyboard.
        findView(R.id.text_phone_number).setOnClickListener(this);
        findView(R.id.layout_verify_code).setOnClickListener(this);
        codeInput = (EditText) findViewById(R.id.edt_phoregister_input_code2);
        agreementCheck = (CheckBox) findViewById(R.id.cb_phoregister);
        agreementCheck.setOnCheckedChangeListener(this);
        findViewById(R.id.tv_phoregister_clause).setOnClickListener(this);
        nickInput = (EditText) findViewById(R.id.edt_phoregister_nickname);
        nickInput.setOnFocusChangeListener(this);
        avatarView = (CircleImageView) findViewById(R.id.iv_me_head);
        passwordInput = (EditText) findViewById(R.id.edt_phoregister_input_psw);
        nextButton = (Button) findViewById(R.id.btn_register_next);
        nextButton.setOnClickListener(this);
        completeButton = (Button) findViewById(R.id.btn_register_complete);
        completeButton.setOnClickListener(this);

        // This checkbox toggles password masking through onCheckedChanged, while tv_login_show
        // does the same through clickView and the passwordVisible flag.
        CheckBox cbPhoneRegisterShow = (CheckBox) findViewById(R.id.cb_phone_register_show);
        cbPhoneRegisterShow.setOnCheckedChangeListener(this);
        nickIcon = (ImageView) findViewById(R.id.iv_phone_register_nickicon);
        // Rotation shown on nickIcon while a nickname check runs; it is started in onFocusChange
        // and cleared by onLoginSuccess or setNickname.
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.module_search_loading_rotate);
        manRadio = (RadioButton) findViewById(R.id.btn_man);
        womanRadio = (RadioButton) findViewById(R.id.btn_woman);
        showPasswordView = (TextView) findViewById(R.id.tv_login_show);
        showPasswordView.setOnClickListener(this);
        // 极验验证
        loadFrame = (FrameLayout) findViewById(R.id.load_frame);

        TopBar topBar = findViewById(R.id.topbar);
        topBar.setLeftClickListener(this::onLeftClick);
        // setNickname later places its popup using presenter.offsetX and presenter.offsetY.
        presenter.refreshOffsets();
        passwordInput.setOnEditorActionListener(this::onPasswordEditorAction);
        // Only the password field has this activity as its text watcher, so onTextChanged always
        // sees password text.
        passwordInput.addTextChangedListener(this);
    }

    /**
     * Back on the second page reverses the slide from onLoginFailure. Back on the first page
     * leaves through clearResource.
     */
    final void onLeftClick(View view) {
        KeyboardUtils.hideKeyboard(contentLayout);
        if (nickPageShown) {
            // Mirror of onLoginFailure: with width 1080, the first page moves from -1080 to 0 and
            // the second from 0 to 1080 over 500 ms.
            slideOutAnimator = ObjectAnimator.ofFloat(contentLayout, "translationX", -ScreenUtils.getScreenWidth(), 0);
            slideInAnimator = ObjectAnimator.ofFloat(nickLayout, "translationX", 0f, ScreenUtils.getScreenWidth());
            AnimatorSet set = new AnimatorSet();
            set.playTogether(slideOutAnimator, slideInAnimator);
            set.setDuration(500);
            set.addListener(this);
            set.start();
            // The flag flips when the slide starts, not when it ends, so a second back press
            // during the slide takes the leave branch.
            nickPageShown = false;
        } else {
            clearResource();
        }
    }

    /**
     * The keyboard's Done action on the password field acts as a tap on the complete button.
     * Returning false leaves the event unconsumed for default handling.
     */
    final boolean onPasswordEditorAction(TextView view, int actionId, KeyEvent event) {
        if (view.getId() == R.id.edt_phoregister_input_psw && actionId == EditorInfo.IME_ACTION_DONE)  // 回车事件
            completeButton.performClick();
        return false;
    }

    @Override
    public void onReceive(String name, Intent intent) {
        if (PatchProxy.proxy(new Object[]{name, intent}, this, changeQuickRedirect, false, 12579, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceive(name, intent);
        // The verification dialog closed, so remove the loading overlay and allow a new code
        // request and the next step.
        if (name.equals("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING")) {
            if (multiStateView != null) {
                multiStateView.setTransparentLoading(false);
            }
            regetCodeView.setClickable(true);
            nextButton.setClickable(true);
        }

        // 相机触发
        if (name.equals("BROAD_ACTION_CHANGE_PHOTO")) {
            String fileName = intent.getStringExtra("path");
            // Nothing changes unless the path is non-empty, the file exists and it decodes to a
            // bitmap.
            if (TextUtils.isEmpty(fileName) || !new File(fileName).exists()) return;
            Bitmap bitmap = BitmapUtils.decodeFile(fileName);
            if (bitmap == null) return;
            // The copy is named from the current time in milliseconds, so each new photo gets a
            // fresh PNG in the cache directory instead of overwriting the last one.
            String name1 = String.valueOf(System.currentTimeMillis());
            File file = new File(PathUtils.getCacheDir(this).getAbsolutePath(), name1 + ".png");
            BitmapUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.PNG);
            // The local copy is shown at once, with the default avatar as placeholder, before the
            // upload is handed to the presenter.
            ImageLoaders.loadFileWithPlaceholder(getActivity(), file, R.drawable.img_default_avatar, avatarView);
            presenter.uploadPhoto(file);
        }
    }

    @Override
    public void clickView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12580, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.text_phone_number) {
            // 手机号码
            phoneInput.setFocusable(true);
            phoneInput.requestFocus();
            KeyboardUtils.showKeyboard(phoneInput);
        } else if (id == R.id.layout_verify_code) {
            // 验证码
            codeInput.setFocusable(true);
            codeInput.requestFocus();
            KeyboardUtils.showKeyboard(codeInput);
        } else if (id == R.id.tv_phoregister_reget_code) {
            // 点击获取验证码
            if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                toast(getString(R.string.reload_data_text));
                return;
            }

            String inputPhone = phoneInput.getText().toString().trim();
            // Only a non-empty number accepted by ColorStringUtils.isMobilePhone reaches
            // verification, and it is stored trimmed.
            if (isValidPhone(inputPhone)) {
                phoneNumber = inputPhone;
                multiStateView = MultiStateView.attachTo(loadFrame);
                // 设置透明加载
                multiStateView.setTransparentLoading(true);
                regetCodeView.setClickable(false);
                nextButton.setClickable(false);
                // Opens the verification flow with the presenter and this activity.
                GeetestUtils.openGeetest(presenter, this);
            } else {
                toast(getString(R.string.tip_input_num), true);
            }
        } else if (id == R.id.btn_register_next) {
            // 下一步
            // 判断网络
            if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                toast(getString(R.string.reload_data_text));
                return;
            }
            // The checks run in a fixed order and stop at the first failure: empty number, format,
            // agreement, code requested, then both first-page fields non-empty.
            String inputPhone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(inputPhone)) {
                toast(getString(R.string.hint_input_phone_num));
                return;
            }
            if (!ColorStringUtils.isMobilePhone(inputPhone)) {
                toast(getString(R.string.phone_error));
                return;
            }
            if (!agreementCheck.isChecked()) {
                toast(getString(R.string.register_user_agreement));
                return;
            }
            // This passes once a request has stored phoneNumber, or whenever the resend view is
            // not clickable.
            if (regetCodeView.isClickable() && TextUtils.isEmpty(phoneNumber)) {
                toast(getString(R.string.hint_click_code));
                return;
            }
            // getAvatarUrl returns the phone field and getToken returns the code field, so this
            // requires both to be non-empty.
            if (TextUtils.isEmpty(getAvatarUrl()) || TextUtils.isEmpty(getToken())) {
                toast(getString(R.string.register_errors), true);
                return;
            }

            presenter.startVerify();
        } else if (id == R.id.btn_register_complete) {
            // 注册
            if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                toast(getString(R.string.reload_data_text));
                return;
            }
            String strPsw = passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(strPsw)) {
                toast(getString(R.string.hint_input_psw));
                return;
            }
            String strName = nickInput.getText().toString().trim();
            if (TextUtils.isEmpty(strName)) {
                toast(getString(R.string.hint_change_nick));
                return;
            }
            // Names longer than 8 characters are refused: a 9-character name shows the length hint
            // and nothing is sent.
            if (strName.length() > 8) {
                toast(getString(R.string.hint_nick_length));
                return;
            }

            // The first-page fields are checked again because registration sends them along with
            // the second page.
            if (TextUtils.isEmpty(getAvatarUrl()) || TextUtils.isEmpty(getToken())) {
                toast(getString(R.string.register_errors), true);
                return;
            }
            presenter.submitRegister();
        } else if (id == com.cydezo.module.login.R.id.tv_phoregister_clause) {
            // Opens the terms page route, with an extra that selects the registration text.
            ARouter.getInstance()
                    .build("/app/page/clause")
                    .withString("intent_cer_agree", "INTENT_REGISTER_HTML")
                    .navigation();
        } else if (id == R.id.ll_register_upload) {
            // The three options share one listener; onPhotoChoiceClick handles only view1 and
            // view2, so view3 only dismisses the dialog.
            BottomDialog uploadAvatarDialog = new BottomDialog(this, R.layout.module_login_dialog_choose_pic);
            View.OnClickListener dialogClickListener = v -> onPhotoChoiceClick(uploadAvatarDialog, v);
            View contentView = uploadAvatarDialog.getContentView();
            contentView.findViewById(R.id.view1).setOnClickListener(dialogClickListener);
            contentView.findViewById(R.id.view2).setOnClickListener(dialogClickListener);
            contentView.findViewById(R.id.view3).setOnClickListener(dialogClickListener);
            uploadAvatarDialog.show();
        } else if (id == R.id.tv_login_show) {
            // passwordVisible tracks the state this view sets.
            if (!passwordVisible) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPasswordView.setText("显示");
                passwordVisible = true;
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPasswordView.setText("隐藏");
                passwordVisible = false;
            }
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            passwordInput.setSelection(passwordInput.length());
        }
    }

    final void onPhotoChoiceClick(BottomDialog uploadAvatarDialog, View view) {
        // The dialog closes first, whichever option was tapped, before any permission prompt
        // appears.
        uploadAvatarDialog.dismiss();
        int id = view.getId();
        // The camera choice asks for camera and storage together and the album choice for storage
        // only; RxPermissions emits true only if every requested permission is granted. The
        // presenter gets true on the camera path and false on the album path.
        if (id == R.id.view1) {
            // 拍照
            new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new ApiObserver<Boolean>(BaseViewModel.get(this)) {
                @Override
                public void onNext(Boolean isOk) {
                    if (PatchProxy.proxy(new Object[]{isOk}, this, changeQuickRedirect, false, 12607, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // With both permissions granted, the presenter is told to take the camera
                    // path.
                    if (isOk) {
                        presenter.setLoading(true);
                    } else {
                        ToastUtils.show(NewPhoneRegisterActivity.this.getActivity(), "没有相机权限, 请在设置中打开");
                    }
                }
            });
        } else if (id == R.id.view2) {
            // 选择相册
            new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new ApiObserver<Boolean>(BaseViewModel.get(this)) {
                @Override
                public void onNext(Boolean isOk) {
                    if (PatchProxy.proxy(new Object[]{isOk}, this, changeQuickRedirect, false, 12608, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isOk) {
                        presenter.setLoading(false);
                    } else {
                        ToastUtils.show(NewPhoneRegisterActivity.this.getApplicationContext(), "需要读取存储权限, 请在设置中打开");
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Logs a page view event on every resume; onPause logs the matching leave event.
        AnalyticsClient.getInstance().trackEvent(3324, model -> {
            model.category = "page";
            model.action = "view";
            return model;
        });
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The leave event is recorded before super.onPause runs.
        AnalyticsClient.getInstance().trackEvent(3324, model -> {
            model.category = "page";
            model.action = "leave";
            return model;
        });
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops any running code countdown before teardown, so it no longer updates regetCodeView.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 12584, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every result, whatever its code, is handed to the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回昵称输入框内容
     */
    @Override
    public String getAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12585, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Trimmed nickname text; onFocusChange starts a nickname check only when this is
        // non-empty.
        return nickInput.getText().toString().trim();
    }

    /**
     * 返回密码输入框内容
     */
    @Override
    public String getNickname() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12586, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Trimmed, so leading and trailing spaces typed into the password are dropped.
        return passwordInput.getText().toString().trim();
    }

    /**
     * 返回手机号输入框内容
     */
    @Override
    public String getAvatarUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12587, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Trimmed phone text, used by both the next-step and complete checks.
        return phoneInput.getText().toString().trim();
    }

    @Override
    public String getToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12588, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Trimmed SMS code text; both the next and complete steps require it to be non-empty.
        return codeInput.getText().toString().trim();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any earlier countdown is cancelled first, so two timers never drive regetCodeView at
        // once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts 60000 ms in 1000 ms steps, giving 60 one-second ticks on the resend view.
        countDownTimer = new SmsCodeCountDownTimer(60000, 1000, regetCodeView);
        countDownTimer.start();
        nextButton.setClickable(true);
        // Uses multiStateView without a null check; a code request attaches it before this is
        // expected to run.
        multiStateView.setTransparentLoading(false);
        codeInput.setFocusable(true);
        codeInput.setFocusableInTouchMode(true);
        codeInput.requestFocus();
        codeInput.findFocus();
        // With flag 0 and HIDE_NOT_ALWAYS, toggleSoftInput opens the keyboard for the code field
        // when it is hidden.
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void setAccount(String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 12590, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the given text as a long toast, then undoes everything the code request disabled.
        toast(account, true);
        regetCodeView.setClickable(true);
        nextButton.setClickable(true);
        if (multiStateView != null) {
            multiStateView.setTransparentLoading(false);
        }
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        regetCodeView.setClickable(true);
        nextButton.setClickable(true);
        if (multiStateView != null) {
            multiStateView.setTransparentLoading(false);
        }
    }

    @Override
    public void onLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the checking spinner before the OK icon is set.
        if (loadingAnimation != null) {
            nickIcon.clearAnimation();
        }
        nickIcon.setBackgroundResource(R.drawable.module_login_ic_log_check_ok);
    }

    @Override
    public void setNickname(String nickname) {
        if (PatchProxy.proxy(new Object[]{nickname}, this, changeQuickRedirect, false, 12593, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loadingAnimation != null) {
            nickIcon.clearAnimation();
        }
        nickIcon.setBackgroundResource(R.drawable.module_login_ic_log_check_wrong);
        // On a rejected nickname the icon turns to the error state and a popup shows the message
        // below it.
        final View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.module_login_pop_nick, null);
        TextView tv = (TextView) contentView.findViewById(R.id.tv_error);
        tv.setText(nickname);

        final PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with setOutsideTouchable so a tap outside
        // dismisses the popup.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.update();
        // Placed under nickIcon and shifted by the presenter's offsets.
        pop.showAsDropDown(nickIcon, presenter.offsetX, presenter.offsetY);
    }

    @Override
    public void onLoginFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        KeyboardUtils.hideKeyboard(contentLayout);
        // Slides the first page left off-screen while the second page comes in from the right.
        // With width 1080, the first page goes 0 to -1080 and the second 1080 to 0 over 500 ms.
        slideOutAnimator = ObjectAnimator.ofFloat(contentLayout, "translationX", 0, -ScreenUtils.getScreenWidth());
        slideInAnimator = ObjectAnimator.ofFloat(nickLayout, "translationX", ScreenUtils.getScreenWidth(), 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(slideOutAnimator, slideInAnimator);
        set.setDuration(500);
        set.addListener(this);
        set.start();
        // Set at the start of the slide so onLeftClick reverses it on back.
        nickPageShown = true;
    }

    /**
     * 返回所选性别: 女 0, 男 1, 未选 -1
     */
    @Override
    public int getRetryCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12595, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The woman option is tested first, so the result is 0 whenever it is checked.
        if (womanRadio.isChecked()) {
            return 0;
        }
        if (manRadio.isChecked()) {
            return 1;
        }
        return -1;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12596, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int id = compoundButton.getId();
        if (id == R.id.cb_phoregister) {
        } else if (id == R.id.cb_phone_register_show) {
            // Checked shows the password in plain text, unchecked masks it again.
            if (isChecked)
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            else
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

            // Puts the cursor back at the end after the masking change.
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    @Override
    public void onFocusChange(View view, boolean isHasFocus) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(isHasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12597, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only nickInput registers this listener, so a check starts when the nickname field loses
        // focus with text in it. The spinner runs until onLoginSuccess or setNickname replaces it.
        if (!isHasFocus) {
            if (!getAccount().isEmpty()) {
                presenter.checkNickname();
                nickIcon.setVisibility(View.VISIBLE);
                if (loadingAnimation != null) {
                    nickIcon.startAnimation(loadingAnimation);
                }
                nickIcon.setBackgroundResource(R.drawable.module_login_ic_log_check);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 12598, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The toggle follows the field length, so it stays while any text remains and hides once
        // the field is empty.
        if (charSequence.length() > 0) {
            showPasswordView.setVisibility(View.VISIBLE);
        } else {
            showPasswordView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * 动画监听
     */
    @Override
    public void onAnimationStart(Animator animation) {
        // Both page slides register this listener; next and agreement are not clickable during the
        // 500 ms slide.
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12599, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        nextButton.setClickable(false);
        agreementCheck.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12600, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clickability comes back when the slide ends.
        nextButton.setClickable(true);
        agreementCheck.setClickable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Empty input is rejected before the format check in ColorStringUtils.isMobilePhone.
     */
    private boolean isValidPhone(String phone) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 12601, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return ColorStringUtils.isMobilePhone(phone);
    }
}
