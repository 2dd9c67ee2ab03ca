// Stand-in for the AndroidPicker library (not served at a matching version): a county and the code of its city.
package cn.qqtheme.framework.entity;

public class County extends Area {
    private String cityId;

    public String getCityId() { return cityId; }
    public void setCityId(String cityId) { this.cityId = cityId; }
}
