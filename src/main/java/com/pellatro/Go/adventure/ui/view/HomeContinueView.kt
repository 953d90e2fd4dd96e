/*
 * Shows a full-screen popup (isMatchParent true, opaque background) with a cover image loaded from
 * dataBean.popUrl. Tapping the cover dispatches the bean's click event, records a tracking event
 * and closes the popup, while the close icon only closes it. When the bean asks for a countdown, a
 * CountDownTimer refreshes the hour, minute and second fields every second and hides the time row
 * when it ends. initView dereferences dataBean with !!, so the popup must be built with the
 * two-argument constructor.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.HomeResubmitBean
import com.pellatro.Go.adventure.event.ClickEventDispatcher
import com.pellatro.Go.adventure.utils.TrackManager

class HomeContinueView : BaseBoomView {
    private var dataBean: HomeResubmitBean? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, data: HomeResubmitBean) : this(context) {
        dataBean = data
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_home_continue
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun isMatchParent(): Boolean {
        return true
    }

    /**
     * The timer is cancelled before the view goes away, so later ticks never write to the time
     * fields of a dismissed popup.
     */
    override fun dismiss() {
        timeCount?.cancel()
        super.dismiss()
    }

    override fun initView() {
        Glide.with(context).load(dataBean!!.popUrl)
            .into(findViewById<ImageView>(R.id.ivCover))
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivCover).setOnClickListener {
            ClickEventDispatcher.dispatch(dataBean!!.clickEvent)

            TrackManager.track(
                "home_continue_pop_click", mapOf(
                    "popId" to dataBean!!.getId(),
                    "clickEvent" to dataBean!!.clickEvent,
                )
            )
            dismiss()
        }
        // Without a countdown the llTime row keeps its visibility from the layout, and any earlier
        // timer is stopped.
        if(dataBean!!.isContDown) {
            findViewById<LinearLayout>( R.id.llTime).visibility = View.VISIBLE
            timeCount = object :
                CountDownTimer(dataBean!!.countDown, 1000) {
                override fun onTick(l: Long) {
                    getTime(l)
                }

                override fun onFinish() {
                    findViewById<LinearLayout>( R.id.llTime).visibility = View.GONE
                }
            }
            timeCount!!.start()
        } else {
            timeCount?.cancel()
        }
    }

    /**
     * The three unit sizes are in milliseconds and are shared with getTime's arithmetic.
     */
    var timeCount: CountDownTimer? = null
    var hourTime = 60 * 60 * 1000
    var minTime = 60 * 1000
    var secTime = 1000

    /**
     * Splits the remaining milliseconds by repeated division and subtraction, e.g. 3725000 gives
     * hour 1, leaving 125000, min 2, leaving 5000, second 5, shown as 01, 02, 05.
     */
    fun getTime(it: Long) {//时分秒
        var nowTime = it
        var hour = nowTime / hourTime

        nowTime = nowTime - hour * hourTime
        var min = nowTime / minTime

        nowTime = nowTime - min * minTime
        var second = nowTime / secTime

        findViewById<TextView>(R.id.tvHour).setText(getTimeStr(hour))
        findViewById<TextView>(R.id.tvMinute).setText(getTimeStr(min))
        findViewById<TextView>(R.id.tvSecond).setText(getTimeStr(second))

    }

    /**
     * Pads single digits to two characters (5 becomes "05"); larger values are kept as they are,
     * so 120 hours shows as "120".
     */
    fun getTimeStr(it: Long):String{
        return if(it < 10L) "0$it" else "$it"
    }
}
