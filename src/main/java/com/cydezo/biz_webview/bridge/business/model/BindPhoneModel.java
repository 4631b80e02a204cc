package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

/**
 * Argument of the page's bindPhoneWithType / syliveBindPhone call.
 */
@Keep
public class BindPhoneModel {
	/**
	 * The kind of phone binding asked for, passed on as VerifyMobileActivity's KEY_TYPE.
	 */
	public int type;
}
