package cn.com.norvarex.common.interf;

/**
 * Told that a widget (e.g. the mall entry) was tapped, with what it shows.
 */
public interface IWidgetClickListener<T> {
    void onClick(T info);
}
