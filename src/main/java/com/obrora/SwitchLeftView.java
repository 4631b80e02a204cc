/*
 * Edits the landscape room title. It shows the title as a plain label, swaps in an editable field
 * while the soft keyboard is open, and writes every edit into the shared pushStreamModel. It
 * reacts to the click, keyboard and push-model broadcasts only after initReceiver is called, and
 * it requests a picker through a PICKER_SHOW broadcast. The context must be a PushSettingActivity.
 */
package com.obrora;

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

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.activity.PushSettingActivity;
import la.ixlevel.live.callback.UserInfoCache;

public class SwitchLeftView extends ReceiveBroadFrameLayout implements View.OnClickListener {
    public EditText editText;
    Drawable editDrawable;
    private TextView titleView;
    private ImageView imageView;
    private PushSettingActivity settingActivity;
    private TextView sortView;

    public SwitchLeftView(Context context, AttributeSet attributeSet, int styled) {
        super(context, attributeSet, styled);
        initView(context);
    }

    public SwitchLeftView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public SwitchLeftView(Context context) {
        super(context);
        initView(context);
    }

    {
        editDrawable = getResources().getDrawable(R.drawable.btn_xiugai_room_selector);
    }


    public void initView(Context context) {
        this.settingActivity = (PushSettingActivity) getContext();
        View view = View.inflate(context, R.layout.layout_setting_hor, null);
        editText = (EditText) view.findViewById(R.id.ed_hor);
        sortView = (TextView) view.findViewById(R.id.hor_sort);
        sortView.setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.tx_hor);
        titleView.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change, including setText calls in onReceive and onPushModelChanged,
                // is copied into pushStreamModel.title. The hint is a single space while the title
                // is empty and empty otherwise.
                if (pushStreamModel != null) {
                    pushStreamModel.title = charSequence.toString();
                    if (pushStreamModel.title.length() == 0) {
                        editText.setHint(" ");
                    } else {
                        editText.setHint("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        addView(view);
    }

    /**
     * 接受广播
     */
    public void initReceiver() {
        sendAction("BROAD_ACTION_CLICK_LEFT");
        sendAction("BROAD_ACTION_CLICK_RIGHT");
        sendAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
        sendAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
        sendAction("BROAD_ACTION_PUSH_MODEL");
        startReceiving();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_hor://打开键盘
                // Opening the keyboard triggers a layout pass in which SwitchChooseCroller
                // broadcasts KEYBORAD_SHOW, and onReceive then swaps the label for this field.
                editText.setCursorVisible(true);
                editText.setSelection(editText.length());
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
                break;
            case R.id.hor_sort:
                com.dalnolia.live.tv.boradcast.BroadcastHelper.sendAction("BROAD_ACTION_PICKER_SHOW");
                break;
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        if (action.equals("BROAD_ACTION_CLICK_LEFT")) {//横屏
            setVisibility(VISIBLE);
            if (pushStreamModel != null) {
                editText.setText(pushStreamModel.title);
            }
            // Tells the activity that R.id.ed_hor is the active input child while the landscape
            // option is shown.
            settingActivity.setChildId(R.id.ed_hor);
        }
        // This is a separate if rather than else-if, so a left click is still checked here but
        // matches none of the remaining branches.
        if (action.equals("BROAD_ACTION_CLICK_RIGHT")) {//竖屏
            setVisibility(GONE);
        } else if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_SHOW")) {
            settingActivity.interruptView(true);
            titleView.setVisibility(GONE);
            editText.setVisibility(VISIBLE);
            editText.setTextColor(getResources().getColor(R.color.white));
            editText.setCompoundDrawables(null, null, null, null);
            editText.setCursorVisible(true);
        } else if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_HIDE")) {
            try {
                // If pushStreamModel or the cached user is null, the exception is swallowed and
                // the views keep their keyboard-open state.
                settingActivity.interruptView(false);
                editText.setCursorVisible(false);
                if (pushStreamModel.title.length() != 0) {
                    // With a non-empty title, the field's text becomes transparent and the label
                    // shows the title instead.
                    editText.setTextColor(getResources().getColor(R.color.transparent));
                    editText.setCompoundDrawables(null, null, null, null);
                    titleView.setVisibility(VISIBLE);
                    titleView.setText(pushStreamModel.title);
                } else {
                    // An empty title is replaced by the nickname plus a fixed suffix. This setText
                    // fires onTextChanged, so pushStreamModel.title becomes non-empty and the next
                    // hide takes the label branch.
                    editText.setText(UserInfoCache.getUser().nickname + "的直播间");
                    editText.setSelection(editText.length());
                    // setCompoundDrawables needs explicit bounds to draw anything, so the drawable
                    // is sized to its intrinsic width and height first.
                    editDrawable.setBounds(0, 0, editDrawable.getIntrinsicWidth(), editDrawable.getIntrinsicHeight());
                    editText.setCompoundDrawables(null, null, editDrawable, null);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPushModelChanged() {
        super.onPushModelChanged();
        try {
            // The title set here flows back into pushStreamModel.title through the text watcher;
            // exceptions such as a null model are ignored.
            editText.setText(pushStreamModel.title);
            editText.setSelection(editText.length());
            sortView.setText(pushStreamModel.name);
        } catch (Exception e) {
        }
    }
}
