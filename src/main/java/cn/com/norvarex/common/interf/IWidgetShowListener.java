package cn.com.norvarex.common.interf;

/**
 * Told that a widget came on screen, with what it shows.
 */
public interface IWidgetShowListener<T> {
    void onShow(T info);
}
