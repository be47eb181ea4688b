package com.belvirex.common.util;

import com.raldatro.lib_common_data.HttpVerificationCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters handed to the web verification view before an SMS code is sent to a phone number.
 */
public final class VerificationCodeUtils {

    private VerificationCodeUtils() {
    }

    /**
     * A JSON object naming the phone number, the code type the screen asks for ("0" is the one every
     * caller uses), whether the number must already hold an account (1) or not (0, sign-up), and the
     * environment the verification runs against.
     */
    public static String getVerificationCodeJson(String phone, String codeType, int needRegistered) {
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("code_type", codeType);
            json.put("need_registered", needRegistered);
            json.put("env", HttpVerificationCodeUtil.isTestEnv() ? "test" : "prod");
        } catch (JSONException ignored) {
            // put only fails on a NaN or infinite number
        }
        return json.toString();
    }
}
