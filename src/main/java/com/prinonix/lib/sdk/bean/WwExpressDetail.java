/*
 * One tracking entry pairing a time string with a status, which getStatus returns as a
 * CharSequence.
 */
package com.prinonix.lib.sdk.bean;

public class WwExpressDetail {
    private String time;
    private String status;

    public CharSequence getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
