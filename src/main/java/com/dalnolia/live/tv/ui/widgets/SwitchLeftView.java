/*
 * Left tab of the chooser: a title edit box over a title label, plus a category text. Typing in
 * the EditText writes straight into the shared pushModel.title. Keyboard show and hide broadcasts
 * swap between edit mode and display mode. In display mode the label shows the title, or an empty
 * title is replaced by a default built from the cached user's nickname plus an edit icon. The
 * context must be a PushSettingActivity, and the parent starts this view's receiver by calling
 * registerActions.
 */
package com.dalnolia.live.tv.ui.widgets;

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

import la.ixlevel.live.cache.UserCache;

public class SwitchLeftView extends ReceiveBroadFrameLayout implements View.OnClickListener {
    public EditText titleEdit;
    private TextView sortView;
    private TextView titleText;
    private ImageView icon;
    /**
     * Field initializers run after super() and before initView, so getResources is usable here.
     * Bounds are set before each use because setCompoundDrawables draws nothing without them.
     */
    Drawable editDrawable = getResources().getDrawable(R.drawable.btn_xiugai_room_selector);
    private PushSettingActivity activity;

    public SwitchLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SwitchLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchLeftView(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        this.activity = ((PushSettingActivity) getContext());
        View view = View.inflate(context, R.layout.layout_setting_hor, null);
        this.titleEdit = ((EditText) view.findViewById(R.id.ed_hor));
        this.sortView = ((TextView) view.findViewById(R.id.hor_sort));
        this.sortView.setOnClickListener(this);
        this.titleText = ((TextView) view.findViewById(R.id.tx_hor));
        this.titleText.setOnClickListener(this);
        this.titleEdit.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Typing changes the model only after a push model has arrived; before that the text
            // stays local to the field.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (pushModel != null) {
                    pushModel.title = s.toString();
                    if (pushModel.title.length() == 0) {
                        titleEdit.setHint(" ");
                    } else {
                        titleEdit.setHint("");
                    }
                }
            }
        });
        addView(view);
    }

    public void registerActions() {
        registerAction("BROAD_ACTION_CLICK_LEFT");
        registerAction("BROAD_ACTION_CLICK_RIGHT");
        registerAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
        registerAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
        registerAction("BROAD_ACTION_PUSH_MODEL");
        startReceiver();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            // Shows the cursor at the end of the text and asks the input method to open the
            // keyboard for the edit box.
            case R.id.tx_hor:
                titleEdit.setCursorVisible(true);
                titleEdit.setSelection(titleEdit.length());
                InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(titleEdit, 0);
                break;
            case R.id.hor_sort:
                // Goes through BroadcastHelper rather than the BroadcastSender used elsewhere in
                // these views.
                com.dalnolia.live.tv.boradcast.BroadcastHelper.sendAction("BROAD_ACTION_PICKER_SHOW");
                break;
        }
    }

    @Override public void onReceive(String action, Intent data) {
        super.onReceive(action, data);
        // Not chained with the checks below, so a left click is handled on its own. The title is
        // restored from the model and the edit box id is passed to the activity.
        if (action.equals("BROAD_ACTION_CLICK_LEFT")) {
            setVisibility(View.VISIBLE);
            if (this.pushModel != null) {
                this.titleEdit.setText(this.pushModel.title);
            }
            activity.setChildId(R.id.ed_hor);
        }
        if (action.equals("BROAD_ACTION_CLICK_RIGHT")) {
            setVisibility(View.GONE);
        } else if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_SHOW")) {
            activity.interruptView(true);
            this.titleText.setVisibility(View.GONE);
            this.titleEdit.setVisibility(View.VISIBLE);
            this.titleEdit.setTextColor(getResources().getColor(R.color.white));
            this.titleEdit.setCompoundDrawables(null, null, null, null);
            this.titleEdit.setCursorVisible(true);
        } else if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_HIDE")) {
            try {
                activity.interruptView(false);
                this.titleEdit.setCursorVisible(false);
                // A null pushModel throws here; the catch swallows it after interruptView(false)
                // and the cursor hide have already run.
                if (this.pushModel.title.length() != 0) {
                    this.titleEdit.setTextColor(getResources().getColor(R.color.transparent));
                    this.titleEdit.setCompoundDrawables(null, null, null, null);
                    this.titleText.setVisibility(View.VISIBLE);
                    this.titleText.setText(this.pushModel.title);
                } else {
                    // setText fires onTextChanged, which writes this default title back into
                    // pushModel.title, so the next hide takes the non-empty branch.
                    this.titleEdit.setText(UserCache.getUser().nickname + "的直播间");
                    this.titleEdit.setSelection(this.titleEdit.length());
                    editDrawable.setBounds(0, 0, editDrawable.getIntrinsicWidth(), editDrawable.getIntrinsicHeight());
                    this.titleEdit.setCompoundDrawables(null, null, editDrawable, null);
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * setText also triggers the TextWatcher, which writes the same title back into the model.
     */
    @Override public void onPushModelReceived() {
        super.onPushModelReceived();
        try {
            this.titleEdit.setText(this.pushModel.title);
            this.titleEdit.setSelection(this.titleEdit.length());
            this.sortView.setText(this.pushModel.name);
        } catch (Exception ignore) {

        }

    }
}
