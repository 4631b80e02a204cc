/*
 * A text-entry dialog. OK dismisses it and hands the EditText's contents to an optional listener;
 * cancel only dismisses. The listener is stored through setOnConfirmListener, and show commits the
 * add transaction with state loss allowed.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

public class HostAddDialog extends DialogFragment implements View.OnClickListener {


    public TextView tv_cancle;
    public TextView mtv_smallContent;
    public TextView tv_ok;
    public TextView tv_content;
    public String content;
    public String cancel;
    public OnConfirmListener confirmListener;
    private EditText tv_ed;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass result is discarded; the returned view is the one inflated below.
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_host_add, null);
        tv_cancle = (TextView) view.findViewById(R.id.tv_recharge_cancle);
        mtv_smallContent = (TextView) view.findViewById(R.id.small_content);
        tv_ok = (TextView) view.findViewById(R.id.tv_recharge_ok);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_ed = (EditText) view.findViewById(R.id.tv_ed);

        tv_cancle.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge_cancle:
                dismiss();
                break;
            case R.id.tv_recharge_ok:
                // Dismissing first is fine because the EditText reference is still held, so its
                // text can be read afterwards.
                dismiss();
                if (confirmListener != null) {
                    // The raw text is passed untrimmed and may be an empty string.
                    confirmListener.Confirm(tv_ed.getText().toString());
                }
                break;
        }
    }


    /**
     * Unlike the hint dialog's callback, this one carries the entered text.
     */
    public interface OnConfirmListener {
        void Confirm(String string);
    }


    public void setOnConfirmListener(HostAddDialog.OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
