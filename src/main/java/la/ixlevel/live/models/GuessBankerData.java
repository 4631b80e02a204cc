package la.ixlevel.live.models;

/**
 * 庄家信息
 */

public class GuessBankerData {
}
