/*
 * Runs a two-pane phone sign-up screen. The first pane takes the phone number, the SMS code and
 * the agreement check. The second pane takes the nickname, password, gender and avatar, and
 * slideToNick slides it in from the right. Asking for a code checks the number, shows a
 * transparent loading overlay and blocks the code and next buttons, then hands the presenter to
 * GeetestUtils.openGT. onCodeSent, onError or the close broadcast undo that state. The presenter
 * reads the form through the trimmed getters and getGender, and answers through the RegisterView
 * callbacks. nickStatus records which pane is showing, so the top-bar back button either slides
 * back or finishes.
 */
package com.dalnolia.live.tv.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.view.LayoutInflater;
import android.view.View;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.sylarix.utils.image.ImageLoader;
import com.sylarix.widget.TopBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.GetCodeCountDownTimer;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.presenter.RegisterPresenter;
import com.dalnolia.live.tv.utils.GeetestUtils;
import com.dalnolia.live.tv.view.RegisterView;
import com.cydezo.lib.util.AppDirUtils;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.DisplayUtil;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import la.ixlevel.live.utils.ToastUtils;
import la.ixlevel.live.widget.BottomDialog;

public class NewPhoneRegisterActivity extends BaseCommActivity<RegisterPresenter>
        implements Animator.AnimatorListener, TextWatcher, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, RegisterView {
    private EditText phoneEDT, psW, codeEDT, nickEdit;
    /**
     * Set only by taps on noteText. The showCheck checkbox also sets psW's transformation but
     * never updates this flag, so the two controls can disagree.
     */
    private boolean isVisiblePSW = false;
    private Button completeBtn, nextBtn;
    private RadioButton btnMan, btnWoman;
    /**
     * Holds the number from the last code request that passed validation. It stays null until
     * then, which is how the next-button check detects that no code was requested. clickView has a
     * local of the same name, hence `this.phoneNumber`.
     */
    private String phoneNumber;
    /**
     * Rebuilt on every slide. objectAnimator is first used in initAllWidget to park the nickname
     * pane off screen.
     */
    private ObjectAnimator objectAnimator1, objectAnimator;
    private FrameLayout contentFrame, nickFrame;
    private SimpleDraweeView pic;
    /**
     * True while the nickname pane is in front. It flips when a slide starts, not when it ends.
     */
    private boolean nickStatus = false;
    /**
     * Rotation played on nickIcon while a nickname check is pending.
     */
    private Animation anim;
    private ImageView nickIcon;
    private TextView noteText, phoneText, codeText;
    private CheckBox showCheck, trueCheck;

    /**
     * Launches the screen with no extras.
     */
    public static void start2(Context context) {
        Intent intent = new Intent(context, NewPhoneRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_rgister_new;
    }

    @Override
    public boolean needsNickCheck() {
        return true;
    }

    @Override
    protected void initAllWidget() {
        phoneEDT = (EditText) findViewById(R.id.edt_phoregister_input_phonenum);
        contentFrame = (FrameLayout) findViewById(R.id.content);
        nickFrame = (FrameLayout) findViewById(R.id.content_nick);
        // The pane is made visible but shifted one screen width right with a zero-length
        // animation. It therefore starts off screen, and slideToNick can animate it from width to
        // 0. For example, on a 1080 px wide screen it sits at translationX 1080.
        nickFrame.setVisibility(View.VISIBLE);
        objectAnimator = ObjectAnimator.ofFloat(nickFrame, "translationX", 0, DisplayUtil.getScreenWidth() + 0);
        objectAnimator.setDuration(0).start();
        LinearLayout uploadBtn = (LinearLayout) findViewById(R.id.ll_register_upload);
        uploadBtn.setOnClickListener(this);
        codeText = (TextView) findViewById(R.id.tv_phoregister_reget_code);
        codeText.setOnClickListener(this);
        phoneText = (TextView) findViewById(R.id.text_phone_number);
        phoneText.setOnClickListener(this);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.layout_verify_code);
        relativeLayout.setOnClickListener(this);
        codeEDT = (EditText) findViewById(R.id.edt_phoregister_input_code2);
        trueCheck = (CheckBox) findViewById(R.id.cb_phoregister);
        trueCheck.setOnCheckedChangeListener(this);
        TextView protorolText = (TextView) findViewById(R.id.tv_phoregister_clause);
        protorolText.setOnClickListener(this);
        nickEdit = (EditText) findViewById(R.id.edt_phoregister_nickname);
        nickEdit.setOnFocusChangeListener(this);
        pic = (SimpleDraweeView) findViewById(R.id.iv_me_head);
        psW = (EditText) findViewById(R.id.edt_phoregister_input_psw);
        nextBtn = (Button) findViewById(R.id.btn_register_next);
        nextBtn.setOnClickListener(this);
        completeBtn = (Button) findViewById(R.id.btn_register_complete);
        completeBtn.setOnClickListener(this);
        showCheck = (CheckBox) findViewById(R.id.cb_phone_register_show);
        showCheck.setOnCheckedChangeListener(this);
        nickIcon = (ImageView) findViewById(R.id.iv_phone_register_nickicon);
        anim = AnimationUtils.loadAnimation(this, R.anim.loading_rotate);
        btnMan = (RadioButton) this.findViewById(R.id.btn_man);
        btnWoman = (RadioButton) this.findViewById(R.id.btn_woman);
        noteText = (TextView) findViewById(R.id.tv_login_show);
        noteText.setOnClickListener(this);
        // Host for the MultiStateView overlay that each code request attaches.
        loadFrame = (FrameLayout) findViewById(R.id.load_frame);

        ((TopBar) findViewById(R.id.topbar)).setLeftClickListener(v -> {
            KeyboardUtil.hideKeyboard(contentFrame);
            if (nickStatus) {
                objectAnimator1 = ObjectAnimator.ofFloat(contentFrame, "translationX", -DisplayUtil.getScreenWidth(), 0);
                objectAnimator = ObjectAnimator.ofFloat(nickFrame, "translationX", 0, DisplayUtil.getScreenWidth());
                AnimatorSet set = new AnimatorSet();
                set.playTogether(objectAnimator1, objectAnimator);
                set.setDuration(500);
                set.addListener(NewPhoneRegisterActivity.this);
                set.start();
                nickStatus = false;
            } else {
                finish();
            }
        });

        // Runs only after every widget field has been assigned.
        presenter.onViewReady();

        // The IME Done action on the password field clicks the complete button, so it goes through
        // the same validation as a tap.
        psW.setOnEditorActionListener((v, actionId, event) -> {
            switch (v.getId()) {
                case R.id.edt_phoregister_input_psw:
                    // Returning false leaves the event unconsumed, so default editor handling
                    // still runs.
                    if (actionId == EditorInfo.IME_ACTION_DONE)
                        completeBtn.performClick();
                    break;
            }

            return false;
        });


        // onTextChanged shows or hides noteText based on the password length.
        psW.addTextChangedListener(this);
    }

    @Override
    public LogEventModel getLogEventModel() {
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.pageName = getString(R.string.page_register);

        return logEventModel;
    }

    @Override
    public void onReciver(String action, Intent intent) {
        super.onReciver(action, intent);
        // Ends a pending code request: hides the overlay and re-enables the code and next buttons.
        // The overlay is null until a code has first been requested.
        if (action.equals("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING")) {
            if (multiStateView != null)
                multiStateView.setTransparentLoading(false);

            codeText.setClickable(true);
            nextBtn.setClickable(true);
        }

        // Ignored unless the path is non-empty, the file exists and it decodes to a bitmap. The
        // image is re-encoded as a new PNG in the app image directory, shown from that copy and
        // uploaded.
        if (action.equals("BROAD_ACTION_CHANGE_PHOTO")) {
            String path = intent.getStringExtra("path");
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {

                    Bitmap bitmap = BitmapUtils.decodeFile(path);
                    if (bitmap != null) {
                        // The current millisecond count names the file (for example
                        // "<millis>.png"), so each change writes its own file.
                        String name = String.valueOf(System.currentTimeMillis());
                        File file2 = new File(AppDirUtils.getImageDir(this).getAbsolutePath(), name + ".png");
                        BitmapUtils.saveToFile(bitmap, file2, Bitmap.CompressFormat.PNG);
                        ImageLoader.loadLocalImage(pic, file2.getAbsolutePath());
                        presenter.uploadAvatar(file2);
                    }
                }
            }
        }
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            // Checks run in this order, and the first one that fails shows its toast: network,
            // non-empty number, exactly 11 characters, agreement ticked, code requested, then
            // phone and code non-empty. Only then is presenter.checkCode called. Unlike the code
            // request, this path does not check for a leading "1".
            case R.id.btn_register_next:
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    String phoneNumber = phoneEDT.getText().toString().trim();
                    if (TextUtils.isEmpty(phoneNumber)) {
                        toast(getString(R.string.hint_input_phone_num));
                    } else if (phoneNumber.length() != 11) {
                        toast(getString(R.string.phone_error));
                    } else if (!trueCheck.isChecked()) {
                        toast(getString(R.string.register_user_agreement));
                    } else if (codeText.isClickable() && TextUtils.isEmpty(this.phoneNumber)) {
                        toast(getString(R.string.hint_click_code));
                    } else if (TextUtils.isEmpty(getPhone()) || TextUtils.isEmpty(getCode())) {
                        toast(getString(R.string.register_errors), true);
                    } else {
                        presenter.checkCode();
                    }
                } else {
                    toast(getString(R.string.reload_data_text));
                }
                break;

            // After the transformation changes, the cursor is moved to the end of the text.
            case R.id.tv_login_show:
                if (!isVisiblePSW) {
                    psW.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    noteText.setText("显示");
                    isVisiblePSW = true;
                } else {
                    psW.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    noteText.setText("隐藏");
                    isVisiblePSW = false;
                }
                psW.setSelection(psW.length());
                break;
            // Tapping the label or the row gives focus to its field and opens the keyboard.
            case R.id.text_phone_number:
                phoneEDT.setFocusable(true);
                phoneEDT.requestFocus();
                KeyboardUtil.showKeyboard(phoneEDT);
                break;
            case R.id.layout_verify_code:
                codeEDT.setFocusable(true);
                codeEDT.requestFocus();
                KeyboardUtil.showKeyboard(codeEDT);
                break;
            case R.id.tv_phoregister_reget_code:
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    String text = phoneEDT.getText().toString().trim();
                    // Accepts only 11 characters that start with "1". A "1" followed by ten digits
                    // passes; anything starting with "2" gets the tip_input_num toast.
                    if (text.length() == 11 && text.substring(0, 1).equals("1")) {
                        this.phoneNumber = text;
                        // The overlay is kept in a field so onCodeSent, onError or the close
                        // broadcast can clear it. Both buttons stay blocked until one of them
                        // runs, which prevents a second request.
                        multiStateView = MultiStateView.attach(loadFrame);
                        multiStateView.setTransparentLoading(true);
                        codeText.setClickable(false);
                        nextBtn.setClickable(false);

                        GeetestUtils.openGT(presenter);
                    } else {
                        toast(getString(R.string.tip_input_num), true);
                    }
                } else {
                    toast(getString(R.string.reload_data_text));
                }
                break;
            // Opens ClauseActivity with the extra that selects the registration agreement page.
            case R.id.tv_phoregister_clause:
                Intent intent = new Intent();
                intent.putExtra("intent_cer_agree", "INTENT_REGISTER_HTML");
                intent.setClass(getActivity(), ClauseActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_register_upload:
                final BottomDialog dialog = new BottomDialog(this, R.layout.dialog_choose_pic);
                // Every option dismisses the dialog first. view3 does nothing else. view1 asks
                // for camera and storage, view2 for storage only, then pick with true or false
                // respectively.
                View.OnClickListener listener = (View v2) -> {
                    dialog.dismiss();
                    switch (v2.getId()) {
                        case R.id.view1:
                            // view1 goes through the base class's subscribe helper. view2
                            // subscribes directly and prints errors with
                            // ThrowableExtension::printStackTrace.
                            subscribe(new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                                    granted -> {
                                        if (granted) {
                                            this.presenter.pickPhoto(true);
                                        } else {
                                            ToastUtils.show(this, "没有相机权限, 请在设置中打开");
                                        }
                                    });

                            break;
                        case R.id.view2:

                            new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        if (granted) {
                                            this.presenter.pickPhoto(false);
                                        } else {
                                            ToastUtils.show(getApplicationContext(), "需要读取存储权限, 请在设置中打开");
                                        }
                                    }, ThrowableExtension::printStackTrace);
                            break;
                    }
                };
                View v2 = dialog.getContentView();
                v2.findViewById(R.id.view1).setOnClickListener(listener);
                v2.findViewById(R.id.view2).setOnClickListener(listener);
                v2.findViewById(R.id.view3).setOnClickListener(listener);
                dialog.show();
                break;

            // Checks run in this order: network, non-empty password (returns early), non-empty
            // nickname, nickname of 8 characters or fewer, then phone and code non-empty. Only
            // then is presenter.register called. A 9-character nickname gets hint_nick_length.
            // Gender is not checked, so getGender can return -1.
            case R.id.btn_register_complete:
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    String password = psW.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        toast(getString(R.string.hint_input_psw));
                        return;
                    } else {
                        String nick = nickEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(nick))
                            toast(getString(R.string.hint_change_nick));
                        else if (nick.length() > 8)
                            toast(getString(R.string.hint_nick_length));
                        else if (TextUtils.isEmpty(getPhone()) || TextUtils.isEmpty(getCode())) {
                            toast(getString(R.string.register_errors), true);
                        } else {
                            presenter.register();
                        }
                    }
                } else {
                    toast(getString(R.string.reload_data_text));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result goes to the presenter, including the photo picker's, and super is not
        // called.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getNickname() {
        return nickEdit.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return psW.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return phoneEDT.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return codeEDT.getText().toString().trim();
    }

    @Override
    public void onCodeSent() {
        // Counts down 60000 ms in 1000 ms ticks on codeText, 60 ticks in all.
        GetCodeCountDownTimer util = new GetCodeCountDownTimer(60 * 1000, 1000, codeText);
        util.start();

        nextBtn.setClickable(true);
        // Set by the code request that preceded this callback.
        multiStateView.setTransparentLoading(false);

        codeEDT.setFocusable(true);
        codeEDT.setFocusableInTouchMode(true);
        codeEDT.requestFocus();
        codeEDT.findFocus();
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS with a toggle brings the keyboard up for the newly focused code field
        // when it is hidden.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        //软键盘的状态
    }

    @Override
    public void onError(String hint) {
        // Restores the code request state. The null check covers errors that come before any
        // overlay was attached.
        toast(hint, true);

        codeText.setClickable(true);
        nextBtn.setClickable(true);
        if (multiStateView != null)
            multiStateView.setTransparentLoading(false);
    }

    @Override
    public void showNickOk() {
        // Ends the pending spinner started in onFocusChange and shows the success icon.
        if (anim != null)
            nickIcon.clearAnimation();
        nickIcon.setBackgroundResource(R.mipmap.ic_log_check_ok);
    }

    @Override
    public void showNickError(String error) {
        if (anim != null)
            nickIcon.clearAnimation();
        nickIcon.setBackgroundResource(R.mipmap.ic_log_check_wrong);
        // Each error builds a new popup under nickIcon, using offsets from the presenter. The
        // transparent background lets an outside touch dismiss it.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.pop_nick, null);
        TextView errorText = (TextView) contentView.findViewById(R.id.tv_error);
        errorText.setText(error);
        PopupWindow popUp = new PopupWindow(contentView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUp.setFocusable(true);
        popUp.setOutsideTouchable(true);
        popUp.setTouchable(true);

        popUp.update();
        popUp.showAsDropDown(nickIcon, presenter.popupOffsetX, presenter.popupOffsetY);
    }

    @Override
    public void slideToNick() {
        KeyboardUtil.hideKeyboard(contentFrame);
        // Width W moves content from 0 to -W and the nickname pane from W to 0 over 500 ms.
        // Example: W=1080 leaves content at -1080.
        objectAnimator1 = ObjectAnimator.ofFloat(contentFrame, "translationX", 0, -DisplayUtil.getScreenWidth());
        objectAnimator = ObjectAnimator.ofFloat(nickFrame, "translationX", DisplayUtil.getScreenWidth(), 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator1, objectAnimator);
        set.setDuration(500);
        set.addListener(NewPhoneRegisterActivity.this);
        set.start();
        nickStatus = true;
    }

    @Override
    public int getGender() {
        // Woman is checked first and gives 0, man gives 1, and neither gives -1.
        return btnWoman.isChecked() ? 0 : btnMan.isChecked() ? 1 : -1;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only the show-password box acts here. Changes to the agreement box do nothing; its state
        // is read when next is clicked.
        switch (buttonView.getId()) {
            case R.id.cb_phone_register_show:
                if (isChecked) {
                    psW.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    psW.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                psW.setSelection(psW.getText().length());
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Blocks next and the agreement box for the length of a pane slide.
        nextBtn.setClickable(false);
        trueCheck.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Sets next to clickable whatever state it was in before the slide.
        nextBtn.setClickable(true);
        trueCheck.setClickable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the nickname field loses focus with non-blank text, the presenter check starts and
        // nickIcon shows a spinning pending icon until showNickOk or showNickError replaces it.
        if (!hasFocus && !getNickname().isEmpty()) {
            presenter.checkNickname();
            nickIcon.setVisibility(View.VISIBLE);
            if (anim != null) {
                nickIcon.startAnimation(anim);
            }
            nickIcon.setBackgroundResource(R.mipmap.ic_log_check);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Follows the field length: the password toggle shows while any text remains and hides
        // once the field is empty.
        if (s.length() > 0) {
            noteText.setVisibility(View.VISIBLE);
        } else {
            noteText.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private FrameLayout loadFrame;
    /**
     * Stays null until the first code request attaches it to loadFrame.
     */
    private MultiStateView multiStateView;
}
