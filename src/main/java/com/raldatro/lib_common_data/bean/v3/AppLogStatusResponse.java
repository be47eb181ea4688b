package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. The account's log collection
 * state (CacheLogManager.syncAppLogStatus): the local and remote switches (1 on) and the remote
 * switch's expiry (ms, 0 none).
 */
public class AppLogStatusResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int localLogFlag;
        private int remoteLogFlag;
        private long remoteExpireTime;

        public int getLocalLogFlag() {
            return localLogFlag;
        }

        public int getRemoteLogFlag() {
            return remoteLogFlag;
        }

        public long getRemoteExpireTime() {
            return remoteExpireTime;
        }
    }
}
