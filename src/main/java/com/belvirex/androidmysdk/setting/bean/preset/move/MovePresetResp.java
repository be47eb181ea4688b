package com.belvirex.androidmysdk.setting.bean.preset.move;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

/**
 * Reply to moving to a preset position; value is the move progress.
 */
public class MovePresetResp extends CommonPublicMqttRespBean {
    public int coordinateID;

    public int getCoordinateID() {
        return coordinateID;
    }

    public void setCoordinateID(int coordinateID) {
        this.coordinateID = coordinateID;
    }
}
