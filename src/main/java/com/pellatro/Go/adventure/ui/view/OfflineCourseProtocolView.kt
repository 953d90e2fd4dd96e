/*
 * Shows an agreement image in a scroll view whose confirm button stays disabled until the user has
 * both scrolled to the end and waited out a five-second countdown. initView wires the close and
 * confirm clicks, starts the timer and watches scrolling. The scroll listener sets isBottom and
 * the timer's onFinish sets timeFinish, and each then calls notifyView, which enables and restyles
 * the button once both flags are true. dismiss also cancels any timer still running.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.u
import com.blankj.utilcode.util.v1
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.utils.ImageLoadUtils

class OfflineCourseProtocolView(context: Context?,var confirmListener: ConfirmListener) : BaseView(context) {

    interface ConfirmListener{
        fun confirm()
    }

    var isBottom  : Boolean = false
    var timeFinish : Boolean = false
    var timer : CountDownTimer ?= null
    override fun getLayoutId(): Int {
        return R.layout.view_offline_course_protocol
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun isMatchParent(): Boolean {
        return true
    }

    override fun dismiss() {
        super.dismiss()
        timer?.cancel()
    }

    fun initTime() {
        // 5000 ms in total with 1000 ms ticks; each tick shows the whole seconds left, so 3400 ms
        // left shows 3 because the integer division truncates.
        timer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                v1.a {
                    var time = (millisUntilFinished / 1000).toInt()
                    findViewById<TextView>(R.id.tvConfirm).text = "请上滑看完本条款再同意（${time}s）"

                }
            }
            override fun onFinish() {
                // Clearing the field means a later dismiss finds no timer to cancel.
                timer = null
                timeFinish = true
                findViewById<TextView>(R.id.tvConfirm).text = "请上滑看完本条款再同意"
                notifyView()
            }
        }
        timer?.start()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initView() {
        //准确宽高
        findViewById<ScrollView>(R.id.scrollView).layoutParams.height = d1.e() * 3 / 5
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            confirmListener.confirm()
            dismiss()
        }
        initTime()
        // This counts as the bottom only on a downward scroll where the visible bottom edge
        // reaches the child's height, for example scrollY 800 plus a 600 viewport against a 1400
        // child; once set, isBottom is never reset.
        findViewById<ScrollView>(R.id.scrollView).setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY && scrollY + findViewById<ScrollView>(R.id.scrollView).height >= findViewById<ScrollView>(R.id.scrollView).getChildAt(0).height) {
                isBottom = true
                notifyView()
            }
        }
        var ivDetail = findViewById<ImageView>(R.id.ivDetail)
        ImageLoadUtils.loadNoCache(ivDetail, "https://oss.goapp.example/app/course/course_agreement.jpg")
    }

    fun notifyView() {
        // The two flags can be set in either order, and whichever arrives second enables the
        // button.
        if (isBottom && timeFinish){
            findViewById<TextView>(R.id.tvConfirm).isEnabled = true
            findViewById<TextView>(R.id.tvConfirm).setBackgroundResource(R.drawable.shape_btn_submit_enable)
            findViewById<TextView>(R.id.tvConfirm).text = "同意"
            findViewById<TextView>(R.id.tvConfirm).setTextColor(u.a(R.color.white))
        }
    }

}
