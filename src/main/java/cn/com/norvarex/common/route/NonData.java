package cn.com.norvarex.common.route;

/**
 * The data of a route that carries none.
 */
public interface NonData {
}
