/*
 * Response with an int code, a message and a data type that declares no fields.
 */
package com.dalnolia.live.tv.model;

public class WearMedalResultModel {


    /**
     * code : 0
     * message : vrLRaC
     * data : {}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
    }
}
