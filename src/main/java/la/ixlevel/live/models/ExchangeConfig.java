/*
 * Exchange option pairing an id and description with two boxed amounts that may be null.
 */
package la.ixlevel.live.models;

public class ExchangeConfig {
    public int id;
    public String desc;
    public Integer starlight;
    public Integer diamond;
}
