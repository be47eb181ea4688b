package com.belvirex.androidmysdk.setting.bean.doorbell;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Reply to setting the quick reply.
 */
public class SetQuickReplyResp extends PublicMqttRespBean {
}
