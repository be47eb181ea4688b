package com.belvirex.biz_am.reset_pwd;

/**
 * How setting a password ends.
 */
public interface OnSetPasswordListener {
    void onPleaseInputPassword();

    /** The password was set; result is the text to show. */
    void onSuccess(String result);

    /** A failure with no server message (missing input or a transport error). */
    void onFailed();

    /** A failure with the text mapped from the server's error code. */
    void onFailed(String result);
}
