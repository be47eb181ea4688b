/*
 * Receives the camera library's media callbacks and passes each kind of event on to whichever
 * optional receiver is set. Decoded video goes to the data, size and decode-result listeners and
 * to the reporter, and a timestamp is read from each frame's header. Audio frames set the audio
 * sample rate and start playback on the sound helper. Receive statistics are posted to the handler
 * and reported. Only mAudioSampleRate carries state between callbacks, and any receiver left null
 * simply drops its events.
 */
package com.belvirex.androidmysdk.live.listener

import android.os.Bundle
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.help.LiveReporterHelper
import com.belvirex.androidmysdk.live.help.P2pCameraManager
import com.belvirex.androidmysdk.live.help.handler.P2pHandler
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.AVFrame
import com.tutk.IOTC.Camera
import com.tutk.IOTC.camera.InterfaceCtrl
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * All three constructor collaborators are nullable and are only called through safe calls, so a
 * null one turns off that output instead of failing.
 */
class MediaDataListener(private val mHandler: P2pHandler?, private val liveReporterHelper: LiveReporterHelper? = null, private val soundOperateHelper: LiveHelperEventListener? = null) : InterfaceCtrl.MediaDataListener {

    private val TAG = LogConstant.getConnectTAGName("MediaDataListener")
    val eight_k = 8000
    val sixteen_k = 16000
    /**
     * -1 means no audio frame has been seen yet, so the first frame takes the start-up branch in
     * onAudioRecvFrame and later frames only act when the rate differs.
     */
    var mAudioSampleRate = -1
    var mVideoDecodeDataListener: VideoDecodeDataListener? = null
    var mVideoDecodeResultListener: DecodeResultListener? = null
    var mVideoRecvFrameListener: VideoRecvFrameListener? = null
    var mVideoSizeListener: VideoSizeListener? = null


    override fun onVideoDecodeData(
        camera: Camera?,
        avChannel: Int,
        frame: AVFrame?,
        data: ByteArray?,
        width: Int,
        height: Int,
        isIFrame: Boolean
    ) {
        data?.let { mVideoDecodeDataListener?.getVideoDecodeData(it) }
        getTime(frame, avChannel, camera?.devUID)
        // Only channel 0 reports its size to the size listener, while the reporter below receives
        // every channel's size.
        if (avChannel == 0) {
            mVideoSizeListener?.getVideoSize(width, height)
        }
        // A null camera or UID is reported as an empty device ID.
        liveReporterHelper?.onVideoInfo(camera?.devUID ?: "", width, height)
    }

    override fun onVideoDecodeResult(
        camera: Camera?,
        avChannel: Int,
        frame: AVFrame?,
        delay: Long,
        gotOutput: Boolean,
        dropped: Boolean,
        softwareDecode: Boolean
    ) {
        mVideoDecodeResultListener?.getVideoDecodeResult(
            camera, avChannel, frame, delay, gotOutput, dropped, softwareDecode
        )
    }


    override fun onAudioDecodeData(camera: Camera?, avChannel: Int, frame: AVFrame?, data: ByteArray?) {

    }


    override fun onAudioRecvFrame(camera: Camera?, avChannel: Int, frame: AVFrame?) {
        if (frame != null) {
            // The rate code is taken from the frame flags after an unsigned shift right by 2, and
            // AVFrame turns it into a rate.
            val audioSampleRate = AVFrame.getAudioSampleRate(frame.flags ushr 2)
            if (mAudioSampleRate == -1) {
                mAudioSampleRate = audioSampleRate
                LogUtils.i(TAG, "音频初始化值 $audioSampleRate")
                soundOperateHelper?.setAudioSampleRate(mAudioSampleRate)
                // Playback starts only for 8000 or 16000; any other rate is stored and passed to
                // the helper, but no sound is started.
                if (mAudioSampleRate == eight_k) soundOperateHelper?.startSoundToPhone()
                if (mAudioSampleRate == sixteen_k)  soundOperateHelper?.startSoundToPhone16K()

            } else if (mAudioSampleRate != audioSampleRate) {
                LogUtils.i(TAG, "音频初采样率发生变化 ,之前音频采样率 ： $mAudioSampleRate")
                mAudioSampleRate = audioSampleRate
                soundOperateHelper?.setAudioSampleRate(mAudioSampleRate)
                // After a change to 8000 the channel variant is started rather than
                // startSoundToPhone, and phone sound is then enabled again for either rate.
                if (mAudioSampleRate == eight_k)  soundOperateHelper?.startSoundToPhoneChannel()
                if (mAudioSampleRate == sixteen_k) soundOperateHelper?.startSoundToPhone16K()
                soundOperateHelper?.setSoundToPhoneEnabled(true)
            }
        }
    }

