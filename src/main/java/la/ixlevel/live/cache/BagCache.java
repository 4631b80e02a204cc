package la.ixlevel.live.cache;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.PropBean;

/**
 * The props of the viewer's bag as last laid out by the bag page (open cells, then empty cells),
 * kept in memory for the other gift pages of the room.
 */
public class BagCache {

    private static final BagCache INSTANCE = new BagCache();

    private final List<PropBean> propList = new ArrayList<>();

    public static BagCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setPropList(List<PropBean> props) {
        propList.clear();
        if (props != null) {
            propList.addAll(props);
        }
    }

    public synchronized List<PropBean> getPropList() {
        return new ArrayList<>(propList);
    }
}
