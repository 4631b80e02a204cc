package la.ixlevel.live.utils.event;

/**
 * A gift to show: its image url, and for effects its index and count.
 */
public class GiftEvent {
    public String url;
    public int index;
    public int count;

    public GiftEvent(String url) {
        this.url = url;
    }

    public GiftEvent(String url, int index, int count) {
        this.url = url;
        this.index = index;
        this.count = count;
    }
}
