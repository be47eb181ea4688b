// Stand-in for a plain parameter structure of the TUTK IOTC module (native SDK, not served).
package com.tutk.IOTC;

public class St_IOTCConnectInput {
    public int authenticationType;
    public String authKey;
    public int timeout;
    public String deviceRegion;
    public byte p2pModeDisable;
}
