/*
 * Plain tip dialog with a transparent themed background and scale animation that closes when its
 * confirm text is tapped or when the user touches outside it.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

public class LottoProcessDialog extends Dialog implements View.OnClickListener {
    private Context context;
    TextView confirmView;

    public LottoProcessDialog(@NonNull Context context) {
        super(context, R.style.transparent_bg_dialog);
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        this.context = context;
        setCanceledOnTouchOutside(true);
        // The content view must be set before findViewById, otherwise the lookup finds nothing and
        // the listener call below fails.
        setContentView(R.layout.dialog_lotto_process_tip);
        confirmView = (TextView) findViewById(R.id.tv_confirm);

        confirmView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_confirm:
                dismiss();
                break;

        }
    }
}
