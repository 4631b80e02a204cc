package cn.com.norvarex.common.interf;

/**
 * Told that a widget was long-pressed, with what it shows.
 */
public interface IWidgetLongClickListener<T> {
    void onLongClick(T info);
}
