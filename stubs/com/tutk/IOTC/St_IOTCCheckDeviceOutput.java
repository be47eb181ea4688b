// Stand-in for a plain parameter structure of the TUTK IOTC module (native SDK, not served).
package com.tutk.IOTC;

public class St_IOTCCheckDeviceOutput {
    public int Status;
}
