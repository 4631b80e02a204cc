/*
 * Hint dialog asking to confirm resigning as room manager; confirm calls the listener when one is
 * set, and both confirm and cancel then dismiss.
 */
package com.dalnolia.live.tv.ui.dialog;

/**
 * 提示Dialog
 */
public class RoomHintDialog extends BaseHintDialog {

    public String room_id;
    public String nick;

    public RoomHintDialog() {

    }

    @Override
    public void confirm() {
        if (confirmListener != null) {
            confirmListener.Confirm();
        }
        dismiss();
    }

    @Override
    public void cancel() {
        dismiss();
    }

    @Override
    public void initView() {
        tv_cancle.setText("取消");
        tv_ok.setText("确定辞职");
        tv_content.setText("你确定要辞掉此房间房管吗");
    }

}
