/*
 * Builds a title bar from an inflated layout holding a title and a back icon, whose text, color,
 * visibility and image come from XML attributes. Icon clicks reach the onBackPress callback only
 * once a click listener is attached, either at construction if the icon starts visible or later
 * through showBack(true). Height is pinned to a fixed dimension unless the parent gives an exact
 * one.
 */
package com.belvirex.lib_common_ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.belvirex.lib_common_ui.R

class TitleBar @JvmOverloads constructor(context: Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0) : ConstraintLayout(context, attrs, defStyleAttr){
    
    /**
     * Lazy lookups that are valid only after init has inflated the layout into this view.
     */
    private val tvTitle : TextView by lazy { findViewById(R.id.tv_title) }
    private val ivBack : ImageView by lazy { findViewById(R.id.iv_back) }

    var onBackPress: ((view : View) -> Unit)? = null
        /**
         * The rename keeps the generated property setter from clashing on the JVM with
         * setOnBackPress below, which has the same signature.
         */
        @JvmName("assignOnBackPress") set

    /** The screens set the back listener in this call form. */
    fun setOnBackPress(onBackPress: ((view : View) -> Unit)?) {
        this.onBackPress = onBackPress
    }

    init {
        inflate(context, R.layout.layout_title_bar, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        tvTitle.text = array.getString(R.styleable.TitleBar_tbTitle)
        tvTitle.setTextColor(array.getColor(R.styleable.TitleBar_tbTitleColor, array.resources.getColor(R.color.toolbar_title_icon_color)))
        val back = array.getBoolean(R.styleable.TitleBar_tbBack, true)

        ivBack.visibility = if (back) View.VISIBLE else View.GONE
        ivBack.setImageResource(array.getResourceId(R.styleable.TitleBar_tbBackResource, R.drawable.ic_return_back))

        // This second read of tbTitleColor runs after the first, so its fallback color is the one
        // that takes effect when the attribute is absent.
        tvTitle.setTextColor(array.getColor(R.styleable.TitleBar_tbTitleColor, ContextCompat.getColor(context, R.color.toolbar_title_icon_color)))
        array.recycle()

        // The listener is attached here if the icon is visible at construction. A later
        // showBack(true) attaches it when the icon is shown.
        if (ivBack.visibility == View.VISIBLE) {
            ivBack.setOnClickListener {
                onBackPress?.invoke(it)
            }
        }

        if (background == null) {
            setBackgroundResource(R.color.toolbar_bg)
        }
    }

    fun setBackIconBlack(isBlack : Boolean) {
        return if (isBlack) {
            ivBack.setImageDrawable(resources.getDrawable(R.drawable.ic_return_back_black))
        } else {
            ivBack.setImageDrawable(resources.getDrawable(R.drawable.ic_return_back_write))
        }
    }

    fun setTitleColor(@ColorInt color: Int) {
        tvTitle.setTextColor(color)
    }

    fun showBack(isShow: Boolean) {
        if (isShow) {
            ivBack.visibility = View.VISIBLE
            ivBack.setOnClickListener {
                onBackPress?.invoke(it)
            }
        } else {
            // Hiding the icon leaves any attached listener in place; the icon just cannot be
            // clicked while it is gone.
            ivBack.visibility = View.GONE
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(heightMeasureSpec)

        // wrap_content and unbounded heights become exactly dp_44, while an exact height passes
        // through unchanged.
        val heightSpecMode = if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            MeasureSpec.makeMeasureSpec(context.resources.getDimensionPixelSize(R.dimen.dp_44), MeasureSpec.EXACTLY)
        }
        else heightMeasureSpec

        super.onMeasure(widthMeasureSpec, heightSpecMode)
    }

}
