/*
 * Asks, after a successful follow, whether to turn on a go-live reminder for the named anchor. The
 * name comes from the fragment arguments and is placed into the prompt. Yes dismisses the dialog
 * and then calls the OnYesListener; cancel only dismisses.
 */
package com.dalnolia.live.tv.ui.live;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

public class RemindDialog extends DialogFragment implements View.OnClickListener {
    private String anchorName, info;
    private TextView cancelButton, okButton;
    private View contentView;
    /**
     * Not part of the arguments, so a dialog the framework re-creates has no listener, and yes
     * then only dismisses.
     */
    OnYesListener listener;

    /**
     * The framework uses this constructor when it re-creates the fragment and then restores the
     * saved arguments.
     */
    public RemindDialog() {

    }

    /**
     * The name and details go into the fragment arguments, so a dialog the framework restores
     * keeps them.
     */
    @SuppressLint("ValidFragment")
    public RemindDialog(String name, String details) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("details", details);
        setArguments(args);
    }

    public void setOnYesListener(OnYesListener listener) {
        this.listener = listener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog must first be built with the two-argument constructor; otherwise there are no
        // arguments here.
        anchorName = getArguments().getString("name");
        info = getArguments().getString("details");
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_player_remind_tips, null);
        TextView title = ((TextView) contentView.findViewById(R.id.txt_details));
        // Prompt reads "Followed! Set a go-live reminder for" the anchor name.
        title.setText("关注成功！ 是否对" + anchorName + "设置开播提醒？");
        cancelButton = (TextView) contentView.findViewById(R.id.tv_recharge_cancle);
        okButton = (TextView) contentView.findViewById(R.id.tv_recharge_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge_cancle:
                RemindDialog.this.dismiss();
                break;

            case R.id.tv_recharge_ok:
                // Dismisses before calling onYes, so the callback runs with the dialog already
                // closing.
                RemindDialog.this.dismiss();
                if (listener != null)
                    listener.onYes();
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * Called only from the yes button.
     */
    public interface OnYesListener {
        void onYes();
    }
}
