/*
 * Ability request callback that ignores every request and leaves the item array untouched.
 */
package com.tutk.IOTC;

public final class NoOpAbilityRequestHandler implements AVAPIs.avAbilityRequestFn {
    @Override
    public final void ability_request(int avIdx, String[] item) {
    }
}
