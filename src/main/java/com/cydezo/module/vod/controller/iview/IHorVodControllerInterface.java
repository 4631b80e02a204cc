/*
 * Declares the actions a player control layer asks its host to perform: opening the more and
 * line-selection popups, entering full screen, toggling danmu and the keyboard or emoji panel, and
 * feeding the seek bar its maximum, buffered and current values. It also covers handling the end
 * of playback and the next item, sending a danmu typed into an EmojiconEditText, and reloading the
 * stream line after a network error.
 */
package com.cydezo.module.vod.controller.iview;

import com.cydezo.module.vod.model.VodAutoPlayModel;

import io.github.rockerhieu.emojicon.EmojiconEditText;

/**
 * Holds no state and fixes no call order; each implementation decides how an action is carried out
 * and whether the flags passed in are honoured.
 */
public interface IHorVodControllerInterface {
    /**
     * 弹出弹幕设置
     */
    void showMorePop();

    /**
     * 点击切换清晰度
     */
    void showLineSelectPop();

    /**
     * 进入全屏
     */
    void enterFullScreen(boolean flag);
    /**
     * 控制底部中间圆点View的显现和隐藏
     */
    void showOrHideRoundView();
    /**
     * 弹幕开关选择
     */
    void danmuSwitch(boolean isYes);
    /**
     * 键盘或表情视图的显示隐藏
     */
    void keyBoardOrEmojiViewShow(boolean show);
    /**
     * 拖拽进度
     */
    void seekTo(int progress);
    /**
     * 设置视频长度
     */
    void setSeekMaxValue(int maxValue);
    /**
     * 设置缓冲区大小
     */
    void setBufferSeekValue(int maxValue);
    /**
     * 设置播放点百分比
     */
    void setCurrentSeekValue(int maxValue);
    /**
     * 视频播放结束，检测wangsucard 
     */
    void checkWangsuCard();
    /**
     * 视频播放结束的回调
     */
    void onVideoPlayFinish();
    /**
     * 自动播放下一个或者处理播放下线逻辑
     */
    void playNext(VodAutoPlayModel model);
    /**
     * 播放暂停
     */
    void playOrPause(boolean playing);
    /**
     * 发送弹幕
     */
    void sendDanmu(String danmuContent, EmojiconEditText danmuInputView);
    /**
     * finish当前页面
     */
    void finishPage();
    /**
     * 获取网络类型，加载不同的界面
     */
    void onReloadLineShow();
    /**
     * 网络报错，重新获取线路
     */
    void reloadLineClick();
}
