/*
 * Share-message reply made of a type string and a nested Data record naming the message, the
 * device and both accounts; both classes expose getters but no setters.
 */
package com.belvirex.androidmysdk.setting.globalListener.bean;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

import java.io.Serializable;

/**
 * A device share pushed over MQTT: type tells the kind of share message ("1" an invitation), data
 * who shares which device with whom.
 */
public class GetDeviceShareInfoResp extends PublicMqttRespBean {
    /**
     * This is text, so test it with "1".equals(type), which also handles a null type.
     */
    public String type;
    public Data data;

    public String getType() {
        return type;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static and Serializable, so it can be kept or passed on without its outer reply; the data
     * field itself may be null.
     */
    public static class Data implements Serializable {
        public String msgId;
        public String requestParams;
        public String device_id;
        public String initiator_user_account;
        public String target_user_account;

        public String getMsgId() {
            return msgId;
        }

        public String getRequestParams() {
            return requestParams;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getInitiator_user_account() {
            return initiator_user_account;
        }

        public String getTarget_user_account() {
            return target_user_account;
        }
    }
}
