package com.belvirex.ads.manager

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts a loaded logo at the left of the ad label (Glide has already sized it: 8 dp for the
 * platform logo, 16 dp for the ad's own logo); clears the label's other compound drawables.
 */
internal open class AdLogoTarget1(private val view: TextView) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // setCompoundDrawables draws with the drawable's bounds, so they are set first.
        resource.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
        view.setCompoundDrawables(resource, null, null, null)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        view.setCompoundDrawables(null, null, null, null)
    }
}

/** The ad's own logo (16 dp) at the left of the ad label. */
internal class AdLogoTarget2(view: TextView) : AdLogoTarget1(view)
