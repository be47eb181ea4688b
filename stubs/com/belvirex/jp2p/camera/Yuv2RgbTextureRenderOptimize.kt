// Stand-in for the RTC player's YUV-to-RGB GL renderer (a renderer, not rebuilt): it keeps its
// callbacks and state and renders nothing, so it has no frame to capture or size to report.
package com.belvirex.jp2p.camera

import android.graphics.Bitmap
import com.belvirex.jp2p.gles.GLTextureView

class Yuv2RgbTextureRenderOptimize(private val view: GLTextureView) : GLTextureView.Renderer {
    var onCaptured: ((Bitmap) -> Unit)? = null
    var onVideoSizeChange: ((videoWidth: Int, videoHeight: Int) -> Unit)? = null
    var active = false
        private set
    var qualityOptimizationEnabled = false
        private set

    fun activate() {
        active = true
    }

    fun deactivate() {
        active = false
    }

    fun setQualityOptimizationEnabled(enabled: Boolean) {
        qualityOptimizationEnabled = enabled
    }

    /** No frame has been drawn, so there is no bitmap to hand to onCaptured. */
    fun createBitmapFromVideoFrame() {
    }
}
