/*
 * Binds each class entry to a list row: the teacher avatar, a title with label images before it,
 * the description, the price and price tag, remaining seats, and a status text that replaces the
 * price when sign-up is closed. Every time field on the item is in Unix seconds and is compared
 * with the current clock divided by 1000. When a discount or renewal window applies,
 * showActivityInfo shows the activity banner and starts a CountDownTimer for that holder. Each
 * tick rewrites the hour, minute and second texts, and the timer's finish re-binds the whole list.
 * convert reads the banner's visibility after showActivityInfo sets it, so that call must come
 * first.
 */
package com.pellatro.Go.adventure.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.j1
import com.blankj.utilcode.util.k1
import com.blankj.utilcode.util.u
import com.blankj.utilcode.util.v
import com.blankj.utilcode.util.y0
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.ClassItemBean
import com.pellatro.Go.adventure.widget.RoundShadowLayout

import java.text.SimpleDateFormat
import java.util.ArrayList

class ClassCenterItemAdapter(layoutResId: Int) : r<ClassItemBean, CountDownHolder>(layoutResId) {
    /**
     * Holds each started timer so close() can cancel them. An entry is removed only when its
     * holder gets a new timer.
     */
    var listCountDownTimer: MutableList<CountDownTimer> = ArrayList()

    //1天的毫秒数
    var dayTime = 24 * 60 * 60 * 1000

    //1小时的毫秒数
    var hourTime = 60 * 60 * 1000

    //1分钟的毫秒数
    var minTime = 60 * 1000

    var secTime = 1000 //1秒的毫秒数


    /**
     * Rows are recycled, so each view that one branch changes (visibility, text, margins) is also
     * set in the other branch. This keeps a reused row from showing an earlier item's state.
     */
    override fun convert(holder: CountDownHolder, item: ClassItemBean) {
        val imageView: ImageView = holder.getView(R.id.ivClassImg)
        val llActivity = holder.getView<ConstraintLayout>(R.id.llActivity)
        showActivityInfo(holder, item)
        Glide.with(context).load(item.teacherIcon).circleCrop().into(imageView)
        val tvClassTitle: TextView = holder.getView(R.id.tvClassTitle)
        showPrice(holder, item)
        val j = j1.a(tvClassTitle)
            .a(R.drawable.shape_btn_send_bg)
        // The reduce-tag label (type 0) goes before the title only while the banner is visible and
        // k1.a reports false for reduceTag. A type 9 item then gets a second, fixed label, so a
        // title can carry both labels, reduce tag first.
        if (llActivity.visibility == View.VISIBLE && !k1.a(item.reduceTag)) {
            j.a(createBitmap(item, 0))
        }
        if (item.type == 9) {
            j.a(createBitmap(item, 9))
        }
        j.a(item.title)
            .b()
        val rsContent = holder.getView<RoundShadowLayout>(R.id.rsContent)
        holder.setText(
            R.id.tvClassDesc,
            "主讲老师：" + item.teacherName + " " + getStartTime(item.startTime) + "开课"
        )
        val tvSaleProgress = holder.getView<TextView>(R.id.tvSaleProgress)
        val tvRemainNew = holder.getView<TextView>(R.id.tvRemainNew)
        // INVISIBLE rather than GONE keeps the view's space, so the row height stays the same when
        // a status hides the seat count.
        if (getStatus(item).equals("") || llActivity.visibility == View.VISIBLE) {
            tvSaleProgress.visibility = View.VISIBLE
        } else {
            tvSaleProgress.visibility = View.INVISIBLE
        }
        var marginTop = 0
        var marginActivity = 0
        // With the banner shown, the description keeps only the start date and the teacher name
        // moves into tvSaleProgress. The margins become v.a(10f) for the title and v.a(23f) for
        // the content; the else branch leaves both at 0.
        if (llActivity.visibility == View.VISIBLE) {
            holder.setText(
                R.id.tvClassDesc,
                "开课时间：" + getStartTime(item.startTime)
            )
            tvSaleProgress.text = "主讲老师：" + item.teacherName
            marginTop = v.a(10f)
            marginActivity = v.a(23f)
        } else {
            holder.setText(
                R.id.tvClassDesc,
                "主讲老师：" + item.teacherName + " 丨 开课时间：" + getStartTime(item.startTime)
            )
            j1.a(tvSaleProgress)
                .a("剩余名额:")
                .a(item.remaining.toString())
                .g(u.a(R.color.text_unpay_new))
                .a(Typeface.DEFAULT_BOLD)
                .a("/")
                .a(item.limit)
                .b()
        }
        // These lines change the existing layout params object in place and do not assign it back
        // to the view.
        var layoutParams = rsContent.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = marginActivity
        rsContent.invalidate()
        layoutParams = tvClassTitle.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = marginTop
        tvClassTitle.invalidate()
        j1.a(tvRemainNew)
            .a("剩余")
            .a(item.remaining.toString())
            .a(Typeface.DEFAULT_BOLD)
            .a("/")
            .a(item.limit)
            .b()
        // getStatus returns an empty string only when sign-up is open. Any other text hides the
        // price and its tip and is shown as the status instead.
        if (getStatus(item)!!.length > 0) {
            holder.setVisible(R.id.tvPrice, false)
            holder.setVisible(R.id.tvPriceTip, false)
            holder.setVisible(R.id.tvClassStatus, true)
            holder.setText(R.id.tvClassStatus, getStatus(item))
        } else {
            holder.setVisible(R.id.tvPrice, true)
            holder.setVisible(R.id.tvPriceTip, true)
            holder.setVisible(R.id.tvClassStatus, false)
        }
    }

