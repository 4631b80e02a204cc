/*
 * Dialog asking the user to confirm a gift of likes, with two text buttons that report back
 * through OnActionListener. The constructor inflates the layout and wires both buttons to this
 * dialog. setHonorTipText picks one of two prompt texts, and onClick routes each button tap to the
 * matching listener method.
 */
package com.cydezo.module.live_room.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module_live_room.R;

public class MedalHonorDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    TextView contentView;
    TextView confirmView;
    TextView cancelView;
    private Context context;
    private OnActionListener actionListener;


    public MedalHonorDialog(@NonNull Context context) {
        // Uses a transparent-background dialog style. The window animation is then set on the
        // window that this constructor creates.
        super(context, R.style.transparent_bg_dialog);
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        this.context = context;
        // A tap outside the dialog cancels it without calling either listener method.
        this.setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.dialog_lotto_medal_tip);
        contentView = findViewById(R.id.tv_content);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void setHonorTipText(boolean isShowHonor) {
        // The boolean is boxed as a Byte of 1 or 0 so the patch proxy can receive it in its Object
        // array.
        if (PatchProxy.proxy(new Object[]{new Byte(isShowHonor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12374,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Both HTML strings are coloured alike and differ only in the last clause: one is the
        // fan-medal text and the other is the become-a-fan text.
        if (isShowHonor) {
            contentView.setText(Html.fromHtml("<font color='#3b3b3b'>赠送10个</font><font color='#e92c33'>”赞“</font><font color='#3e3e3e'>,成为主播粉丝</font>"));
        } else {
            contentView.setText(Html.fromHtml("<font color='#3b3b3b'>赠送10个</font><font color='#e92c33'>”赞“</font><font color='#3e3e3e'>,激活粉丝勋章</font>"));
        }
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12375, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        // setActionListener must be called before either button can be tapped, because the
        // listener is used here without a null check. Neither branch dismisses the dialog itself.
        if (v.getId() == R.id.tv_confirm) {
            actionListener.onConfirm();
        } else if (v.getId() == R.id.tv_cancel) {
            actionListener.onCancel();
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnActionListener {
        void onConfirm();
        void onCancel();
    }

}
