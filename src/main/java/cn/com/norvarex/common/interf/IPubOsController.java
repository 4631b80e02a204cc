package cn.com.norvarex.common.interf;

/**
 * The video OS plugin: the key and video it works on, the render size, the host player's state
 * and listeners, and its life.
 */
public interface IPubOsController {
    void setKey(String key, String packageName);

    void setVideoType(int videoType);

    /** Height first, then width. */
    void setVideoRenderView(int height, int width);

    void setVideoPath(String videoPath);

    void setVideoTitle(String videoTitle);

    /** Width first, then height. */
    void setScreenSize(int width, int height);

    void setMediaControlListener(IMediaControlListener mediaControlListener);

    void setCurrentListener(OnCurrentListener currentListener);

    void setPositiveListener(OnPositiveListener positiveListener);

    void setLiveListener(OnLiveListener liveListener);

    void setMediaPlayingListener(OnMediaPlayingListener mediaPlayingListener);

    void setCloudWindowShowListener(ICloudWindowShowListener cloudWindowShowListener);

    void setTagShowListener(ITagShowListener tagShowListener);

    void setTagClickListener(ITagClickListener tagClickListener);

    void setOutsideLinkListener(IOutsideLinkListener outsideLinkListener);

    void setWidgetShowListener(IWidgetShowListener widgetShowListener);

    void setWidgetClickListener(IWidgetClickListener widgetClickListener);

    void setWidgetCloseListener(IWidgetCloseListener widgetCloseListener);

    void setPositive(boolean positive);

    void onCloseCloudWindow();

    void onConfigurationChanged(boolean isPortrait);

    void start();

    void stop();

    void destroy();
}
