/*
 * Shows the signed-in user's avatar, nickname, email and phone number, and lets the user change
 * the avatar, open the email or phone binding screens, or log out. Picture choice, upload and
 * logout go through NewUserInfoPresenter: a row tap asks for storage or camera permission when
 * needed, then calls presenter.selectPicture, and activity results are handed straight to the
 * presenter. A "BROAD_ACTION_CHANGE_PHOTO" broadcast that carries a "path" extra triggers the
 * avatar upload. Binding-success broadcasts re-read the UserInfoModel singleton and redraw the
 * fields through showUserInfo.
 */
package com.dalnolia.live.tv.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.widget.ActionSheetDialog;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.presenter.NewUserInfoPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.live.Constants;
import com.dalnolia.live.tv.utils.BitmapUtils;
import com.dalnolia.live.tv.utils.PermissionUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.helper.FileUtils;
import com.dalnolia.live.tv.utils.helper.ImageItem;
import com.dalnolia.live.tv.view.IUserInfoView;

import java.io.File;

/**
 * 用户个人信息页
 */
public class NewUserInfoActivity extends BaseCommActivity<NewUserInfoPresenter> implements IUserInfoView, Constants {

    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult,
     * so they must stay distinct: 1 resumes the album pick and 2 resumes the camera shot.
     */
    private final int MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM = 1; // 获取读写权限 ： 从相册选择
    private final int MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_PHOTOGRAPH = 2; // 获取相机权限 ： 拍照
    private SimpleDraweeView iv_userinfo_head;
    private RelativeLayout layout_userinfo_head, layout_userinfo_email, layout_userinfo_phonenum;
    private TextView tv_userinfo_nick, tv_userinfo_e_mail, tv_userinfo_phonenum;
    private Button btn_userinfo_logout;
    private ImageView userinfo_more_2, userinfo_more_3;
    /**
     * Holds the bitmap and the saved copy's path of the most recently received avatar picture;
     * filled in onReciver.
     */
    private ImageItem takePhoto;

    @Override
    protected Class<NewUserInfoPresenter> getPsClass() {
        return NewUserInfoPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initAllWidget() {
        takePhoto = new ImageItem();
        layout_userinfo_head = (RelativeLayout) findViewById(R.id.layout_userinfo_head);  // 头像
        layout_userinfo_email = (RelativeLayout) findViewById(R.id.layout_userinfo_email);  //email
        layout_userinfo_phonenum = (RelativeLayout) findViewById(R.id.layout_userinfo_phonenum);   //电话号码
        tv_userinfo_nick = (TextView) findViewById(R.id.tv_userinfo_nick);
        iv_userinfo_head = (SimpleDraweeView) findViewById(R.id.iv_userinfo_head);

        tv_userinfo_phonenum = (TextView) findViewById(R.id.tv_userinfo_phonenum);
        tv_userinfo_e_mail = (TextView) findViewById(R.id.tv_userinfo_e_mail);

        btn_userinfo_logout = (Button) findViewById(R.id.btn_userinfo_logout);
        userinfo_more_2 = (ImageView) findViewById(R.id.userinfo_more_2);
        userinfo_more_3 = (ImageView) findViewById(R.id.userinfo_more_3);

        //set ClickListener
        layout_userinfo_head.setOnClickListener(this);
        // The activity itself is the listener for these three rows and the logout button, and
        // clickView below handles their ids; the two arrow icons get no listener.
        layout_userinfo_email.setOnClickListener(this);
        layout_userinfo_phonenum.setOnClickListener(this);
        btn_userinfo_logout.setOnClickListener(this);

    }

    @Override
    public void onReciver(String action, Intent recData) {
        // The base class handles the broadcast first; the checks below only add page-specific
        // refreshes.
        super.onReciver(action, recData);
        // Calls equals on action, so action must not be null; the email and phone actions both
        // just redraw from the shared UserInfoModel.
        if (action.equals("BROAD_ACTION_BIND_EMAIL_SUC")) {  //邮箱绑定操作
            showUserInfo(UserInfoModel.getInstanse());   // 邮箱绑定后刷新用户信息 显示最新的邮箱信息
        }
        if (action.equals("BROAD_ACTION_BIND_PHONE_SUC")) {  //手机号绑定操作
            showUserInfo(UserInfoModel.getInstanse());  // 手机号绑定后刷新用户信息 显示最新的手机号
        }
        //更换头像
        if (action.equals("BROAD_ACTION_CHANGE_PHOTO")) {
            String imagePath = recData.getStringExtra("path");
            // An empty path or a file that no longer exists ends the handling here, so nothing is
            // saved or uploaded.
            if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                return;
            }
            // If decoding fails the bitmap is null and the whole save-and-upload step is skipped
            // silently.
            Bitmap bitmap = BitmapUtils.decodeBitmap(imagePath);
            if (bitmap != null) {
                // The copy is named after the current millisecond clock, so a picture received at
                // a later millisecond gets a new file name.
                String fileName = String.valueOf(System.currentTimeMillis());
                FileUtils.saveBitmap(bitmap, fileName);
                takePhoto.setBitmap(bitmap);
                takePhoto.setImagePath(FileUtils.getImagePath(fileName));
                // The upload sends the file at the received path, not the copy just saved through
                // FileUtils.
                presenter.uploadAvatar(new File(imagePath));
            }
        }
    }

