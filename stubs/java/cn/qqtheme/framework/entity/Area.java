// Stand-in for the AndroidPicker library (not served at a matching version): an administrative area (code and name).
package cn.qqtheme.framework.entity;

public class Area {
    private String areaId;
    private String areaName;

    public String getAreaId() { return areaId; }
    public void setAreaId(String areaId) { this.areaId = areaId; }
    public String getAreaName() { return areaName; }
    public void setAreaName(String areaName) { this.areaName = areaName; }

    @Override
    public String toString() {
        return areaName;
    }
}
