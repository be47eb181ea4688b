/*
 * Shows a loading indicator in one of two modes chosen by setColors. When both colors are given,
 * two tinted circle images stacked in the center rotate in opposite directions. When either color
 * is missing, both circles are hidden and a GIF is loaded into a third image with Glide. The init
 * block reads optional colors from XML attributes and passes them to setColors, which sets
 * isOptimized. startAnimation does nothing while that flag is false, and the attach, detach and
 * visibility callbacks start and stop the animators so they only spin while the view is shown.
 */
package com.belvirex.sdk.base_ui.loading

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.belvirex.androidmysdk.R

class LoadingViewCircle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Full-size ring tinted with the main color and rotated clockwise; ivInner is the wrap-content
     * center tinted with the light color and rotated the other way.
     */
    private val ivOuter = ImageView(context)
    private val ivInner = ImageView(context)

    /**
     * Visible only in GIF mode, that is, after setColors received at least one null color.
     */
    private val ivGif = ImageView(context)
    private var outerAnimator: ObjectAnimator? = null
    private var innerAnimator: ObjectAnimator? = null
    /**
     * True only after setColors got two non-null colors; startAnimation returns early while it is
     * false, so GIF mode never creates animators.
     */
    private var isOptimized = false

    init {
        // ==========================================
        // 初始化视图 (颜色可通过下面的 XML 属性设置)
        // ==========================================

        // Gif
        val paramsGif = LayoutParams(-1, -1).apply {
            gravity = Gravity.CENTER
        }
        ivGif.layoutParams = paramsGif
        ivGif.visibility = GONE
        // Child order sets drawing order: the GIF is at the bottom, then the ring, with the small
        // inner circle added last so it draws on top.
        addView(ivGif)

        // 外层大圆
        val paramsOuter = LayoutParams(-1, -1).apply {
            gravity = Gravity.CENTER
        }
        ivOuter.layoutParams = paramsOuter
        ivOuter.setImageResource(R.drawable.outer_circle)
        ivOuter.visibility = GONE
        addView(ivOuter)

        // 内层中心小圆
        val paramsInner = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        ivInner.layoutParams = paramsInner
        ivInner.setImageResource(R.drawable.inner_circle)
        ivInner.visibility = GONE
        addView(ivInner)


        // Null means the attribute was absent, and a single missing color sends setColors into GIF
        // mode even if the other one is set.
        var mainColor: Int? = null
        var lightColor: Int? = null


        // 自定义属性
        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(attrs, R.styleable.LoadingViewCircle, defStyleAttr, 0)
            if (a.hasValue(R.styleable.LoadingViewCircle_mainThemeColor)) {
                mainColor =
                    a.getColor(R.styleable.LoadingViewCircle_mainThemeColor, 0)
            }
            if (a.hasValue(R.styleable.LoadingViewCircle_lightMainThemeColor)) {
                lightColor =
                    a.getColor(R.styleable.LoadingViewCircle_lightMainThemeColor, 0)
            }
            // Recycling returns the typed array for reuse, so it must come after both color reads.
            a.recycle()
        }

        //最初始的色调
        setColors(mainColor, lightColor)
    }

    /**
     * Walks the ContextWrapper chain to the first Activity and rejects it if it is destroyed or
     * finishing. An application context, or a chain with no Activity, returns true.
     */
    private fun isValidContextForGlide(): Boolean {
        var currentContext: Context? = context
        // 逐层剥开 ContextWrapper (处理控件被 ThemeWrapper 包裹的情况)
        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) {
                return !currentContext.isDestroyed && !currentContext.isFinishing
            }
            currentContext = currentContext.baseContext
        }
        // 没有找到 Activity 时视为可用
        return true
    }

    fun clear() {
        stopAnimation()
        try {
            // Uses the application context so the clear can run after the hosting Activity is
            // gone; any exception here is ignored.
            Glide.with(context.applicationContext).clear(ivGif)
        } catch (e: Exception) {
        }
    }

    // 控件加载到窗口时自动开始动画
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Avoids spinning a view that was attached while hidden.
        if (visibility == VISIBLE) {
            startAnimation()
        }
    }

    // 控件脱离窗口时自动停止动画
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    // 当控件的 visibility 变化时被调用
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView may be this view or an ancestor, and visibility is that view's new value, so
        // hiding a parent also stops the animation.
        if (visibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    /**
     * 动态设置加载动画的颜色
     * @param mainThemeColor 外层环颜色
     * @param lightMainThemeColor 中心核心颜色
     */
    fun setColors(mainThemeColor: Int?, lightMainThemeColor: Int?) {
        // Both colors must be non-null; for example setColors(red, null) takes the GIF branch.
        if (mainThemeColor != null && lightMainThemeColor != null) {
            isOptimized = true
            ivOuter.setColorFilter(mainThemeColor)
            ivInner.setColorFilter(lightMainThemeColor)
            ivGif.visibility = GONE
            ivOuter.visibility = VISIBLE
            ivInner.visibility = VISIBLE
            // 判断视图是否已经挂载 View产生了窗口令牌 & 正在显示 再重启
            if (windowToken != null) {
                if (visibility == VISIBLE) {
                    startAnimation()
                }
            }
        } else {
            isOptimized = false
            // The animators are cancelled before the switch so hidden circles do not keep
            // rotating.
            stopAnimation()
            ivOuter.visibility = GONE
            ivInner.visibility = GONE
            ivGif.visibility = VISIBLE
            // When the check fails the load is skipped and ivGif stays visible but empty.
            if (isValidContextForGlide()) {
                Glide.with(context)
                    .asGif()
                    .load(R.drawable.loadding)
                    .into(ivGif)
            }

        }
    }

    fun startAnimation() {
        if (!isOptimized) {
            return
        }
        // 防止重复启动
        if (outerAnimator?.isRunning == true) return

        // 外层顺时针旋转 (2秒转一圈)
        outerAnimator = ObjectAnimator.ofFloat(ivOuter, "rotation", 0f, 360f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }

        // 内层逆时针旋转 (2秒转一圈)
        innerAnimator = ObjectAnimator.ofFloat(ivInner, "rotation", 0f, -360f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    fun stopAnimation() {
        outerAnimator?.cancel()
        innerAnimator?.cancel()
        // Nulling lets the next startAnimation pass its guard and build fresh animators.
        outerAnimator = null
        innerAnimator = null
    }
}
