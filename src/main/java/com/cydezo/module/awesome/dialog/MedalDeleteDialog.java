/*
 * Shows a confirmation popup for deleting a fans medal, with the medal drawn as an icon span in a
 * text view, and reports the user's choice through MedalDeleteListener. The constructor inflates
 * the layout and wires both buttons to the dialog itself. onClick only forwards the click to the
 * listener and never dismisses, so the listener decides whether to close. setListener must be
 * called before either button can be clicked, because onClick calls the listener without a check.
 */
package com.cydezo.module.awesome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.awesome.R;

/**
 * 删除徽章弹窗
 */

public class MedalDeleteDialog extends Dialog implements View.OnClickListener {
    private MedalDeleteListener listener;
    private Context context;
    TextView confirmButton;
    TextView cancelButton;
    /**
     * Looked up once in the constructor and reused by every showMedalText call, which also hands
     * it to the span.
     */
    private final TextView wearMedalView;

    public MedalDeleteDialog(@NonNull Context context) {
        super(context, R.style.transparent_bg_dialog);
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        this.context = context;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.module_awesome_dialog_medal_delete);
        confirmButton = (TextView) findViewById(R.id.medal_delete_confirm);
        cancelButton = (TextView) findViewById(R.id.medal_delete_cancle);
        wearMedalView = (TextView) findViewById(R.id.fansmedal_wear_medal);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Replaces the previous medal text on each call. One space on each side pads the icon span,
     * which is sized to 30dp through dpToPx, and gra_table goes to FansMedalSpan unchanged.
     */
    public void showMedalText(UserFansMedalBean medal, FansMedalBean gra_table) {
        Spannable.Builder builder = new Spannable.Builder(context);
        builder.appendText(" ");
        builder.appendIconSpan(new FansMedalSpan(context, medal.owHonorName, medal.level, medal.gray, gra_table, wearMedalView, DensityUtilsAliases.dpToPx(30.0F)));
        builder.appendText(" ");
        wearMedalView.setText(builder.build());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.medal_delete_confirm) {
            listener.onConfirm();
        } else if (v.getId() == R.id.medal_delete_cancle) {
            listener.onCancel();
        }
    }

    public interface MedalDeleteListener {
        void onConfirm();

        void onCancel();
    }

    public void setListener(MedalDeleteListener listener) {
        this.listener = listener;
    }
}
