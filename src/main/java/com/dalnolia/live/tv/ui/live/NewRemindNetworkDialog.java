/*
 * Shows the mobile-data warning dialog and reports the user's choice to a weakly held callback.
 * Each setter writes straight to its view once onCreateView has run; before that it stores the
 * value, and onCreateView applies the stored values. show adds the dialog only while the app-wide
 * needNetworkRemind flag is set or finishOnCancel is true. Pressing continue with finishOnCancel
 * false clears that flag, so later show calls do nothing unless finishOnCancel is set. The flow
 * link dismisses the dialog and opens FlowActivity without calling the callback.
 */
package com.dalnolia.live.tv.ui.live;

import android.content.Intent;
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

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.activity.FlowActivity;
import com.dalnolia.live.tv.utils.callback.LiveStartCallback;

import java.lang.ref.WeakReference;

/**
 * 使用流量的提示框
 */

public class NewRemindNetworkDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Held weakly so the dialog does not keep the callback alive; every use checks both the
     * reference and its referent.
     */
    public WeakReference<LiveStartCallback> listener;
    private TextView flowView, detailView1, detailView2;
    /**
     * Pending texts used until the views exist; onCreateView pushes them through the setters.
     */
    private String flowText = "联系客服", detailText1 = "您正在使用手机网络", detailText2 = "是否继续使用网络";
    private boolean flowVisible = true;
    private String cancelText = "暂停使用", okText = "继续使用";
    /**
     * When false, cancel also finishes the host activity and continue clears the global remind
     * flag; when true, show ignores that flag.
     */
    private boolean finishOnCancel = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the content view is attached, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Makes the window background transparent so only the inflated layout is drawn.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_network_remind_tips, null);
        detailView1 = ((TextView) view.findViewById(R.id.txt_details_1));
        // detailView1 is non-null by now, so the setter writes the stored text into the view
        // instead of storing it again.
        setDetailText1(detailText1);
        detailView2 = ((TextView) view.findViewById(R.id.txt_details_2));
        setDetailText2(detailText2);
        TextView mButtonCancle = (TextView) view.findViewById(R.id.tv_recharge_cancle);
        TextView mButtonOK = (TextView) view.findViewById(R.id.tv_recharge_ok);
        flowView = ((TextView) view.findViewById(R.id.tv_recharge_flow));
        mButtonCancle.setOnClickListener(this);
        mButtonOK.setOnClickListener(this);
        flowView.setOnClickListener(this);
        mButtonCancle.setText(cancelText);
        mButtonOK.setText(okText);
        // Same pattern as the detail texts: the view now exists, so the stored flow text and
        // visibility are applied directly.
        setFlowText(flowText);
        setFlowVisible(flowVisible);
        return view;
    }

    /**
     * Read only in onCreateView, so a call after the view is built has no visible effect; the same
     * holds for setOkText.
     */
    public void setCancelText(String text) {
        cancelText = text;
    }

    public void setOkText(String text) {
        okText = text;
    }

    /**
     * Before onCreateView the value is stored; afterwards it goes straight to the view and the
     * stored field is left unchanged.
     */
    public void setDetailText1(String text) {
        if (detailView1 != null)
            detailView1.setText(text);
        else detailText1 = text;
    }

    public void setDetailText2(String text) {
        if (detailView2 != null)
            detailView2.setText(text);
        else detailText2 = text;
    }

    public void setFlowText(String text) {
        if (flowView != null)
            flowView.setText(text);
        else flowText = text;
    }

    /**
     * Hidden uses GONE, so the link takes no layout space.
     */
    public void setFlowVisible(boolean visible) {
        if (flowView != null)
            flowView.setVisibility(visible ? View.VISIBLE : View.GONE);
        else flowVisible = visible;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge_cancle:
                if (listener != null && listener.get() != null)
                    listener.get().onNetworkPause();
                // Allows dismissal even after the host has saved its state.
                dismissAllowingStateLoss();

                // With finishOnCancel false, the host activity is closed right after pausing.
                if (!finishOnCancel)
                    getActivity().finish();
                break;

            case R.id.tv_recharge_ok:
                // Continue dismisses first and then notifies the callback.
                dismissAllowingStateLoss();
                if (listener != null && listener.get() != null)
                    listener.get().onNetworkContinue();
                if (!finishOnCancel)
                    FrameApplication.getApp().needNetworkRemind = false;
                break;
            case R.id.tv_recharge_flow:
                // The flow link dismisses and navigates without notifying the callback.
                dismissAllowingStateLoss();
                Intent flow = new Intent();
                flow.setClass(getActivity(), FlowActivity.class);
                startActivity(flow);
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Either condition allows the dialog; the callback hears onNetworkRemindShow before the
        // fragment is added.
        if (FrameApplication.getApp().needNetworkRemind || finishOnCancel) {
            if (listener != null && listener.get() != null)
                listener.get().onNetworkRemindShow();
            // A show call on a dialog that is already added dismisses it instead of adding it
            // again.
            if (!isAdded()) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            } else {
                dismissAllowingStateLoss();
            }
        }
    }

    public void setListener(LiveStartCallback listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void setFinishOnCancel(boolean finishOnCancel) {
        this.finishOnCancel = finishOnCancel;
    }
}
