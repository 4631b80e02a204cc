package com.dalnolia.live.tv.model;

import com.dalnolia.live.tv.model.bean.AdsBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The ads endpoint's answer for a live-room float ad. The slot id is chosen at run time and the
 * answer is keyed by it, so the whole answer is kept as slot id to ads.
 */
public class FloatAdsModel extends HashMap<String, List<AdsBean>> {

    /** The ads of the (only) slot asked for; null when the answer holds none. */
    public List<AdsBean> getAdsList() {
        Iterator<List<AdsBean>> it = values().iterator();
        return it.hasNext() ? it.next() : null;
    }
}
