/*
 * Tells the user that a verification mail went to the entered address and, on submit, opens the
 * next screen. The caller must supply the arguments "input_email" and "title". The title chooses
 * between the password-reset and email-binding activities, and the address and title are forwarded
 * as extras before the dialog dismisses. In onStart, the window width is set to three quarters of
 * the display width while its current height is kept.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.content.Intent;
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
import com.dalnolia.live.tv.ui.activity.CheckEmailActivity;
import com.dalnolia.live.tv.ui.activity.NewSetNewPSWActivity;

public class Dialog_email extends DialogFragment {
    private TextView tv_email_tips, tv_email_submit;
    private String get_input_email;
    private boolean get_isShow;
    private String get_title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Arguments are read here rather than in onCreate, so they are refreshed each time the
        // view is created; a missing argument bundle throws.
        get_input_email = getArguments().getString("input_email");
        get_isShow = getArguments().getBoolean("isShow");
        get_title = getArguments().getString("title");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_email, container, false);
        tv_email_tips = (TextView) view.findViewById(R.id.tv_email_tips);
        tv_email_submit = (TextView) view.findViewById(R.id.tv_email_submit);
        // The address is concatenated directly, so a missing "input_email" shows as the text
        // "null".
        tv_email_tips.setText(get_input_email + ",请登录您的邮箱查收并通过邮箱验证。");
        tv_email_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // get_title must be non-null because equals is called on it. Only these two exact
                // titles select a target activity; with any other title, the intent has no
                // component set.
                if (get_title.equals("找回密码")) {
                    intent.setClass(getActivity(), NewSetNewPSWActivity.class);
                } else if (get_title.equals("绑定邮箱")) {
                    intent.setClass(getActivity(), CheckEmailActivity.class);
                }
                // The receiving activity gets the source tag, the address under "SAVE_EMAIL", and
                // the same title.
                intent.putExtra("from_where", "email");
                intent.putExtra("SAVE_EMAIL", get_input_email);
                intent.putExtra("title", get_title);
                startActivity(intent);
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only the width changes; the height stays the window's current attribute value.
        getDialog().getWindow().setLayout(dm.widthPixels * 3 / 4, getDialog().getWindow().getAttributes().height);
    }

}
