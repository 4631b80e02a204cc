package cn.com.norvarex.common.interf;

import android.view.ViewGroup;

/**
 * The shelf mall as a live room plugin: where it shows, for which app and room, the host's login,
 * who hears it close, and its life (start, stop, destroy).
 */
public interface IMallController {
    void setContentView(ViewGroup rootView);

    void setAppKey(String appKey);

    void setRoomId(String roomId);

    void setGlideVersion(String glideVersion);

    void setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface);

    void setWidgetCloseListener(IWidgetCloseListener widgetCloseListener);

    void start();

    void stop();

    void destroy();
}
