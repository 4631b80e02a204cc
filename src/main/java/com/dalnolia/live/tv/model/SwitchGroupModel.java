/*
 * Response envelope with errno, error, fingerprint and a list of SwitchGroupBean entries.
 */
package com.dalnolia.live.tv.model;

import com.dalnolia.live.tv.model.bean.SwitchGroupBean;

import java.util.List;

public class SwitchGroupModel{

    public String errno;
    public String error;
    public String fingerprint;
    public List<SwitchGroupBean> data;
}
