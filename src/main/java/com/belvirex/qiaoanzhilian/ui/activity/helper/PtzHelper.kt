package com.belvirex.qiaoanzhilian.ui.activity.helper

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView
import com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand
import com.belvirex.qiaoanzhilian.ui.activity.play.WheelTouch
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SteerWheelPop
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

/**
 * Turns the PTZ lens from the steering wheels: wires the wheels (and the small wheel popup) to a
 * listener, starts a turn in a direction (mirrored when the picture is flipped; on a device with
 * several motors, the motor of the ball picked) and stops it.
 */
class PtzHelper {

    /** A wheel pressed in a direction, and released. */
    interface TouchWheelListener {
        fun onTouchWheel(direction: MYPtzControlEnum)

        fun onTouchUpWheel()
    }

    private var turningDevice: MYDeviceInfo? = null
    private var turningMultiple = false
    private var turningBallPos = 0

    /** Hands the presses of the given wheels (any may be missing) to the listener. */
    fun initView(
        wheelView: SteeringWheelView?,
        wheelViewLand: SteeringWheelViewLand?,
        wheelView2: SteeringWheelView?,
        listener: TouchWheelListener
    ) {
        val touch = wheelTouch(listener)
        wheelView?.setWheelTouch(touch)
        wheelViewLand?.setWheelTouch(touch)
        wheelView2?.setWheelTouch(touch)
    }

    /** The small wheel popup, its presses handed to the listener. */
    fun createSmallWheelView(context: Context, listener: TouchWheelListener): SteerWheelPop {
        return SteerWheelPop(context).apply {
            setOnWheelTouchListener(object : SteerWheelPop.WheelTouchListener {
                override fun MTurn() = Unit

                override fun upTurn() = listener.onTouchUpWheel()

                override fun onWheelTouchListener(ptzControlEnum: MYPtzControlEnum) =
                    listener.onTouchWheel(ptzControlEnum)
            })
        }
    }

    /** The small wheel popup for a handler of touches: a press as ACTION_DOWN, the release as ACTION_UP. */
    fun createSmallWheelView(context: Context, onTouch: (MYPtzControlEnum, MotionEvent) -> Unit): SteerWheelPop {
        var last = MYPtzControlEnum.TOP
        return createSmallWheelView(context, object : TouchWheelListener {
            override fun onTouchWheel(direction: MYPtzControlEnum) {
                last = direction
                touch(direction, MotionEvent.ACTION_DOWN, onTouch)
            }

            override fun onTouchUpWheel() = touch(last, MotionEvent.ACTION_UP, onTouch)
        })
    }

    private fun touch(direction: MYPtzControlEnum, action: Int, onTouch: (MYPtzControlEnum, MotionEvent) -> Unit) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, 0f, 0f, 0)
        onTouch(direction, event)
        event.recycle()
    }

    private fun wheelTouch(listener: TouchWheelListener) = object : WheelTouch {
        override fun MTurn() = Unit

        override fun upTurn() = listener.onTouchUpWheel()

        override fun leftTurn() = listener.onTouchWheel(MYPtzControlEnum.LEFT)

        override fun rightTurn() = listener.onTouchWheel(MYPtzControlEnum.RIGHT)

        override fun upperTurn() = listener.onTouchWheel(MYPtzControlEnum.TOP)

        override fun lowerTurn() = listener.onTouchWheel(MYPtzControlEnum.BOTTOM)
    }

    /**
     * Starts turning the lens of the device in the direction. multipleMotorsType 2 or 3 is a device
     * with several motors, whose ball ballPos turns.
     */
    fun updateAddOrSubtract(
        direction: MYPtzControlEnum,
        myDeviceInfo: MYDeviceInfo?,
        deviceInfo: NewDeviceInfo?,
        multipleMotorsType: Int,
        ballPos: Int
    ) {
        myDeviceInfo ?: return
        val multiple = isMultipleMotors(multipleMotorsType)
        turningDevice = myDeviceInfo
        turningMultiple = multiple
        turningBallPos = ballPos
        LiveServiceFactory.getLiveService()
            .ptzControl(myDeviceInfo, direction, isFlipped(deviceInfo), multiple, ballPos)
    }

    /** Stops the lens of the device (the ball ballPos of a several-motor device). */
    @JvmOverloads
    fun ptzControlStop(myDeviceInfo: MYDeviceInfo?, multiple: Boolean, ballPos: Int = 0) {
        myDeviceInfo ?: return
        if (turningDevice === myDeviceInfo) {
            turningDevice = null
        }
        LiveServiceFactory.getLiveService().ptzControlStop(myDeviceInfo, multiple, ballPos)
    }

    /** Stops a turn still running (the screen is closing). */
    fun stopAddOrSubtract() {
        val device = turningDevice ?: return
        ptzControlStop(device, turningMultiple, turningBallPos)
    }

    companion object {
        @JvmStatic
        fun isMultipleMotors(multipleMotorsType: Int): Boolean = multipleMotorsType == 2 || multipleMotorsType == 3

        /** The picture is shown flipped, so the directions are mirrored for the device. */
        @JvmStatic
        fun isFlipped(deviceInfo: NewDeviceInfo?): Boolean =
            deviceInfo != null && !DeviceConfig.notSupportImageFlip(deviceInfo) && deviceInfo.flipMirror != 0
    }
}
