package com.pellatro.Go.adventure.adapter

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.StepBean
import com.pellatro.Go.adventure.constant.CourseConstants

/**
 * Steps of one course item in CourseDetailActivity, with their kind, diamonds and lock.
 */
class CourseDetailItemAdapter(@LayoutRes layoutResId: Int) :
    r<StepBean, BaseViewHolder>(layoutResId) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Taps on the row arrive through the child-click listener, locked rows included: the
        // activity explains why they can't open.
        addChildClickViewIds(R.id.clStep)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: StepBean) {
        holder.setText(R.id.tvStepName, item.step_name)
        holder.setText(R.id.tvStepType, getTypeName(item.step_type))
        // Steps without diamonds hide the count.
        holder.getView<View>(R.id.llDiamond).visibility =
            if (item.total_diamond > 0) View.VISIBLE else View.GONE
        holder.setText(R.id.tvDiamond, "${item.current_diamond}/${item.total_diamond}")
        // step_status 0 is locked.
        holder.getView<View>(R.id.ivLock).visibility =
            if (item.step_status == 0) View.VISIBLE else View.GONE
    }

    private fun getTypeName(stepType: Int): String {
        return when (stepType) {
            CourseConstants.TYPE_LIVE -> "站立式课堂"
            CourseConstants.TYPE_AI_VIDEO -> "互动视频课"
            CourseConstants.TYPE_VIDEO -> "录像课"
            CourseConstants.TYPE_CARTON -> "动画课"
            CourseConstants.TYPE_TRAIN -> "练习题"
            CourseConstants.TYPE_REPORT -> "学习报告"
            else -> ""
        }
    }
}
