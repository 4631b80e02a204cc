/*
 * Response body for the forbid request; message and error default to empty strings.
 */
package com.cydezo.biz.usercard.model;

import android.support.annotation.Keep;

@Keep
public class ForbidModel {
    public int    code;
    public String message = "";
    public String error   = "";
}
