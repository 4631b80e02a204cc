/*
 * Keeps one video view for the whole process, inflated once from the video layout with the
 * application context, so it is not tied to an activity context. Callers fetch it through the
 * lazily created singleton. release calls unbindEgl, bindEglSurface and refreshLayout on that view
 * in that order.
 */
package com.cydezo.biz.widget.video;

import android.view.View;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.widget.R;

public class OneVideoHolder {

    private static OneVideoHolder instance;

    private OneVideoView videoView;

    private OneVideoHolder() {
        videoView = (OneVideoView) View.inflate(BaseApplication.getContext(), R.layout.layout_video, null);
    }

    public static OneVideoHolder getInstance() {
        if (instance == null) {
            synchronized (OneVideoHolder.class) {
                if (instance == null) {
                    instance = new OneVideoHolder();
                }
            }
        }
        return instance;
    }

    public OneVideoView getVideoView() {
        return videoView;
    }


    /**
     * 回收资源
     */
    public void release() {
        if (videoView != null) {
            //解绑定EGl
            videoView.unbindEgl();
            videoView.bindEglSurface();
            videoView.refreshLayout();
        }
    }

}
