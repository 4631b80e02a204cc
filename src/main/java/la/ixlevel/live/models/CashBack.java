/*
 * Plain holder of a titled text and an integer rebate amount.
 */
package la.ixlevel.live.models;

public class CashBack {
    public String title;
    public String content;
    /**
     * 返点额度
     */
    public int count;
}
