/*
 * Shows one video stream of an RtcCamera on a GL texture view. attachCamera activates the
 * renderer, marks the view ready and registers this view's frame receiver with the camera.
 * detachCamera reverses these steps. The capture and video-size callbacks are stored here and
 * forwarded to the renderer through their setters. Capturing is refused unless the view is
 * attached.
 */
package com.belvirex.jp2p.camera

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.annotation.MainThread
import com.belvirex.jp2p.RtcCamera
import com.belvirex.jp2p.gles.GLTextureView
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 画面(一路)视图
 */

class JaVideoMonitor @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : GLTextureView(context, attrs) {

  private var camera: RtcCamera? = null
  var streamId = 0
  var isAbsoluteTimestamp = false
  var monitorType = 0
  var isFullScreen = false

  var isLive = false

  /**
   * Atomic so that isReady gives a consistent answer when read off the main thread. It is true
   * only between attachCamera and detachCamera.
   */
  private var isCallReady = AtomicBoolean(false)

  var onCaptured: ((Bitmap) -> Unit)? = null
    set(value) {
      field = value
      // attachCamera copies this field to the renderer again, because detachCamera clears the
      // renderer's copy but keeps this one.
      yuv2RgbRender.onCaptured = field
    }

  var onVideoSizeChange: ((videoWidth: Int, videoHeight: Int) -> Unit)? = null
    set(value) {
      field = value
      yuv2RgbRender.onVideoSizeChange = value
    }

  var onMonitorReady: (() -> Unit)? = null
  var onDoubleClick: ((JaVideoMonitor) -> Unit)? = null
  var onTimeBack: ((Long) -> Unit)? = null
  var onScaleChange: ((Float) -> Unit)? = null

  var fakeThreeMode = false

  // 标记线程暂停
  var pause = false

  // 缩放、移动回调
  var onZoomAction: ((Boolean) -> Unit)? = null
  var onZoomActionMove: ((rate: Float) -> Unit)? = null

  /**
   * Each assignment also reports the value to onTimeBack, even when the value has not changed.
   */
  var timeStamp = 0L
    set(value) {
      field = value
      onTimeBack?.apply {
        invoke(value)
      }
    }

  var rateMax = 0f

  /**
   * One instance is reused for the life of the view, so the receiver removed in detachCamera is
   * the same one added in attachCamera.
   */
  private val frameReceiver by lazy { FrameReceiver(this@JaVideoMonitor) }

  private val yuv2RgbRender by lazy { Yuv2RgbTextureRenderOptimize(this@JaVideoMonitor) }

  init {
    // The renderer is installed at construction, before any camera can be attached.
    setRenderer(yuv2RgbRender)
    rateMax = 5.0f
  }

  @MainThread
  fun attachCamera(camera: RtcCamera, streamId: Int) {
    yuv2RgbRender.onCaptured = onCaptured
    yuv2RgbRender.activate()
    isCallReady.set(true)

    this.camera = camera
    pause = false

    this.streamId = streamId
    // The view is marked ready before frames are subscribed.
    camera?.addFrameReceiver(frameReceiver)
  }

  @MainThread
  fun setElectronicZoom(scale: Float) {
  }

  @MainThread
  fun setQualityOptimizationEnabled(enabled: Boolean) {
    yuv2RgbRender.setQualityOptimizationEnabled(enabled)
  }

  @MainThread
  fun captureBitmap() {
    LogUtils.d(TAG, "captureBitmap start $streamId")
    // Captures nothing before attachCamera or after detachCamera.
    if (isReady()) {
      LogUtils.d(TAG, "captureBitmap ready $streamId")
      yuv2RgbRender.createBitmapFromVideoFrame()
    }
  }

  @MainThread
  fun detachCamera() {
    // pause is true only while detaching and is reset to false at the end.
    pause = true
    isCallReady.set(false)
    yuv2RgbRender.onCaptured = null
    yuv2RgbRender.deactivate()

    camera?.removerFrameReceiver(frameReceiver)
    camera = null
    pause = false
  }

  fun isReady(): Boolean = isCallReady.get()

  fun resetMatrix() {
    // Queues the reset on the UI thread, so this method can be called from any thread, unlike
    // resetZoom.
    post {
      resetZoom()
    }
  }

  @MainThread
  fun resetZoom() {
    setElectronicZoom(1.0f)
  }

  fun resetDefault() {
  }

  companion object {

    private const val TAG = "MYSDK-JaVideoMonitor"
  }
}
