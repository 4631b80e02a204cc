/*
 * Shows a dialog fragment telling the user to check the entered email address, built from the
 * "input_email" and "title" arguments. Its button opens the next screen chosen by the title,
 * passes the email and title along, then dismisses itself. onStart sizes the dialog to three
 * quarters of the screen width.
 */
package com.dalnolia.live.tv.me.myInfo;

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
import com.dalnolia.live.tv.me.account.SetNewPSWActivity;

public  class Dialog_email extends DialogFragment{
    private String get_input_email,get_title;
    private TextView tv_email_tips,tv_email_submit;
    private boolean get_isShow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the content view is set, which is why it comes first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);  //隐藏dialog头部
        // getArguments must have been set before showing; without arguments these calls throw.
        get_input_email=getArguments().getString("input_email");
        get_isShow=getArguments().getBoolean("isShow");
        get_title=getArguments().getString("title");


        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_email,container,false);
        tv_email_tips= (TextView) view.findViewById(R.id.tv_email_tips);
        tv_email_submit= (TextView) view.findViewById(R.id.tv_email_submit);

        tv_email_tips.setText(get_input_email + ",请登录您的邮箱查收并通过邮箱验证。");

        //设置点击事件为跳转到相应界面
        tv_email_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Matching is exact on the three Chinese titles. Any other title leaves the intent
                // with no target class, though the extras are still added and startActivity is
                // still called.
                if(get_title.equals("找回密码")){
                    intent.setClass(getActivity(), SetNewPSWActivity.class);
                }else if(get_title.equals("绑定邮箱")){
                    intent.setClass(getActivity(), CheckEmailActivity.class);
                }else if(get_title.equals("重新绑定邮箱")){
                    intent.setClass(getActivity(), ChangeEmailActivity.class);
                }

                // The next screen receives from_where "email", the email the user typed, and the
                // same title.
                intent.putExtra("from_where", "email");
                intent.putExtra("user_input_email", get_input_email);
                intent.putExtra("title",get_title);
                startActivity(intent);

                //关闭dialogfragment
                Dialog_email.this.dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is set to 3/4 of the screen while the current height is kept. For example, a 1080
        // px wide display gives a dialog 810 px wide.
        getDialog().getWindow().setLayout(dm.widthPixels * 3 / 4, getDialog().getWindow().getAttributes().height);
    }
}
