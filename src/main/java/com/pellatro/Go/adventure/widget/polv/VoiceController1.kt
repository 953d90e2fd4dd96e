/*
 * Draws a vertical volume slider and turns vertical drags into a 0 to 100 value. onLayout copies
 * the view size into bgWidth and bgHeight and derives the track height from them. onDraw then
 * paints a translucent panel, an inner track and a white knob placed from voice. Drags go through
 * setVoice, which clamps the value, notifies volumeListener and invalidates so the knob moves.
 */
package com.pellatro.Go.adventure.widget.polv

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.blankj.utilcode.util.l0
import com.blankj.utilcode.util.u
import com.pellatro.Go.adventure.R

@SuppressLint("ViewConstructor")
class VoiceController(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    var volumeListener: VolumeListener? = null

    /**
     * Percent from 0 to 100 once setVoice has run; higher values lift the knob toward the top.
     */
    var voice: Float = 40F //声音大小

    var bgWidth = 100f //背景宽
    var bgHeight = 300f //背景高

    var bgVoiceWidth = 50F //背景声音部分宽
    var bgVoiceHeight = 260F //背景声音部分高
    var raduis = 10f
    var bottomPadding = 40 //底部间距
    var bgPaint = Paint()

    fun drawBg(canvas: Canvas?) {
        bgPaint.color = u.a(R.color.blacka50)
        // The float rounded-rect overload needs API 21, so on older devices only the knob is
        // drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas?.drawRoundRect(0f, bgHeight, bgWidth, 0f, raduis, raduis, bgPaint)
        }
        bgPaint.color = u.a(R.color.black33)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas?.drawRoundRect(
                    (bgWidth - bgVoiceWidth) / 2,
                    (bgHeight - bgVoiceHeight) / 2 + bgVoiceHeight,
                    (bgWidth - bgVoiceWidth) / 2 + bgVoiceWidth,
                    (bgHeight - bgVoiceHeight) / 2,
                    raduis,
                    raduis,
                    bgPaint
            )
        }

        bgPaint.color = u.a(R.color.white)
        // Knob centre y: with height 300 the track is 220, so voice 40 gives 220*60/100+40 = 172.
        val cre = (bgVoiceHeight * (100 - voice)) / 100 + bottomPadding
        canvas?.drawCircle(
                bgWidth / 2,
                cre,
                40f,
                bgPaint
        )
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawBg(canvas)
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bgWidth = (right - left).toFloat()
        bgHeight = (bottom - top).toFloat()

        // Leaves bottomPadding above and below the track; the default 260 stands until the first
        // layout.
        bgVoiceHeight = bgHeight - bottomPadding * 2
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                val touchX = event.x.toInt()
                val touchY = event.y.toInt()
                l0.b("touchX" + touchX, "touchY" + touchY)
            }
            MotionEvent.ACTION_MOVE -> {
                l0.b("touchX" + 0, "touchY" + 0)
                val touchX = event.x.toInt()
                val touchY = event.y.toInt()

                // Only moves change the volume; a plain tap on DOWN leaves it as is.
                setVoice(touchY)
            }
            MotionEvent.ACTION_UP -> {
                l0.b("touchX" + 0, "touchY" + 0)
                val touchX = event.x
                val touchY = event.y
            }
        }
        // Consuming every event, including DOWN, is what keeps the later MOVE events coming to
        // this view.
        return true
    }

    fun setVoice(touchY: Int) {
        // Inverse of the knob position in drawBg. For height 300: touchY 40 gives 100, touchY 260
        // gives 0. Touches outside the track are held to 0..100.
        voice = ((bgVoiceHeight - touchY + bottomPadding) * 100 / bgVoiceHeight).coerceIn(0f, 100f)
        l0.b("声音大小", voice)
        // The listener gets the value truncated, so 57.9 arrives as 57.
        volumeListener?.volumeChange(voice.toInt())
        invalidate()
    }

}
