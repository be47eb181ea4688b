/*
 * Switches the live player between single view and the four-picture grid. Entering the grid stops
 * the current show and detaches the single camera, marks the control panel as four-selected, hands
 * both device objects to the grid and hides the media controller. Leaving the grid is left to the
 * activity's exitFourCamera.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

class FourCameraClickAction(private val owner: CameraLivePlayerActivity) : (Boolean)->Unit {
    override operator fun invoke(enterFourCamera: Boolean) {
        if (enterFourCamera) {
            // A true result from cancelFullScreen ends the click here, so the grid is only set up
            // when no tile was in full screen.
            if (owner.binding.fourPictureView.cancelFullScreen()) return
            owner.stopShow();
            owner.detachCamera()
            owner.binding.controlPanel.fourSelected = true
            owner.myDeviceInfo?.let {
                owner.mDeviceInfo?.let { device ->
                    owner.binding.fourPictureView.setCurrentDevice(it, device)
                }
            }
            owner.binding.showMediaController = false
            owner.updateNewElectronicZoomBarVisibility()
        } else {
            owner.exitFourCamera()
        }
    }
}
