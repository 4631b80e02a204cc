/*
 * A panel for editing a live room's title and picking its cover image, driven by named broadcasts
 * handled in onReceive. Typing in the EditText writes the text straight into the inherited
 * pushStreamModel.title. Keyboard show and hide broadcasts switch between the editable field and a
 * read-only TextView copy of that title. Tapping the image opens a source dialog that drives an
 * ExtendMediaPicker, and a chosen photo path returns by broadcast and goes to the hosting
 * PushSettingActivity's presenter for upload. The picker is created only in initReceiver, so
 * initReceiver must run before any image tap or pick broadcast.
 */
package com.obrora;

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
import com.util.BitmapFileUtils;
import com.util.BitmapUtils;

import java.io.File;

import la.ixlevel.live.callback.UserInfoCache;
import com.cydezo.lib.util.ToastUtils;

public class SwitchRightView extends ReceiveBroadFrameLayout implements View.OnClickListener {
    private SimpleDraweeView versionImage;
    public EditText editVersion;
    private TextView versionText;
    private ImageView rightImage;
    private TextView rightLabel;
    /**
     * Built during field initialisation, after the super constructor and before initView. It is
     * shown as the field's right-hand icon only when the title is empty after the keyboard hides.
     */
    Drawable editDrawable = getResources().getDrawable(R.drawable.btn_xiugai_room_selector);
    ExtendMediaPicker mediaPicker;
    /**
     * Set by casting getContext() in initView, so this view can only be built inside a
     * PushSettingActivity; any other context throws ClassCastException from the constructor.
     */
    private PushSettingActivity settingActivity;

    public SwitchRightView(Context context) {
        super(context);
        initView(context);
    }

