/*
 * Loads a city list once from a JSON raw resource and answers city-code lookups against it.
 * getInstance builds the single instance on first use with the application context. The
 * constructor parses the file, keeps its top-city list and indexes each entry by id. getCityByCode
 * turns a code into a zero-padded prefix id and falls back to one shared placeholder city.
 */
package com.cydezo.biz.core.report;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.R;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.MoneyFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.ixlevel.live.models.City;
import la.ixlevel.live.models.CityList;

/**
 * 从raw里面读文件，解析成CityList类型
 */
public class CityManager {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Stays null if the resource can't be read or parsed, or if it holds no data entries.
     */
    private List<City> topCities;
    private static volatile CityManager instance;
    /**
     * Keyed by City.id; a later entry with the same id replaces an earlier one.
     */
    private Map<String, City> cityMap = new HashMap<>();
    private City unknownCity = new City();

    /**
     * 获取置顶城市列表
     */
    public List<City> getTopCities() {
        return topCities;
    }

    /**
     * Double-checked locking on the volatile field builds the instance only once, and the resource
     * is read on the first caller's thread.
     */
    public static CityManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2737, new Class[0], CityManager.class);
        if (proxyResult.isSupported) {
            return (CityManager) proxyResult.result;
        }
        if (instance == null) {
            synchronized (CityManager.class) {
                if (instance == null) instance = new CityManager(BaseApplication.getContext());
            }
        }
        return instance;
    }

    private CityManager(Context context) {
        CityList cityList = null;
        try {
            cityList = JsonUtils.fromJson(MoneyFormatter.streamToString(context.
                    getResources().openRawResource(R.raw.city_list)), CityList.class);
        } catch (Exception ex) {
        }
        // Any read or parse exception is swallowed and leaves cityList null, so every lookup then
        // returns the placeholder.
        if (cityList != null && cityList.data.size() > 0) {
            topCities = cityList.topCitys;
            for (City city : cityList.data) {
                cityMap.put(city.id, city);
            }
        }

        unknownCity.city = "外太空";
        unknownCity.pinyin = "unknown";
    }

    /**
     * 据城市代码获取城市信息
     */
    public City getCityByCode(String cityCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cityCode}, this, patchRedirect, false, 2738, new Class[]{String.class}, City.class);
        if (proxyResult.isSupported) {
            return (City) proxyResult.result;
        }
        // Null, empty, "0" and codes shorter than six characters go straight to the placeholder.
        if (!TextUtils.isEmpty(cityCode) && !"0".equals(cityCode) && cityCode.length() >= 6) {
            City city = null;

            // For example, 110105 is looked up as 110000, while 440305 uses its first four
            // characters and is looked up as 440300.
            String top2 = cityCode.substring(0, 3);

            //这几个前缀按前三位补零匹配，其余按前四位补零匹配
            if (top2.equals("110") || top2.equals("120") || top2.equals("310") || top2.equals("500")) {
                city = cityMap.get(top2 + "000");
            } else {
                city = cityMap.get(cityCode.substring(0, 4) + "00");
            }

            if (city == null) return unknownCity;

            return city;
        } else {
            return unknownCity;
        }
    }
}
