// Stand-in for the TUTK AV module's server start output (native SDK, not served).
package com.tutk.IOTC;

public class St_AVServStartOutConfig {
    public int resend;
    public int two_way_streaming;
}
