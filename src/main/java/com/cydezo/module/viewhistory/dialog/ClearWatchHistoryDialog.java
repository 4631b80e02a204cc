/*
 * Shows a confirmation dialog with cancel and OK buttons, using a transparent-background style and
 * a scale animation. Cancel dismisses it, while OK only calls the ConfirmListener given to
 * setListener and leaves the dialog open, so closing it is up to that listener.
 */
package com.cydezo.module.viewhistory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cydezo.module.viewhistory.R;

public class ClearWatchHistoryDialog extends Dialog implements View.OnClickListener {

    private TextView cancelButton;
    private TextView okButton;
    private ConfirmListener listener;

    public ClearWatchHistoryDialog(@NonNull Context context) {
        super(context, R.style.transparent_bg_dialog);
        initView(context);
    }

    private void initView(Context context) {
        // Taps outside the dialog do not close it; only cancel or the back key do.
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        setContentView(View.inflate(context, R.layout.module_viewhistory_dialog_clear_history, null));
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        okButton = (TextView) findViewById(R.id.tv_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_ok) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
