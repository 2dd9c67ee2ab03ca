/*
 * Loads the province, city and county tree from the city.json asset on a background thread, then
 * shows an address picker with the names passed to execute preselected. A progress dialog covers
 * the load. The callback receives the picked address, or onAddressInitFailed when the data could
 * not be read or is empty. Call the setters and setCallback before execute, because onPostExecute
 * reads them when the load ends.
 */
package com.kb260.bjtzzbtwo.city;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取 assets/city.json 的省市区数据，然后弹出地址选择器（预选 execute 传入的省、市、区名）
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {

    public interface Callback extends AddressPicker.OnAddressPickListener {
        void onAddressInitFailed();
    }

    private final Activity activity;
    private ProgressDialog dialog;
    private Callback callback;
    /**
     * An empty string means no preselection at that level; execute arguments fill these in the
     * order province, city, county, and missing ones stay empty.
     */
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private boolean hideProvince = false;
    private boolean hideCounty = false;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is indeterminate and cancelable; cancelling only hides it, the load keeps
        // running and the picker still appears.
        dialog = ProgressDialog.show(activity, null, "正在初始化数据...", true, true);
    }

    @Override
    protected List<Province> doInBackground(String... params) {
        if (params.length > 0) selectedProvince = params[0];
        if (params.length > 1) selectedCity = params[1];
        if (params.length > 2) selectedCounty = params[2];
        try (InputStream in = activity.getAssets().open("city.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the asset into memory in 4 KB chunks so it can be decoded as one UTF-8
            // string.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            List<Province> provinces = JSON.parseArray(out.toString("UTF-8"), Province.class);
            // 数据文件里只有各级的编号和名称，上级编号在这里补上
            for (Province province : provinces) {
                for (City city : province.getCities()) {
                    city.setProvinceId(province.getAreaId());
                    for (County county : city.getCounties()) {
                        county.setCityId(city.getAreaId());
                    }
                }
            }
            return provinces;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Province> result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Without a callback nothing is shown, because the picker would have no listener to report
        // the choice to.
        if (callback == null) {
            return;
        }
        if (result == null || result.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        AddressPicker picker = new AddressPicker(activity, new ArrayList<>(result));
        picker.setHideProvince(hideProvince);
        picker.setHideCounty(hideCounty);
        picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
        picker.setOnAddressPickListener(callback);
        picker.show();
    }
}
