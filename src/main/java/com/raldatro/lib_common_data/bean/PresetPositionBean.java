package com.raldatro.lib_common_data.bean;

/**
 * A PTZ preset position of a camera: its coordinate id on the device, name, snapshot path and focal
 * point. Two beans with the same coordinate id are the same preset.
 */
public class PresetPositionBean {
    private int coordinateID;
    private String focalPoint;
    private String imgPath;
    private String name;
    private boolean select;

    public PresetPositionBean() {
    }

    public PresetPositionBean(int coordinateID, String name, String imgPath) {
        this.coordinateID = coordinateID;
        this.name = name;
        this.imgPath = imgPath;
    }

    public int getCoordinateID() {
        return coordinateID;
    }

    public void setCoordinateID(int coordinateID) {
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

    @Override
    public boolean equals(Object o) {
        return o instanceof PresetPositionBean && ((PresetPositionBean) o).coordinateID == coordinateID;
    }

    @Override
    public int hashCode() {
        return coordinateID;
    }
}
