/*
 * Fills home-page course cards from CourseCardBean with the category, teacher, start time, avatar,
 * level tag and live status. Each card also has a button that records a tracking event and starts
 * a Cocos scene. startTime is treated as seconds and scaled to milliseconds both for display and
 * for the status comparison. Every view is set in both branches of each condition, so recycled
 * holders never keep the previous card's state.
 */
package com.pellatro.Go.adventure.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.n1
import com.blankj.utilcode.util.u
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.CallCocos
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.CourseCardBean
import com.pellatro.Go.adventure.utils.ImageLoadUtils
import com.pellatro.Go.adventure.utils.TrackManager

/**
 * 首页课程卡片ui展示
 */
class TodayClassViewAdapter : r<CourseCardBean, BaseViewHolder>(R.layout.item_today_class) {
    /**
     * 获取开课时间的格式化字符串
     *
     * @param startTime 开课时间，单位为毫秒（时间戳格式）
     * @return 格式化后的开课时间字符串，格式为 "MM月dd日 HH:mm开课"
     */
    fun getStartTime(startTime: Long): String {
        // The input must be in milliseconds. The pattern yields month, day, hour and minute
        // followed by the literal suffix text.
        return n1.d("MM月dd日 HH:mm开课").format(startTime)
    }

    override fun convert(holder: BaseViewHolder, item: CourseCardBean) {
        holder.setText(R.id.category_id, item.itemName)
        holder.setText(R.id.tv_name, "主讲老师：" + item.teacherName)
        // Multiplying by 1000 converts seconds to milliseconds, so 1700000000 becomes
        // 1700000000000 before formatting.
        holder.setText(R.id.start_time_id, "开课时间：" + getStartTime(item.startTime * 1000))

        // When there is no avatar, the pending Glide load is cleared and the drawable is removed,
        // so a recycled card does not keep another teacher's picture.
        if (item.headImg != null) {
            val targetView = holder.getView<ImageView>(R.id.portrait_category_id)
            ImageLoadUtils.loadCircle(targetView, item.headImg)
        } else {
            val targetView = holder.getView<ImageView>(R.id.portrait_category_id)
            Glide.with(context).clear(targetView)
            targetView.setImageDrawable(null)
        }
        val llLiveStatus = holder.getView<LinearLayout>(R.id.llLiveStatus)
        val tvOpenClass = holder.getView<TextView>(R.id.tvOpenClass)
        val tvLiveStatus = holder.getView<TextView>(R.id.tvLiveStatus)
        val ivLiveStatus = holder.getView<ImageView>(R.id.ivLiveStatus)
        val tvLevel = holder.getView<TextView>(R.id.tvLevel)
        // Only these two levelTwoStr values are shown as the tag text. Every other card shows
        // duanStr instead.
        if (item.levelTwoStr == "专项课" || item.levelTwoStr == "假期班") {
            tvLevel.text = item.levelTwoStr
        } else {
            tvLevel.text = item.duanStr
        }

        // The visibility check is separate from the text choice, so these two levelTwo codes hide
        // the tag whatever text was set.
        if (item.levelTwo == "gongkaike" || item.levelTwo == "tiyanke") {
            tvLevel.visibility = View.GONE
        } else {
            tvLevel.visibility = View.VISIBLE
        }

        // Tag text containing "i" gets 16 sp, and all other text gets 12 sp.
        if (tvLevel.text.toString().contains("i")) {
            tvLevel.textSize = 16f
        } else {
            tvLevel.textSize = 12f
        }
        // Any start time already in the past counts as in class, because no end time is checked.
        if ((item.startTime * 1000) < System.currentTimeMillis()) {
            llLiveStatus.setBackgroundResource(R.drawable.shape_home_course_living)
            tvLiveStatus.text = "上课中"
            Glide.with(context).load(R.drawable.img_playing).into(ivLiveStatus)
            ivLiveStatus.visibility = View.VISIBLE
            tvLiveStatus.setTextColor(u.a(R.color.white))
            tvOpenClass.setBackgroundResource(R.drawable.shape_home_course_btn)
        } else {
            llLiveStatus.setBackgroundResource(R.drawable.shape_home_course)
            tvLiveStatus.text = "待开课"
            tvLiveStatus.setTextColor(u.a(R.color.black_99))
            ivLiveStatus.visibility = View.GONE
            tvOpenClass.setBackgroundResource(R.drawable.shape_home_course_btn_unable)
        }
        // The listener is replaced on every bind, so it always captures the item currently shown
        // in this holder.
        tvOpenClass.setOnClickListener {
            TrackManager.track("today_course_card_click")
            // classroomType 0 uses the testClass- prefix and any other value uses testGradeClass-.
            // For example, itemId 42 with type 1 starts "testGradeClass-42".
            if (item.classroomType == 0) {
                CallCocos.startCocos("testClass-${item.itemId}")
            } else {
                CallCocos.startCocos("testGradeClass-${item.itemId}")
            }
        }
    }

}
