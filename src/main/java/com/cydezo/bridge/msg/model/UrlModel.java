/*
 * URL parts collected by JsMessageParser; params holds the raw query text.
 */
package com.cydezo.bridge.msg.model;

import android.support.annotation.Keep;

@Keep
public class UrlModel {
    public String scheme;
    public String host;
    public Integer port;
    public String path;
    public String params;
}
