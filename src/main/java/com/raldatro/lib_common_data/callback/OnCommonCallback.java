package com.raldatro.lib_common_data.callback;

/** A plain "it happened" callback. */
public interface OnCommonCallback {
    void onCalled();
}
