/*
 * Shows a confirmation dialog with cancel and OK buttons. It is built in the constructor on a
 * transparent style with a scale animation. Cancel dismisses the dialog. OK only calls the
 * listener and leaves the dialog open, so the listener must dismiss it if that is wanted.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

public class ClearWatchHistoryDialog extends Dialog implements View.OnClickListener {

    private TextView cancelView;
    private TextView okView;

    public ClearWatchHistoryDialog(@NonNull Context context) {
        super(context, R.style.transparent_bg_dialog);
        initViews(context);
    }

    private OnConfirmListener listener;

    private void initViews(Context context) {
        // Touches outside the dialog do not close it; cancelable is left at its default, so the
        // back key still can.
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.PopupAnimScale);

        View view = View.inflate(context, R.layout.dialog_clear_history, null);
        setContentView(view);

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        okView = (TextView) findViewById(R.id.tv_ok);

        // Both buttons route to onClick, which tells them apart by view id.
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // With no listener set, OK does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
