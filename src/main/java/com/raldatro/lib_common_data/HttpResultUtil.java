package com.raldatro.lib_common_data;

import com.raldatro.lib_common_data.bean.BaseHeader;

/**
 * Result texts for the older server answers, whose header carries the code as error_no. The codes
 * are the same as the V3 ones, so the text comes from HttpResultUtilV3 (init must have run).
 */
public class HttpResultUtil {

    public static String requestSuccessShow(String errorCode, String rightDesc) {
        return HttpResultUtilV3.requestSuccessShow(errorCode, rightDesc);
    }

    /** A null header shows the network error, like an empty code. */
    public static String requestSuccessShow(BaseHeader header, String rightDesc) {
        return HttpResultUtilV3.requestSuccessShow(header == null ? null : header.getError_no(), rightDesc);
    }

    /** Default name of a newly bound camera, before its random suffix. */
    public static String camera() {
        return com.belvirex.basic.app.BasicApplication.getAppContext().getString(R.string.camera);
    }

    public static String addDeviceFail() {
        return com.belvirex.basic.app.BasicApplication.getAppContext().getString(R.string.add_device_failed);
    }
}
