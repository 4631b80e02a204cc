package la.ixlevel.live.models;

/**
 * 付费礼物
 */

public class PayGift {

    /**
     * 等级
     */
    public Long   e;
    /**
     * 强烈推荐
     */
    public Float  g;
    /**
     * 日榜
     */
    public Long     s;

}
