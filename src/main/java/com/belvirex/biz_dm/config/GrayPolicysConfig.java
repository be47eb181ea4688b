package com.belvirex.biz_dm.config;

import android.text.TextUtils;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.common.constant.CommonModelConstant;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Features the server opens to a part of the users first (gray release), as stored under
 * CommonModelConstant.GRAY_POLICYS: a JSON object of policy names to true/false. A policy that is
 * not stored is closed.
 */
public final class GrayPolicysConfig {

    private GrayPolicysConfig() {
    }

    private static boolean isOpen(String policy) {
        String json = SharedPrefsManager.getString(CommonModelConstant.GRAY_POLICYS, "");
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JsonObject policies = new Gson().fromJson(json, JsonObject.class);
            return policies != null && policies.has(policy) && policies.get(policy).getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** OPPO push registration on OPPO, realme and OnePlus phones. */
    public static boolean isOpenOppoPush() {
        return isOpen("openOppoPush");
    }

    /** The time album of past days in the cloud video list. */
    public static boolean isOpenTimeAlum() {
        return isOpen("openTimeAlum");
    }
}
