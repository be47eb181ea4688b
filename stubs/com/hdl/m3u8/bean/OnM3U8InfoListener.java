// Stand-in for M3U8Manger (com.hdl.m3u8, JitPack only, not served): only the members this app calls, written from its callers.
package com.hdl.m3u8.bean;

public interface OnM3U8InfoListener {
    void onStart();

    void onSuccess(M3U8 m3u8);

    void onError(Throwable errorMsg);
}
