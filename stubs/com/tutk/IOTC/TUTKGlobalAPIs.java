// Stand-in for the TUTK SDK's global settings (native, not served): keeps the region it is given.
package com.tutk.IOTC;

public class TUTKGlobalAPIs {
    private static volatile TUTKRegion region = TUTKRegion.REGION_CN;

    public static int TUTK_SDK_Set_Region(TUTKRegion value) {
        region = value;
        return IOTCAPIs.IOTC_ER_NoERROR;
    }
}
