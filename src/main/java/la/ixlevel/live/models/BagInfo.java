package la.ixlevel.live.models;

import java.io.Serializable;
import java.util.List;

/**
 * The user's bag: the props held and how many in all.
 */
public class BagInfo implements Serializable {
    private int totalNum;
    private List<PropBean> propList;

    public int getTotalNum() {
        return totalNum;
    }

    public List<PropBean> getPropList() {
        return propList;
    }
}
