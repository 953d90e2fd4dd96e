/*
 * Shows a floating badge inflated from view_float; both constructors inflate it, and setData fills
 * it. A floatType of 1 hides the content, and any other type shows an image that dispatches and
 * tracks its click event only when that event is non-empty. When countDown is 1, a CountDownTimer
 * runs until endTime, writes a "限时 HH:MM:SS" label every second, and hides the whole badge when
 * time runs out. Calling setData again cancels the running timer before replacing it, so a view
 * keeps at most one live countdown.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.HomeFloatBean
import com.pellatro.Go.adventure.event.ClickEventDispatcher
import com.pellatro.Go.adventure.utils.TrackManager

class HomeFloatView : RelativeLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    fun initView() {
        // With a null parent, the layout_* attributes on the layout's root are not applied, and
        // addView gives the child RelativeLayout's default parameters.
        val inflate = inflate(context, R.layout.view_float, null)
        addView(inflate)
    }

    fun setData(floatBean: HomeFloatBean) {

        if (floatBean.floatType == 1) {
            findViewById<ConstraintLayout>(R.id.rlContent).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.rlContent).visibility = View.VISIBLE
            Glide.with(context)
                .load(floatBean.imgUrl).into(findViewById<ImageView>(R.id.ivImage))
            findViewById<ImageView>(R.id.ivImage).setOnClickListener {
                // A null or empty click event makes the tap do nothing: nothing is dispatched and
                // nothing is tracked.
                if (floatBean.clickEvent.isNullOrEmpty()) {//如果事件是空的都不能往下跑
                    return@setOnClickListener
                }
                ClickEventDispatcher.dispatch(floatBean.clickEvent)

                TrackManager.track(
                    "home_continue_view_click", mapOf(
                        "floatId" to floatBean.id,
                        "clickEvent" to floatBean.clickEvent,
                    )
                )
            }
            // Any countDown value other than 1 hides the label and stops an earlier timer.
            if (floatBean.countDown == 1) {//1:开启倒计时
                findViewById<TextView>(R.id.tvTime).visibility = View.VISIBLE
                timeCount?.cancel()
                timeCount = object :
                    CountDownTimer(floatBean.endTime*1000 - System.currentTimeMillis(), 1000) {
                    override fun onTick(it: Long) {//时分秒
                        findViewById<TextView>(R.id.tvTime).setText(getTime(it))
                    }

                    override fun onFinish() {//过期隐藏浮标
                        findViewById<ConstraintLayout>(R.id.rlContent).visibility = View.GONE
                    }
                }
                timeCount!!.start()
            } else {
                findViewById<TextView>(R.id.tvTime).visibility = View.GONE
                timeCount?.cancel()
            }
        }
    }

    /**
     * The unit sizes are milliseconds, used by getTime to split the remaining time.
     */
    var timeCount: CountDownTimer? = null
    var hourTime = 60 * 60 * 1000
    var minTime = 60 * 1000
    var secTime = 1000
    /**
     * Builds the label text with the same division steps as the popup, e.g. 3725000 ms becomes "限时
     * 01:02:05"; hours are not capped at 24.
     */
    fun getTime(it: Long): String {//时分秒
        var nowTime = it
        val hour = nowTime / hourTime

        nowTime = nowTime - hour * hourTime
        val min = nowTime / minTime

        nowTime = nowTime - min * minTime
        val second = nowTime / secTime
        return "限时 ${getTimeStr(hour)}:${getTimeStr(min)}:${getTimeStr(second)}"
    }
    /**
     * Zero-pads values below 10 to two digits and leaves larger values unchanged.
     */
    fun getTimeStr(it: Long):String{
        return if(it < 10L) "0$it" else "$it"
    }
}
