package cn.com.norvarex.common.interf;

/**
 * Hands out a value when asked.
 */
public interface Method<T> {
    T call();
}
