/*
 * Serializable entry of DeletePresetMultiResp: a motor index and the PtzCoordinateBean entries for
 * that motor.
 */
package com.belvirex.androidmysdk.setting.bean.preset.delete;

import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean;
import java.io.Serializable;
import java.util.List;

/**
 * The preset positions deleted on one motor.
 */
public class DeleteCoordinateMultiResp implements Serializable {
    /**
     * Reads 0 when unset, because an int field starts at 0.
     */
    public int mot_index;
    /**
     * The key differs from DeletePresetMultiReq, which sends its list as ptz_coordinate; this list
     * is null when unset.
     */
    public List<PtzCoordinateBean> coordinate_info;

    public int getMot_index() {
        return mot_index;
    }

    public void setMot_index(int mot_index) {
        this.mot_index = mot_index;
    }

    public List<PtzCoordinateBean> getCoordinate_info() {
        return coordinate_info;
    }

    public void setCoordinate_info(List<PtzCoordinateBean> coordinate_info) {
        this.coordinate_info = coordinate_info;
    }
}
