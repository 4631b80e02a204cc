package cn.com.norvarex.common.interf;

/**
 * The live OS plugin: the host's login and listeners, the screen and video sizes, and its life.
 */
public interface IPubLiveController {
    void setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface);

    void setOnViewClickListener(OnViewClickListener onViewClickListener);

    void setWidgetClickListener(IWidgetClickListener widgetClickListener);

    void setWidgetShowListener(IWidgetShowListener widgetShowListener);

    void setWidgetCloseListener(IWidgetCloseListener widgetCloseListener);

    void setWidgetEmptyListener(IWidgetEmptyListener widgetEmptyListener);

    void setWidgetLongClickListener(IWidgetLongClickListener widgetLongClickListener);

    void setWedgeListener(IWedgeListener wedgeListener);

    void setConnectProvider(IConnectProvider connectProvider);

    void setScreenWidth(int screenWidth);

    void setScreenHeight(int screenHeight);

    void setKey(String appKey, String roomId);

    void setDirection(int direction);

    void setVerticalSizeType(int verticalSizeType);

    void setVerticalFullVideoWidth(int width);

    void setVerticalFullVideoHeight(int height);

    void setLandscapeVideoWidth(int width);

    void setLandscapeVideoHeight(int height);

    void setVerticalVideoWidth(int width);

    void setVerticalVideoHeight(int height);

    void setWedgeVolume(float volume);

    boolean isPlaying();

    void onConfigurationChanged(boolean isPortrait);

    void start();

    void resume();

    void pause();

    void stop();

    void destroy();
}
