/*
 * Holds a token and a json value kept as a raw string.
 */
package com.dalnolia.live.tv.model;

public class TakeBaoxiangGiftModel {

    //{"token":"<TOKEN>","json":{"show_time":"5"}}

    public String token;
    public String json;
}
