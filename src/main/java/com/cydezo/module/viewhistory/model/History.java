package com.cydezo.module.viewhistory.model;

import java.util.List;

/**
 * One page of the watch history (user/getHisView): the page number, the number of pages and the
 * rooms on it.
 */
public class History {
    private int page;
    private int total;
    private List<HistoryBean> his;

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public List<HistoryBean> getHis() {
        return his;
    }
}
