/*
 * Video view for live playback: it creates a LiveController bound to itself and, through
 * INorvarexLivePubView, is the view handed to the reflectively built live plugin.
 */
package cn.com.zalrivik.pub.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.com.norvarex.common.interf.INorvarexLivePubView;
import cn.com.zalrivik.pub.VideoPlusView;
import cn.com.zalrivik.pub.PlusController;

public class VideoLiveView extends VideoPlusView implements INorvarexLivePubView {

    public VideoLiveView(Context context) {
        super(context);
    }

    public VideoLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forwards to the controller, which in LiveController reaches only the HuYu plugin.
     */
    public void openPreConfig() {
        if (controller != null) {
            controller.openPreConfig();
        }
    }

    @Override
    public PlusController createPlusController() {
        return new LiveController(this);
    }

    /**
     * Reports the view itself as its root layout.
     */
    @Override
    public ViewGroup getRootLayout() {
        return this;
    }
}
