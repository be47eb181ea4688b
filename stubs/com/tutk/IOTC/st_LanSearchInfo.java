// Stand-in for the TUTK IOTC module's LAN search result (native SDK, not served): plain fields.
package com.tutk.IOTC;

public class st_LanSearchInfo {
    public byte[] UID = new byte[21];
    public byte[] IP = new byte[47];
    public int port;
}
