/*
 * Two-button dialog that shows one of two coloured HTML messages chosen by showContent and reports
 * taps to a Listener without dismissing itself, so the caller decides when to close it and must
 * set the listener before any tap.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

public class MedalHonorDialog extends Dialog implements View.OnClickListener {

    private Context context;
    TextView contentView;
    TextView confirmView;
    TextView cancelView;

    private Listener listener;

    public MedalHonorDialog(@NonNull Context context) {
        super(context, R.style.transparent_bg_dialog);
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        this.context = context;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_lotto_medal_tip);
        contentView = (TextView) findViewById(R.id.tv_content);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        cancelView = (TextView) findViewById(R.id.tv_cancel);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Call after construction; true selects the first message and false the second, which differ
     * only in the final phrase, and Html.fromHtml turns the font tags into coloured spans.
     */
    public void showContent(boolean isOwner) {
        if (isOwner) {
            contentView.setText(Html.fromHtml("<font color='#3b3b3b'>赠送10个</font><font color='#e92c33'>”赞“</font><font color='#3e3e3e'>,成为主播粉丝</font>"));
        }else {
            contentView.setText(Html.fromHtml("<font color='#3b3b3b'>赠送10个</font><font color='#e92c33'>”赞“</font><font color='#3e3e3e'>,激活粉丝勋章</font>"));
        }
    }


    @Override
    public void onClick(View v) {
        // Touching outside the dialog closes it without either callback, since
        // setCanceledOnTouchOutside is on.
        switch (v.getId()) {
            case R.id.tv_cancel:
                listener.onCancel();
                break;
            case R.id.tv_confirm:
                listener.onConfirm();
                break;

        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCancel();

        void onConfirm();
    }
}
