/*
 * Draws a row of 11 rounded white bars centered in the view, with heights that follow a moving
 * sine wave. The view redraws itself about every 30 milliseconds and advances the wave's phase on
 * each frame.
 */
package com.belvirex.lib_common_ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.belvirex.lib_common_ui.R

class VoiceWaveView @JvmOverloads constructor(context: Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0)  : View(context, attrs, defStyleAttr){

    // 定义声音波形的参数
    private val lineCount = 11
    private val lineWidth = resources.getDimension(R.dimen.dp_2_5)
    private val lineGap = resources.getDimension(R.dimen.dp_8)
    private val minLineHeight = resources.getDimension(R.dimen.dp_8)
    private val maxLineHeight = resources.getDimension(R.dimen.dp_18)

    // 定义画笔和矩形
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val lineRects = Array(lineCount) { RectF() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The row is eleven bar widths plus ten gaps, centered horizontally; a view narrower than
        // that gives a negative startX and clips both ends.
        val totalLineWidth = lineCount * lineWidth + (lineCount - 1) * lineGap
        val startX = (width - totalLineWidth) / 2
        val startY = height.toFloat() / 2
        for (i in 0 until lineCount) {
            // Maps the sine into 0..1 and shifts each bar by 0.8 radians, so at phase 0 the first
            // bar sits exactly halfway between the minimum and maximum heights.
            val offset = (Math.sin((phase + i * 0.8f).toDouble()).toFloat() + 1) / 2   // 正弦偏移量
            val lineHeight = minLineHeight + (maxLineHeight - minLineHeight) * offset // 计算高度
            val left = startX + i * (lineWidth + lineGap)
            val right = left + lineWidth
            val top = startY - lineHeight / 2
            val bottom = startY + lineHeight / 2
            lineRects[i].set(left, top, right, bottom)
            canvas.drawRoundRect(lineRects[i], lineWidth/2, lineWidth/2, paint)
        }
        phase +=  (0.2f)
        postInvalidateDelayed(30)
    }

    private var phase = 0f // 波形动画的相位
}
