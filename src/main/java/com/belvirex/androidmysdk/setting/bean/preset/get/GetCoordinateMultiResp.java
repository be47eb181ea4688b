/*
 * Serializable per-motor entry of GetPresetMultiResp: a motor index and that motor's
 * GetCoordinateInfoBean list.
 */
package com.belvirex.androidmysdk.setting.bean.preset.get;

import java.io.Serializable;
import java.util.List;

/**
 * The preset positions of one motor (mot_index) of a multi-motor camera.
 */
public class GetCoordinateMultiResp implements Serializable {
    public int mot_index;
    /**
     * Uses the key ptz_coordinate, the same name as the outer list in GetPresetMultiResp, so that
     * name appears at two levels of nesting.
     */
    public List<GetCoordinateInfoBean> ptz_coordinate;

    public int getMot_index() {
        return mot_index;
    }

    public void setMot_index(int mot_index) {
        this.mot_index = mot_index;
    }

    public List<GetCoordinateInfoBean> getPtz_coordinate() {
        return ptz_coordinate;
    }

    public void setPtz_coordinate(List<GetCoordinateInfoBean> ptz_coordinate) {
        this.ptz_coordinate = ptz_coordinate;
    }
}
