/*
 * Animates rings that grow from the view's center while fading, and starts a new ring once the
 * newest has spread far enough. Each ring's alpha and radius sit at the same index in two parallel
 * lists, and onDraw both paints them and advances them, then schedules the next frame after
 * crvDelay milliseconds.
 */
package com.belvirex.lib_common_ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.belvirex.lib_common_ui.R
import com.belvirex.lib_common_ui.util.ResUtils

class CircleRipplesView @JvmOverloads constructor(context: Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0) : View(context, attrs, defStyleAttr){

    private val alphaDistance = 25
    private val alphas = ArrayList<Int>()
    private val spreadRadius = ArrayList<Int>()
    /**
     * Lazy so that crvStartColor, which is set later in init, is ready when onDraw first uses the
     * paint.
     */
    private val paint by lazy {
        Paint().apply {
            color = crvStartColor
            alpha = 255
        }
    }
    private val initRadius: Int
    private val crvStartColor: Int
    private val crvRippleCount: Int
    private val crvDelay: Long

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CircleRipplesView, defStyleAttr, 0)
        initRadius = array.getDimensionPixelSize(R.styleable.CircleRipplesView_crvInitRadius, context.resources.getDimensionPixelSize(R.dimen.dp_10))
        crvStartColor = array.getColor(R.styleable.CircleRipplesView_crvStartColor, ResUtils.getColor(R.color.crv_start_color))
        crvRippleCount = array.getInteger(R.styleable.CircleRipplesView_crvRippleCount, 3)
        crvDelay = array.getInteger(R.styleable.CircleRipplesView_crvRippleDelay, 100).toLong()
        //回收资源
        array.recycle()

        // Seeds the first ring at the configured radius; rings added later start at 0.
        alphas.add(255)
        spreadRadius.add(initRadius)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerX = width / 2
        val centerY = height / 2
        // For width 400 this is 20 px a frame, so a ring starting at 0 reaches the 200 px edge in
        // 10 frames while its alpha drops from 255 to 5.
        val spreadLength: Int = (width / 2) / 10 //绘制的圆半径 每次增加的长度
        val deleteList = ArrayList<Int>()

        for (i in spreadRadius.indices) {
            // 逐个改变圆圈的透明度，让它们像水波一样消散掉
            val curAlpha: Int = alphas[i]
            paint.alpha = curAlpha
            val radius: Int = spreadRadius[i]

            canvas?.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), paint)

            // Each ring is drawn with its current values before they are advanced.
            if (curAlpha > 0 && radius < width / 2) { // 只要透明度大于0 同时半径小于外层圆的半径就继续改变半径和透明度值
                alphas[i] = if (curAlpha - alphaDistance > 0) curAlpha - alphaDistance else 0

                spreadRadius[i] = if (radius + spreadLength >= width / 2) width / 2 else radius + spreadLength
                if (spreadRadius[i] >= width / 2) {
                    deleteList.add(i)
                }
            }
        }

        // For width 400 and 3 ripples the threshold is 66 px, so a new ring starts once the newest
        // reaches 80 px, four frames after it began.
        if (spreadRadius[spreadRadius.size -1] > width / 2 / crvRippleCount) {
            spreadRadius.add(0)
            alphas.add(255)
        }

        // 移除那些已经完成的圈圈
        if (deleteList.isNotEmpty()) {
            for (index in deleteList) {
                spreadRadius.removeAt(index)
                alphas.removeAt(index)
            }
            deleteList.clear()
        }

        postInvalidateDelayed(crvDelay)
    }
}
