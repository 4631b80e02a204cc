/*
 * Response envelope with a list of named float values for face beauty settings.
 */
package com.dalnolia.live.tv.model;

import java.util.List;

public class BeautyParamsModel {

    public int errno;
    public String error;
    public String fingerprint;

    public List<BeautyFaceBean> data;

    public  class BeautyFaceBean {
        public float num;
        public String name;
    }
}
