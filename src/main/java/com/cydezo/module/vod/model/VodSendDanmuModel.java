/*
 * Response with a code, message, and data holding tmpId and content.
 */
package com.cydezo.module.vod.model;

public class VodSendDanmuModel {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public String tmpId;
        public String content;
    }
}
