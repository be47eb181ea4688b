package com.belvirex.myads.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/** Scales the ad-mark icons drawn beside the splash ad's "ad" label. */
object AdsResourceManager {

    /** The drawable redrawn at width x height pixels. */
    @JvmStatic
    fun reSizeDrawable2(context: Context, drawable: Drawable, width: Int, height: Int): Drawable {
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return BitmapDrawable(context.resources, bitmap)
    }

    /** The drawable redrawn at the given height, its width kept in proportion. */
    @JvmStatic
    fun reSizeDrawable(drawable: Drawable, height: Int): Drawable {
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight
        val width = if (w > 0 && h > 0) w * height / h else height
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return BitmapDrawable(null, bitmap)
    }
}
