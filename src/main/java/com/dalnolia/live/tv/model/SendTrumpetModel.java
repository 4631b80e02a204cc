/*
 * Response holder with a numeric code, a message and a data object whose type declares no fields.
 */
package com.dalnolia.live.tv.model;

public class SendTrumpetModel
{

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean
    {
    }
}
