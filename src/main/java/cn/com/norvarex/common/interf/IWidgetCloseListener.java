package cn.com.norvarex.common.interf;

/**
 * Told that a widget (e.g. the mall) closed, with what it showed.
 */
public interface IWidgetCloseListener<T> {
    void onClose(T info);
}
