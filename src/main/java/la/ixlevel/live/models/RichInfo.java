/*
 * Balances: two integer amounts and two float totals.
 */
package la.ixlevel.live.models;

public class RichInfo {
    public int starlight;
    public int diamond;
    public float takeoutToday;
    public float takeoutTotal;
}
