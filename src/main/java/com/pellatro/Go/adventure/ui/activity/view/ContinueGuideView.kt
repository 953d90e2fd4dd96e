/*
 * Shows a notice strip that, before the notice's start time, counts down the seconds to it in a
 * text label, and from the start time on shows a banner image instead. After the end time nothing
 * is inflated. show() picks the mode from the current epoch seconds and passes the countdown to
 * startTicker(), which keeps the bean in tickerBean. Detaching cancels the timer but leaves
 * tickerBean set, so reattaching works out the remaining time from the clock and starts the
 * countdown again.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.content.Context
import android.graphics.Typeface
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.j1
import com.bumptech.glide.Glide
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.FunctionBean
import com.pellatro.Go.adventure.event.ClickEventDispatcher
import com.pellatro.Go.adventure.utils.TimeUtils
import kotlinx.android.synthetic.main.view_continue_guide.view.*

class ContinueGuideView : RelativeLayout {
    var timerCountDown: CountDownTimer? = null
    // Set only while a countdown toward noticeStartTime is pending, and cleared once the banner
    // takes over, so a later attach restarts nothing.
    private var tickerBean: FunctionBean? = null

    constructor(context: Context) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    var view: View? = null
    fun show(functionBean: FunctionBean) {
        // Epoch seconds, the same unit as noticeStartTime and noticeEndTime.
        val currentTime = System.currentTimeMillis() / 1000
        if (currentTime > functionBean.continueApplyNotice.noticeEndTime) {
            return
        }
        view = inflate(context, R.layout.view_continue_guide, null)
        addView(view, ViewGroup.LayoutParams(-1, -2))
        tvContinueGuideTime.text = "距离续报开始还有：10:10:10:59"
        if (currentTime < functionBean.continueApplyNotice.noticeStartTime) {
            // Seconds left until the start, e.g. a start of 1000 and a time of 940 give a
            // 60-second countdown.
            val startTimeDown =
                functionBean.continueApplyNotice.noticeStartTime - currentTime
            j1.a(tvContinueGuideTime).a("<<    ").a(functionBean.continueApplyNotice.noticeContent)
                .a(TimeUtils.getContinueGuideTime(startTimeDown.toInt())).a(Typeface.DEFAULT_BOLD)
                .a("    >>").b()
            startTicker(startTimeDown, functionBean)
            tvContinueGuideTime.visibility = View.VISIBLE
            ivContinueGuideImage.visibility = View.GONE
        } else {
            // Inside the notice window: stop any pending countdown and drop tickerBean so that a
            // reattach does not resume it.
            if (timerCountDown != null) {
                timerCountDown!!.cancel()
            }
            tickerBean = null
            tvContinueGuideTime.visibility = View.GONE
            ivContinueGuideImage.visibility = View.VISIBLE
            Glide.with(context).load(functionBean.continueApplyNotice.banner)
                .into(ivContinueGuideImage)
        }
        // The whole layout is clickable in both modes and dispatches the same clickEvent.
        setOnClickListener {
            ClickEventDispatcher.dispatch(functionBean.continueApplyNotice.clickEvent)
        }
    }

    // millisInFuture is given in seconds; the label is refreshed once per second
    fun startTicker(millisInFuture: Long, functionBean: FunctionBean) {
        tickerBean = functionBean
        if (timerCountDown != null) {
            timerCountDown!!.cancel()
        }
        // Seconds become milliseconds here, so 60 gives 60000 ms with a tick every 1000 ms.
        timerCountDown = object : CountDownTimer((millisInFuture) * 1000, 1000) {
            override fun onFinish() {
                tickerBean = null
                tvContinueGuideTime.visibility = View.GONE
                ivContinueGuideImage.visibility = View.VISIBLE
                Glide.with(context).load(functionBean.continueApplyNotice.banner)
                    .into(ivContinueGuideImage)
            }

            // Remaining time is cut to whole seconds, so 59900 ms shows as 59.
            override fun onTick(millisUntilFinished: Long) {
                j1.a(tvContinueGuideTime).a("").a("<<    ")
                    .a(functionBean.continueApplyNotice.noticeContent)
                    .a(TimeUtils.getContinueGuideTime((millisUntilFinished / 1000).toInt()))
                    .a(Typeface.DEFAULT_BOLD).a("    >>").b()
                tvContinueGuideTime.visibility = View.VISIBLE
                ivContinueGuideImage.visibility = View.GONE
            }
        }.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a pending countdown is resumed, and its remaining seconds come from the clock, not
        // from the cancelled timer.
        val bean = tickerBean ?: return
        val remaining = bean.continueApplyNotice.noticeStartTime - System.currentTimeMillis() / 1000
        // A start time that has already passed is clamped to 0, and a zero-length CountDownTimer
        // goes straight to onFinish, which shows the banner.
        startTicker(maxOf(remaining, 0L), bean)
    }

    override fun onDetachedFromWindow() {
        // Stops ticks while the view is detached; tickerBean is kept for the resume in
        // onAttachedToWindow.
        timerCountDown?.cancel()
        super.onDetachedFromWindow()
    }
}
