package com.aliyun.iot.aep.sdk.credential;

import android.content.Context;

import com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener;

/** Plain stand-in for the Aliyun IoT credential manager (sign-in to the cloud; not served): keeps the listener. */
public class IotCredentialManager {
    public static class IoTCredentialManageImpl {
        private static IoTCredentialManageImpl instance;
        private IoTTokenInvalidListener listener;

        public static synchronized IoTCredentialManageImpl getInstance(Context context) {
            if (instance == null) {
                instance = new IoTCredentialManageImpl();
            }
            return instance;
        }

        public void setIotTokenInvalidListener(IoTTokenInvalidListener listener) {
            this.listener = listener;
        }
    }
}
