/*
 * Response envelope holding an error number, error text, a fingerprint and a list of update beans.
 */
package com.dalnolia.live.tv.model;

import com.dalnolia.live.tv.model.bean.NewUpdateBean;

import java.util.List;

public class NewUpdateModel {

    public String errno;
    public String error;
    public String fingerprint;
    public List<NewUpdateBean> data;
}
