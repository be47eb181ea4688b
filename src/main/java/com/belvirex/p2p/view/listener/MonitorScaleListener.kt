package com.belvirex.p2p.view.listener

/** The pinch gestures on a monitor: fingers down and up, and the scale while moving. */
interface MonitorScaleListener {
    fun onActionPointerDown()
    fun onActionPointerUp()
    fun onActionMove(currScale: Float)
}
