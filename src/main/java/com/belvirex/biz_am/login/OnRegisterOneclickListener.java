package com.belvirex.biz_am.login;

import com.raldatro.lib_common_data.bean.v3.OneClickRegisterResponse;

/**
 * How a one-click registration ends.
 */
public interface OnRegisterOneclickListener {
    void onRegisterOneclickSuccess(OneClickRegisterResponse response);

    /** The text to show and the server's error code. */
    void onRegisterOneclickFailureResult(String result, String errorCode);
}
