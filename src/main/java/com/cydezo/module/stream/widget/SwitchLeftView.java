/*
 * A title editor panel for the push settings screen: it inflates a layout with an edit box, a hint
 * label and a category label, and keeps pushStreamModel.title in step with the edit box.
 * onReachBottom2 lists four broadcast actions and registers for them, and onReceive switches
 * between the editing state and the read-only label on keyboard show and hide. On hide with an
 * empty title, the edit box is filled with a title built from the current user's nickname. The
 * host context must be a PushSettingActivity, which supplies the category dialog and keyboard
 * handling.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.PushSettingActivity;

import la.ixlevel.live.callback.UserInfoCache;

//调整左边的view，标题
public class SwitchLeftView extends ReceiveBroadFrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditText editText;
    private ImageView imageView;
    private TextView sortView;
    private PushSettingActivity settingActivity;
    private TextView hintTextView;
    /**
     * Pencil icon shown at the right of the edit box when the title was empty on keyboard hide.
     */
    Drawable editDrawable = getResources().getDrawable(R.drawable.btn_xiugai_room_selector);

    public SwitchLeftView(Context context) {
        super(context);
        initView(context);
    }

    public SwitchLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化视图
    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15387, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // Casting the host context means this view only works inside a PushSettingActivity; any
        // other host throws ClassCastException here.
        settingActivity = (PushSettingActivity) getContext();
        View child = View.inflate(context, R.layout.layout_setting_hor, null);
        editText = (EditText) child.findViewById(R.id.ed_hor);
        sortView = (TextView) child.findViewById(R.id.hor_sort);
        sortView.setOnClickListener(this);
        hintTextView = (TextView) child.findViewById(R.id.tx_hor);
        hintTextView.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 15392, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                // Every text change, typed or from setText, becomes the model title; the hint is a
                // single space when the text is empty and empty otherwise.
                if (pushStreamModel != null) {
                    pushStreamModel.title = s.toString();
                    if (pushStreamModel.title.length() == 0) {
                        editText.setHint(" ");
                    } else {
                        editText.setHint("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addView(child);
    }

    //登记要接收的广播action并注册
    public void onReachBottom2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15388, new Class[0], Void.TYPE).isSupported)
            return;
        // The actions are listed first and registerReceiver runs last, so all four are in place
        // when the receiver is registered.
        dispatchAction("BROAD_ACTION_CLICK_LEFT");
        dispatchAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
        dispatchAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
        dispatchAction("BROAD_ACTION_PUSH_MODEL");
        registerReceiver();
    }

    //点击事件
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15389, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        int id = v.getId();
        if (id == R.id.hor_sort) {
            ((PushSettingActivity)getContext()).showCategoryDialog();
        } else if (id == R.id.tx_hor) {
            // Tapping the hint label puts the cursor at the end of the text and asks the input
            // method to show the keyboard for the edit box.
            editText.setCursorVisible(true);
            editText.setSelection(editText.length());
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    //接收到广播消息时回调
    @Override
    public void onReceive(String action, Intent intent) {
        if (PatchProxy.proxy(new Object[]{action, intent}, this, changeQuickRedirect, false, 15390, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported)
            return;
        super.onReceive(action, intent);
        // Not chained to the keyboard checks below, so the left-click action only shows this view,
        // loads the title and tells the activity which field owns the keyboard.
        if (action.equals("BROAD_ACTION_CLICK_LEFT")) {
            setVisibility(View.VISIBLE);
            editText.setText(pushStreamModel.title);
            settingActivity.setKeyboardChildId(R.id.ed_hor);
        }
        if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_SHOW")) {
            // While the keyboard is up, the hint label is hidden and the edit box is shown in
            // white with no icon.
            settingActivity.setKeyboardIntercept(true);
            hintTextView.setVisibility(GONE);
            editText.setVisibility(VISIBLE);
            editText.setTextColor(getResources().getColor(R.color.white));
            editText.setCompoundDrawables(null, null, null, null);
            editText.setCursorVisible(true);
        } else if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_HIDE")) {
            try {
                settingActivity.setKeyboardIntercept(false);
                editText.setCursorVisible(false);
                // With a title, the edit box text turns transparent and the hint label shows the
                // same title in its place.
                if (pushStreamModel.title.length() != 0) {
                    editText.setTextColor(getResources().getColor(R.color.transparent));
                    editText.setCompoundDrawables(null, null, null, null);
                    hintTextView.setVisibility(VISIBLE);
                    hintTextView.setText(pushStreamModel.title);
                } else {
                    // Setting this text also fires onTextChanged, so the generated title, the
                    // nickname followed by a fixed suffix, becomes pushStreamModel.title.
                    editText.setText(UserInfoCache.getCurrentUser().nickname+"的直播间");
                    editText.setSelection(editText.length());
                    // setCompoundDrawables draws nothing for a drawable without bounds, so its
                    // intrinsic size is applied first.
                    editDrawable.setBounds(0, 0, editDrawable.getIntrinsicWidth(), editDrawable.getIntrinsicHeight());
                    editText.setCompoundDrawables(null, null, editDrawable, null);
                }
            } catch (Exception e) {

            }
        }
    }

    //推流模块变化回调
    @Override
    public void onPushModelChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15391, new Class[0], Void.TYPE).isSupported)
            return;
        // After the base update, the edit box, cursor and category label are refreshed from the
        // new model; failures are ignored.
        super.onPushModelChanged();
        try {
            editText.setText(pushStreamModel.title);
            editText.setSelection(editText.length());
            sortView.setText(pushStreamModel.name);
        } catch (Exception e) {

        }
    }
}
