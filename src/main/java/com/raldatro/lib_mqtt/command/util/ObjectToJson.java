package com.raldatro.lib_mqtt.command.util;

import com.google.gson.Gson;

/** Writes a command bean as the JSON text a device command carries. */
public class ObjectToJson {

    public static String javabeanToJson(Object bean) {
        return new Gson().toJson(bean);
    }
}
