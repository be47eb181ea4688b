package com.belvirex.common.bean.v2;

/** Answer to the "is the push to this shared device's guests on" query: data is the state. */
public class QueryBeSharePushNoticeRespone {
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
