/*
 * DialogFragment warning the broadcaster that the mobile network is in use (手机网络). One button
 * finishes the host activity. The other sends the "BROAD_LIVE_REFRESH" broadcast filter when the
 * host is HorLiveActivity, then closes.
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
import com.dalnolia.live.tv.ui.live.HorLiveActivity;

/**
 * 手机网络直播提示 Dialog
 *
 */

public class PushRemindDialog extends DialogFragment implements View.OnClickListener {


    private TextView tvRechargeCancle;
    private TextView tvRechargeOk;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_network_remind_tips, null);
        TextView txtDetails1 = (TextView) view.findViewById(R.id.txt_details_1);
        txtDetails1.setText("您正在使用手机网络");
        TextView txtDetails2 = (TextView) view.findViewById(R.id.txt_details_2);
        txtDetails2.setText("是否继续直播?");
        tvRechargeCancle = (TextView) view.findViewById(R.id.tv_recharge_cancle);
        tvRechargeOk = (TextView) view.findViewById(R.id.tv_recharge_ok);
        tvRechargeCancle.setOnClickListener(this);
        tvRechargeOk.setOnClickListener(this);
        // tv_recharge_cancle is labelled pause live (暂停直播) and tv_recharge_ok continue live
        // (继续直播); onClick branches on these ids.
        tvRechargeCancle.setText("暂停直播");
        tvRechargeOk.setText("继续直播");
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge_cancle:
                // Finishes the whole host activity, not just the dialog.
                getActivity().finish();
                dismiss();
                break;
            case R.id.tv_recharge_ok:
                 // Other hosts get no broadcast; the dialog only closes.
                 if(getActivity() instanceof HorLiveActivity){
                     ((HorLiveActivity)getActivity()).sendBroadcastFilter("BROAD_LIVE_REFRESH");
                 }
                dismiss();
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss avoids the IllegalStateException thrown after state is saved.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
