package com.dalnolia.live.tv.compment.helper;

/**
 * The oldest screens' name for com.dalnolia.live.tv.utils.helper.HttpURLConnHelper (same
 * captcha cookie store).
 */
public class HttpURLConnHelper extends com.dalnolia.live.tv.utils.helper.HttpURLConnHelper {
}
