/*
 * Takes identity array requests and ignores them, leaving the list and the write-enable buffer
 * unchanged.
 */
package com.tutk.IOTC;

import java.util.ArrayList;

public final class IdentityArrayRequestHandler implements AVAPIs.avIdentityArrayRequestFn {
    public IdentityArrayRequestHandler() {
    }

    @Override
    public final void identity_array_request(int sid, ArrayList identities, int[] writeEnableBuf) {
    }
}
