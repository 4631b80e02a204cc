/*
 * Declares the actions a second player control layer asks its host to perform, adding anchor
 * actions to the shared set: opening the anchor's page, following the anchor, and showing or
 * closing the danmu or recommended-anchor views. These sit alongside play and pause, seek bar
 * values, playback end and next-item handling, line reloading, sending a danmu from a plain
 * EditText and closing the screen.
 */
package com.cydezo.module.vod.controller.iview;

import android.widget.EditText;

import com.cydezo.module.vod.model.VodAutoPlayModel;

public interface IVerVodControllerInterface {
    /**
     * 弹出更多弹出框
     */
    void showMorePop();
    /**
     * 跳转到主播个人主页
     */
    void toAnchorPage();
    /**
     * 关注当前主播
     */
    void followAnchor();
    /**
     * 控制圆点View的显现和隐藏
     */
    void showOrHideRoundView();
    /**
     * 开启关闭弹幕
     */
    void danmuSwitch(boolean check);
    /**
     * 键盘和沾填写键盘视图的显隐
     */
    void keyBoardOrEmojiViewShow(boolean show);
    /**
     * 播放或者暂停
     */
    void palyOrPauseVideo(boolean isPlaying);
    /**
     * 拖动进度条的处理  
     */
    void seekTo(int seekValue);
    /**
     * 网络切换，获取new地址的回调
     */
    void onReloadLineShow();
    /**
     * 网络重连
     */
    void reloadLineClick();
    /**
     * 将seekbar的值转化为百分比
     */
    void setBufferSeekValue(int value);
    /**
     * Together with setBufferSeekValue and setSeekMaxValue this feeds the seek bar; the interface
     * fixes no unit for the value and no order for the three calls.
     */
    void setCurrentSeekValue(int value);
    void setSeekMaxValue(int value);
    /**
     * 视频播放结束回调
     */
    void onVideoPlayFinish();
    /**
     * wangsu卡
     */
    void checkWangsuCard();
    /**
     * 自动播放下一个或者处理播放下线逻辑
     */
    void playNext(VodAutoPlayModel model);
    /**
     * 关闭推荐主播视图
     */
    void closeAnchorDanmuView();
    /**
     * 显示弹幕和推荐主播
     */
    void showDanmuOrAnchorView(boolean isDanmu);

    /**
     * 退出当前界面
     */
    void finishActivity();
    /**
     * 发送弹幕
     */
    void sendDanmu(String danmuContent,EditText danmuInputView);
}
