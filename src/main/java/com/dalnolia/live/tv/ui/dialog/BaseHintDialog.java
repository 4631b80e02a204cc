/*
 * An abstract confirm/cancel hint dialog with a fixed layout. onCreateView binds the text views to
 * public fields, calls the subclass's initView to fill them, and then routes clicks by view id to
 * cancel() or confirm(). onStart sizes the window to three quarters of the display width and one
 * quarter of its height. The confirmListener field is stored for subclasses to notify from
 * confirm().
 */
package com.dalnolia.live.tv.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

public abstract class BaseHintDialog extends DialogFragment implements View.OnClickListener {
    public TextView tv_cancle;
    private TextView mtv_smallContent;
    public TextView tv_ok;
    public TextView tv_content;
    public String content;
    public String confirm;
    public String cancel;
    public OnConfirmListener confirmListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recharge_tips, null);
        tv_cancle = (TextView) view.findViewById(R.id.tv_recharge_cancle);
        mtv_smallContent = (TextView) view.findViewById(R.id.small_content);
        tv_ok = (TextView) view.findViewById(R.id.tv_recharge_ok);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        // initView runs after the fields are bound, so subclasses can set text safely, but before
        // the click listeners are attached.
        initView();
        tv_cancle.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by resource id, so the layout ids must match these two cases; other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.tv_recharge_cancle:
                cancel();
                break;
            case R.id.tv_recharge_ok:
                confirm();
                break;
        }

    }

    public abstract void initView();

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division sets the size; for example, a 1080x1920 display gives 1080*3/4 = 810 px
        // wide and 1920*1/4 = 480 px high.
        getDialog().getWindow().setLayout(dm.widthPixels * 3 / 4, dm.heightPixels * 1 / 4);

    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Neither abstract action closes the dialog; each subclass decides whether to call dismiss.
     */
    public abstract void cancel();

    public abstract void confirm();

    public interface OnConfirmListener {
        void Confirm();
    }


}
