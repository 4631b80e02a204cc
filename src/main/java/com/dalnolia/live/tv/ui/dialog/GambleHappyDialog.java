/*
 * Shows a result dialog with an award count and a treasure-chest image. It counts down on its look
 * button and closes itself at zero. Construction inflates the layout, binds views, then starts two
 * Rx pipelines on the main thread: an interval that relabels the button every second and a
 * one-second timer that starts the chest animation. Neither subscription is stored; they end on
 * their own once they complete. Look calls the listener and then dismisses; close only dismisses.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class GambleHappyDialog extends Dialog implements View.OnClickListener {
    private static final int DRAWABLE_BX_OPEN = R.drawable.bx_open;
    private static final String TAG = GambleHappyDialog.class.getSimpleName();
    /**
     * This static value is shared by every instance and read when the countdown is built.
     */
    private static int countdownSeconds = 10;

    private ImageView closeView;
    private TextView lookView;
    private TextView awardView;
    private ImageView chestView;
    private int awardCount;
    private Context context;

    /**
     * With this constructor, awardCount stays 0, so the award text shows 0.
     */
    public GambleHappyDialog(Context context) {
        super(context, R.style.transparent_bg_dialog);
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        initViews(context);
    }

    public GambleHappyDialog(Context context, int awardCount) {
        super(context, R.style.transparent_bg_dialog);
        this.awardCount = awardCount;
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        bindViews(context);
        startCountdown(context);
    }

    private void bindViews(Context context) {
        View view = View.inflate(context, R.layout.dialog_gamble_happy, null);
        setContentView(view);

        closeView = (ImageView) findViewById(R.id.iv_close);
        lookView = (TextView) findViewById(R.id.tv_look);
        awardView = (TextView) findViewById(R.id.tv_niubi_award);
        chestView = (ImageView) findViewById(R.id.iv_bx);

        closeView.setOnClickListener(this);
        lookView.setOnClickListener(this);
    }

    /**
     * interval emits 0 at once and then once per second. Each tick n maps to countdownSeconds - n,
     * and take(countdownSeconds + 1) stops after the value 0. With 10, the label shows 10, 9 and
     * so on down to 0 over about ten seconds. Errors are swallowed by the empty handler.
     */
    private void startCountdown(Context context) {
        // 倒计时，结束时关闭窗口
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> countdownSeconds - aLong.intValue())
                .take(countdownSeconds + 1)
                .subscribe(integer -> {
                    lookView.setText("查看本局数据(" + String.valueOf(integer) + ")");
                    // The isShowing check skips dismiss when the user has already closed the
                    // dialog before zero.
                    if (integer == 0) {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }, throwable -> {

                });
        // 自动开启宝箱
        chestView.setImageResource(R.drawable.bx_open);
        // The cast relies on the bx_open image set just above being an AnimationDrawable, so this
        // must stay after setImageResource.
        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    AnimationDrawable drawable = (AnimationDrawable) chestView.getDrawable();
                    drawable.start();
                }, throwable -> {

                });
        // Concatenating with "" turns the int into its decimal text.
        awardView.setText("" + awardCount);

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

    private OnLookListener listener;

    public void setListener(OnLookListener listener) {
        this.listener = listener;
    }

    public interface OnLookListener {
        void onLookClick();
    }
}
