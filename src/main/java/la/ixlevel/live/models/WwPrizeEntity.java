/*
 * Prize amount holder; isAffective is true only for a coin above zero.
 */
package la.ixlevel.live.models;

/**
 * 现场抽礼物bean
 */
public class WwPrizeEntity {
    public long coin;

    public boolean isAffective() {
        return coin > 0;
    }
}
