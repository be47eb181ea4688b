package com.raldatro.lib_common_data.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class PresetPositionBean {
    private String coordinateID;
    private String focalPoint;
    private String imgPath;
    private String name;
    private boolean select;

    public String getCoordinateID() {
        return coordinateID;
    }

    public void setCoordinateID(String coordinateID) {
        this.coordinateID = coordinateID;
    }

    public String getFocalPoint() {
        return focalPoint;
    }

    public void setFocalPoint(String focalPoint) {
        this.focalPoint = focalPoint;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
