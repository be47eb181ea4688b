// Stand-in for a plain parameter structure of the TUTK IOTC module (native SDK, not served).
package com.tutk.IOTC;

public class St_SInfoEx {
    public int Mode;
    public byte[] RemoteIP = new byte[47];
    public int RemotePort;
    public int isUseAuthkey;
}
