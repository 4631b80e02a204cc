package la.ixlevel.live.models;

import java.util.List;

/**
 * All cities, and the ones shown first.
 */
public class CityList {
    public List<City> data;
    public List<City> topCitys;
}
