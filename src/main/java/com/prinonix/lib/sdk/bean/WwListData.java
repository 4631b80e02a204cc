package com.prinonix.lib.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list the server pages: the items and the total count over all pages.
 */
public class WwListData<T> {
    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    /**
     * Never null: an absent list reads as empty.
     */
    public List<T> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
