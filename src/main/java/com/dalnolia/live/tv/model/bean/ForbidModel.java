/*
 * Holds a numeric code with message and error strings, both starting empty rather than null.
 */
package com.dalnolia.live.tv.model.bean;

public class ForbidModel {
    public int code;
    public String message = "";

    public String error = "";
}
