/*
 * Plain record of one region's names, short code and dialing code.
 */
package la.ixlevel.live.models;

/**
 * 国家地区区号数据
 */
public class CountryPhoneCodeRegion {
    public String countrycn;
    public String country;
    public String code;
    public String countryshort;
}
