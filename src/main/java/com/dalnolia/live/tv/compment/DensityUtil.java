package com.dalnolia.live.tv.compment;

/**
 * The oldest screens' name for com.dalnolia.live.tv.utils.DensityUtil.
 */
public class DensityUtil extends com.dalnolia.live.tv.utils.DensityUtil {
}
