package cn.com.norvarex.common.interf;

/**
 * Told that a widget has nothing to show.
 */
public interface IWidgetEmptyListener<T> {
    void onEmpty(T info);
}
