package la.ixlevel.live.models;

import java.util.List;

import la.ixlevel.live.models.bean.HistoryBean;

/**
 * One page of the watch history: the page number, the number of pages and its rooms.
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
