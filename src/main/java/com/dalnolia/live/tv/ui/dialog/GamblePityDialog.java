/*
 * Shows the losing counterpart of the gamble result dialog, with a look button and a close button
 * but no award. Each constructor sets the scale window animation and then inflates the layout and
 * starts a main-thread countdown. The countdown relabels the look button every second and
 * dismisses the dialog at zero. Look calls the listener and then dismisses; close only dismisses.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class GamblePityDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = GamblePityDialog.class.getSimpleName();
    /**
     * This static value is shared by every instance and read when the countdown is built.
     */
    private static int countdownSeconds = 10;

    private ImageView closeView;
    private TextView lookView;
    private Context context;

    public GamblePityDialog(Context context) {
        super(context, R.style.transparent_bg_dialog);
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        initViews(context);
    }

    public GamblePityDialog(Context context, int awardCount) {
        super(context, R.style.transparent_bg_dialog);
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        initViews(context);
    }
    /**
     * No style is passed here, so this dialog uses the default dialog theme instead of
     * transparent_bg_dialog, while cancelable and cancelListener go to Dialog.
     */
    protected GamblePityDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        initViews(context);
    }

    private void initViews(Context context) {
        bindViews(context);
        startCountdown();
    }

    private void bindViews(Context context) {
        View view = View.inflate(context, R.layout.dialog_gamble_pity, null);
        setContentView(view);

        closeView = (ImageView) findViewById(R.id.iv_close);
        lookView = (TextView) findViewById(R.id.tv_look);

        closeView.setOnClickListener(this);
        lookView.setOnClickListener(this);
    }

    /**
     * Tick n maps to countdownSeconds - n, and take(countdownSeconds + 1) stops after 0. With 10,
     * the label counts 10 down to 0 over about ten seconds. Errors are ignored.
     */
    private void startCountdown() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> countdownSeconds - aLong.intValue())
                .take(countdownSeconds + 1)
                .subscribe(integer -> {
                    lookView.setText("查看本局数据(" + String.valueOf(integer) + ")");
                    // The isShowing check avoids dismissing a dialog the user has already closed.
                    if (integer == 0) {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }, throwable -> {

                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_look:
                // The listener runs before dismiss, while the dialog is still showing.
                if (listener != null) {
                    listener.onLookClick();
                }
                dismiss();
                break;
        }
    }

    private OnPityLookListener listener;

    public void setListener(OnPityLookListener listener) {
        this.listener = listener;
    }

    public interface OnPityLookListener {
        void onLookClick();
    }
}
