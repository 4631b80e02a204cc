/*
 * Shows a dialog with no title and a transparent window background, warning that mobile data is in
 * use, with cancel, continue and flow-free buttons. Callers set texts, flow-button visibility,
 * activity binding and a listener before showing it, and onCreateView copies those stored values
 * into the inflated views. show skips display when the application's needNetworkRemind flag is
 * false and the dialog is not activity-bound. Otherwise it fires onShow and adds itself. onClick
 * dismisses and forwards each button to the listener. When not activity-bound, cancel finishes the
 * host activity and continue clears needNetworkRemind, so later unbound shows are skipped.
 */
package com.cydezo.biz.strategy.wspx;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.R;

import java.lang.ref.WeakReference;

public class NewRemindNetworkDialog extends DialogFragment implements View.OnClickListener {
    /**
     * When the proxy reports a call as supported, the methods that consult this return early, with
     * the proxied result where they return one.
     */
    public static ChangeQuickRedirect quickRedirect;
    private TextView flowButton;

    private String flowButtonLabel = "我要免流量";
    private String detailMessage = "您正在使用手机网络";
    //问句
    private String detailQuestion = "是否继续使用网络";
    private boolean flowButtonVisible = true;

    /**
     * Held weakly so the dialog does not keep the listener alive. Every callback checks both the
     * reference and its referent, so a collected listener is skipped.
     */
    public WeakReference<NetworkRemindListener> listener;

    private TextView detailTextView1;
    private TextView detailTextView2;
    private String cancelLabel = "暂停使用";
    private String continueLabel = "继续使用";

    /**
     * False by default. In that state cancel finishes the activity and continue switches off the
     * app-wide reminder.
     */
    private boolean activityBound = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A supported proxy result becomes the returned view, and nothing is inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 4993, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (null != getDialog().getWindow()) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Inflated without a parent because the dialog's own window hosts the view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_network_remind_tips, null);
        detailTextView1 = (TextView) rootView.findViewById(R.id.txt_details_1);
        detailTextView1.setText(detailMessage);
        detailTextView2 = (TextView) rootView.findViewById(R.id.txt_details_2);
        detailTextView2.setText(detailQuestion);
        TextView cancel = (TextView) rootView.findViewById(R.id.tv_recharge_cancle);
        TextView ok = (TextView) rootView.findViewById(R.id.tv_recharge_ok);
        flowButton = (TextView) rootView.findViewById(R.id.tv_recharge_flow);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        flowButton.setOnClickListener(this);
        cancel.setText(cancelLabel);
        ok.setText(continueLabel);
        flowButton.setText(flowButtonLabel);
        // Reapplies visibility stored before the view existed. flowButton is now non-null, so this
        // takes the direct branch.
        setFlowButtonVisible(flowButtonVisible);
        return rootView;
    }

    public void setCancelLabel(String cancelLabel) {
        this.cancelLabel = cancelLabel;
    }

    public void setContinueLabel(String continueLabel) {
        this.continueLabel = continueLabel;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public void setDetailQuestion(String detailQuestion) {
        this.detailQuestion = detailQuestion;
    }

    public void setFlowButtonLabel(String flowButtonLabel) {
        this.flowButtonLabel = flowButtonLabel;
    }
    //设置免流量可见
    public void setFlowButtonVisible(boolean visible) {
        // Before the view exists this only stores the value. Afterwards it also changes the button
        // directly.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 4994, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first so that a later onCreateView applies the latest value.
        this.flowButtonVisible = visible;
        if (flowButton != null) {
            flowButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            //当免流量按钮未加载时
            this.flowButtonVisible = visible;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 4995, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        //取消继续
        int id = v.getId();
        if (id == R.id.tv_recharge_cancle) {

            // Cancel notifies the listener before dismissing, while continue dismisses first.
            if (this.listener != null && listener.get() != null) {
                listener.get().onCancelClick();
            }
            // dismissAllowingStateLoss does not throw if the activity's state has already been
            // saved.
            dismissAllowingStateLoss();
            if (!activityBound) {
                getActivity().finish();
            }

        } else if (id == R.id.tv_recharge_ok) {
            dismissAllowingStateLoss();
            if (listener != null && listener.get() != null) {
                listener.get().onContinueClick();
            }
            if (!activityBound) {
                // Clearing this application-wide flag makes later show calls on unbound dialogs
                // return without displaying.
                BaseApplication.getApplication().needNetworkRemind = false;
            }

        } else if (id == R.id.tv_recharge_flow) {
            // The flow button only dismisses and forwards. It neither finishes the activity nor
            // clears the flag.
            dismissAllowingStateLoss();
            if (listener != null && listener.get() != null) {
                listener.get().onGotoWebView();
            }


        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, quickRedirect, false, 4996, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 不需要提醒且未绑定界面时不显示
        if (!BaseApplication.getApplication().needNetworkRemind && !activityBound) {
            return;
        }
        // onShow fires before the add, and also on the branch that dismisses an already-added
        // dialog.
        if (listener != null && listener.get() != null) {
            listener.get().onShow();
        }
        // Adds itself through its own transaction with commitAllowingStateLoss instead of
        // super.show. A second show while already added dismisses it instead.
        if (!isAdded()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismissing a fragment that is not attached does nothing rather than reaching the
        // superclass.
        if (isAdded()) {
            super.dismiss();
        }
    }

    public void setListener(NetworkRemindListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, quickRedirect, false, 4998, new Class[]{NetworkRemindListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null still yields a reference whose get() is null, which the callbacks treat as
        // no listener.
        this.listener = new WeakReference<>(listener);
    }

    public void setActivityBound(boolean activityBound) {
        this.activityBound = activityBound;
    }

}
