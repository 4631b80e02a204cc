/*
 * Shows a one-button tip dialog with a transparent background and a scale window animation, which
 * closes on the confirm button or a touch outside.
 */
package com.cydezo.module.live_room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module_live_room.R;

/**
 * 抽奖进度说明
 */
public class LottoProcessDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    TextView confirmButton;
    private Context context;

    /**
     * All setup happens here, so the dialog can be shown once built; findViewById finds the button
     * only because setContentView runs first.
     */
    public LottoProcessDialog(@NonNull Context context) {
        super(context, R.style.transparent_bg_dialog);
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        this.context = context;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_lotto_process_tip);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11815, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the confirm view carries this listener, so this id check is what closes the dialog
        // from a tap on it.
        if (v.getId() == R.id.tv_confirm) {
            dismiss();
        }
    }


}
