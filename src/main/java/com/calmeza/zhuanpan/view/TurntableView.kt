package com.calmeza.zhuanpan.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

/**
 * The wheel of ZhuanpanActivity: count equal slices, clockwise from the top, each with its label,
 * under a fixed pointer at the top.
 */
class TurntableView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val colors = intArrayOf(Color.parseColor("#E53935"), Color.parseColor("#1E88E5"),
            Color.parseColor("#43A047"), Color.parseColor("#8E24AA"))
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var count = 0
    private var labels: List<String> = emptyList()

    /** How far the wheel has turned clockwise, in degrees. */
    var angle = 0f
        private set
    var isRotating = false
        private set

    fun setDatas(count: Int, labels: List<String>) {
        this.count = count
        this.labels = labels
        invalidate()
    }

    /**
     * Turns five rounds and more, slowing down, to the middle of a random slice under the pointer,
     * then hands on that slice's label. A call during a spin is ignored.
     */
    fun startRotate(onStop: (String) -> Unit) {
        if (isRotating) return
        isRotating = true
        // count must be positive: Random.nextInt(0) throws, and labels needs an entry at index for
        // onStop.
        val index = Random.nextInt(count)
        // Rounds angle down to whole turns, adds six turns, then backs off to the slice's middle.
        // Example: count 4, angle 450, index 1 gives 360 + 2160 − 135 = 2385.
        val target = angle - angle % 360 + 360 * 6 - (index + 0.5f) * 360f / count
        ValueAnimator.ofFloat(angle, target).apply {
            duration = 3000
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                // angle keeps the final value, so the next spin starts where this one stopped.
                angle = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    isRotating = false
                    onStop(labels[index])
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // With no slices even the pointer is not drawn.
        if (count == 0) return
        val size = min(width, height).toFloat()
        val cx = width / 2f
        val cy = height / 2f
        // Radius 5/12 of the smaller side. Example: size 1200 gives r 500, leaving 100 px above
        // the wheel for the pointer.
        val r = size * 5 / 12
        val sweep = 360f / count
        paint.textSize = r / 7
        canvas.save()
        canvas.rotate(angle, cx, cy)
        for (i in 0 until count) {
            // The last slice never takes the first one's colour.
            paint.color = colors[if (i > 0 && i == count - 1 && i % colors.size == 0) 1 else i % colors.size]
            canvas.drawArc(RectF(cx - r, cy - r, cx + r, cy + r), i * sweep - 90, sweep, true, paint)
            val middle = Math.toRadians((i * sweep - 90 + sweep / 2).toDouble())
            paint.color = Color.WHITE
            // Labels sit at 0.65 r along each slice's middle; textSize/3 lowers the baseline so
            // the text centres there.
            canvas.drawText(labels.getOrElse(i) { "" }, cx + r * 0.65f * cos(middle).toFloat(),
                    cy + r * 0.65f * sin(middle).toFloat() + paint.textSize / 3, paint)
        }
        canvas.restore()
        paint.color = Color.parseColor("#212121")
        canvas.drawPath(Path().apply {
            moveTo(cx - size / 20, cy - size / 2)
            lineTo(cx + size / 20, cy - size / 2)
            // The pointer's tip reaches size/20 into the wheel, from the view's top edge.
            lineTo(cx, cy - r + size / 20)
            close()
        }, paint)
    }
}