    override fun onBindViewHolder(holder: CountDownHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }


    /**
     * True only during the discount window. Both the banner choice and the tick header use it.
     */
    fun classStarted(item: ClassItemBean): Boolean {
        // Times are in seconds. The exact start second counts as inside the window, and the
        // exact end second counts as outside it.
        val now = System.currentTimeMillis() / 1000
        return now >= item.reduceStartTime && now < item.reduceEndTime
    }

    /**
     * A renewal product ("1") shows continuePrice only inside the reduce window; otherwise it
     * shows price. For example, with a window of 1000–2000 s, now=1999 gives continuePrice and
     * now=2000 gives price.
     */
    fun showPrice(holder: CountDownHolder, item: ClassItemBean) {
        if ("1" == item.continueApplyProduct) {
            if ((System.currentTimeMillis() / 1000 >= item.reduceStartTime
                        && System.currentTimeMillis() / 1000 < item.reduceEndTime)
            ) {
                holder.setText(
                    R.id.tvPrice,
                    item.continuePrice
                )
            } else {
                holder.setText(R.id.tvPrice, item.price)
            }
        } else {
            holder.setText(R.id.tvPrice, item.price)
        }
        val tvShowPrice = holder.getView<TextView>(R.id.tvShowPrice)
        showPriceTag(tvShowPrice, item)
    }

