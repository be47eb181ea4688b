package com.belvirex.ads

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The splash API ad's image load: once the material shows, the ad becomes clickable and its
 * countdown starts; if it cannot load, the load is reported failed so the host goes on.
 */
class SetupRequestListener(private val manager: MYAdsManager) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        manager.uiManager?.ivBackground?.isClickable = true
        manager.countDownTimer()
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        manager.notifyAdFailed(-91, e?.message ?: "ad image failed to load")
        return false
    }
}
