package com.belvirex.androidmysdk.setting.bean.home.cameraSwitch;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

/**
 * Reply to switching the camera on or off; value is the new state.
 */
public class CameraSwitchResp extends CommonPublicMqttRespBean {
}
