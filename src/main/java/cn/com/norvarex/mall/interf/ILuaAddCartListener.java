package cn.com.norvarex.mall.interf;

/**
 * Told the number of goods in the cart after one was added.
 */
public interface ILuaAddCartListener {
    void updateSize(int size);
}
