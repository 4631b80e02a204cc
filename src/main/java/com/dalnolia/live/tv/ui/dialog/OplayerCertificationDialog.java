/*
 * DialogFragment asking the user to finish real-name verification before broadcasting. The caller
 * passes the mobile number through setStatus before showing. The go-verify button logs the click,
 * then opens phone binding when the mobile is an empty string and the ID info screen otherwise.
 * The other button only logs and closes.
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
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.MainTabsActivity;
import com.dalnolia.live.tv.ui.activity.NewBlindPhoneActivity;
import com.dalnolia.live.tv.ui.activity.PersonIDInfoActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class OplayerCertificationDialog extends DialogFragment implements View.OnClickListener {


    private TextView tvRechargeCancle;
    private TextView tvRechargeOk;
    /**
     * Only an empty string leads to phone binding; null, when setStatus was never called, goes to
     * the ID info screen.
     */
    private String mMobile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No title and a transparent window background, so only the inflated layout's own shape
        // shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_oplayer_certification, null);
        TextView txtDetails1 = (TextView) view.findViewById(R.id.txt_details_1);
        txtDetails1.setText("亲，完成实名认证，就可以开始华丽的");
        TextView txtDetails2 = (TextView) view.findViewById(R.id.txt_details_2);
        txtDetails2.setText("全民直播之旅了哦");
        tvRechargeCancle = (TextView) view.findViewById(R.id.tv_recharge_cancle);
        tvRechargeOk = (TextView) view.findViewById(R.id.tv_recharge_ok);
        tvRechargeCancle.setOnClickListener(this);
        tvRechargeOk.setOnClickListener(this);
        // The view with id tv_recharge_cancle is labelled as go-verify (去认证) and tv_recharge_ok as
        // cancel; onClick branches on ids, so the go-verify label leads to navigation.
        tvRechargeCancle.setText("去认证");
        tvRechargeOk.setText("取  消");
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge_cancle:
                // Logs "0" for go-verify here and "1" for cancel below, and sends each as an
                // "8_broadcast" event to MobclickAgent.
                LoggerManager.onClick("index", "certificate_dialog", "", "0");
                //友盟统计
                HashMap<String, String> cancleMap = new HashMap<>();
                cancleMap.put("申请主播", "去认证dialog_cancel");
                MobclickAgent.onEvent(getActivity(), "8_broadcast", cancleMap);
                if ("".equals(mMobile)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("is_oplayer_jump", "true");
                    bundle.putString("title", "绑定手机");
                    ((MainTabsActivity) getActivity()).to(NewBlindPhoneActivity.class, bundle);
                    dismiss();
                } else {
                    ((MainTabsActivity) getActivity()).to(PersonIDInfoActivity.class);
                    dismiss();
                }
                break;
            case R.id.tv_recharge_ok:
                LoggerManager.onClick("index", "certificate_dialog", "", "1");
                //友盟收集
                HashMap<String, String> okMap = new HashMap<>();
                okMap.put("申请主播", "去认证dialog_ok");
                MobclickAgent.onEvent(getActivity(), "8_broadcast", okMap);
                dismiss();
                break;
        }
    }

    public void setStatus(String mobile) {
        mMobile = mobile;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Ignores the tag argument and adds with an empty tag. commitAllowingStateLoss avoids the
        // IllegalStateException thrown after state is saved, but the add can be lost if that state
        // is restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, "");
        ft.commitAllowingStateLoss();
    }
}
