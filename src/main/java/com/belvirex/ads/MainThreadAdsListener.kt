/*
 * Wraps another MyAdsAdListener so that each callback reaches it either directly or through the
 * manager's delayHandler. Each override checks whether the current thread's Looper is the main
 * Looper. If it is, the wrapper calls the wrapped listener at once with the same arguments.
 * Otherwise it posts that call to manager.delayHandler. The wrapper keeps no state of its own.
 * Posted callbacks keep the order in which they reach that handler, and the posting path relies on
 * delayHandler running on the main thread.
 */
package com.belvirex.ads

import android.os.Looper
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.listener.MyAdsAdListener

/**
 * 包装监听器，确保在主线程回调
 */
class MainThreadAdsListener(private val manager: MYAdsManager, private val listener: MyAdsAdListener):
    MyAdsAdListener {

    /**
     * On the main thread the listener runs before this method returns. From any other thread it
     * runs later, so a worker-thread caller cannot assume the event has been handled when this
     * call returns.
     */
    override fun onStartLoadAd() {
        listener.let {
            // Looper.myLooper() returns null on a thread that has no Looper, and null never equals
            // the main Looper, so such threads always take the posting branch.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onStartLoadAd()
            }else {
                manager.delayHandler.post { it.onStartLoadAd() }
            }
        }
    }

    /**
     * The overloads with a positionId mirror the plain ones. Each forwards to the matching
     * overload, so the listener receives exactly the variant the producer called.
     */
    override fun onStartLoadAd(positionId: String) {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onStartLoadAd(positionId)
            }else {
                manager.delayHandler.post { it.onStartLoadAd(positionId) }
            }
        }
    }

    /**
     * The type value is passed through unchanged; this wrapper never inspects or maps it.
     */
    override fun onLoadAdSuccess(type: Int) {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onLoadAdSuccess(type)
            }else {
                manager.delayHandler.post { it.onLoadAdSuccess(type) }
            }
        }
    }

    override fun onLoadAdSuccess(type: Int, positionId: String) {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onLoadAdSuccess(type, positionId)
            }else {
                manager.delayHandler.post { it.onLoadAdSuccess(type, positionId) }
            }
        }
    }

    override fun onRenderAdSuccess(type: Int) {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onRenderAdSuccess(type)
            }else {
                manager.delayHandler.post { it.onRenderAdSuccess(type) }
            }
        }
    }

    override fun onRenderAdSuccess(type: Int, positionId: String) {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onRenderAdSuccess(type, positionId)
            }else {
                manager.delayHandler.post { it.onRenderAdSuccess(type, positionId) }
            }
        }
    }

    /**
     * The posted lambda holds a reference to result, not a snapshot. If MyAdResult is mutable,
     * changes the caller makes after this returns can be seen by the listener when the post runs.
     */
    override fun onLoadAdFailed(result: MyAdResult) {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onLoadAdFailed(result)
            }else {
                manager.delayHandler.post { it.onLoadAdFailed(result) }
            }
        }
    }

    override fun onLoadAdFailed(positionId: String, result: MyAdResult) {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onLoadAdFailed(positionId, result)
            }else {
                manager.delayHandler.post { it.onLoadAdFailed(positionId, result) }
            }
        }
    }

    override fun onAdExposed() {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onAdExposed()
            }else {
                manager.delayHandler.post { it.onAdExposed() }
            }
        }
    }

    override fun onAdExposed(positionId: String) {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onAdExposed(positionId)
            }else {
                manager.delayHandler.post { it.onAdExposed(positionId) }
            }
        }
    }

    override fun onAdFinished(type: Int) {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onAdFinished(type)
            }else {
                manager.delayHandler.post { it.onAdFinished(type) }
            }
        }
    }

    /**
     * Here the arguments come in the order (positionId, type), the reverse of the other
     * two-argument overloads, and they are forwarded in that same order.
     */
    override fun onAdFinished(positionId: String, type: Int) {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onAdFinished(positionId, type)
            }else {
                manager.delayHandler.post { it.onAdFinished(positionId, type) }
            }
        }
    }

    override fun onAdClick() {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onAdClick()
            }else {
                manager.delayHandler.post { it.onAdClick() }
            }
        }
    }

    override fun onAdClick(positionId: String) {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onAdClick(positionId)
            }else {
                manager.delayHandler.post { it.onAdClick(positionId) }
            }
        }
    }

    override fun onAdSkip() {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onAdSkip()
            }else {
                manager.delayHandler.post { it.onAdSkip() }
            }
        }
    }

    override fun onAdSkip(positionId: String) {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.onAdSkip(positionId)
            }else {
                manager.delayHandler.post { it.onAdSkip(positionId) }
            }
        }
    }

    /**
     * A null data map is forwarded as null. A non-null map is captured by reference, just as
     * result is above.
     */
    override fun extensionCallback(method: String, data: Map<String, Any>?) {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.extensionCallback(method, data)
            }else {
                manager.delayHandler.post { it.extensionCallback(method, data) }
            }
        }
    }

    /**
     * The message is forwarded verbatim; nothing is logged or changed here.
     */
    override fun unKnownError(msg: String) {
        listener.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.unKnownError(msg)
            }else {
                manager.delayHandler.post { it.unKnownError(msg) }
            }
        }
    }
}
