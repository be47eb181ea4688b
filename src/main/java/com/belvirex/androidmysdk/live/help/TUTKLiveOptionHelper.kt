/*
 * Builds and sends IO-control commands to a connected camera for live view, playback, PTZ, audio,
 * recording, snapshots, SD card, time and video calls, and registers the matching result
 * listeners. Nearly every public method first finds the camera with P2pCameraManager.getCameraById
 * and returns, logging an error, when it is missing. When a reply is expected, the listener is
 * stored on the P2pHandler first and the command is sent after, so the handler has the listener
 * before any reply arrives. Audio monitoring depends on a shared SoundOperateHelper.
 * initVoiceMonitor must run before openVoiceMonitor or stopVoiceMonitor, and release() drops the
 * helper. Replay commands use 66332 when live and playback share a channel and 66330 otherwise.
 */
package com.belvirex.androidmysdk.live.help

import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.bean.TUTKConstant
import com.belvirex.androidmysdk.live.config.YuvShaderFilter
import com.belvirex.androidmysdk.live.help.handler.P2pHandler
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYBooleanResultListener
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYGetSDCardInfoListener
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYSDCardStateListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.SdCardFormatListener
import com.belvirex.androidmysdk.util.getStreamChannelCount
import com.belvirex.androidmysdk.util.TecnoUtils
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.utils.files.FileUtils
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.AVIOCTRLDEFs
import com.tutk.IOTC.Packet

import java.util.Calendar

import kotlin.concurrent.thread

import avPackets.AvControlPacketBuilder
import avPackets.ConnectPacketBuilder
import avPackets.IdHeaderBuilder
import avPackets.IntArrayPacketBuilder
import avPackets.LongPacketUtils
import avPackets.SessionPacketBuilder
import avPackets.ShortPacketBuilder

/**
 * The constructor takes functions, not values. The AV channel, the handler and the audio route
 * helper are read again at each call, so a command always uses the current ones.
 */
