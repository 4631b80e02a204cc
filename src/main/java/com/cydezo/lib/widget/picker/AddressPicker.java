package com.cydezo.lib.widget.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog of province / city (/ county) wheels over a list of provinces; OK reports the names
 * picked (county null when hidden or when the city has none).
 */
public class AddressPicker {

    /** A place with its id and name, as in the area list JSON (areaId, areaName). */
    public static class Area {
        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        @Override
        public String toString() {
            return areaName;
        }
    }

    public static class Province extends Area {
        private ArrayList<City> cities = new ArrayList<>();

        public ArrayList<City> getCities() {
            return cities;
        }

        public void setCities(ArrayList<City> cities) {
            this.cities = cities;
        }
    }

    public static class City extends Area {
        private ArrayList<County> counties = new ArrayList<>();

        public ArrayList<County> getCounties() {
            return counties;
        }

        public void setCounties(ArrayList<County> counties) {
            this.counties = counties;
        }
    }

    public static class County extends Area {
    }

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    private final Activity activity;
    private final List<Province> provinces;
    private boolean hideCounty;
    private OnAddressPickListener listener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces != null ? provinces : new ArrayList<Province>();
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    private static String[] names(List<? extends Area> areas) {
        if (areas == null || areas.isEmpty()) {
            return new String[]{""};
        }
        String[] out = new String[areas.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.valueOf(areas.get(i).getAreaName());
        }
        return out;
    }

    private static void fill(NumberPicker picker, String[] values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    public void show() {
        if (provinces.isEmpty()) {
            return;
        }
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        final NumberPicker provincePicker = new NumberPicker(activity);
        final NumberPicker cityPicker = new NumberPicker(activity);
        final NumberPicker countyPicker = new NumberPicker(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        row.addView(provincePicker, lp);
        row.addView(cityPicker, new LinearLayout.LayoutParams(lp));
        if (!hideCounty) {
            row.addView(countyPicker, new LinearLayout.LayoutParams(lp));
        }
        fill(provincePicker, names(provinces));
        fill(cityPicker, names(provinces.get(0).getCities()));
        fill(countyPicker, names(counties(provinces.get(0), 0)));
        provincePicker.setOnValueChangedListener((p, oldVal, newVal) -> {
            fill(cityPicker, names(provinces.get(newVal).getCities()));
            fill(countyPicker, names(counties(provinces.get(newVal), 0)));
        });
        cityPicker.setOnValueChangedListener((p, oldVal, newVal) ->
                fill(countyPicker, names(counties(provinces.get(provincePicker.getValue()), newVal))));
        new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener == null) {
                        return;
                    }
                    Province province = provinces.get(provincePicker.getValue());
                    List<City> cities = province.getCities();
                    City city = cities == null || cities.isEmpty() ? null : cities.get(cityPicker.getValue());
                    List<County> counties = counties(province, cityPicker.getValue());
                    County county = hideCounty || counties.isEmpty() ? null : counties.get(countyPicker.getValue());
                    listener.onAddressPicked(province.getAreaName(),
                            city == null ? null : city.getAreaName(),
                            county == null ? null : county.getAreaName());
                })
                .show();
    }

    private static List<County> counties(Province province, int cityIndex) {
        List<City> cities = province.getCities();
        if (cities == null || cityIndex >= cities.size() || cities.get(cityIndex).getCounties() == null) {
            return new ArrayList<>();
        }
        return cities.get(cityIndex).getCounties();
    }
}
