/*
 * Holds a single type string as its only field.
 */
package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

@Keep
public class Wangsu {
	public String type;
}
