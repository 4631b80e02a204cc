/*
 * A push-stream view on QmPushView. It receives lifecycle and connectivity broadcasts only after
 * registerBoradCast, and it calls reConnect when the network is back but the stream is not
 * connected. Its other methods map flash, beauty, stop and restart, and capture pause and resume
 * onto the parent's calls. The receiver is unregistered on detach only when the hosting Activity
 * is finishing.
 */
package com.obrora;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sylarix.widget.pushstream.QmPushView;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;

public class PushStreamView extends QmPushView implements OnReciverListener {
    ListBroadCastReciver broadCastReciver;
    /**
     * Holds the last non-empty URL passed to setStreamParam.
     */
    String mStreamingUrl;

    public PushStreamView(Context context) {
        super(context);
    }

    public PushStreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * True only while reConnect runs on this thread, set and cleared around the call in onReciver.
     */
    private boolean isReconnet = false;

    @Override
    public void onReciver(String filter, Intent intent) {
        // The three lifecycle filters are registered but their branches do nothing.
        if (filter.equals("BROAD_ACTION_FACE_LIVE_DESTORY")) {

        } else if ("BROAD_ACTION_FACE_LIVE_ONBACKPRESSED".equals(filter)) {
        } else if ("BROAD_ACTION_FACE_LIVE_ONPAUSE".equals(filter)) {
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(filter)) {
            // A reconnect happens only when the network check passes and the parent reports no
            // connection.
            if (NetworkHttpUtils.checkNetState(getContext())) {
                if (!isConnect()) {
                    isReconnet = true;
                    reConnect();
                    isReconnet = false;
                }
            }
        }
    }

    public void reConnect() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getContext() != null) {
            // The context is cast to Activity, so this view must be hosted in one. A detach while
            // the Activity stays alive keeps the receiver registered.
            if (((Activity) getContext()).isFinishing()) {
                if (broadCastReciver != null) {
                    broadCastReciver.unRegister();
                }
            }
        }

    }

    /**
     * 注册需要的广播
     */
    public void registerBoradCast() {
        // The four filters are added, then commit applies them, so registration follows the
        // putFilter calls.
        broadCastReciver = ListBroadCastReciver.registerContext(getContext(), this);
        broadCastReciver.putFilter("BROAD_ACTION_FACE_LIVE_DESTORY");
        broadCastReciver.putFilter("BROAD_ACTION_FACE_LIVE_ONBACKPRESSED");
        broadCastReciver.putFilter("BROAD_ACTION_FACE_LIVE_ONPAUSE");
        broadCastReciver.putFilter("android.net.conn.CONNECTIVITY_CHANGE");
        broadCastReciver.commit();
    }

    /**
     * 初始化推流参数
     */
    public void setStreamParam(int previewWidth, int previewHeight, int frameRatio, int bitrate, String url) {
        // A null or empty URL is ignored whole, so the earlier URL and stream settings stay in
        // effect.
        if (!TextUtils.isEmpty(url)) {
            mStreamingUrl = url;
            super.setStreamParam(previewWidth, previewHeight, frameRatio, bitrate, url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void focusToPosition(int x, int y) {
    }

    /**
     * 是否正在重连
     */
    public boolean isReConnect() {
        return isReconnet;
    }

    /**
     * 打开或关闭闪光灯
     */
    public void setLightEnnable(boolean open) {
        if (open) {
            openFlashLight();
        } else {
            closeFlashLight();
        }
    }

    /**
     * 打开或关闭美颜
     */
    public void ennableBeautyEffect(boolean isBeauty) {
        if (isBeauty) {
            super.openEffect();
        } else {
            super.closeEffect();
        }
    }

    /**
     * 停止推流
     */
    public void stopPush() {
        // Stopping maps to the parent's onPause, and restartPush below maps to onResume.
        onPause();
    }

    /**
     * 重新推流
     */
    public void restartPush() {
        onResume();
    }

    /**
     * 暂停数据采集
     */
    public void pauseData() {
        super.pauseData();
    }

    /**
     * 恢复数据采集
     */
    public void resumeData() {
        super.resumeData();
    }

}
