package cn.com.norvarex.common.interf;

/**
 * A store of values by key.
 */
public interface Cache<T> {
    T get(String key);

    void save(String key, T value);

    void remove(String key);

    void clear();
}
