/*
 * Wrapper whose array field holds the parsed region entries, possibly null.
 */
package la.ixlevel.live.models;

public class CountryPhoneCodeRegionList {
    public CountryPhoneCodeRegion[] regions;
}
