package com.dalnolia.live.tv.compment;

/**
 * The oldest screens' name for com.dalnolia.live.tv.utils.ToastUtil.
 */
public class ToastUtil extends com.dalnolia.live.tv.utils.ToastUtil {
}
