package com.dalnolia.live.tv.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.utils.ToastUtil;

/**
 * The comment input of the show rooms, at the bottom of the screen over the keyboard. A send puts
 * the text out as ACTION_SEND_COMMENT (extra "live_comment") and closes the input.
 */
public class InputDialogFragment extends DialogFragment {

    private EditText etBarrage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_show_send_barrage, container, false);
        etBarrage = (EditText) view.findViewById(R.id.et_barrage);
        view.findViewById(R.id.iv_hotword).setVisibility(View.GONE);
        view.findViewById(R.id.iv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        etBarrage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendText();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        etBarrage.requestFocus();
    }

    private void sendText() {
        // Whitespace-only input counts as empty.
        String comment = etBarrage.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.showToast("输入为空");
            return;
        }
        Intent intent = new Intent("ACTION_SEND_COMMENT");
        intent.putExtra("live_comment", comment);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        etBarrage.setText("");
        dismiss();
    }
}
