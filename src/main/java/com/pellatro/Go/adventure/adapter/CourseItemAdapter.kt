package com.pellatro.Go.adventure.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.CourseItemBean
import com.pellatro.Go.adventure.utils.TimeUtils

/**
 * Course item cards along the path of CollegeActivity. The trailing placeholder (isEnd) shows only
 * the end mark, so it can't be tapped.
 */
class CourseItemAdapter(@LayoutRes layoutResId: Int) :
    r<CourseItemBean, BaseViewHolder>(layoutResId) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Taps on the card arrive through the child-click listener.
        addChildClickViewIds(R.id.clCourse)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: CourseItemBean) {
        holder.getView<View>(R.id.clCourse).visibility = if (item.isEnd) View.GONE else View.VISIBLE
        holder.getView<View>(R.id.viewEnd).visibility = if (item.isEnd) View.VISIBLE else View.GONE
        if (item.isEnd) {
            return
        }
        Glide.with(context).load(item.banner).into(holder.getView<ImageView>(R.id.ivBanner))
        holder.setText(R.id.tvItemName, item.item_name)
        // Items that unlock by time show their start date; start_time is in seconds.
        val tvStartTime = holder.getView<View>(R.id.tvStartTime)
        if (item.unlock_type == 0) {
            tvStartTime.visibility = View.VISIBLE
            holder.setText(R.id.tvStartTime, TimeUtils.getClassStartStr(item.start_time * 1000))
        } else {
            tvStartTime.visibility = View.GONE
        }
        // item_status 0 is locked.
        holder.getView<View>(R.id.ivLock).visibility =
            if (item.item_status == 0) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.llStar).visibility = if (item.has_star) View.VISIBLE else View.GONE
        holder.setText(R.id.tvStar, "${item.current_star}/${item.total_star}")
        holder.getView<View>(R.id.llDiamond).visibility =
            if (item.has_diamond) View.VISIBLE else View.GONE
        holder.setText(R.id.tvDiamond, "${item.current_diamond}/${item.total_diamond}")
    }
}
