/*
 * Holds two booleans, beforeStatus and afterStatus, both false until set.
 */
package com.cydezo.biz_webview.bridge.business.model;

import android.support.annotation.Keep;

@Keep
public class RecommStatus {
    public boolean beforeStatus;
    public boolean afterStatus;
}
