package com.raldatro.lib_common_data;

import android.text.TextUtils;

import com.belvirex.basic.app.BasicApplication;

/**
 * Result texts for answers of the Ali IoT cloud, whose codes are HTTP-like numbers: 200 is success
 * and shows rightDesc; an empty code is a network error; any other code is shown with the generic
 * error text.
 */
public class HttpResultUtil_Ali {

    public static String requestSuccessShow(String code, String rightDesc) {
        if (TextUtils.isEmpty(code) || "null".equals(code)) {
            return BasicApplication.getAppContext().getString(R.string.network_error_str);
        }
        if ("200".equals(code)) {
            return rightDesc;
        }
        return BasicApplication.getAppContext().getString(R.string.error_str_other) + code;
    }
}
