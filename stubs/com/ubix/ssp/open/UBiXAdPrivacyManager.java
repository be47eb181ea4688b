package com.ubix.ssp.open;

import java.util.List;

/** Stand-in for the UBiX ad SDK (not served): privacy settings handed to the SDK; kept nowhere. */
public class UBiXAdPrivacyManager {
    public static class Builder {
        public Builder setCanUseLocation(boolean b) { return this; }
        public Builder setCanUseWifiState(boolean b) { return this; }
        public Builder setCanUseWriteExternal(boolean b) { return this; }
        public Builder setCanUseMacAddress(boolean b) { return this; }
        public Builder setCanUseOaid(boolean b) { return this; }
        public Builder setCanUsePhoneState(boolean b) { return this; }
        public Builder setCanGetAppList(boolean b) { return this; }
        public Builder setCanUseAndroidId(boolean b) { return this; }
        public Builder setLocation(double longitude, double latitude) { return this; }
        public Builder setAppList(List<String> list) { return this; }
        public Builder setDevImei(String imei) { return this; }
        public Builder setDevOaid(String oaid) { return this; }
        public Builder setAndroidId(String id) { return this; }
        public Builder setMacAddress(String mac) { return this; }
        public Builder setPersonalizedState(int state) { return this; }
        public Builder setProgrammaticRecommendState(boolean b) { return this; }
        public UBiXAdPrivacyManager build() { return new UBiXAdPrivacyManager(); }
    }
}
