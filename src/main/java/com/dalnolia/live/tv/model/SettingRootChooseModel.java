/*
 * Response envelope with string errno, error and fingerprint, plus choices grouped by screen_type,
 * each group holding SettingRouteModel entries.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

public class SettingRootChooseModel implements Serializable{

    public String errno;
    public String error;
    public String fingerprint;
    public List<ChooseData> data;

    public static class ChooseData implements Serializable{
        public String screen_type;
        public List<SettingRouteModel> list;
    }
}
