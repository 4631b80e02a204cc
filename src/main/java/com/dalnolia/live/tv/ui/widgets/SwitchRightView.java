/*
 * Runs a settings side panel for a vertical live stream that reacts to broadcast actions. It edits
 * the room title, swapping between a read-only title label and an editable field as the keyboard
 * shows or hides, and it picks, saves and uploads a cover image. The host context must be a
 * PushSettingActivity, because the panel casts to it for keyboard state, hiding input and the
 * presenter upload. Title edits are written straight into the inherited pushModel. Call
 * initReceiver before the image is tapped or any pick action arrives, since it creates the media
 * picker and starts listening.
 */
package com.dalnolia.live.tv.ui.widgets;
import la.ixlevel.live.callback.UserInfoCache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.activity.PushSettingActivity;
import com.dalnolia.live.tv.utils.PhotoSourceDialog;
import com.obrora.ExtendMediaPicker;
import com.cydezo.lib.util.AppDirUtils;
import com.cydezo.lib.util.BitmapUtils;

import java.io.File;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.utils.ToastUtils;

public class SwitchRightView extends ReceiveBroadFrameLayout implements View.OnClickListener {


    private SimpleDraweeView verImage;// 竖屏直播中背景图图片选择
    private EditText verEdit;//竖屏输入框
    private TextView rightLabel;
    private TextView verText;//竖屏直播间标题
    /**
     * Field initializers run after the superclass constructor, so getResources() is already usable
     * here. The field shows this drawable at its right end when the title is reset.
     */
    private Drawable pic = getResources().getDrawable(R.drawable.btn_xiugai_room_selector);
    private ExtendMediaPicker mediaPicker;
    private ImageView iconImage;
    private PushSettingActivity pushActivity;


    public SwitchRightView(Context context) {
        super(context);
        initView(context);
    }

    public SwitchRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // This cast throws ClassCastException unless the view is created in a PushSettingActivity.
        pushActivity = (PushSettingActivity) getContext();
        // The layout is inflated without a parent and attached by addView below, so its root
        // becomes the child of this frame.
        View v = View.inflate(context, R.layout.layout_setting_ver, null);
        verImage = (SimpleDraweeView) v.findViewById(R.id.img_ver);
        verImage.setOnClickListener(this);
        verEdit = (EditText) v.findViewById(R.id.ed_ver);
        rightLabel = (TextView) v.findViewById(R.id.tx_right_label);

