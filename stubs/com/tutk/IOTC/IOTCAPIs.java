// Stand-in for the TUTK IOTC module (native, not served by any registry). There is no native
// library and no device: settings are kept, and every call that would reach a device answers
// IOTC_ER_NOT_INITIALIZED.
package com.tutk.IOTC;

public class IOTCAPIs {
    public static final int IOTC_ER_NoERROR = 0;
    /** The IOTC module was not initialised (no native library on this host). */
    public static final int IOTC_ER_NOT_INITIALIZED = -12;

    static volatile int sessionAliveTimeoutSec = 60;
    static volatile int autoWakeUp;

    public static void IOTC_Setup_Session_Alive_Timeout(int seconds) { sessionAliveTimeoutSec = seconds; }
    public static int IOTC_WakeUp_Setup_Auto_WakeUp(int enable) { autoWakeUp = enable; return IOTC_ER_NoERROR; }
    public static int IOTC_ReInitSocket(int type) { return IOTC_ER_NOT_INITIALIZED; }
    public static int IOTC_Get_SessionID() { return IOTC_ER_NOT_INITIALIZED; }
    public static int IOTC_Connect_ByUID_Parallel(String uid, int sid) { return IOTC_ER_NOT_INITIALIZED; }
    public static int IOTC_Connect_ByUIDEx(String uid, int sid, St_IOTCConnectInput input) { return IOTC_ER_NOT_INITIALIZED; }
    public static int IOTC_Connect_Stop_BySID(int sid) { return IOTC_ER_NOT_INITIALIZED; }
    public static int IOTC_Session_Check_Ex(int sid, St_SInfoEx info) { return IOTC_ER_NOT_INITIALIZED; }
    public static int IOTC_Session_Close(int sid) { return IOTC_ER_NOT_INITIALIZED; }
    public static int IOTC_Session_Get_Free_Channel(int sid) { return IOTC_ER_NOT_INITIALIZED; }
    public static int IOTC_Session_Channel_OFF(int sid, int channel) { return IOTC_ER_NOT_INITIALIZED; }

    public static int IOTC_Check_Device_OnlineEx(String uid, St_IOTCCheckDeviceInput input,
                                                 St_IOTCCheckDeviceOutput output, int timeoutMs, int[] abort) {
        return IOTC_ER_NOT_INITIALIZED;
    }
}
