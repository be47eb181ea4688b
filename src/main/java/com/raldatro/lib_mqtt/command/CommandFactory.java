package com.raldatro.lib_mqtt.command;

import com.belvirex.mqttlibrary.MqttCommand;
import com.raldatro.lib_mqtt.command.util.ObjectToJson;

/**
 * Builds the JSON text of a device command ({"cmd": N}) for sending over MQTT to the device
 * (CameraStatus.UID).
 */
public final class CommandFactory {

    private CommandFactory() {
    }

    /** The command's body: its code only. */
    static final class Command {
        final int cmd;

        Command(int cmd) {
            this.cmd = cmd;
        }
    }

    /** Asks the device for its privacy-mask (lens cover) state. */
    public static String getPrivacyMaskGet() {
        return ObjectToJson.javabeanToJson(new Command(MqttCommand.MQTTYPE_USER_IPCAM_GET_PTZ_KEY_COVER_STATUS));
    }
}
