package com.belvirex.qiaoanzhilian.ali.view.setting.light_mode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

/**
 * A push of the Ali downstream channel (ChannelManager) as the light-mode page reads it: a
 * "/thing/properties" push of the device's LightModeSwitch ({"iotId": ..., "items":
 * {"LightModeSwitch": {"value": n}}}) is the device's reply to a light-mode change, and becomes
 * {@link #message}: the device's iotId, status 0 and the mode now in force. Any other push has no
 * message.
 */
public class MobileMsg {

    /** The device's reply to a light-mode change. */
    public static class LightModeReply extends CommonPublicMqttRespBean {
        public String iotId;

        public String getIotId() {
            return iotId;
        }
    }

    public final String topic;
    public final LightModeReply message;

    public MobileMsg(String topic, LightModeReply message) {
        this.topic = topic;
        this.message = message;
    }

    public LightModeReply getMessage() {
        return message;
    }

    /** Reads a channel push (topic and JSON text); a push that is no light-mode reply gives no message. */
    public static MobileMsg parse(String topic, String msg) {
        LightModeReply reply = null;
        if ("/thing/properties".equals(topic) && msg != null) {
            try {
                JSONObject json = JSON.parseObject(msg);
                JSONObject items = json == null ? null : json.getJSONObject("items");
                JSONObject lightMode = items == null ? null : items.getJSONObject("LightModeSwitch");
                if (lightMode != null && lightMode.containsKey("value")) {
                    reply = new LightModeReply();
                    reply.iotId = json.getString("iotId");
                    reply.status = 0;
                    reply.value = lightMode.getIntValue("value");
                }
            } catch (JSONException e) {
                reply = null;
            }
        }
        return new MobileMsg(topic, reply);
    }
}
