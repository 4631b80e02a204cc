/*
 * Pairs a SeedModel with a list of RedBagModel entries, bound by fastjson to the keys info and
 * envelopeList.
 */
package com.dalnolia.live.tv.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RedbagSeedModel implements Serializable {

    @JSONField(name = "info")
    public SeedModel seedInfo;

    @JSONField(name = "envelopeList")
    public List<RedBagModel> redbageList;

}
