package la.ixlevel.live.utils.event;

import com.dalnolia.live.tv.model.LotteryVerifyModel;

/**
 * New lottery data for the verify dialog.
 */
public class LotteryModelEvent {
    public LotteryVerifyModel model;

    public LotteryModelEvent(LotteryVerifyModel model) {
        this.model = model;
    }
}
