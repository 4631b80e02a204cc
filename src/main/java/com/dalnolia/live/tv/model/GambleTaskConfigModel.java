/*
 * Serializable response: error number, error text, fingerprint and a list of task entries.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

public class GambleTaskConfigModel implements Serializable{

    public int errno;
    public String error;
    public String fingerprint;
    public List<GambleTaskConfigListDtaModel> data;

}
