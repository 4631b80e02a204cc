/*
 * Holds one uid as an int, unlike the string uid fields elsewhere.
 */
package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

@Keep
public class UidModel {
	public int uid;
}
