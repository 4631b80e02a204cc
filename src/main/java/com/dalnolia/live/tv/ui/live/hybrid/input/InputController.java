/*
 * Shows a bottom input popup for the hybrid live room and sends its text. show builds the popup
 * over the activity's decor view the first time and posts a task that places it and opens the
 * keyboard; hide closes the keyboard and dismisses it. The keyboard's send action passes the text
 * to the PairMessageCallback under the key "send", clears the field and hides. show, hide and a
 * layout listener share the keyboardShowing flag; the listener closes the popup when the input
 * field moves down on screen.
 */
package com.dalnolia.live.tv.ui.live.hybrid.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.live.hybrid.PairMessageCallback;
import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.log.Logger;

/**
 * 输入框
 */
public class InputController implements InputControl {
    private static final String TAG = "InputController";

    /**
     * True while the popup is open; show and hide use it to ignore repeated calls.
     */
    private boolean keyboardShowing = false;

    private InputPopup popup;

    private View rootView;
    private EditText inputField;
    private PairMessageCallback sender;
    private Activity activity;

    public InputController(Activity activity, PairMessageCallback sender) {
        this.activity = activity;
        this.sender = sender;
    }

    @Override
    public void show() {
        if (keyboardShowing) {
            Logger.info(TAG, "keyboard is showing, no need to show again");
            return;
        }
        showPopup();
        // The flag is set at once, although the popup itself appears only when the posted task
        // runs.
        keyboardShowing = true;
        Logger.info(TAG, "keyboard show success");
    }

    private void showPopup() {
        if (popup == null) {
            popup = new InputPopup(activity, activity.getWindow().getDecorView());
        }
        popup.show();
    }

    @Override
    public void hide() {
        if (!keyboardShowing) {
            Logger.info(TAG, "keyboard is hide, no need to hide again");
            return;
        }
        KeyboardUtils.hideKeyboard(inputField);
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            // The flag is cleared only when the popup was actually showing; otherwise it stays
            // true.
            keyboardShowing = false;
            Logger.info(TAG, "keyboard hide success");
            // Clearing the recorded position makes the next showing take a fresh baseline.
            popup.lastY = null;
        }
    }

    class InputPopup extends BasePopupDialog {
        private Integer lastY;

        public InputPopup(Context context, View fragment) {
            super(context, fragment);
        }

        @Override
        public void initView(View rootView) {
            // ADJUST_RESIZE lets the window resize when the keyboard opens, which moves the input
            // field and drives the layout listener below.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            rootView.setBackground(new ColorDrawable());
            rootView.setOnClickListener(this);
            InputController.this.rootView = rootView;
            InputController.this.inputField = (EditText) rootView.findViewById(R.id.etInput);
            inputField.setOnEditorActionListener(new SendActionListener(this));
            inputField.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int[] location = new int[2];
                    inputField.getLocationOnScreen(location);
                    int screenY = location[1];
                    // The first layout after showing only records the baseline position.
                    if (lastY == null) {
                        lastY = screenY;
                        return;
                    }
                    if (lastY == screenY) return;
                    // A lower position, e.g. 900 to 1700 once the keyboard closes, hides the
                    // popup; a higher one, e.g. 1700 to 900, becomes the new baseline.
                    if (lastY < screenY && keyboardShowing && isShowing()) {
                        hide();
                    } else if (lastY > screenY) {
                        lastY = screenY;
                    }
                }
            });
        }

        @Override
        public int getContentId() {
            return R.layout.stub_input_hybrid_live;
        }

        final boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String msg = inputField.getText().toString();
                // Nothing is sent when the text is empty or no sender was given, and the text then
                // stays in the field.
                if (sender == null || TextUtils.isEmpty(msg)) {
                    if (TextUtils.isEmpty(msg)) {
                        Logger.warn(TAG, "empty input, cannot send");
                    } else {
                        Logger.warn(TAG, "no sender, cannot send");
                    }
                } else {
                    sender.onPairMessage("send", msg);
                    inputField.setText("");
                    hide();
                }
            }
            // Returns false in every case, so the action is reported as not consumed.
            return false;
        }

        @Override
        public void onClick(View v) {
            // Only clicks on the popup's root view close it.
            if (v == rootView) {
                hide();
            }
        }

        @Override
        public int getBackgroundColor() {
            return 0;
        }

        @Override
        public void show() {
            // Showing is deferred by posting to the parent view rather than done at once.
            mParent.post(new ShowPopupTask(this));
        }

        final void showAtBottom() {
            if (mParent != null) {
                showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                KeyboardUtils.showKeyboard(inputField);
            }
        }
    }
}