        verText = (TextView) v.findViewById(R.id.tx_ver);
        verText.setOnClickListener(this);
        verEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change copies the full text into pushModel.title, so edits made before
                // pushModel exists are not recorded. The hint is a space while the title is empty
                // and empty text otherwise.
                if (pushModel != null) {
                    pushModel.title = s.toString();
                    if (pushModel.title.length() == 0) {
                        verEdit.setHint(" ");
                    } else {
                        verEdit.setHint("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(v);
    }


    /**
     * Call this before onClick on the image or any pick broadcast, otherwise mediaPicker is null.
     * It registers the eight actions handled in onReceive and then starts the receiver.
     */
    public void initReceiver() {
        mediaPicker = new ExtendMediaPicker((Activity) getContext());
        registerAction("BROAD_ACTION_CLICK_LEFT");
        registerAction("BROAD_ACTION_CLICK_RIGHT");
        registerAction("BROAD_ACTION_PICK_IMG");
        registerAction("BROAD_ACTION_PHOTO");
        registerAction("BROAD_ACTION_CHANGE_PHOTO");
        registerAction("BROAD_ACTION_PUSH_MODEL");
        registerAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
        registerAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
        startReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_ver:
                // Both choices open the same picker, with false for the gallery and true for the
                // camera; a denied permission only shows a toast.
                PhotoSourceDialog.show(getContext(), "从相册选择", "拍照", new PhotoSourceDialog.OnSourceSelectedListener() {
                    @Override
                    public void onAlbumSelected(Boolean grant) {
                        if (grant) {
                            mediaPicker.showPickerView(false);
                        } else {
                            ToastUtils.showToast(getContext().getApplicationContext(), getContext().getString(R.string.permission_denied));
                        }
                    }

                    @Override
                    public void onCameraSelected(Boolean grant) {
                        if (grant) {
                            mediaPicker.showPickerView(true);
                        } else {
                            ToastUtils.showToast(getContext().getApplicationContext(), getContext().getString(R.string.permission_denied));
                        }
                    }
                });
                break;
            case R.id.tx_ver:
                // Tapping the label puts the cursor at the end of the text and asks for the soft
                // keyboard. The label and field swap only when BROAD_ACTION_SETTING_KEYBORAD_SHOW
                // is received.
                verEdit.setCursorVisible(true);//显示光标
                verEdit.setSelection(verEdit.length());
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
                imm.showSoftInput(verEdit, 0);

                break;
        }
    }

    @Override
    public void onReceive(String action, Intent mIntent) {
        super.onReceive(action, mIntent);

        if (action.equals("BROAD_ACTION_CLICK_LEFT")) {
            //关闭右侧菜单
            setVisibility(View.GONE);
        }
        // If pushModel is still null, setText throws after the panel is already visible, so the
        // title is not loaded and hideSoftInput is skipped; the exception is swallowed.
        if (action.equals("BROAD_ACTION_CLICK_RIGHT")) {
            //打开右侧菜单
            try {
                setVisibility(View.VISIBLE);
                verEdit.setText(pushModel.title);
                pushActivity.hideSoftInput(R.id.ed_hor);

            } catch (Exception e) {
            }
        }
        // With the keyboard up, the label is hidden and the field is shown in white with its right
        // drawable cleared, so the user types into the field directly.
        if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_SHOW")) {
            pushActivity.setKeyboardShown(true);
            verText.setVisibility(GONE);
            verEdit.setVisibility(VISIBLE);
            verEdit.setTextColor(getResources().getColor(R.color.white));
            verEdit.setCompoundDrawables(null, null, null, null);
            verEdit.setCursorVisible(true);
        } else if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_HIDE")) {
            try {
                pushActivity.setKeyboardShown(false);
                verEdit.setCursorVisible(false);//隐藏光标
                // With a title set, the field text turns transparent and the label shows the same
                // title over it. With an empty title, the field is refilled with the nickname plus
                // a fixed suffix, which the TextWatcher also stores in pushModel.title, and the
                // drawable is put on the right.
                if (pushModel.title.length() != 0) {
                    verEdit.setTextColor(getResources().getColor(R.color.transparent));
                    verEdit.setCompoundDrawables(null, null, null, null);
                    verText.setVisibility(View.VISIBLE);
                    verText.setText(pushModel.title);
                } else {
                    verEdit.setText(UserInfoCache.getNickname() + "的直播间");
                    verEdit.setSelection(verEdit.length());
                    // setCompoundDrawables uses the bounds already on the drawable, so they are
                    // set to its intrinsic size first; otherwise it would draw at zero size.
                    pic.setBounds(0, 0, pic.getIntrinsicWidth(), pic.getIntrinsicHeight());
                    verEdit.setCompoundDrawables(null, null, pic, null);
                }
            } catch (Exception e) {

            }
        }
        if (action.equals("BROAD_ACTION_PICK_IMG")) {
            mediaPicker.showPickerView(false);
        }
        // PHOTO and CHANGE_PHOTO are mutually exclusive branches, while the other actions are each
        // checked independently.
        if (action.equals("BROAD_ACTION_PHOTO")) {
            mediaPicker.showPickerView(true);
        } else if (action.equals("BROAD_ACTION_CHANGE_PHOTO")){
            // The picked file is decoded, re-encoded as PNG in the app image directory under the
            // current time in milliseconds, and that copy is uploaded. A blank path, a missing
            // file or an undecodable image does nothing.
            final String pickPhotoPath = mIntent.getStringExtra("path");
            if (!TextUtils.isEmpty(pickPhotoPath) && new File(pickPhotoPath).exists()) {
                final Bitmap bitmap = BitmapUtils.decodeFile(pickPhotoPath);
                if (bitmap != null) {
                    String currentPhotoName = String.valueOf(System.currentTimeMillis());
                    File file = new File(AppDirUtils.getImageDir(getContext()).getAbsolutePath(), currentPhotoName + ".png");
                    BitmapUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.PNG);
                    ((PushSettingActivity)getContext()).getPresenter().uploadAvatar(file);
                }
            }
        }

    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    public void onPushModelReceived() {
        super.onPushModelReceived();
    }

    /**
     * Returns null until initReceiver has run.
     */
    public ExtendMediaPicker getmExtendMediaPicker() {
        return mediaPicker;
    }
}
