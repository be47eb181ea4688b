/*
 * Serializable id-and-name pair used in preset delete requests and replies; it can be built empty
 * or with only an id.
 */
package com.belvirex.androidmysdk.setting.bean.preset;

import java.io.Serializable;

/**
 * A preset position id (and name) in a request or reply.
 */
public class PtzCoordinateBean implements Serializable {
    public int coordinateID;
    public String name;

    public PtzCoordinateBean() {
    }

    /**
     * Leaves name null, which suits cases where only the id is known.
     */
    public PtzCoordinateBean(int coordinateID) {
        this.coordinateID = coordinateID;
    }

    public int getCoordinateID() {
        return coordinateID;
    }

    /**
     * Plain assignment; any int is accepted without a check.
     */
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
