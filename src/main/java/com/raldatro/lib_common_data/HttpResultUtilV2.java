package com.raldatro.lib_common_data;

/** Result texts for the V2 server answers: same error codes as V3 (init must have run). */
public class HttpResultUtilV2 {

    public static String requestSuccessShow(String errorCode, String rightDesc) {
        return HttpResultUtilV3.requestSuccessShow(errorCode, rightDesc);
    }
}