    /**
     * 填充用户信息到相应控件中
     */
    @Override
    public void showUserInfo(UserInfoModel userInfoModel) {
        // Each field is overwritten from the model on every call, including after a binding
        // broadcast.
        FrescoUtils.displayAvatar(iv_userinfo_head, userInfoModel.avatar);
        tv_userinfo_nick.setText(userInfoModel.nick);
        tv_userinfo_e_mail.setText(userInfoModel.email);
        tv_userinfo_phonenum.setText(userInfoModel.mobile);

        // email and mobile must be non-null here; once a value is present the arrow is hidden and
        // the row stops taking clicks, and nothing in this method makes them visible or clickable
        // again.
        if (userInfoModel.email.length() > 0) {
            userinfo_more_3.setVisibility(View.INVISIBLE);
            layout_userinfo_email.setClickable(false);
        }
        if (userInfoModel.mobile.length() > 0) {
            userinfo_more_2.setVisibility(View.INVISIBLE);
            layout_userinfo_phonenum.setClickable(false);
        }
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.layout_userinfo_head:  // 修改头像
                // Every click branch logs the "myinfo" page, the item name and the current user's
                // id before acting.
                LoggerManager.onClick("myinfo", "pic", null, UserInfoModel.getInstanse().id);
                new ActionSheetDialog(this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        //需要时申请读取存储权限
                                        if (PermissionUtils.isPermissionRequired(NewUserInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                            ActivityCompat.requestPermissions(NewUserInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                                    MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM);
                                        } else {
                                            presenter.selectPicture(false);
                                        }
                                    }
                                })
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        //需要时申请相机权限
                                        if (PermissionUtils.isPermissionRequired(NewUserInfoActivity.this, Manifest.permission.CAMERA)) {
                                            ActivityCompat.requestPermissions(NewUserInfoActivity.this, new String[]{Manifest.permission.CAMERA},
                                                    MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_PHOTOGRAPH);
                                        } else {
                                            presenter.selectPicture(true);
                                        }
                                    }
                                }).show();

                break;
            case R.id.layout_userinfo_email:  // 修改邮箱
                LoggerManager.onClick("myinfo", "email", null, UserInfoModel.getInstanse().id);
                Intent intent_email = new Intent();
                // The title is chosen from what the email field currently shows: any text gives
                // the rebind title, an empty field gives the first-time bind title.
                if (tv_userinfo_e_mail.getText().toString().length() > 0) {
                    intent_email.putExtra("title", "重新绑定邮箱");
                } else {
                    intent_email.putExtra("title", "绑定邮箱");
                }

                // isShow is passed as the string "false", not a boolean, so the receiving screen
                // must read it as a string extra.
                intent_email.putExtra("isShow", "false");
                intent_email.setClass(getActivity(), NewSendEmailActivity.class);
                startActivity(intent_email);
                break;
            case R.id.layout_userinfo_phonenum:  // 修改手机号
                LoggerManager.onClick("myinfo", "cell", null, UserInfoModel.getInstanse().id);
                Intent intent_phone = new Intent();
                // Same title rule as the email row, based on the displayed phone number.
                if (tv_userinfo_phonenum.getText().toString().length() > 0) {
                    intent_phone.putExtra("title", "重新绑定手机");
                } else {
                    intent_phone.putExtra("title", "绑定手机");
                }
                intent_phone.putExtra("isShow", "false");
                intent_phone.setClass(getActivity(), NewBlindPhoneActivity.class);
                startActivity(intent_phone);
                break;
            case R.id.btn_userinfo_logout:  // 退出
                LoggerManager.onClick("myinfo", "logout", null, UserInfoModel.getInstanse().id);
                // Logout itself is left entirely to the presenter; the activity only logs the
                // click.
                presenter.loginOut();
                break;
        }
    }

    /**
     * Every result, including those from the album or camera screens opened by selectPicture, is
     * forwarded to the presenter, and the base class's onActivityResult is not called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //获取回调结果并进行处理
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setResultFinish(int resultCode) {
        // The result code is set before clearResource so it is in place when the activity ends.
        setResult(resultCode);
        clearResource();
    }

    /**
     * 权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes other than the two defined here fall through to the super call only.
        switch (requestCode) {
            //请求读取存储器权限回调结果------从相册选择图片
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
            //请求相机权限回调结果-------拍照
            case MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_PHOTOGRAPH: {
                // An empty grantResults array means the request was cancelled and is treated like
                // a denial, showing the permission_denied toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.selectPicture(true);
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.permission_denied));
                }
                break;
            }
        }
        // The base class sees every permission result after the page's own handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
