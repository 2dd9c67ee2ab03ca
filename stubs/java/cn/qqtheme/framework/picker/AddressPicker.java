// Stand-in for the AndroidPicker library (not served at a matching version): linked province/city/county wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.widget.WheelView;

public class AddressPicker extends WheelPicker {

    public interface OnAddressPickListener {
        /** county is null when the county wheel is hidden or the city has none. */
        void onAddressPicked(Province province, City city, County county);
    }

    private final List<Province> provinces;
    private boolean hideProvince, hideCounty;
    private int provinceIndex, cityIndex, countyIndex;
    private OnAddressPickListener listener;
    private WheelView provinceWheel, cityWheel, countyWheel;

    public AddressPicker(Activity activity, List<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hide) { hideProvince = hide; }
    public void setHideCounty(boolean hide) { hideCounty = hide; }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /** Preselects by name; a name not found leaves the first entry of that level. */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = indexOf(provinces, province);
        cityIndex = indexOf(cities(), city);
        countyIndex = indexOf(counties(), county);
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAreaName().equals(name)) return i;
        }
        return 0;
    }

    private List<City> cities() {
        return provinces.get(provinceIndex).getCities();
    }

    private List<County> counties() {
        List<City> cities = cities();
        return cities.isEmpty() ? new ArrayList<County>() : cities.get(cityIndex).getCounties();
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area a : areas) names.add(a.getAreaName());
        return names;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        provinceWheel = newWheel();
        cityWheel = newWheel();
        countyWheel = newWheel();
        provinceWheel.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyWheel.setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        layout.addView(provinceWheel);
        layout.addView(cityWheel);
        layout.addView(countyWheel);
        provinceWheel.setItems(names(provinces), provinceIndex);
        provinceWheel.setOnValueChangedListener((p, o, n) -> {
            provinceIndex = n;
            cityIndex = 0;
            countyIndex = 0;
            fillLower();
        });
        cityWheel.setOnValueChangedListener((p, o, n) -> {
            cityIndex = n;
            countyIndex = 0;
            countyWheel.setItems(names(counties()), 0);
        });
        countyWheel.setOnValueChangedListener((p, o, n) -> countyIndex = n);
        fillLower();
        return layout;
    }

    private void fillLower() {
        cityWheel.setItems(names(cities()), cityIndex);
        countyWheel.setItems(names(counties()), countyIndex);
    }

    @Override
    protected void onSubmit() {
        if (listener == null || cities().isEmpty()) return;
        List<County> counties = counties();
        County county = hideCounty || counties.isEmpty() ? null : counties.get(countyIndex);
        listener.onAddressPicked(provinces.get(provinceIndex), cities().get(cityIndex), county);
    }
}
