package com.raldatro.lib_common_data.callback;

/** A callback handed two values. */
public interface OnCommonCallback2<A, B> {
    void onCalled(A first, B second);
}
