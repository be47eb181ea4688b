/*
 * Serializable id-and-name pair with the same fields as PtzCoordinateBean but only the default
 * constructor, used in preset list replies.
 */
package com.belvirex.androidmysdk.setting.bean.preset.get;

import java.io.Serializable;

/**
 * One preset position of a pan/tilt camera.
 */
public class GetCoordinateInfoBean implements Serializable {
    /**
     * Reads 0 when unset.
     */
    public int coordinateID;
    public String name;

    public int getCoordinateID() {
        return coordinateID;
    }

    public void setCoordinateID(int coordinateID) {
        this.coordinateID = coordinateID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