    private fun getTime(frame: AVFrame?, avChannel: Int, devUid: String?) {
        //时间戳 算出传过来时间
        if (frame == null) return
        frame.frameHead?.let { byte ->
            val camera = P2pCameraManager.getCameraById(devUid)
            // A camera not found by UID has a null type, fails this check, and so is handled like
            // a normal camera, reading its time from channel 0.
            if (camera?.deviceType == MYDeviceTypeEnum.CAMERA_THIRD) {
                if (avChannel == 1) {
                    val time = praseTime(byte)
                    mVideoRecvFrameListener?.getDeviceGunTime(time)
                }
            } else {
                if (avChannel == 0) {
                    val time = praseTime(byte)
                    mVideoRecvFrameListener?.getDeviceGunTime(time)
                }
            }

        }
    }

    /**
     * Copies header bytes 8–11 and 12–15 into the low half of zero-filled 8-byte buffers and reads
     * them as little-endian longs, so each is an unsigned 32-bit value. For example, bytes 8–11 of
     * 10 00 00 00 give 16. The second field is used only when the first is 0. The header needs at
     * least 16 bytes, or System.arraycopy throws.
     */
    private fun praseTime(head: ByteArray): Long {
        val temp1 = ByteArray(8)
        System.arraycopy(head, 8, temp1, 0, 4)
        val temp2 = ByteArray(8)
        System.arraycopy(head, 12, temp2, 0, 4)
        val buffer1 = ByteBuffer.wrap(temp1)
        val order = ByteOrder.LITTLE_ENDIAN
        val b1 = buffer1.order(order).long
        val b2 = ByteBuffer.wrap(temp2).order(order).long
        return if (b1 != 0L) b1 else b2
    }


    override fun onVideoRecvFrame(camera: Camera?, avChannel: Int, frame: AVFrame?) {
    }

    override fun onVideoRecvInfo(
        camera: Camera?,
        avChannel: Int,
        frameRate: Long,
        frameSize: Int,
        extraRecvByteRate: Int,
        extraLostFrameRate: Int,
        extraLostIncompleteFrameRate: Int
    ) {
        // The stats go through the handler's message queue, so they are handled on the handler's
        // own thread and not on the callback thread.
        mHandler?.let { p2pHandler ->
            val bundle = Bundle()
            // frameRate is sent under the key "bitRate" in message MSG_BIT_RATE.
            bundle.putInt("avChannel", avChannel)
            bundle.putLong("bitRate", frameRate)
            val message = p2pHandler.obtainMessage()
            message.what = P2pHandler.MSG_BIT_RATE
            message.data = bundle
            p2pHandler.sendMessage(message)
        }
        liveReporterHelper?.onVideoRecvInfo(camera?.devUID ?: "", avChannel, frameRate, frameSize)
    }

    override fun onAudioSendFrame(camera: Camera?, avChannel: Int, frame: AVFrame?) {
    }

    /**
     * These setters do the same as assigning the public fields directly, and a later call replaces
     * the earlier listener.
     */
    fun setVideoDecodeDataListener(listener: VideoDecodeDataListener) {
        mVideoDecodeDataListener = listener
    }

    fun setVideoDecodeResultListener(listener: DecodeResultListener) {
        mVideoDecodeResultListener = listener
    }

    fun setVideoRecvFrameListener(listener: VideoRecvFrameListener) {
        mVideoRecvFrameListener = listener
    }

    fun setVideoSizeListener(listener: VideoSizeListener) {
        mVideoSizeListener = listener
    }


    interface DecodeResultListener {
        fun getVideoDecodeResult(
            camera: Camera?,
            avChannel: Int,
            frame: AVFrame?,
            delay: Long,
            gotOutput: Boolean,
            dropped: Boolean,
            softwareDecode: Boolean
        )
    }

    interface VideoRecvFrameListener {
        /**
         * Receives the value that praseTime reads from the frame header.
         */
        fun getDeviceGunTime(gunTime: Long)
    }


}
