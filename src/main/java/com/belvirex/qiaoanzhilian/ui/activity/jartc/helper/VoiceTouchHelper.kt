package com.belvirex.qiaoanzhilian.ui.activity.jartc.helper

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.belvirex.qiaoanzhilian.ui.player.widgets.IntercomPtzControlPanel

/**
 * Hold-to-talk on the intercom buttons of a one-way (simplex) device: pressing starts talking with
 * listening off, lifting (or a cancelled touch) ends the talk and listening follows the sound
 * switch. On a two-way device the touch is left to the buttons' click, which toggles the talk.
 */
class VoiceTouchHelper(private val context: Context, private val panel: IntercomPtzControlPanel) :
    View.OnTouchListener {

    /** Whether a press is talking now. */
    var holding = false
        private set

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val listener = panel.eventsListener ?: return false
        if (!listener.isSingle()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!listener.getCanOpenIntercom()) return true
                holding = true
                v.isPressed = true
                listener.onIntercom(true, true, false)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v.isPressed = false
                if (holding) {
                    holding = false
                    listener.onIntercom(false, false, listener.getSoundIsOpen())
                }
            }
        }
        return true
    }

    /** Ends a press that is still held, without telling the listener (the caller does). */
    fun finishHolding() {
        holding = false
    }
}
