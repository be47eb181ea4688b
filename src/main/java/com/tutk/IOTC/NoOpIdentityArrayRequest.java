/*
 * Identity-array request callback for AVAPIs that ignores every request.
 */
package com.tutk.IOTC;

import java.util.ArrayList;

public final class NoOpIdentityArrayRequest implements AVAPIs.avIdentityArrayRequestFn {

	@Override
	public final void identity_array_request(int sid, ArrayList identities, int[] profiles) {
		// Do nothing
	}
}
