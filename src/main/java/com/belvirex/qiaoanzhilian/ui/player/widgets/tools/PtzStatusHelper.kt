/*
 * Shows pan-tilt position updates on the player screen and raises an edge-reached toast when a
 * move is reported at an axis limit. updatePtzState with a PtzStateResult is the entry point for
 * the player's own updates; it forwards the position to ptzPanel and then to either
 * fourPictureView or the single monitor's position view. The overriding updatePtzState receives
 * events from fourPictureView, because init registers this helper as its listener. Both paths
 * share the same mirror rule and the same edge test.
 */
package com.belvirex.qiaoanzhilian.ui.player.widgets.tools

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.PopupWindow
import com.belvirex.androidmysdk.live.bean.PtzPosition
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureView
import com.belvirex.qiaoanzhilian.ui.activity.four_picture.UpdatePtzStateListener
import com.belvirex.qiaoanzhilian.ui.activity.four_picture.UpdateSteeringWheelListener
import com.belvirex.qiaoanzhilian.ui.player.PtzStateResult
import com.belvirex.qiaoanzhilian.ui.player.widgets.IntercomPtzControlPanel
import com.belvirex.qiaoanzhilian.ui.player.widgets.monitor.MultiMonitorView
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

/**
 * Construction wires everything: init hooks this helper into fourPictureView and makes ptzPanel
 * the default wheel listener.
 */
