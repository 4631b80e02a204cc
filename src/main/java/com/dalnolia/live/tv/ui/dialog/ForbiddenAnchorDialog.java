/*
 * A fixed notice dialog saying the user cannot start broadcasting for now. Its only button reads
 * "知道了" and dismisses the dialog. The window background is made transparent so only the inflated
 * layout is drawn, and show commits with state loss allowed.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

public class ForbiddenAnchorDialog  extends DialogFragment implements View.OnClickListener  {

    private TextView tvRechargeCancle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Replacing the window background with transparent removes the default dialog frame around
        // the layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_forbidden_anchor, null);
        TextView txt_details_1 = (TextView) view.findViewById(R.id.txt_details_1);
        txt_details_1.setText("亲，您暂时不能开播哦");
        TextView txt_details_2= (TextView) view.findViewById(R.id.txt_details_2);
        // The second and third detail lines are explicitly emptied, whatever text the layout
        // defines.
        txt_details_2.setText("");
        TextView txt_details_3= (TextView) view.findViewById(R.id.txt_details_3);
        txt_details_3.setText("");
        tvRechargeCancle = (TextView) view.findViewById(R.id.tv_recharge_cancle);
        tvRechargeCancle.setOnClickListener(this);
        tvRechargeCancle.setText("知道了");
        return view;
    }


    @Override
    public void onClick(View v) {
        // Only the single button registers this listener, so the one case covers every click.
        switch (v.getId()) {
            case R.id.tv_recharge_cancle:
                dismiss();
                break;
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing with state loss avoids an exception when show runs after the activity saved
        // its state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
