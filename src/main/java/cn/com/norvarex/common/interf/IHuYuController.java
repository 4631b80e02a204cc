package cn.com.norvarex.common.interf;

import android.view.ViewGroup;

/**
 * The interaction plugin of a live room: where it shows, the host's login, who hears its widgets,
 * and its life.
 */
public interface IHuYuController {
    void setContentView(ViewGroup rootView);

    void setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface);

    void setWidgetClickListener(IWidgetClickListener widgetClickListener);

    void setWidgetCloseListener(IWidgetCloseListener widgetCloseListener);

    void setWidgetShowListener(IWidgetShowListener widgetShowListener);

    void openPreConfig();

    void onConfigurationChanged(boolean isPortrait);

    void start();

    void stop();

    void destroy();
}