internal class PtzStatusHelper(
    val activity: Activity,
    val ptzPanel: IntercomPtzControlPanel,
    val fourPictureView: FourPictureView,
    val multiMonitorView: MultiMonitorView
) : UpdatePtzStateListener {
    private var wheelListener: UpdateSteeringWheelListener? = null

    /**
     * Built on first access with a transparent background; hideToastRunnable dismisses it unless
     * the activity is finishing.
     */
    internal val mPtzToast by lazy {
        PopupWindow(activity).also {
            val contentView = LayoutInflater.from(activity).inflate(R.layout.toast_custom_new, null)
            it.contentView = contentView
            it.setBackgroundDrawable(ColorDrawable(0))
        }
    }
    private val hideToastRunnable: Runnable by lazy {
        object : Runnable {
            override fun run() {
                if (!activity.isFinishing) {
                    mPtzToast.dismiss()
                }
            }
        }
    }
    private val hidePtzPositionViewRunnable: Runnable by lazy {
        object : Runnable {
            override fun run() {
                multiMonitorView.ptzPositionView.hide()
            }
        }
    }

    init {
        fourPictureView.setUpdatePtzListener(this)
        setWheelListener(ptzPanel)
    }

    /**
     * Replaces any earlier listener, so only the most recent one receives updateWheel calls.
     */
    fun setWheelListener(listener: UpdateSteeringWheelListener) {
        wheelListener = listener
    }

    /**
     * Shows the edge message through ToastUtil, not through mPtzToast; nothing happens when show
     * is false.
     */
    private fun showPtzToast(show: Boolean) {
        if (activity.isFinishing || activity.isFinishing) {
            return
        }
        if (show) {
            ToastUtil.showShort(R.string.rotation_approach_edge)
        }
    }

    /**
     * Returns without a toast when info is null; otherwise it picks an axis from position.direct
     * and asks isAtAxisEdge whether that axis is at its limit.
     */
    private fun showRotationToast(info: NewDeviceInfo?, position: PtzPosition, isToastShow: Boolean) {
        if (info == null) {
            return
        }
        // Mirroring counts only on devices that support image flip and only when flipMirror is
        // nonzero.
        val isFlip: Boolean = if (DeviceConfig.notSupportImageFlip(info)) {
            false
        } else {
            info.flipMirror != 0
        }
        // Codes 501 and 502 test the x axis and 503 and 504 test the y axis, with the odd code
        // passing isRightOrDown = true; any other code gives false.
        val edge = when (position.direct) {
            501 -> {
                isAtAxisEdge(isFlip, position.xCurStep, position.xMaxSteps, true)
            }
            502 -> {
                isAtAxisEdge(isFlip, position.xCurStep, position.xMaxSteps, false)
            }
            503 -> {
                isAtAxisEdge(isFlip, position.yCurStep, position.yMaxSteps, true)
            }
            504 -> {
                isAtAxisEdge(isFlip, position.yCurStep, position.yMaxSteps, false)
            }
            else -> {
                false
            }
        }
        showPtzToast(edge && isToastShow)
    }

    /**
     * Flipping swaps which end counts as the edge. For example, with maxSteps 100 and
     * isRightOrDown true, curStep 0 is the edge when not flipped, and curStep 100 is the edge when
     * flipped.
     */
    private fun isAtAxisEdge(isFlip: Boolean, curStep: Int, maxSteps: Int, isRightOrDown: Boolean): Boolean {
        return if (isRightOrDown) {
            if (isFlip) curStep == maxSteps else curStep == 0
        } else {
            if (isFlip) curStep == 0 else curStep == maxSteps
        }
    }

    /**
     * Removing before posting restarts the 3000 ms timer on each update, so the view hides 3 s
     * after the last move, not the first.
     */
    private fun hidePtzPositionView() {
        multiMonitorView.removeCallbacks(hidePtzPositionViewRunnable)
        multiMonitorView.postDelayed(hidePtzPositionViewRunnable, 3000)
    }

    fun updatePtzState(info: NewDeviceInfo?, isMulti: Boolean, ptzStateResult: PtzStateResult) {
        if (info == null) {
            return
        }
        val position = ptzStateResult.position
        // A nonzero status is dropped before ptzPanel is updated, so the panel keeps its last good
        // position.
        if (position.status != 0) {
            return
        }
        val isFlip: Boolean = if (DeviceConfig.notSupportImageFlip(info)) {
            false
        } else {
            info.flipMirror != 0
        }
        ptzPanel.updatePtzPosition(position, isFlip)
        // A positive direct is handled as a move (toast check, timed position display); otherwise
        // the position is only set, with no toast and no auto-hide.
        if (position.direct > 0) {
            showRotationToast(
                info,
                PtzPosition(
                    direct = position.direct,
                    xCurStep = position.x_cur_step,
                    xMaxSteps = position.x_max_steps,
                    yCurStep = position.y_cur_step,
                    yMaxSteps = position.y_max_steps
                ),
                ptzStateResult.showToast
            )
            if (isMulti) {
                fourPictureView.updateOrSetPtzPosition(false, null, position, position.direct)
            } else {
                // Mirrored coordinates are counted from the far end, e.g. x_max_steps 100 and
                // x_cur_step 30 give x = 70.
                val x = if (isFlip) (position.x_max_steps - position.x_cur_step) else position.x_cur_step
                val y = if (isFlip) (position.y_max_steps - position.y_cur_step) else position.y_cur_step
                // The position view is shown only when the result asks for a toast; it is
                // otherwise hidden, yet still updated and timed.
                multiMonitorView.ptzPositionView.setVisible(ptzStateResult.showToast)
                multiMonitorView.ptzPositionView.updatePosition(x, y, position.x_max_steps, position.y_max_steps, position.direct)
                hidePtzPositionView()
            }
        } else {
            when {
                isMulti -> {
                    fourPictureView.updateOrSetPtzPosition(true, null, position, position.direct)
                }
                else -> {
                    val x = if (isFlip) position.x_max_steps - position.x_cur_step else position.x_cur_step
                    val y = if (isFlip) position.y_max_steps - position.y_cur_step else position.y_cur_step
                    multiMonitorView.ptzPositionView.setPosition(x, y, position.x_max_steps, position.y_max_steps)
                }
            }
        }
    }

    /**
     * Events from fourPictureView always allow the toast, then go on to the current wheel listener
     * together with isFirstSet.
     */
    override fun updatePtzState(info: NewDeviceInfo?, event: PtzPosition, isFirstSet: Boolean) {
        showRotationToast(info, event, true)
        if (wheelListener != null) {
            wheelListener?.updateWheel(event, isFirstSet)
        }
    }
}
