package com.belvirex.basic.data;

/** A one-value answer handed back to the caller. */
public interface Callback<T> {
    void onCallBack(T t);
}
