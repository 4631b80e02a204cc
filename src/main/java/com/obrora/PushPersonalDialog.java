/*
 * A non-cancelable dialog showing the current room's owner avatar, nickname, room number, title,
 * and follow and like counts from a ShowRoomInfoModel. onCreate binds the views and fills them
 * once through initView. setModel refills them later. Only the close icon dismisses it.
 */
package com.obrora;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sylarix.utils.ScreenUtils;
import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.model.ShowRoomInfoModel;

/**
 * 当前房间的直播信息
 *
 */
public class PushPersonalDialog extends Dialog implements View.OnClickListener, OnReciverListener {

    private SimpleDraweeView ivHead;
    private TextView tvName;
    private TextView tvRoominfo;
    private TextView tv_favorite_num;// 收藏数
    private TextView tv_dianzan_num;// 点赞数

    public PushPersonalDialog(Context context) {
        super(context);
    }

    /**
     * Set by the two-argument constructor or by setModel. The one-argument constructor leaves it
     * null, so onCreate's initView call fails and its exception is swallowed.
     */
    ShowRoomInfoModel model;

    public PushPersonalDialog(Context context, ShowRoomInfoModel model) {
        super(context, R.style.dialog_base);
        this.model = model;
    }

    /**
     * initView uses the views bound in onCreate, so this only works once the dialog has been
     * created.
     */
    public void setModel(ShowRoomInfoModel model) {
        this.model = model;
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }

    }

    @Override
    public void onReciver(String filter, Intent intent) {

    }

    public void initView() {
        FrescoUtils.displayAvatar(ivHead, model.avatar);
        tvName.setText(model.nick);
        // Two lines: "房间号 " followed by the uid, then the title below it.
        String roominfo = "房间号 " + model.uid + "\n" + model.title;
        tvRoominfo.setText(roominfo);
        tv_favorite_num.setText(model.follow);
        tv_dianzan_num.setText(model.like);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_push_personal, null);
        setContentView(view);
        // Any exception while binding or filling the views is caught and ignored, and the dialog
        // is still shown with whatever was set.
        try {
            ivHead = (SimpleDraweeView) findViewById(R.id.iv_head);
            tvName = (TextView) findViewById(R.id.tv_name);
            tvRoominfo = (TextView) findViewById(R.id.tv_roominfo);
            tv_favorite_num = (TextView) findViewById(R.id.tv_favorite_num);
            tv_dianzan_num = (TextView) findViewById(R.id.tv_dianzan_num);

            findViewById(R.id.iv_close).setOnClickListener(this);
            // Clicks on ll_container reach onClick but match no case, so they are taken without
            // effect.
            findViewById(R.id.ll_container).setOnClickListener(this);

            initView();
        } catch (Exception e) {
        }


        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The dialog is 81% of the screen width, truncated to an int: a 1080 px screen gives
            // 874.
            lp.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.81);
            dialogWindow.setAttributes(lp);
        }
        // With both flags false, neither the back key nor a touch outside closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
