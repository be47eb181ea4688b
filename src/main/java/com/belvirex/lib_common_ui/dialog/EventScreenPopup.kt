/*
 * Builds a drop-down event filter from a data-bound layout whose rows each stand for a fixed
 * integer code. Tapping a row stores its code in curPosition, whose setter also pushes it into the
 * layout's position variable, then hands the code to onItemClickListener and dismisses the popup.
 * Which rows are visible is decided once in init from isLingDouble. showAsDropDown sizes the
 * scroll area to its content, up to two thirds of the screen height, and slides it in from above.
 */
package com.belvirex.lib_common_ui.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.belvirex.lib_common_ui.R
import com.belvirex.lib_common_ui.databinding.PopupEventScreenBinding

/**
 * @Description: 事件筛选弹窗
 */
class EventScreenPopup(
    val context: Context,
    val isLingDouble: Boolean? = false
) : PopupWindow(context) {
    /**
     * Defaults to a no-op, so a row tap before a listener is assigned still just dismisses the
     * popup.
     */
    var onItemClickListener: (Int) -> Unit = {}
    /**
     * Holds the selected code, where -1 matches the linEventType4 row and is also the starting
     * value.
     */
    var curPosition : Int = -1
        set(value) {
            field = value
            binding?.position =  value
        }

    var binding: PopupEventScreenBinding? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_event_screen, null, false)

        binding?.let { eventBinding ->
            eventBinding.position = curPosition
            eventBinding.linEventType1.setOnClickListener {
                curPosition = 200
                eventBinding.position = curPosition
                onItemClickListener.invoke(curPosition)
                dismiss()
            }
            eventBinding.linEventType2.setOnClickListener {
                curPosition = 201
                eventBinding.position = curPosition
                onItemClickListener.invoke(curPosition)
                dismiss()
            }
            eventBinding.linEventType3.setOnClickListener {
                curPosition = 202
                eventBinding.position = curPosition
                onItemClickListener.invoke(curPosition)
                dismiss()
            }
            // 人脸检测
            eventBinding.linEventTypeFace.setOnClickListener {
                curPosition = 109
                eventBinding.position = curPosition
                onItemClickListener.invoke(curPosition)
                dismiss()
            }
            eventBinding.linEventTypeMove.setOnClickListener {
                curPosition = 0
                eventBinding.position = curPosition
                onItemClickListener.invoke(curPosition)
                dismiss()
            }

            // 人形检测
            eventBinding.linEventTypePerson.setOnClickListener {
                curPosition = 102
                eventBinding.position = curPosition
                onItemClickListener.invoke(curPosition)
                dismiss()
            }
            // 宠物检测
            eventBinding.linEventTypePet.setOnClickListener {
                curPosition = 105
                eventBinding.position = curPosition
                onItemClickListener.invoke(curPosition)
                dismiss()
            }
            // 包裹检测
            eventBinding.linEventTypePackage.setOnClickListener {
                curPosition = 1017
                eventBinding.position = curPosition
                onItemClickListener.invoke(curPosition)
                dismiss()
            }
            eventBinding.linEventType4.setOnClickListener {
                curPosition = -1
                eventBinding.position = curPosition
                onItemClickListener.invoke(curPosition)
                dismiss()
            }
            // 点击外部区域关闭
            eventBinding.vTouchOutside.setOnClickListener { dismiss() }
        }

        // The face and person rows are hidden whatever isLingDouble is.
        binding?.linEventTypeFace?.visibility = View.GONE
        binding?.linEventTypePerson?.visibility = View.GONE

        // Only an explicit false hides these rows; null fails the comparison, so it acts like true
        // and leaves them visible.
        if (isLingDouble == false) {
            binding?.linEventTypeMove?.visibility = View.GONE
            binding?.linEventTypePet?.visibility = View.GONE
            binding?.linEventTypePackage?.visibility = View.GONE
        }

        // 设置透明背景，支持外部点击关闭
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Together these let a tap outside the window close it, and let the window take key input.
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = 0
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = binding?.root
    }

    /**
     * Has the same effect as assigning curPosition and does not call onItemClickListener.
     */
    fun setPosition(i: Int) {
        curPosition = i
        binding?.position = i
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        (binding)?.let {
            // An UNSPECIFIED spec lets the content report its full natural height.
            val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            it.scrollContent.measure(measureSpec, measureSpec)
            // Example: a 2400 px tall screen gives a 1600 px cap, so content measuring 1800 px is
            // shown 1600 px tall and scrolls.
            val maxHeight = context.resources.displayMetrics.heightPixels * 2 / 3
            val actualHeight = it.scrollContent.measuredHeight.coerceAtMost(maxHeight)
            val layoutParams = it.scrollContent.layoutParams
            layoutParams.height = actualHeight
            it.scrollContent.requestLayout()
            // 从顶部滑入动画
            val slideDown = ObjectAnimator.ofFloat(it.scrollContent, "translationY", -actualHeight.toFloat(), 0f)
            slideDown.duration = 200
            slideDown.start()
        }
    }
}