    /**
     * The tag is shown only while now ≤ applyEndTime and the status is empty. Inside that, a
     * renewal product in its window shows the reduced amount, a non-empty showPrice shows that
     * price, and anything else hides the tag.
     */
    fun showPriceTag(textView: TextView, item: ClassItemBean) {
        val nowSeconds = System.currentTimeMillis() / 1000
        if (nowSeconds <= item.applyEndTime.toLong() && getStatus(item).equals("")
        ) {
            textView.visibility = View.VISIBLE
            if ("1" == item.continueApplyProduct
                && nowSeconds >= item.reduceStartTime
                && nowSeconds < item.reduceEndTime
            ) {
                textView.setTextColor(u.a(R.color.white))
                textView.textSize = 12f
                j1.a(textView)
                    .a("已减")
                    .a(10, true)
                    .a("¥")
                    .a(8, true)
                    .a(item.continueApplyReducePrice)
                    .a(Typeface.DEFAULT_BOLD)
                    .b()
            } else if (!k1.a(item.showPrice)) {
                textView.setTextColor(u.a(R.color.black_99))
                textView.textSize = 12f
                textView.setBackgroundColor(0)
                j1.a(textView)
                    .a("¥" + item.showPrice)
                    .g()
                    .b()
            } else {
                textView.visibility = View.GONE
            }
            // This runs after the branches above and wins over them. A renewal product whose
            // window has not started hides the tag even when showPrice is set.
            if ("1" == item.continueApplyProduct && nowSeconds < item.reduceStartTime) {
                textView.visibility = View.GONE
            }
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * Draws a label into an off-screen LinearLayout and returns a copy of it as a bitmap. Type 9
     * uses fixed text on the purple shape. Other types use reduceTag on the blue shape for renewal
     * products and the red shape for the rest.
     */
    fun createBitmap(item: ClassItemBean, type: Int): Bitmap {
        val context = context
        val llImg = LinearLayout(context)
        val tvImg = TextView(context)
        if (type == 9) {
            tvImg.text = "线下课"
            tvImg.background = y0.a(R.drawable.shape_bg_label_pur)
        } else {
            tvImg.text = item.reduceTag
            if ("1" == item.continueApplyProduct) {
                tvImg.background =
                    y0.a(R.drawable.shape_bg_label_blue)
            } else {
                tvImg.background =
                    y0.a(R.drawable.shape_bg_label_red)
            }
        }
        tvImg.textSize = 10f
        val paddingImg: Int = v.a(6f)
        val paddingVertical: Int = v.a(2f)
        tvImg.setPadding(paddingImg, paddingVertical, paddingImg, paddingVertical)
        tvImg.gravity = Gravity.CENTER_VERTICAL
        tvImg.setTextColor(u.a(R.color.white))
        val imgLayoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val marginLeft: Int = v.a(5f)
        val marginBottom: Int = v.a(5f)
        imgLayoutParams.leftMargin = marginLeft
        imgLayoutParams.bottomMargin = marginBottom
        llImg.addView(tvImg, imgLayoutParams)

        //View转bitmap
        llImg.isDrawingCacheEnabled = true
        // UNSPECIFIED specs let the TextView measure to its natural text size, and layout uses
        // that size.
        val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        llImg.measure(width, height)
        // The laid-out width is both 5f margins plus the measured text width. The height is only
        // the measured text height.
        llImg.layout(
            0, 0, marginLeft + marginBottom + tvImg.measuredWidth,
            tvImg.measuredHeight
        )
        // createBitmap copies the drawing cache, so the returned bitmap is separate from the cache
        // of the temporary layout.
        val imgBitmap = Bitmap.createBitmap(llImg.drawingCache)
        return imgBitmap
    }


    //启动倒计时，每秒刷新剩余时间
    fun startCountDown(
        time: Long,
        holder: CountDownHolder,
        item: ClassItemBean
    ) {
        // A negative remaining time starts no timer. The holder's old timer is cancelled and
        // removed from the list first, so a recycled row never runs two timers at once.
        if (time < 0) return
        if (holder.countDownTimer != null) {
            holder.countDownTimer?.cancel()
            holder.countDownTimer?.let { listCountDownTimer.remove(it) }
        }
        // Ticks every 1000 ms. onFinish re-binds all rows, so convert runs again and moves to the
        // next phase: from "renewal not started" to the discount countdown, or to a hidden banner.
        holder.countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                //重新更新界面，该时间段过后不再倒计时
                notifyDataSetChanged()
            }

            override fun onTick(millisUntilFinished: Long) {
                setTimeText(millisUntilFinished, holder, item)
            }
        }

        //新的计时启动
        holder.countDownTimer!!.start() //开始计时
        // Every live timer is kept so close() can cancel all of them. A holder's previous timer is
        // removed when it is replaced, so the list holds at most one entry per holder.
        listCountDownTimer.add(holder.countDownTimer) //保存当前计时器
    }

    /**
     * Pads values below 10 to two characters: 7 gives "07" and 12 gives "12".
     */
    fun getTimeStr(time: Long): String {
        return if (time < 10) {
            "0" + time
        } else {
            time.toString()
        }
    }

    /**
     * Splits milliseconds into whole days, hours, minutes and seconds. For example, 90,061,000 ms
     * gives d=1, h=1, m=1, s=1, which shows "01:01:01" with "1 天" added to the header. Days appear
     * only in the header, so the hour field stays below 24.
     */
    fun setTimeText(
        time: Long,
        holder: BaseViewHolder,
        item: ClassItemBean
    ) {
        val d = time / dayTime
        val h = (time - d * dayTime) / hourTime
        val m = (time - d * dayTime - h * hourTime) / minTime
        val s = (time - d * dayTime - h * hourTime - m * minTime) / secTime
        val dStr = if (d > 0) {
            "$d 天"
        } else {
            ""
        }
        holder.setText(R.id.tvHour, getTimeStr(h))
        holder.setText(R.id.tvMin, getTimeStr(m))
        holder.setText(R.id.tvSec, getTimeStr(s))
        // Picks the header prefix with the same checks showActivityInfo uses. If neither check
        // holds, the header is left unchanged.
        if (isContinueActivityUnStart(item)) {
            holder.setText(R.id.tvActivityHeader, "距离续报开始：" + dStr)
        } else if (classStarted(item)) {
            holder.setText(R.id.tvActivityHeader, "优惠倒计时：" + dStr)
        }
    }

