/*
 * Asks the user to confirm removing this person's room-manager rights; confirm dismisses and then
 * notifies the optional listener, while cancel only dismisses.
 */
package com.dalnolia.live.tv.ui.dialog;

public class HostHintDialog extends BaseHintDialog {

    public String nick, room_id;

    @Override
    public void confirm() {
        dismiss();
        if (confirmListener != null) {
            confirmListener.Confirm();
        }
    }

    @Override
    public void cancel() {
        dismiss();
    }

    @Override
    public void initView() {
        tv_cancle.setText("取消");
        tv_ok.setText("确认删除");
        tv_content.setText("确认删除此人的房管权限吗");

    }


}
