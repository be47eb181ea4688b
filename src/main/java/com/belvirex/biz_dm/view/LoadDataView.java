package com.belvirex.biz_dm.view;

/** A screen that loads from the server: an expired token and request errors are reported here. */
public interface LoadDataView {
    void judgeToken(String errorCode);

    void showErrMessage(Throwable e);
}
