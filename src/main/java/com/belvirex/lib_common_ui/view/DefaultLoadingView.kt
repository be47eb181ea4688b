/*
 * Shows a loading panel built from an inflated layout, with an optional caption taken from the
 * dlvText attribute. It keeps a fixed default size unless the parent gives an exact width and
 * height.
 */
package com.belvirex.lib_common_ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.belvirex.lib_common_ui.R

/**
 * Description   :默认loading界面
 *
 */
class DefaultLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_loading, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DefaultLoadingView)
        val text = typedArray.getString(R.styleable.DefaultLoadingView_dlvText) ?: ""
        //回收
        typedArray.recycle()

        findViewById<TextView?>(R.id.loading_tv)!!.run {
            // A missing or empty dlvText hides the label so it takes no space.
            visibility = if (text.isNotEmpty()) VISIBLE else GONE
            this.text = text
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        // Any size that is not exact on both axes, such as wrap_content, or match_parent under an
        // AT_MOST parent, falls back to the fixed dimension pair below.
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val width = resources.getDimensionPixelSize(R.dimen.dp_142)
            val height = resources.getDimensionPixelSize(R.dimen.dp_92)
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        }
    }
}
