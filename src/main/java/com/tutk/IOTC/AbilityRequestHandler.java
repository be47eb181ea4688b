/*
 * Answers ability requests with a callback that does nothing and leaves the buffer untouched.
 */
package com.tutk.IOTC;

public final class AbilityRequestHandler implements AVAPIs.avAbilityRequestFn {
    public AbilityRequestHandler() {
    }

    @Override
    public final void ability_request(int sid, String[] writeEnableBuf) {
    }
}
