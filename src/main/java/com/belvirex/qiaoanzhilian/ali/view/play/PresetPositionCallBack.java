package com.belvirex.qiaoanzhilian.ali.view.play;

import com.raldatro.lib_mqtt.bean.preset_position.DeletePresetPositionResponseEvent;
import com.raldatro.lib_mqtt.bean.preset_position.GetPresetPositionResponseEvent;

import java.util.List;

/**
 * Answers of the device to the PTZ preset-position requests: list, add, rename and delete.
 */
public interface PresetPositionCallBack {
    void getPresetSuccess(List<GetPresetPositionResponseEvent.PtzCoordinateBean> list);

    void addPresetSuccess(int coordinateID, String nickName);

    /** status is the device's answer code. */
    void addPresetFail(int status);

    void modifyPresetSuccess(int coordinateID, String poiName);

    void modifyPresetFail();

    void deletePresetSuccess(List<DeletePresetPositionResponseEvent.CoordinateIdBean> deleteIds);

    void deletePresetFail();
}
