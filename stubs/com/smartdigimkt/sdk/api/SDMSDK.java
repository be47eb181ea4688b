package com.smartdigimkt.sdk.api;

import android.content.Context;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): it loads no ad; start reports success at once. */
public class SDMSDK {
    private static final SDMSDK INSTANCE = new SDMSDK();

    public static SDMSDK getInstance() { return INSTANCE; }

    public void init(Context context, SDMInitConfig config) {}

    public void start(InitCallBack callBack) {
        if (callBack != null) callBack.success();
    }

    public interface InitCallBack {
        void success();

        void fail(String msg);
    }
}
