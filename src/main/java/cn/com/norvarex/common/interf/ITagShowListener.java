package cn.com.norvarex.common.interf;

/**
 * Told that a tag came on screen, with what it shows.
 */
public interface ITagShowListener<T> {
    void onTagShow(T info);
}
