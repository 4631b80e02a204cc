/*
 * Runs the identity verification form for applying to broadcast: the user enters a name and ID
 * number, picks a broadcast category, accepts the notice and supplies an ID card photo, and the
 * form is checked before the presenter uploads it. The presenter answers through the view
 * callbacks: showList supplies the categories, showSelectSort records the choice, and toZMRZ
 * starts the credit SDK check, whose result goes back through the presenter. toCerSuccess or
 * toCerFialed then opens CertificationResultActivity and closes this screen. Photo selection goes
 * through a chain of permission requests, and the chosen image comes back as a broadcast handled
 * in onReciver. The loading overlay covers the form while data or a submission is pending, and the
 * list, error and SDK callbacks hide it.
 */
package com.dalnolia.live.tv.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.base.activity.BaseCommActivity;
import com.sylarix.utils.KeyboardUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.widget.ActionSheetDialog;
import com.dalnolia.live.tv.model.CategoryDataModel;
import com.dalnolia.live.tv.model.CommitPersonInfoModel;
import com.dalnolia.live.tv.presenter.PersonIDInfoPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.live.Constants;
import com.dalnolia.live.tv.utils.BitmapUtils;
import com.dalnolia.live.tv.utils.PermissionUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.helper.FileUtils;
import com.dalnolia.live.tv.utils.helper.ImageItem;
import com.dalnolia.live.tv.view.IPersonIDInfoView;
import com.umeng.analytics.MobclickAgent;
import com.obrora.LoadingReloadNodataView;
import com.obrora.PickLayoutDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class PersonIDInfoActivity extends BaseCommActivity<PersonIDInfoPresenter> implements IPersonIDInfoView, Constants,
        LoadingReloadNodataView.OnClickRealodListener {
    /**
     * Accepts either exactly 15 digits, or 17 digits followed by a digit or X/x; for example
     * 12345678901234567X matches, while a 16-digit string or one with an inner space does not.
     */
    public final String REGEX_ID_CARD = "^\\d{15}$|^\\d{17}[0-9Xx]$";
    private final int MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM = 1;
    /**
     * The camera path uses this code for both the CAMERA and the READ_EXTERNAL_STORAGE request, so
     * a grant opens the camera in onRequestPermissionsResult once storage is also granted.
     */
    private final int MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_PHOTOGRAPH = 2;
    private FrameLayout lay_container;
    private TextView mTvTipsBottom;
    private LinearLayout mLlContaner;
    private CheckBox mCbAgree;
    private TextView mTvToDes;
    private Button mBtnCommit;
    private ImageView mIvSelectPhoto;
    private EditText mEtUserName;
    private EditText mEtCardNumber;
    private TextView mTvSelectSort;

    // 下面是添加数据的
    private boolean isSelectPhoto;
    /**
     * Category chosen in the picker; its id is what commit sends, and it stays null until
     * showSelectSort runs.
     */
    private CategoryDataModel mSelectedpicker;
    private String mInputName;
    private String mInputCardNumber;
    private String mSelectedSort;
    /**
     * Path of the image as received in onReciver, not the saved copy; commit uploads this file.
     */
    private String mPhotoPath;
    /**
     * Reused buffer for the values sent to the presenter after the credit check; it is cleared
     * before each fill.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Starts true, so the agreement check passes if the checkbox is never toggled; after that the
     * listener keeps it in step with the box.
     */
    private boolean mIsChecked = true;
    /**
     * Categories from showList; the picker opens only when this holds at least one entry.
     */
    private List<CategoryDataModel> data;
    /**
     * Holds the decoded bitmap and the path of the timestamp-named copy saved in onReciver.
     */
    private ImageItem takePhoto;
    private LoadingReloadNodataView loadingReloadNodataView;

    @Override
    protected Class<PersonIDInfoPresenter> getPsClass() {
        return PersonIDInfoPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_id_info;
    }

    @Override
    protected void initAllWidget() {
        takePhoto = new ImageItem();
        mEtUserName = (EditText) findViewById(R.id.et_username);
        mEtCardNumber = (EditText) findViewById(R.id.et_card_number);
        mTvSelectSort = (TextView) findViewById(R.id.tv_select_sort);
        mIvSelectPhoto = (ImageView) findViewById(R.id.iv_select_photo);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mTvToDes = (TextView) findViewById(R.id.tv_to_des);
        mCbAgree = (CheckBox) findViewById(R.id.cb_agree);
        mLlContaner = (LinearLayout) findViewById(R.id.ll_container);
        mTvTipsBottom = (TextView) findViewById(R.id.tv_tips_bottom);
        lay_container = (FrameLayout) findViewById(R.id.lay_container);

        // Places the cursor after any text already in the fields.
        mEtUserName.setSelection(mEtUserName.getText().length());
        mEtCardNumber.setSelection(mEtCardNumber.getText().length());
        mTvSelectSort.setOnClickListener(this);
        mIvSelectPhoto.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mTvToDes.setOnClickListener(this);
        mLlContaner.setOnClickListener(this);
        mEtUserName.setOnClickListener(this);
        mEtCardNumber.setOnClickListener(this);

        // 控制输入框的字体大小
        SpannableString ss = new SpannableString("请输入姓名");
        // Only the hint is sized, at 13 with the second argument true meaning density-independent
        // units, independent of the typed text size; the span covers the whole hint.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEtUserName.setHint(new SpannableString(ss));

        SpannableString ss1 = new SpannableString("请输入18位数字或字母");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(13, true);
        ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEtCardNumber.setHint(new SpannableString(ss1));
        mCbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsChecked = isChecked;
            }
        });

        // The overlay is shown at once and stays until showList or showInfoError hides it.
        loadingReloadNodataView = LoadingReloadNodataView.addTo(lay_container);
        loadingReloadNodataView.setShowLoading(true);
        loadingReloadNodataView.setOnLoadlistener(this);
    }


    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.et_username:
                LoggerManager.onClick("certificate", "enter_name");
                break;
            case R.id.et_card_number:
                LoggerManager.onClick("certificate", "enter_card_id");
                break;
            case R.id.tv_select_sort:
                // Without categories the tap does nothing except hide the keyboard.
                if (data != null && data.size() > 0) {
                    new PickLayoutDialog(PersonIDInfoActivity.this, data).show();
                }
                KeyboardUtils.hideKeyboard(mTvSelectSort);
                break;
            case R.id.iv_select_photo:
                LoggerManager.onClick("certificate", "upload_card_photo");
                mLlContaner.setEnabled(false);
                toPickPicture();
                break;
            case R.id.btn_commit:
                LoggerManager.onClick("certificate", "submit_info");
                HashMap<String, String> map = new HashMap<>();
                map.put("申请主播", "填写个人信息下一步");
                MobclickAgent.onEvent(this, "8_broadcast", map);

                // getViewData must run first, because checkoutData and the upload read the trimmed
                // fields it fills.
                getViewData();
                if (checkoutData()) {
                    // The overlay stays up through the upload and the credit check; showInfoError
                    // or the SDK error and cancel callbacks clear it.
                    loadingReloadNodataView.setShowLoading(true);
                    // Sends the category id, name, ID number and the original photo file; reaching
                    // here means checkoutData saw a photo flagged as chosen.
                    presenter.commitPhotoToServer(mSelectedpicker.id, mInputName, mInputCardNumber, new File(mPhotoPath));
                }
                break;
            case R.id.tv_to_des:
                Intent intent = new Intent();
                intent.putExtra("intent_cer_agree", "INTENT_CER_HTML");
                intent.setClass(getActivity(), ClauseActivity.class);
                startActivity(intent);
                // Build.VERSION.SDK is the API level as a string; the custom transition is applied
                // only from level 5 on.
                if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
                    overridePendingTransition(R.anim.translate_activity_in, R.anim.like_no_animation_small_big);
                }
                break;

        }
    }

    @Override
    public void onClickReaload() {
    }

    /**
     * Copies the three text fields into member fields, trimmed, so surrounding spaces count
     * neither toward the name length nor against the ID pattern.
     */
    private void getViewData() {
        mInputName = mEtUserName.getText().toString().trim();
        mInputCardNumber = mEtCardNumber.getText().toString().trim();
        mSelectedSort = mTvSelectSort.getText().toString().trim();
    }

    // 检查数据有效性
    private boolean checkoutData() {
        // Checks run in a fixed order and only the first failure is shown; for example a
        // one-character name reports the length error even if every other field is also wrong.
        if (mInputName.length() < 2) {
            toast("姓名长度至少为2位哦！");
            return false;
        } else if (!Pattern.matches(REGEX_ID_CARD, mInputCardNumber)) {
            toast("身份证号格式不正确！");
            return false;
        } else if (!mIsChecked) {
            toast("需要您同意实名认证须知！");
            return false;
        } else if (TextUtils.equals(getResources().getString(R.string.please_select), mSelectedSort)) {
            toast("请选择开播类别！");
            return false;
        } else if (!isSelectPhoto) {
            toast("请选择身份证照片！");
            return false;
        }
        return true;
    }

    // 选择照片
    private void toPickPicture() {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Album path asks only for storage; on a grant, onRequestPermissionsResult
                        // continues with selectPicture(false).
                        if (PermissionUtils.isPermissionRequired(PersonIDInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(PersonIDInfoActivity.this, new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM);
                        } else {
                            presenter.selectPicture(false);
                        }
                    }
                }).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Camera path asks for the camera first, then for storage, each on its own;
                // selectPicture(true) runs only once both are held.
                if (PermissionUtils.isPermissionRequired(PersonIDInfoActivity.this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(PersonIDInfoActivity.this, new String[]{
                            Manifest.permission.CAMERA}, MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_PHOTOGRAPH);
                } else {
                    if (PermissionUtils.isPermissionRequired(PersonIDInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(PersonIDInfoActivity.this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE}, MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_PHOTOGRAPH);
                    } else {
                        presenter.selectPicture(true);
                    }
                }

            }
        }).show();
    }

    @Override
    public void showList(ArrayList<CategoryDataModel> data) {
    	// Keeps the categories for the picker and shows the bottom tip now that loading has
    	// finished.
    	this.data = data;
    	mTvTipsBottom.setVisibility(View.VISIBLE);
        loadingReloadNodataView.setShowLoading(false);
    }

    @Override
    public void toZMRZ(CommitPersonInfoModel.DataBean data) {
        // Hands the app id, params and signature from the submit response to the credit SDK; the
        // listener methods below report the outcome.
        presenter.getmCreditApp().cerifyUserInfo(this, data.app_id, data.params, data.sign, null, new ICreditListener() {
            @Override
            public void onComplete(Bundle bundle) {
                if (bundle != null) {
                    // Log value 0 marks completion; onError uses 1 and onCancel uses 2.
                    LoggerManager.onClick("sesame_result", "sesame_result", null, "0");
                    //处理成功的结果
                    Set<String> keys = bundle.keySet();
                    list.clear();
                    // Every value of the result bundle is forwarded as a string, in keySet
                    // iteration order; the keys themselves are dropped.
                    for (String key : keys) {
                        list.add(bundle.getString(key));
                    }
                    presenter.commitResultToServer(list);
                }
            }

            @Override
            public void onError(Bundle bundle) {
                list.clear();
                // On failure the list carries two "error" strings instead of SDK values and goes
                // to the no-response upload; onCancel sends the same pair.
                list.add("error");
                list.add("error");
                presenter.commitResultToServerNotResponse(list);
                LoggerManager.onClick("sesame_result", "sesame_result", null, "1");
                loadingReloadNodataView.setShowLoading(false);
            }

            @Override
            public void onCancel() {
                list.clear();
                list.add("error");
                list.add("error");
                presenter.commitResultToServerNotResponse(list);
                LoggerManager.onClick("sesame_result", "sesame_result", null, "2");
                loadingReloadNodataView.setShowLoading(false);
            }
        });
    }

    @Override
    public void showInfoError(String data) {
        // Shows the server message and drops the overlay, so the form can be edited and
        // resubmitted.
        toast(data);
        loadingReloadNodataView.setShowLoading(false);
    }

    @Override
    public void showSelectSort(CategoryDataModel model) {
        // Records the picked category; its name replaces the prompt text in black at 15sp, which
        // is what lets the category check in checkoutData pass.
        mSelectedpicker = model;
        mTvSelectSort.setText(mSelectedpicker.name);
        mTvSelectSort.setTextColor(getResources().getColor(R.color.font_black1));
        mTvSelectSort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    @Override
    public void toCerSuccess() {
        Bundle bundle = new Bundle();
        // The flag travels as the string "true", and finish removes this form so that back does
        // not return to it.
        bundle.putString("is_success", "true");
        to(CertificationResultActivity.class, bundle);
        finish();
    }

    @Override
    public void toCerFialed(String params) {
        Bundle bundle = new Bundle();
        bundle.putString("is_success", "false");
        // Failure also passes the message under CER_RESULT_DES for the result screen.
        bundle.putString("CER_RESULT_DES", params);
        to(CertificationResultActivity.class, bundle);
        finish();
    }

    @Override
    public void showProgressBar() {
        super.showProgressBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each activity result goes to both the presenter and the credit SDK's static handler;
        // neither call is filtered by request code here.
        presenter.onActivityResult(requestCode, resultCode, data);
        com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.selectPicture(false);

                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.permission_denied));
                }
                break;
            }
            // grantResults covers only the single permission just asked for, so storage is checked
            // again here to tell the camera round from the storage round.
            case MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_PHOTOGRAPH: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionUtils.isPermissionRequired(PersonIDInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(PersonIDInfoActivity.this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE}, MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_PHOTOGRAPH);
                    } else {
                        presenter.selectPicture(true);
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.permission_denied));

                }
                break;
            }
        }
        // super also receives the result after the local handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onReciver(String action, Intent data) {
        super.onReciver(action, data);
        // An empty path or a missing file is ignored, and mPhotoPath keeps its previous value.
        if (action.equals("BROAD_ACTION_CHANGE_PHOTO")) {
            String path = data.getStringExtra("path");
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                return;
            }
            // A file that exists but does not decode leaves the previous photo and flags
            // untouched.
            Bitmap bitmap = BitmapUtils.decodeBitmap(path);
            if (bitmap != null) {
                // A millisecond timestamp names the saved copy, so each new photo gets its own
                // file.
                String imgname = String.valueOf(System.currentTimeMillis());
                FileUtils.saveBitmap(bitmap, imgname);
                takePhoto.setBitmap(bitmap);
                takePhoto.setImagePath(FileUtils.getImagePath(imgname));
                mIvSelectPhoto.setImageBitmap(bitmap);
                // Clears the view's padding so the chosen bitmap fills it.
                mIvSelectPhoto.setPadding(0, 0, 0, 0);
                mPhotoPath = path;
                isSelectPhoto = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the credit SDK after the activity's own teardown.
        CreditApp.destroy();
    }
}
