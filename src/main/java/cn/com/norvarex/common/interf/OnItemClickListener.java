package cn.com.norvarex.common.interf;

/**
 * Told the value of the item tapped.
 */
public interface OnItemClickListener {
    void onClick(String value);
}