    /**
     * The banner's background depends on whether sign-up is open: the black and continue images
     * when open, yellow with a transparent left part when closed. The banner stays visible only if
     * a renewal notice or a discount window applies.
     */
    fun showActivityInfo(holder: CountDownHolder, item: ClassItemBean) {
        val llActivity =
            holder.getView<ConstraintLayout>(R.id.llActivity)
        val llTopLeft =
            holder.getView<LinearLayout>(R.id.llTopLeft)
        if (showActivity(item)) {
            if (getStatus(item).equals("")) {
                llActivity.setBackgroundResource(R.drawable.shape_black_top)
                llTopLeft.setBackgroundResource(R.mipmap.bg_continue_top)
                holder.setVisible(R.id.tvRemainNew, true)
            } else {
                llActivity.setBackgroundResource(R.drawable.shape_yellow_top)
                llTopLeft.setBackgroundColor(Color.TRANSPARENT)
                holder.setVisible(R.id.tvRemainNew, false)
            }
            llActivity.visibility = View.VISIBLE
            if (isContinueActivityUnStart(item)) {
                holder.setText(R.id.tvActivityHeader, "距离续报开始：")
                // The countdown length in milliseconds is the start time in seconds times 1000,
                // minus the current milliseconds.
                startCountDown(
                    item.reduceStartTime * 1000 - System.currentTimeMillis(),
                    holder,
                    item
                )
            } else if (classStarted(item)) {
                holder.setText(R.id.tvActivityHeader, "优惠倒计时：")
                startCountDown(
                    item.reduceEndTime * 1000 - System.currentTimeMillis(),
                    holder,
                    item
                )
            } else {
                // This case is reached when showActivity is true but neither phase applies. An
                // example is a renewal product whose start is further away than continueNoticeTime
                // hours.
                llActivity.visibility = View.GONE
            }
        } else {
            llActivity.visibility = View.GONE
        }
    }

    // 续报活动开始前才展示
    fun isContinueActivityUnStart(item: ClassItemBean): Boolean {
        val now = System.currentTimeMillis() / 1000
        // 距离续报开始的小时数
        val hours = (item.reduceStartTime - now) * 1000 / hourTime
        if (hours < 0) {
            return false
        }
        //表示还未到续报
        return (now < item.reduceStartTime
                && "1" == item.continueApplyProduct
                && hours < item.continueNoticeTime && item.continueNotice == 1)
    }

    /**
     * Checks only that the reduce window has not ended, not that it has begun. The phase checks in
     * showActivityInfo handle the time before the start.
     */
    fun showActivity(item: ClassItemBean): Boolean {
        // 活动未结束，且为续报课程或展示优惠时才展示
        return (System.currentTimeMillis() / 1000 < item.reduceEndTime
                && ("1" == item.continueApplyProduct || item.showReduce == "1"))
    }

    /**
     * Converts "yyyy-MM-dd" text to the "MM月dd日" form. When k1.a reports true for the input, or
     * parsing throws, it returns an empty string.
     */
    fun getStartTime(startTime: String): String {
        if (k1.a(startTime)) return ""
        try {
            val date = SimpleDateFormat("yyyy-MM-dd").parse(startTime)
            return SimpleDateFormat("MM月dd日").format(date)
        } catch (e: java.lang.Exception) {

        }
        return ""
    }

    /**
     * Cancels every timer recorded by startCountDown, including timers of rows that are no longer
     * on screen.
     */
    fun close() {
        for (timer in listCountDownTimer) {
            if (null != timer) {
                timer.cancel()
            }
        }
    }

    companion object {
        /**
         * Checks in a fixed order: delisted, already bought, before apply start, after apply end,
         * no seats left. The first match wins, and an empty string means sign-up is open. A now
         * equal to applyStartTime or applyEndTime counts as open. A remaining of 0 or less counts
         * as full.
         */
        fun getStatus(classChooseBean: ClassItemBean): String? {
            return if ("1" != classChooseBean.status) {
                "课程已下架"
            } else if (classChooseBean.buy == 1) {
                "已报名课程"
            } else {
                val now = System.currentTimeMillis() / 1000
                if (now < classChooseBean.applyStartTime.toLong()) {
                    "报名未开始"
                }else if (now > classChooseBean.applyEndTime.toLong()) {
                    "报名已结束"
                } else if (classChooseBean.remaining <= 0) "名额已满" else ""
            }
        }
    }

    /**
     * Registers rsContent for child click events before the base class creates the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountDownHolder {
        addChildClickViewIds(R.id.rsContent)
        return super.onCreateViewHolder(parent, viewType)
    }

}
