package com.belvirex.androidmysdk.live.help

import androidx.appcompat.app.AppCompatActivity
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import com.belvirex.sdk.logger.LogUtils

/**
 * Plays a camera channel's live sound on the phone: starts and stops the camera's audio to the
 * phone, sets the audio route for listening, and tells the listener when the sound opens or closes.
 */
class SoundOperateHelper(
    private val activity: AppCompatActivity?,
    private var camera: MYCamera?,
    private val avChannel: Int,
    private val audioRouteHelper: LiveAudioRouteHelper,
    private val onceEnableChange: OnSoundOpenedOnceEnableChange?
) {

    /** Told once per opening, the first time the sound is switched on after a reset. */
    interface OnSoundOpenedOnceEnableChange {
        fun onChange(enable: Boolean)
    }

    companion object {
        private const val TAG = "MYSDK-SoundOperateHelper"
        private const val SIXTEEN_K = 16000
    }

    private var listener: MYVoiceMonitorListener? = null
    private var openedOnce = false
    private var playing = false
    private var audioSampleRate = 8000

    /** Whether the phone plays the device's sound; setting it switches the sound on or off. */
    var soundToPhoneEnabled: Boolean = false
        set(value) {
            field = value
            if (value) startSoundToPhone() else stopSoundToPhone()
        }

    fun setOnSoundOpenedListener(listener: MYVoiceMonitorListener?) {
        this.listener = listener
    }

    /** Forgets the last opening, so the next start reports again. */
    fun resetOpened() {
        openedOnce = false
    }

    fun setAudioSampleRate(rate: Int) {
        audioSampleRate = rate
    }

    fun startSoundToPhone() {
        startSoundToPhone(avChannel, audioSampleRate == SIXTEEN_K)
    }

    fun startSoundToPhone16K() {
        startSoundToPhone(avChannel, true)
    }

    fun startSoundToPhoneChannel() {
        startSoundToPhone(avChannel, false)
    }

    fun startSoundToPhone(channel: Int, sixteenK: Boolean) {
        val cam = camera ?: run { LogUtils.e(TAG, "camera is null"); return }
        audioRouteHelper.applyListeningConfig(sixteenK)
        if (playing) cam.TK_stopSoundToPhone(channel)
        cam.TK_startSoundToPhone(channel, true)
        playing = true
        if (!openedOnce) {
            openedOnce = true
            onceEnableChange?.onChange(true)
        }
        listener?.onSoundOpened(true)
    }

    private fun stopSoundToPhone() {
        val cam = camera ?: return
        if (playing) cam.TK_stopSoundToPhone(avChannel)
        playing = false
        audioRouteHelper.applyNone()
        listener?.onSoundOpened(false)
    }

    /** Switches the phone's playback on or off; false when there is no camera. */
    fun setSoundToPhoneEnabled(enabled: Boolean): Boolean {
        if (camera == null) return false
        soundToPhoneEnabled = enabled
        return true
    }

    fun release() {
        if (playing) camera?.TK_stopSoundToPhone(avChannel)
        playing = false
        listener = null
        camera = null
    }
}
