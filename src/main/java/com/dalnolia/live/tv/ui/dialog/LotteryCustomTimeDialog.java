/*
 * Dialog fragment that asks for a custom lottery time as an integer, validates it on confirm and
 * reports the result through a Listener. A text watcher keeps customTime in step with the edit
 * box, the confirm click checks it against the range 1 to 999, and every dismissal ends with
 * onDismiss2, so setListener must be called before the dialog is shown.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalnolia.live.tv.R;
import la.ixlevel.live.utils.ToastUtils;

public class LotteryCustomTimeDialog extends AppCompatDialogFragment {

    @BindView(R.id.dialog_lottery_edit_custom_time)
    EditText mCustomTime;
    Unbinder unbinder;

    private Listener listener;
    /**
     * Last parsed value of the edit box; 0 stands for empty or unparseable text, and the confirm
     * check treats it as invalid.
     */
    private int customTime = 0;

    public LotteryCustomTimeDialog() {
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window setup is done in onStart because the dialog's window exists by then; it gets a
        // transparent background, wrap-content size and centre gravity.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lottery_custom_time_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        mCustomTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // parseInt throws on empty text, non-digits or values beyond int range, all of
                    // which reset customTime to 0; for example 5000000000 overflows and becomes 0,
                    // and -5 parses as -5, both later rejected by the lower-bound check.
                    int time = Integer.parseInt(s.toString());
                    customTime = time;
                } catch (Exception e) {
                    customTime = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onCreateView, so any text the system restored into the box is wiped; the
        // watcher then sets customTime back to 0, keeping the field and the text in agreement.
        mCustomTime.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called for every dismissal, including the back key, not only after the cancel and
        // confirm buttons.
        listener.onDismiss2();
    }

    @OnClick({R.id.dialog_lottery_custom_time_cancel, R.id.dialog_lottery_custom_time_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_lottery_custom_time_cancel:
                listener.onCancel();
                dismiss();
                break;
            case R.id.dialog_lottery_custom_time_sure:
                // Example: typing 1000 gives the second toast and keeps the dialog open; typing 30
                // passes both checks, calls onConfirm(30) and dismisses, after which onDismiss2
                // also arrives.
                if (customTime <= 0) {
                    ToastUtils.show("\u62bd\u5956\u65f6\u95f4\u9700\u5927\u4e8e0\u5206\u949f");
                } else if (customTime > 999){
                    ToastUtils.show("\u62bd\u5956\u65f6\u95f4\u4e0d\u5f97\u5927\u4e8e999\u5206\u949f");
                } else {
                    listener.onConfirm(customTime);
                    dismiss();
                }
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onConfirm(int time);

        void onCancel();

        void onDismiss2();
    }
}
