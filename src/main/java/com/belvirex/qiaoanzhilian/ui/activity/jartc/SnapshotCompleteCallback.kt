/*
 * Forwards a successful snapshot to CameraListener2 with the saved path and fixed flags. Failed
 * snapshots are ignored.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.p2p.presenter.CameraListener2

class SnapshotCompleteCallback(private val cameraListener2: CameraListener2, private val path: String) : (Boolean)->Unit {

    override operator fun invoke(success: Boolean) {
        if (success) cameraListener2.onSnapshotComplete(path, false, null, true, false, false)
    }
}