    public SwitchRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchRightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout with no parent and then adds it as a child, so its root layout params
     * come from this frame layout. The image and the read-only title are the only click targets.
     */
    public void initView(Context mcontext) {
        settingActivity = (PushSettingActivity) getContext();
        View view = View.inflate(mcontext, R.layout.layout_setting_ver, null);
        versionImage = (SimpleDraweeView) view.findViewById(R.id.img_ver);
        versionImage.setOnClickListener(this);
        editVersion = (EditText) view.findViewById(R.id.ed_ver);
        rightLabel = (TextView) view.findViewById(R.id.tx_right_label);
        versionText = (TextView) view.findViewById(R.id.tx_ver);
        versionText.setOnClickListener(this);
        editVersion.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits made before a model is attached, including setText calls, are not stored
                // anywhere.
                if (pushStreamModel != null) {
                    pushStreamModel.title = s.toString();
                    // The hint becomes a one-space string when the title is emptied and is cleared
                    // otherwise.
                    if (pushStreamModel.title.length() == 0)
                        editVersion.setHint(" ");
                    else
                        editVersion.setHint("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.addView(view);
    }

    /**
     * Creates the picker first, because the pick and photo broadcasts use it at once. It then adds
     * all eight actions before startReceiving, so every action is in place when receiving begins.
     */
    public void initReceiver() {
        mediaPicker = new ExtendMediaPicker((Activity) getContext());
        sendAction("BROAD_ACTION_CLICK_LEFT");
        sendAction("BROAD_ACTION_CLICK_RIGHT");
        sendAction("BROAD_ACTION_PICK_IMG");
        sendAction("BROAD_ACTION_PHOTO");
        sendAction("BROAD_ACTION_CHANGE_PHOTO");
        sendAction("BROAD_ACTION_PUSH_MODEL");
        sendAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
        sendAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
        startReceiving();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_ver:
                // The two labels are the album and camera choices. Each callback receives the
                // permission result: album maps to showPickerView(false) and camera to true, the
                // same mapping the PICK_IMG and PHOTO broadcasts use.
                PhotoSourceDialog.show(getContext(), "从相册选择", "拍照", new PhotoSourceDialog.OnSourceSelectedListener() {
                    @Override
                    public void onAlbumSelected(Boolean permitted) {
                        if (permitted) {
                            mediaPicker.showPickerView(false);
                        } else {
                            ToastUtils.show(getContext().getApplicationContext(), getContext().getString(R.string.permission_denied));
                        }
                    }

                    @Override
                    public void onCameraSelected(Boolean permitted) {
                        if (permitted) {
                            mediaPicker.showPickerView(true);
                        } else {
                            ToastUtils.show(getContext().getApplicationContext(), getContext().getString(R.string.permission_denied));
                        }
                    }
                });
                break;
            case R.id.tx_ver:
                editVersion.setCursorVisible(true);
                editVersion.setSelection(editVersion.length()); // 将光标移至文字末尾
                // Tapping the read-only title opens the soft keyboard on the EditText.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editVersion, 0);
                break;
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        if (action.equals("BROAD_ACTION_CLICK_LEFT")) {
            setVisibility(View.GONE);
        }
        // setVisibility runs first, so if pushStreamModel is null the panel still appears, but the
        // exception is caught before the text and the child id are set.
        if (action.equals("BROAD_ACTION_CLICK_RIGHT")) {
            try {
                setVisibility(View.VISIBLE);
                editVersion.setText(pushStreamModel.title);
                settingActivity.setChildId(R.id.ed_ver);
            } catch (Exception e) {

            }
        }
        // Editing mode: the read-only copy is hidden, the field shows white text with a cursor and
        // no icon, and the activity is told through interruptView(true).
        if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_SHOW")) {
            settingActivity.interruptView(true);
            versionText.setVisibility(View.GONE);
            editVersion.setVisibility(View.VISIBLE);
            editVersion.setTextColor(getResources().getColor(
                    R.color.white));
            editVersion.setCompoundDrawables(null, null, null, null);
            editVersion.setCursorVisible(true);
        } else if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_HIDE")) {
            try {
                settingActivity.interruptView(false);
                editVersion.setCursorVisible(false);
                if (pushStreamModel.title.length() != 0) {
                    editVersion.setTextColor(getResources().getColor(
                            R.color.transparent));
                    editVersion.setCompoundDrawables(null, null, null, null);
                    versionText.setVisibility(View.VISIBLE);
                    versionText.setText(pushStreamModel.title);
                } else {

                    editVersion.setText(UserInfoCache.getUser().nickname + "的直播间");
                    editVersion.setSelection(editVersion.length());
                    // setCompoundDrawables uses the drawable's current bounds, unlike the
                    // WithIntrinsicBounds variant. Without these bounds the icon would have zero
                    // size and draw nothing.
                    editDrawable.setBounds(0, 0, editDrawable.getIntrinsicWidth(),
                            editDrawable.getIntrinsicHeight()); // 设置边界
                    editVersion.setCompoundDrawables(null, null, editDrawable, null);
                }
            } catch (Exception e) {

            }

        }
        if (action.equals("BROAD_ACTION_PICK_IMG")) {
            mediaPicker.showPickerView(false);
        }
        if (action.equals("BROAD_ACTION_PHOTO")) {
            mediaPicker.showPickerView(true);
        } else if (action.equals("BROAD_ACTION_CHANGE_PHOTO")) {
            String path = intent.getStringExtra("path");
            if (TextUtils.isEmpty(path))
                return;
            File file = new File(path);
            if (!file.exists())
                return;
            Bitmap bit = BitmapUtils.decodeFile(path);
            if (bit != null) {
                BitmapFileUtils.saveBitmap(bit, String.valueOf(System.currentTimeMillis()));
                file = new File(path);

                ((PushSettingActivity) (getContext())).getPresenter().uploadAvatar(file);
            }
        }
    }

    @Override
    public void onPushModelChanged() {
        super.onPushModelChanged();
    }

    /**
     * Returns null until initReceiver has run.
     */
    public ExtendMediaPicker getMextendMediaPicker() {
        return mediaPicker;
    }
}