class TUTKLiveOptionHelper(val defaultAvChannel: () -> Int,
									val p2pHandler: () -> P2pHandler?,
									val audioRouteHelper: () -> LiveAudioRouteHelper) {

	/**
	 * The prefixed tag is used by logD, logE and logI. TAG_BACK is used only for the time-range
	 * record list log.
	 */
	private val TAG = "MYSDK-" + TUTKLiveOptionHelper::class.simpleName
	private val TAG_BACK = "MYSDK-BACK-" + TUTKLiveOptionHelper::class.simpleName

	/**
	 * This may return null. Every listener assignment written as getHandler()?.x is then skipped
	 * without notice, but the command is still sent, so no reply reaches a listener.
	 */
	private fun getHandler(): P2pHandler? = p2pHandler()

	/**
	 * This is set by initVoiceMonitor and cleared by release. openVoiceMonitor and
	 * stopVoiceMonitor return false while it is null, and openVoice does nothing.
	 */
	var mSoundOperateHelper: SoundOperateHelper? = null

	/**
	 * Returns true only when deviceModel matches none of the five listed model constants.
	 */
	private fun getShieldAVFilterDevice(mMYCamera: MYCamera): Boolean {
		return ((mMYCamera.deviceModel != TUTKConstant.DEVICE_TYPE_JA_W2XG) && (mMYCamera.deviceModel != TUTKConstant.DEVICE_TYPE_JA_W6XG)
				&& (mMYCamera.deviceModel != TUTKConstant.DEVICE_TYPE_JA_B15) && (mMYCamera.deviceModel != TUTKConstant.DEVICE_TYPE_JA_B14)
				&& (mMYCamera.deviceModel != TUTKConstant.DEVICE_TYPE_JA_B1H))
	}

	/**
	 * 是否过曝
	 */
	fun checkIfOverexposure(mMYDeviceInfo: MYDeviceInfo?, mMYOverexposureListener: MYIntegerResultListener?) {
		// With a null device info or an unknown id the lookup finds nothing, and the method
		// returns without sending or registering.
		val mMYCamera = P2pCameraManager.getCameraById(mMYDeviceInfo?.deviceId ?: "") ?: return
		// The reply to command 262290 is delivered to this listener through the handler.
		getHandler()?.mMYOverexposureListener = mMYOverexposureListener

		// The command always goes to channel 0 with a 4-byte all-zero payload, whatever
		// defaultAvChannel returns.
		mMYCamera.TK_sendIOCtrlToChannel(0, 262290, ByteArray(4))
	}

	/**
	 * 清除p2p监听
	 */
	fun clearActivityListeners() {
		// Delegates to the handler. It does nothing when no handler is present.
		getHandler()?.clearActivityListeners()
	}

	fun clearTimelineP2pListeners() {
		 // Only the timeline listeners are cleared. The activity listeners are left as they are.
		 getHandler()?.clearTimelineListeners()
	}

	/**
	 * 关闭滤镜
	 *
	 * @param deviceId
	 * @param avChannel
	 */
	fun closeFilter(deviceId: String, avChannel: Int) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}
		logI("closeFilter")
		// An empty filter string with enable=false turns the AV filter off on the given channel.
		mMYCamera.TK_startAVFilter(avChannel, "", false)
	}

	/**
	 * 关闭范围滤镜
	 *
	 * @param deviceId
	 * @param avChannel
	 */
	fun closeFullRangeFilter(deviceId: String, avChannel: Int) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}
		logI("closeFullRangeFilter")
		// This is the counterpart of openFullRangeFilter. It disables the shader filter with an
		// empty string.
		mMYCamera.TK_startShaderFilter(avChannel, "", false)
	}

	/**
	 * 获取光学变焦
	 */
	fun commandGetOpticalZoom(deviceId: String?,  listener: MYIntegerResultListener) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId ?: "") ?: return
		getHandler()?.mGetOpticalZoomListener = listener

		// Single cameras use command 69635 and every other device type uses 805306381, both with 4
		// zero bytes on channel 0.
		if (mMYCamera.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE) {
			mMYCamera.TK_sendIOCtrlToChannel(0, 69635, ByteArray(4))
		} else {
			mMYCamera.TK_sendIOCtrlToChannel(0, 805306381, ByteArray(4))
		}
	}

	/**
	 * 获取音量
	 */
	fun commandGetVolume(deviceId: String?,  listener: GetVolumeListener) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId ?: "") ?: return
		logI("commandGetVolume")
		getHandler()?.mGetVolumeListener = listener

		// The reply is routed to mGetVolumeListener, which is set just above.
		mMYCamera.TK_sendIOCtrlToChannel(0,
				805306379, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent())
	}

	/**
	 * 设置雨刷状态（只接受0或1）
	 */
	fun commandOpenWipers(deviceId: String?, state: Int,  listener: MYBooleanResultListener) {
		// Any value other than 0 or 1 returns at once, without a lookup or a listener change.
		if (state != 0 && state != 1) return
		val mMYCamera = P2pCameraManager.getCameraById(deviceId ?: "") ?: return
		getHandler()?.mOpenWipersListener = listener

		// Layout of the 8-byte payload: state as a little-endian int in bytes 0 to 3, and bytes 4
		// to 7 left zero. For example, state 1 gives 01 00 00 00 00 00 00 00.
		val buffer = ByteArray(8)
		System.arraycopy(Packet.intToByteArray_Little(state), 0, buffer, 0, 4)

		mMYCamera.TK_sendIOCtrlToChannel(0, 805306421, buffer)
	}

	/**
	 * 设置光学变焦 (1-10)
	 * @param zoom
	 */
	fun commandSetOpticalZoom(deviceId: String?, zoom: Int,  listener: MYIntegerResultListener) {
		// Only 1 to 10 are accepted. Zoom 0 or 11 returns without registering the listener.
		if (zoom < 1 || zoom >= 11) return
		val mMYCamera = P2pCameraManager.getCameraById(deviceId ?: "") ?: return
		getHandler()?.mSetOpticalZoomListener = listener

		mMYCamera.TK_sendIOCtrlToChannel(
				0,
				805306383, AVIOCTRLDEFs.SMsgAVIoctrlSetZoomReq.parseContent(zoom))
	}

	/**
	 * 设置音量
	 *
	 * @param volume
	 * @param volumeType
	 */
	fun commandSetVolume(deviceId: String?, volume:Int, volumeType: Int, listener: SetVolumeListener) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId ?: "") ?: return
		getHandler()?.mSetVolumeListener = listener

		// Layout of the 12-byte payload: volumeType in bytes 0 to 3 and volume in bytes 4 to 7,
		// both little-endian, with bytes 8 to 11 zero. For example, type 2 and volume 50 give 02
		// 00 00 00 32 00 00 00 followed by four zero bytes.
		val buffer = ByteArray(12)
		System.arraycopy(Packet.intToByteArray_Little(volumeType), 0, buffer, 0, 4)
		System.arraycopy(Packet.intToByteArray_Little(volume), 0, buffer, 4, 4)

		mMYCamera.TK_sendIOCtrlToChannel(0,
				805306377, buffer)
	}

	/**
	 * 分段获取侦测事件录像
	 *
	 * @param deviceId
	 * @param eventType
	 * @param zeroTimestamp 0点
	 */
	fun getDetectEventsVideoList(deviceId: String,
										  zeroTimestamp: Long, eventType: Int, isSameChannel: Boolean = false,
										  mMYGetDetectEventVideoListener: MYGetDetectEventVideoListener? = null,
										  timelineDetectEventVideoListener: MYGetDetectEventVideoListener? = null) {
		// No null check is made here. Listeners are still registered below, and the send is
		// skipped through ?. when the camera is missing.
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)

		logI("获取侦测事件录像: eventType = $eventType ,zeroTime = $zeroTimestamp")

		// isSameChannel is passed both to the handler and into the packet, so the reply is matched
		// with the same channel mode the request used.
		getHandler()?.setMYGetDetectEventVideoListener(mMYGetDetectEventVideoListener, isSameChannel)

		if (timelineDetectEventVideoListener != null) {
			getHandler()?.setTimelineDetectEventVideoListener(timelineDetectEventVideoListener, isSameChannel)
		}

		// Sent on defaultAvChannel. The same channel value is also written into the payload by
		// buildAvControl, together with the midnight timestamp and the event type.
		mMYCamera?.TK_sendIOCtrlToChannel(defaultAvChannel(),
				805306373,
				AvControlPacketBuilder.buildAvControl(defaultAvChannel(), zeroTimestamp, eventType, isSameChannel))
	}

	/**
	 * 获取侦测事件录像
	 *
	 * @param deviceId
	 * @param startTimestamp
	 * @param endTimestamp
	 * @param eventType
	 */
	fun getDetectEventsVideoListByTimeRange(
			deviceId: String,
			startTimestamp: Long, endTimestamp: Long, eventType: Int, isSameChannel: Boolean = false,
			mMYGetDetectEventVideoListener: MYGetDetectEventVideoListener? = null,
			timelineDetectEventVideoListener: MYGetDetectEventVideoListener? = null,
			timelineTimestamps: Long = startTimestamp) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		LogUtils.i(TAG, "获取侦测事件录像(时间区间): eventType = $eventType " +
				",startTime = $startTimestamp ,endTime = $endTimestamp")

		// 有时间轴监听时以时间轴时间为0点，否则以开始时间为0点
		val searchDataZeroTime = if (timelineDetectEventVideoListener != null) timelineTimestamps else startTimestamp

		getHandler()?.run {
			setMYGetDetectEventVideoListener(mMYGetDetectEventVideoListener,isSameChannel)
			// The zero time is stored on the handler before the request goes out, so it is already
			// set when the reply is processed.
			mSearchDataZeroTime = searchDataZeroTime

			if (timelineDetectEventVideoListener != null) {
				setTimelineDetectEventVideoListener(timelineDetectEventVideoListener, isSameChannel)
			}
		}

		// The whole start-to-end range travels in one packet through ConnectPacketBuilder, unlike
		// the single-midnight form used by getDetectEventsVideoList.
		mMYCamera?.TK_sendIOCtrlToChannel(defaultAvChannel(),
				805306450,
				ConnectPacketBuilder.buildConnectPacket(eventType, defaultAvChannel(), startTimestamp, endTimestamp, isSameChannel))
	}

	/**
	 * 获取回放录像已标记事件标日期列表
	 * @param deviceId
	 * @param date
	 * @param moveDetectListListener
	 * @param timelineTimesListener
	 */
	fun getMoveRecordTimeList(deviceId: String, date: String,
									   moveDetectListListener: MYGetMoveDetectListListener?,
									   timelineTimesListener: MYGetMoveDetectListListener? = null) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		// 0点时间
		val searchTime = PlayBackHelp.getZeroTimestamp(date)
		logI("获取回放录像事件录像标红事件: searchTime = $searchTime")

		// searchTime is passed with each listener, so both the list listener and the timeline
		// listener receive the same midnight reference.
		getHandler()?.setMYGetMoveDetectListListener(moveDetectListListener, searchTime)

		if (timelineTimesListener != null) {
			getHandler()?.setTimelineMoveDetectListListener(timelineTimesListener, searchTime)
		}

		// Layout of the 12-byte payload: the channel as a little-endian int in bytes 0 to 3, then
		// the 8 bytes from LongPacketUtils.LongToBytes(searchTime) in bytes 4 to 11.
		val buffer = ByteArray(12)
		System.arraycopy(Packet.intToByteArray_Little(defaultAvChannel()), 0, buffer, 0, 4)
		System.arraycopy(LongPacketUtils.LongToBytes(searchTime), 0, buffer, 4, 8)
		mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(), 327696, buffer)
	}

	/**
	 * 获取运营商信号
	 */
	fun getOperatorsAndSignals(deviceId: String?, mGetOperatorsAndSignalsListener: MYGetOperatorsAndSignalsListener?) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId ?: "") ?: return
		getHandler()?.mGetOperatorsAndSignalsListener = mGetOperatorsAndSignalsListener

		mMYCamera.TK_sendIOCtrlToChannel(0,
				805306424, ByteArray(4))
	}

	/**
	 * 获取录像文件列表
	 * @param deviceId
	 * @param date
	 * @param getRecordFilesListListener
	 * @param timelineListener
	 */
	fun getRecordFilesList(deviceId: String,
								    date: String, getRecordFilesListListener: MYGetRecordFilesListListener?,
								    timelineListener: MYGetRecordFilesListListener? = null ) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		// 0点时间
		val searchTime = PlayBackHelp.getZeroTimestamp(date)
		logI("获取回放录像事件列表: searchTime = $searchTime")

		// The timeline listener is registered only when one is supplied. Passing null leaves any
		// existing timeline listener to the handler's own logic.
		getHandler()?.setMYGetRecordFilesListListener(getRecordFilesListListener, searchTime)
		if (timelineListener != null) {
			getHandler()?.setTimelineRecordFilesListListener(timelineListener, searchTime)
		}

		// Layout of the 24-byte payload: the channel in bytes 0 to 3, bytes 4 to 7 zero,
		// searchTime in bytes 8 to 11, bytes 12 and 13 zero, and channelNum in byte 16. toInt()
		// keeps only the low 32 bits of searchTime.
		val channelNum = 1
		val buffer = ByteArray(24)
		System.arraycopy(Packet.intToByteArray_Little(defaultAvChannel()), 0, buffer, 0, 4)
		System.arraycopy(Packet.intToByteArray_Little(searchTime.toInt()), 0, buffer, 8, 4)
		buffer[12] = 0
		buffer[13] = 0
		buffer[16] = channelNum.toByte()
		mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(),
				66328, buffer)
	}

	/**
	 * 从时间区间获取录像文件列表
	 * @param deviceId
	 * @param startTime（开始时间）
	 * @param endTime（结束时间）
	 * @param getRecordFilesListListener
	 * @param timelineListener
	 * @param mTimelineTimes 当前的时间轴时间
	 */
	fun getRecordFilesListByTimeRange(deviceId: String,
												startTime: Long, endTime: Long, getRecordFilesListListener: MYGetRecordFilesListListener?,
												timelineListener: MYGetRecordFilesListListener? = null, mTimelineTimes: Long = startTime) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		LogUtils.i(TAG_BACK, "获取回放录像事件列表(时间区间): startTime = $startTime , endTime = $endTime")

		// The list listener is keyed by startTime, while the timeline listener uses
		// mTimelineTimes. mTimelineTimes defaults to startTime, so both are the same unless the
		// caller passes a separate timeline position.
		getHandler()?.setMYGetRecordFilesListListener(getRecordFilesListListener, startTime)

		if (timelineListener != null) {
			getHandler()?.setTimelineRecordFilesListListener(timelineListener, mTimelineTimes)
		}

		// Layout of this 24-byte payload: the channel in bytes 0 to 3, startTime in 4 to 7,
		// endTime in 8 to 11 (both truncated to Int, little-endian), bytes 12 and 13 zero, and
		// channelNum in byte 14. The range form puts channelNum at a different offset than the
		// single-date form.
		val channelNum = 1
		val buffer = ByteArray(24)
		System.arraycopy(Packet.intToByteArray_Little(defaultAvChannel()), 0, buffer, 0, 4)
		System.arraycopy(Packet.intToByteArray_Little(startTime.toInt()), 0, buffer, 4, 4)
		System.arraycopy(Packet.intToByteArray_Little(endTime.toInt()), 0, buffer, 8, 4)
		buffer[12] = 0
		buffer[13] = 0
		buffer[14] = channelNum.toByte()

		mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(),
				805306448, buffer)
	}

	/**
	 * 获取SD卡信息
	 */
	fun getSDCapacity(deviceId: String?, mSdStateListener: MYSDCardStateListener?) {
		// A null deviceId is passed straight to the lookup. Any miss is logged and returns.
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("获取SD卡容量信息、SD卡状态(p2p)")

		getHandler()?.setSdStateListener(mSdStateListener)

		// The SD card status and capacity reply is delivered to the listener registered just
		// above.
		mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(),
				66352,
				AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent())
	}

	/**
	 * 获取sd卡信息
	 */
	fun getSDCardInfo(deviceId: String?, mGetSDCardInfoListener: MYGetSDCardInfoListener?) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId ?: "") ?: return
		getHandler()?.mGetSDCardInfoListener = mGetSDCardInfoListener

		// This uses channel 0 and command 2134, unlike getSDCapacity, which uses defaultAvChannel
		// and 66352.
		mMYCamera.TK_sendIOCtrlToChannel(0,
				2134,
				ByteArray(4))
	}

	/**
	 * 获取支持的移动侦测事件
	 */
	fun getSupportEventIncrement(deviceId: String,   mSupportEventIncrementListener: SupportEventIncrementListener?) {
		// This returns silently on a missing camera. No error is logged, unlike most other methods
		// here.
		val mMYCamera = P2pCameraManager.getCameraById(deviceId) ?: return
		getHandler()?.mSupportEventIncrementListener = mSupportEventIncrementListener

		mMYCamera.TK_sendIOCtrlToChannel(
				0,
				805306446, ByteArray(4))
	}

	/**
	 * 获取时区
	 */
	fun getTimeZone(mMYCamera: MYCamera, mMYGetTimeZoneListener: MYGetTimeZoneListener? = null) {
		// The caller supplies the camera directly, so no lookup or null check takes place here.
		logI("是否支持新时区设置 = ${mMYCamera.myPlayOption.supportNewTimeZone}")

		getHandler()?.mMYGetTimeZoneListener = mMYGetTimeZoneListener

		// Devices with supportNewTimeZone get command 5042 with 4 zero bytes. Other devices get
		// 5024 with the SMsgAVIoctrlTimeZone request body.
		if (mMYCamera.myPlayOption.supportNewTimeZone) {
			mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(),
					5042, ByteArray(4))
		} else {
			mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(),
					5024, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent())
		}
	}

	/**
	 * 获取清晰度
	 */
	fun getVideoDefinition(deviceId: String,  getVideoDefinitionListener: MYGetVideoDefinitionListener) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("getVideoDefinition-获取清晰度")

		getHandler()?.getVideoDefinitionListener(getVideoDefinitionListener)

		// The channel is read once, so the channel the request is sent on matches the channel
		// written in the payload even if defaultAvChannel changes.
		val avChannel = defaultAvChannel()
		mMYCamera.TK_sendIOCtrlToChannel(avChannel,
				66338,
				AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(avChannel))
	}

	/**
	 * 初始化语音监听
	 * @param activity
	 */
	fun initVoiceMonitor(activity: AppCompatActivity, deviceId: String,  listener: MYVoiceMonitorListener) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		// Each call builds a new helper for the current camera, channel and audio route and
		// overwrites the field. The change callback given here does nothing.
		this.mSoundOperateHelper = SoundOperateHelper(
				activity,
				mMYCamera,
				defaultAvChannel(),
				audioRouteHelper(),
				object : SoundOperateHelper.OnSoundOpenedOnceEnableChange {
					override fun onChange(enable: Boolean) {
					}
				})

		// The caller's listener receives the sound-open events from the new helper.
		this.mSoundOperateHelper?.setOnSoundOpenedListener(listener)
	}

	/**
	 * 开启对讲
	 * @param enablePhoneToDeviceTalk 是否开启手机对设备方向的对讲
	 * @param mIntercomListener
	 */
	fun intercom(deviceId: String,   enablePhoneToDeviceTalk: Boolean = true, mIntercomListener: MYIntercomListener?) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("intercom")

		// The intercom listener is registered before any audio stream starts.
		getHandler()?.setMYIntercomListener(mIntercomListener)

		//开启对讲
		if (enablePhoneToDeviceTalk) {
			// On API 23 and above, the speak route is applied and then openVoice(0) restarts phone
			// playback on channel 0 before the talk stream is opened. Below API 23, only the
			// stream to the device is started.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				audioRouteHelper().applySpeakConfig()

				openVoice(0)
			}

			// Phone-to-device talk starts on the default channel, even though openVoice above used
			// channel 0.
			mMYCamera.TK_startSoundToDevice(defaultAvChannel())
		} else {
			//先关闭向手机播放的声音,再开启向设备端播放声音
			mMYCamera.TK_stopSoundToPhone(defaultAvChannel())

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// The route is switched to listen-and-speak between stopping and restarting phone
				// sound. This way the restarted stream plays through the new route.
				audioRouteHelper().applyListeningAndSpeakConfig()
			}

			// This calls the camera directly, so SoundOperateHelper's opened state is not touched
			// on this path, unlike openVoice.
			mMYCamera.TK_startSoundToPhone(defaultAvChannel(), false)

			mMYCamera.TK_startSoundToDevice(defaultAvChannel())
		}
	}

	fun logD(message: String) {
		LogUtils.d(TAG, message)
	}

	fun logE(message: String) {
		LogUtils.e(TAG, message)
	}

	fun logI(message: String) {
		LogUtils.i(TAG, message)
	}

	/**
	 * 开启滤镜
	 *
	 * @param deviceId
	 * @param avChannel
	 * @param filter    滤镜效果参数
	 */
	fun openFilter(deviceId: String, avChannel: Int, filter: String) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("openFilter")

		// On phones where TecnoUtils.isTecnoPhone is true, the filter request is logged and
		// dropped. No camera call is made.
		if (TecnoUtils.isTecnoPhone) {
			LogUtils.w(TAG, "传音手机不开启滤镜！")
			return
		}

		mMYCamera.TK_startAVFilter(avChannel, filter, true)
	}

	/**
	 * 开启范围滤镜
	 *
	 * @param deviceId
	 * @param avChannel
	 * @param low
	 * @param high
	 * @param post
	 * @param colorType
	 * @param color
	 */
	fun openFullRangeFilter(deviceId: String, avChannel: Int, low: Float, high: Float, post: Float,
									 colorType: Int, color: Int) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("openFullRangeFilter")

		// The same phone check as openFilter. The shader filter is never started on those devices.
		if (TecnoUtils.isTecnoPhone) {
			LogUtils.w(TAG, "传音手机不开启滤镜！")
			return
		}

		// Sharpening is forced to 0 when colorType or color is 0. For example, post 0.5 with
		// colorType 0 becomes 0, while colorType 1 with color 255 keeps 0.5.
		var sharppost = post

		if (colorType == 0 || color == 0) {
			sharppost = 0f
		}

		// The shader text is built by YuvShaderFilter from the range limits, the sharpening value
		// and the colour settings, and then logged in full.
		val rangeStr = YuvShaderFilter.getFullRangeAndSharpen(low, high, sharppost, colorType, color)

		logI("rangeStr \n$rangeStr")

		mMYCamera.TK_startShaderFilter(avChannel, rangeStr, true)
	}

	/**
	 * 重置状态后开启向手机播放实时语音
	 *
	 * @param avChannel
	 */
	fun openVoice(avChannel: Int) {
		//清除上一个状态
		mSoundOperateHelper?.resetOpened()

		logD("openVoice ,channel = $avChannel")
		// This does nothing while mSoundOperateHelper is null, for example before initVoiceMonitor
		// or after release.
		mSoundOperateHelper?.startSoundToPhone(avChannel, false)
	}

	/**
	 * 开启监听
	 * @param isCardBack 是否是回放，默认直播
	 */
	fun openVoiceMonitor(deviceId: String,  isCardBack: Boolean = false): Boolean {
		logI("voiceMonitor, isCardBack = $isCardBack")

		// The helper is checked before the camera, so a missing helper is reported even when the
		// camera also does not exist.
		if (mSoundOperateHelper == null) {
			logE("请先初始化监听 initVoiceMonitor")
			return false
		}

		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return false
		}

		// The audio buffer on the default channel is cleared before phone sound is enabled.
		AVAPIs.avClientCleanAudioBuf(defaultAvChannel())

		// Playback additionally sends replay command state 17 with a zero timestamp on the command
		// chosen by the camera's isLivePlaybackSameChannel option.
		if (isCardBack) {
			mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(),
					if (mMYCamera.myPlayOption.isLivePlaybackSameChannel) 66332
					else 66330,
					IdHeaderBuilder.buildIdHeader(17, LongPacketUtils.LongToBytes(0L)))
		}

		// The check above returns false when the helper is null, so this call's return value is
		// what the caller gets.
		return mSoundOperateHelper!!.setSoundToPhoneEnabled(true)
	}

	/**
	 * 云台控制
	 * @param ptzControlEnum
	 * @param ptzFlip 上下左右反转
	 * @param isMultiBall 是否是多球机
	 * @param multiBallPosition 多球机的第几个球
	 */
	fun ptzControl(deviceId: String,  ptzControlEnum: MYPtzControlEnum, ptzFlip: Boolean = false,
						isMultiBall: Boolean = false, multiBallPosition: Int = 0) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("ptzControl, code = ${ptzControlEnum.code} ,是否多球机 = ${isMultiBall} ,ballPos = $multiBallPosition")

		// With ptzFlip, LEFT and RIGHT swap and TOP and BOTTOM swap, while other codes pass
		// through. For example, a flipped LEFT is sent as RIGHT's code.
		var realPtz = ptzControlEnum
		if (ptzFlip) {
			realPtz = when (realPtz) {
				MYPtzControlEnum.LEFT -> MYPtzControlEnum.RIGHT
				MYPtzControlEnum.RIGHT -> MYPtzControlEnum.LEFT
				MYPtzControlEnum.TOP -> MYPtzControlEnum.BOTTOM
				MYPtzControlEnum.BOTTOM -> MYPtzControlEnum.TOP
				else -> ptzControlEnum
			}
		}

		if (isMultiBall) {
			// Layout of the multi-ball payload: byte 0 holds the PTZ code, byte 1 holds 1, bytes 2
			// and 3 are zero, and bytes 4 to 7 hold the ball index as a little-endian int.
			val buffer = ByteArray(8)
			buffer[0] = realPtz.code.toByte()
			buffer[1] = 1
			System.arraycopy(Packet.intToByteArray_Little(multiBallPosition), 0, buffer, 4, 4)

			mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(),
					805306423, buffer)
		} else {
			// Single PTZ devices get command 69633 with a short command packet built from the code
			// and 1.
			mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(),
					69633,
					ShortPacketBuilder.buildCommandBytes(realPtz.code, 1))
		}
	}

	/**
	 * 云台停止
	 * @param isMultiBall 是否是多球机
	 * @param multiBallPosition 多球机的第几个球
	 */
	fun ptzControlStop(deviceId: String,  isMultiBall: Boolean = false, multiBallPosition: Int = 0) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("云台停止命令 multiPtz = ${isMultiBall} ,ballPos = $multiBallPosition")

		if (isMultiBall) {
			// A stop uses the same layouts as ptzControl, with code 0 in place of a direction.
			val buffer = ByteArray(8)
			buffer[0] = 0
			buffer[1] = 1
			System.arraycopy(Packet.intToByteArray_Little(multiBallPosition), 0, buffer, 4, 4)

			mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(),
					805306423, buffer)
		} else {
			mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(),
					69633,
					ShortPacketBuilder.buildCommandBytes(0, 1))
		}
	}

	/**
	 * 回放结束发送
	 *
	 */
	fun recordReplayEnd(deviceId: String) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("recordReplayEnd")

		// Replay state 1 ends playback. The command code follows the camera's
		// isLivePlaybackSameChannel option.
		mMYCamera.TK_sendIOCtrlToChannel(
				defaultAvChannel(),
				if (mMYCamera.myPlayOption.isLivePlaybackSameChannel) 66332
				else 66330,
				IdHeaderBuilder.buildIdHeader(1, LongPacketUtils.LongToBytes(0L)))

		//重置到正常速度
		DecodeDelayHelper.resetToNormal(mMYCamera)
	}

	/**
	 * 回放快进
	 *
	 */
	fun recordReplayFastForward(deviceId: String,  playbackMultipleEnum: MYPlaybackMultipleEnum) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("recordReplayFastForward")

		// Only devices with isBelvirexDevice get a command. Others send nothing and keep their decode
		// rate.
		if (mMYCamera.isBelvirexDevice) {
			// The when expression has no else branch, so these four entries are all the values of
			// MYPlaybackMultipleEnum. Adding an entry stops this from compiling until it is
			// mapped.
			val state = when (playbackMultipleEnum) {
				MYPlaybackMultipleEnum.MULTIPLE_1 -> 5
				MYPlaybackMultipleEnum.MULTIPLE_2 -> 4
				MYPlaybackMultipleEnum.MULTIPLE_4 -> 22
				MYPlaybackMultipleEnum.MULTIPLE_16 -> 23
			}

			mMYCamera.TK_sendIOCtrlToChannel(
					defaultAvChannel(), if (mMYCamera.myPlayOption.isLivePlaybackSameChannel) 66332
			else 66330,
					IdHeaderBuilder.buildIdHeader(state, LongPacketUtils.LongToBytes(0L)))

			//设置解码速率
			DecodeDelayHelper.apply(mMYCamera, playbackMultipleEnum)
		}
	}

	/**
	 * 回放暂停
	 *
	 */
	fun recordReplayPause(deviceId: String, isSessionPacket: Boolean = false) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("recordReplayPause")

		// The replay command code (66332 or 66330) serves as the IO command in the plain form and
		// goes inside the payload in the session form.
		val streamType = if (mMYCamera.myPlayOption.isLivePlaybackSameChannel) 66332
		else 66330
		// The session form sends IO command 49 with three zeroed time fields. The plain form sends
		// replay state 0 with a zero timestamp.
		if (isSessionPacket) {
			mMYCamera.TK_sendIOCtrlToChannel(
					defaultAvChannel(), 49,
					SessionPacketBuilder.buildSessionPacket(streamType,
							LongPacketUtils.convertToCustomFormat(0), LongPacketUtils.convertToCustomFormat(0),
							LongPacketUtils.convertToCustomFormat(0)))
		} else {
			mMYCamera.TK_sendIOCtrlToChannel(
					defaultAvChannel(), streamType,
					IdHeaderBuilder.buildIdHeader(0, LongPacketUtils.LongToBytes(0L)))
		}
	}

	/**
	 * 回放恢复
	 *
	 */
	fun recordReplayResume(deviceId: String, isSessionPacket: Boolean = false) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("recordReplayResume")

		val streamType = if (mMYCamera.myPlayOption.isLivePlaybackSameChannel) 66332
		else 66330
		// Resume mirrors pause. The session form uses IO command 50 and the plain form uses replay
		// state 20.
		if (isSessionPacket) {
			mMYCamera.TK_sendIOCtrlToChannel(
					defaultAvChannel(), 50,
					SessionPacketBuilder.buildSessionPacket(streamType,
							LongPacketUtils.convertToCustomFormat(0), LongPacketUtils.convertToCustomFormat(0),
							LongPacketUtils.convertToCustomFormat(0)))
		} else {
			mMYCamera.TK_sendIOCtrlToChannel(
					defaultAvChannel(), streamType,
					IdHeaderBuilder.buildIdHeader(20, LongPacketUtils.LongToBytes(0L)))
		}
	}

	fun release() {
		// The helper is released and then nulled, so the voice-monitor methods report that
		// initialisation is needed until initVoiceMonitor runs again.
		mSoundOperateHelper?.release()
		mSoundOperateHelper = null
	}

	/**
	 * 向设备发送I帧请求
	 */
	fun requestIdrFrame(deviceId: String, channel: Int = 0) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("requestIdrFrame avChannel=$channel")

		// The request always goes out on defaultAvChannel. The stream channel to refresh is
		// carried in the payload.
		mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(),
				805306375,
				AVIOCTRLDEFs.SMsgAVIoctrlGetIDRFrameReq.parseContent(channel))
	}

	/**
	 * 向设备的所有码流通道发送I帧请求
	 */
	fun requestIdrFramesAllChannels(deviceId: String) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		// One IDR request is sent per stream channel for this device type, from 0 to count−1. For
		// example, a count of 2 gives requests for channels 0 and 1, and each call repeats the
		// camera lookup.
		val num = getStreamChannelCount(mMYCamera.deviceType)
		for (i in 0 until num) {
			requestIdrFrame(deviceId, i)
		}
	}

	/**
	 * 录制屏幕
	 * @param avChannel 通道
	 */
	fun screenRecord(deviceId: String,
							  avChannel: Int, recordPath: String, needAudio: Boolean, mMYScreenRecordListener: MYScreenRecordListener?) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("screenRecord")

		// Any recording already running on this channel is stopped before a new one starts.
		mMYCamera.TK_stopRecording(avChannel)

		//发送I帧
		if (avChannel == 0) {
			requestIdrFrame(deviceId, 0)
		}

		// The recording runs on its own thread and reports through the listener. This method
		// returns immediately.
		val mScreenRecordThread = ScreenRecordThread(
				recordPath, needAudio, mMYCamera, avChannel, mMYScreenRecordListener
		)
		mScreenRecordThread.start()
	}

	/**
	 * 截图
	 * @param avChannel 通道
	 * @param isPng 是否是png就传true
	 */
	fun screenshot(deviceId: String,
						avChannel: Int, snapshotPath: String, isPng: Boolean = false): MYScreenShotEnum {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return MYScreenShotEnum.FAIL_M_1
		}

		// An empty or null path returns FAIL_M_4 before any snapshot is attempted.
		if (TextUtils.isEmpty(snapshotPath)) {
			return MYScreenShotEnum.FAIL_M_4
		}

		// PNG uses the three-argument call with 12000000. JPEG passes 0 with
		// Bitmap.CompressFormat.JPEG.
		val isSnapshotSuccess = if (isPng) {
			// png
			mMYCamera.TK_setSnapshotByCurrentBitmap(avChannel, snapshotPath, 12000000)
		} else {
			mMYCamera.TK_setSnapshotByCurrentBitmap(avChannel, snapshotPath, 0, Bitmap.CompressFormat.JPEG)
		}

		logI("截图是否成功 :$isSnapshotSuccess, 通道： $avChannel")

		if (isSnapshotSuccess) {
			return MYScreenShotEnum.SUCCESS
		}

		// A failed snapshot returns FAIL_M_1, the same result as a missing camera.
		return MYScreenShotEnum.FAIL_M_1
	}

	/**
	 * 异步截图
	 */
	fun screenshotAsync(deviceId: String, snapshotData: SnapshotData, isPng: Boolean = false,
												 listener: MYScreenshotListener) {
		// The missing-camera and empty-params failures call the listener synchronously on the
		// caller's thread. Results from the worker thread arrive through the handler.
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			listener.onResult(MYScreenShotEnum.FAIL_M_1)
			return
		}

		val params = snapshotData.params
		if (params.isNullOrEmpty()) {
			listener.onResult(MYScreenShotEnum.FAIL_M_4)
			return
		}

		// The snapshots are taken one after another on a background thread, so the caller is not
		// blocked.
		thread {
			val resultPathArray: ArrayList<String> = arrayListOf()

			// Entries with an empty path or channel -1 are skipped without counting as failures.
			for (snapshot in params) {
				if (snapshot.path.isNullOrEmpty()) {
					continue
				}
				if (snapshot.channel == -1){
					continue
				}

				// The target file is created before the snapshot is written to its path.
				FileUtils.createNewFile(snapshot.path)
				val isSuccess = if (isPng) {
					// png
					mMYCamera.TK_setSnapshotByCurrentBitmap(snapshot.channel, snapshot.path, 12000000)
				} else {
					mMYCamera.TK_setSnapshotByCurrentBitmap(
							snapshot.channel, snapshot.path, 0, Bitmap.CompressFormat.JPEG
					)
				}

				LogUtils.d(
						TAG,
						"snap shot: channel:" + snapshot.channel + " isPng:" + isPng + ",path:" + snapshot.path + " result:" + isSuccess
				)

				if (isSuccess) {
					resultPathArray.add(snapshot.path)
				}
			}

			// The result is posted through the handler. If getHandler() returns null at this
			// point, the listener is not called.
			getHandler()?.post {
				// A single successful entry is enough for SUCCESS. For example, three entries with
				// one success report SUCCESS with a one-path list, and only zero successes give
				// FAIL_M_1.
				if (resultPathArray.isNotEmpty()) {
					listener.onResult(MYScreenShotEnum.SUCCESS, resultPathArray)
				} else {
					listener.onResult(MYScreenShotEnum.FAIL_M_1)
				}
			}
		}
	}

	/**
	 * SD卡格式化
	 */
	fun sendSDCardFormat(deviceId: String, sdCardFormatListener: SdCardFormatListener?) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("SD卡格式化(p2p)")

		getHandler()?.setSdCardFormatListener(sdCardFormatListener)

		// The format request is built with argument 1, and the outcome goes to the listener
		// registered just above.
		mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(),
				66432,
				AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(1))
	}

	/**
	 * 设置app摄像机状态
	 *
	 * @param state
	 */
	fun setAppCameraState(mMYDeviceInfo: MYDeviceInfo?, state: Int) {
		val mMYCamera = P2pCameraManager.getCameraById(mMYDeviceInfo?.deviceId ?: "") ?: return

		// Layout of the 8-byte payload: state as a little-endian int in bytes 0 to 3, with bytes 4
		// to 7 zero. No listener is registered for a reply.
		val buffer = ByteArray(8)
		System.arraycopy(Packet.intToByteArray_Little(state), 0, buffer, 0, 4)

		mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(),
				805306444, buffer)
	}

	/**
	 * 设置支持上下左右反转设备
	 *
	 * @param mMYDeviceInfo
	 * @param supportPTZRotation 是否支持上下左右反转方向设置
	 * @param rotationIsUpDown 上下左右反转
	 * @param mMYPtzPositionListener
	 */
	fun setSupportPTZRotationInfo(mMYDeviceInfo: MYDeviceInfo?,
														   supportPTZRotation: Boolean, rotationIsUpDown: Boolean,
														   mMYPtzPositionListener: MYPtzPositionListener?) {
		// When rotation is unsupported, the handler still receives rotationIsUpDown, but the
		// position listener is set to null.
		if (supportPTZRotation) {
			getHandler()?.setMYPtzPositionListener(rotationIsUpDown, mMYPtzPositionListener)
		} else {
			getHandler()?.setMYPtzPositionListener(rotationIsUpDown, null)
		}
	}

	/**
	 * 设置视频通话信息
	 */
	fun setVideoCallInfo(deviceInfo: MYDeviceInfo, userId: String, handle: Int, messageId: String) {
		val cameraInfo = P2pCameraManager.getCameraById(deviceInfo.deviceId)
		if (cameraInfo != null) {
			val avChannel = defaultAvChannel()
			// Layout of the 144-byte payload: handle in bytes 0 to 3, the constant 1 in bytes 4 to
			// 7, userId from byte 8 and messageId from byte 72, with unused bytes left zero. Each
			// copy throws IndexOutOfBoundsException if its encoded bytes do not fit in the rest of
			// the buffer.
			val byteArray = ByteArray(144)
			val handleBytes = Packet.intToByteArray_Little(handle)
			val const = Packet.intToByteArray_Little(1)
			// Kotlin's toByteArray() encodes these strings as UTF-8.
			val userIdBytes = userId.toByteArray()
			val messageIdBytes = messageId.toByteArray()
			System.arraycopy(handleBytes, 0, byteArray, 0, 4)        //handle
			System.arraycopy(const, 0, byteArray, 4, 4)        //const
			System.arraycopy(userIdBytes, 0, byteArray, 8, userIdBytes.size)        //user_id
			System.arraycopy(messageIdBytes, 0, byteArray, 64 + 8, messageIdBytes.size)     //message_id
			cameraInfo.TK_sendIOCtrlToChannel(avChannel, 854, byteArray)
		}
	}

	/**
	 * 开始视频通话
	 */
	fun setVideoCallStart(info: MYDeviceInfo?) {
		val cameraInfo = P2pCameraManager.getCameraById(info?.deviceId ?: "")
		// The start request carries seven ints packed by IntArrayPacketBuilder. When no camera is
		// found, nothing is sent.
		cameraInfo?.TK_sendIOCtrlToChannel(defaultAvChannel(), 850,
				IntArrayPacketBuilder.buildIntPacket(0, 2, 15, 200000,
						240, 0, 1))
	}

	/**
	 * 停止视频通话
	 */
	fun setVideoCallStop(info: MYDeviceInfo?) {
		val cameraInfo = P2pCameraManager.getCameraById(info?.deviceId ?: "")
		// The stop request is 4 zero bytes, with no listener attached.
		cameraInfo?.TK_sendIOCtrlToChannel(defaultAvChannel(), 852, ByteArray(4))
	}

	/**
	 * 设置清晰度
	 */
	fun setVideoDefinition(deviceId: String,  videoDefinition: MYVideoDefinitionEnum,
													mSetVideoDefinitionListener: MYSetVideoDefinitionListener?) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("设置清晰度 = ${videoDefinition.code}")

		// The requested quality is stored in ReduceBitrateHelper before the command is sent,
		// whether or not the device accepts it.
		ReduceBitrateHelper.tempQuality = videoDefinition.code

		getHandler()?.setVideoDefinitionListener(mSetVideoDefinitionListener)

		val avChannel = defaultAvChannel()
		mMYCamera.TK_sendIOCtrlToChannel(avChannel,
				66336,
				AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(avChannel, videoDefinition.code.toByte()))
	}

	/**
	 * 开始回放
	 * @param isFirstDrag 回放拖动时 ， 是否是第一次拖动
	 */
	fun startPlayback(deviceId: String,
							   timeStamp: Long, isFirstDrag: Boolean, isLivePlaybackSameChannel: Boolean = true,
							   isEventList: Boolean = false, endTime: Long = 0L, timelineStartTime: Long = 0L,
							   mMYPlaybackListener: MYPlaybackListener? = null) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		getHandler()?.mMYPlaybackListener = mMYPlaybackListener

		logI("是否回放第一次拖动 = $isFirstDrag" + " ,是否事件列表模式 = " + isEventList
				+ " 开始回放时间：" + timeStamp)
		logI("isLivePlaybackSameChannel = $isLivePlaybackSameChannel ,defaultAvChannel = ${defaultAvChannel()}")

		// isFirstDrag takes precedence. The state is 16 for a first drag, otherwise 48 in
		// event-list mode, otherwise 6. state is only used in the non-event-list branch.
		val state = if (isFirstDrag) {
			16
		} else {
			if (isEventList) {
				48
			} else {
				6
			}
		}
		// Unlike the other replay methods, this one takes the channel mode from its parameter
		// rather than from myPlayOption.
		val avIoCmdType = if (isLivePlaybackSameChannel) {
				66332
			} else {
				66330
			}

		// Event-list mode always sends IO command 66332 and puts the chosen replay command inside
		// a session packet with start, end and timeline start.
		if (isEventList) {
			mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(),
					66332, SessionPacketBuilder.buildSessionPacket(avIoCmdType,
					LongPacketUtils.convertToCustomFormat(timeStamp), LongPacketUtils.convertToCustomFormat(endTime),
					LongPacketUtils.convertToCustomFormat(timelineStartTime)))
		} else {
			logI("typeCmd = $avIoCmdType ,command = $state")

			// A normal start sends the chosen state and the start timestamp in an ID-header
			// packet.
			mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(), avIoCmdType,
					IdHeaderBuilder.buildIdHeader(state, LongPacketUtils.LongToBytes(timeStamp)))
		}
	}

	/**
	 * 停止向设备播放实时语音
	 * 关闭对讲
	 */
	fun stopIntercom(deviceId: String) {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return
		}

		logI("stopIntercom")

		// Talk to the device stops first, and the audio route is cleared before openVoice(0)
		// restarts phone playback.
		mMYCamera.TK_stopSoundToDevice(defaultAvChannel())

		audioRouteHelper().applyNone()

		//停止对讲后再开启向手机播放的声音
		openVoice(0)
	}

	/**
	 * 停止录屏
	 *
	 * @param avChannel
	 */
	fun stopScreenRecord(deviceId: String, avChannel: Int): Boolean {
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return false
		}

		logI("stopScreenRecord")

		// Returns the camera's own stop result. It is false only when the camera is missing or the
		// stop itself reports false.
		return mMYCamera.TK_stopRecording(avChannel)
	}

	/**
	 * 停止监听
	 * @param isCardBack 是否是回放，默认直播
	 */
	fun stopVoiceMonitor(deviceId: String,  isCardBack: Boolean = false): Boolean {
		logI("stopVoiceMonitor, isCardBack = $isCardBack")

		if (mSoundOperateHelper == null) {
			logE("请先初始化监听 initVoiceMonitor")
			return false
		}
		
		val mMYCamera = P2pCameraManager.getCameraById(deviceId)
		if (mMYCamera == null) {
			logE("MYCamera is null，请先执行startPlay方法")
			return false
		}

		// Playback sends replay state 18 here, which pairs with state 17 sent by openVoiceMonitor.
		if (isCardBack) {
			mMYCamera.TK_sendIOCtrlToChannel(defaultAvChannel(),
					if (mMYCamera.myPlayOption.isLivePlaybackSameChannel) 66332
					else 66330,
					IdHeaderBuilder.buildIdHeader(18, LongPacketUtils.LongToBytes(0L)))
		}

		// The earlier null check guarantees a helper at this point. The call's result is returned
		// to the caller.
		return mSoundOperateHelper!!.setSoundToPhoneEnabled(false)
	}

	/**
	 * 同步手机时间到设备
	 */
	fun syncPhoneTime2Device(mMYCamera: MYCamera?) {
		// Only a non-null camera that is not in local mode returns early. A null camera still goes
		// through the computation, and the ?. below sends nothing.
		if (mMYCamera != null && !mMYCamera.isLocalMode) {
			//云端的不需要调用同步时间
			return
		}

		val calendar: Calendar = Calendar.getInstance()
		// getOffset gives the zone offset in milliseconds at the current instant, including DST.
		val zoneOffset = calendar.timeZone.getOffset(calendar.timeInMillis)
		// For example, now 1000000000000 ms with offset 3600000 gives (1000000000000 − 28800000 +
		// 3600000) / 1000 = 999974800 seconds. Integer division drops any leftover milliseconds.
		val currentSystemTime = ((System.currentTimeMillis() - 28800 * 1000) + zoneOffset) / 1000

		logI("同步手机时间 ，currentTime = $currentSystemTime")

		// The seconds value is sent as a little-endian long with IO command 32777 on the default
		// channel.
		mMYCamera?.TK_sendIOCtrlToChannel(defaultAvChannel(),
				32777, Packet.longToByteArray_Little(currentSystemTime))
	}
}
