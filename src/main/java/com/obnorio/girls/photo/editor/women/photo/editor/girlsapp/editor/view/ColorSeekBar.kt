package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils

/**
 * A bar of colours from black through the hues to white; a touch reports the colour under it,
 * with its position on the bar (0 to 100).
 */
class ColorSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface OnColorChangeListener {
        fun onColorChanged(id: Int, colorBarPosition: Int, color: Int)
    }

    private val paint = Paint()
    private var listener: OnColorChangeListener? = null

    fun setOnColorChangeListener(listener: OnColorChangeListener) {
        this.listener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The gradient spans exactly the bar's width, so it is rebuilt on every size change. With
        // null positions the eight colours are evenly spaced.
        paint.shader = LinearGradient(0f, 0f, w.toFloat(), 0f, COLORS, null, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches outside the bar are clamped: x = -5 gives 0, and x = 2 × width gives 100.
        val position = (event.x * 100 / width).toInt().coerceIn(0, 100)
        // The same stops as the drawn gradient, so the colour reported is the one shown there.
        val stop = position * (COLORS.size - 1) / 100f
        // The cap keeps index + 1 inside the array. Position 100 gives stop 7.0, which blends 6
        // into 7 by 1.0 to give white. Position 50 gives stop 3.5, halfway from green to cyan.
        val index = stop.toInt().coerceAtMost(COLORS.size - 2)
        val color = ColorUtils.blendARGB(COLORS[index], COLORS[index + 1], stop - index)
        listener?.onColorChanged(id, position, color)
        // Every touch is consumed, so the moves after a down keep arriving here.
        return true
    }

    companion object {
        private val COLORS = intArrayOf(Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
                Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE)
    }
}
