// Stand-in for the Lenovo pay SDK (vendor AAR, not served; payment is not rebuilt): what the pay page asks the
// host screen to do.
package com.smartlenovo.paysdk.interfaces;

public interface PayEventDelegate {
    /** Opens the purchased service's records. */
    void gotoViewRecord();
}
