package cn.com.norvarex.common.interf;

/**
 * Told that a tag was tapped, with what it shows.
 */
public interface ITagClickListener<T> {
    void onTagClick(T info);
}
