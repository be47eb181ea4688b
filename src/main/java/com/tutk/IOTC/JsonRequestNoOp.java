/*
 * Answers every JSON control request with 0 and never writes into the response array.
 */
package com.tutk.IOTC;

public final class JsonRequestNoOp implements AVAPIs.avJsonCtrlRequestFn {
    @Override
    public final int json_request(int sid, String domain, String body, String[] response) {
        return 0;
    }
}
