package com.pellatro.Go.adventure

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.blankj.utilcode.util.u
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.bean.CoursePackageBean

/**
 * Course packages of the switch popup. The selected package's name is drawn in orange.
 */
class CourseItemAdapter(@LayoutRes layoutResId: Int) :
    r<CoursePackageBean, BaseViewHolder>(layoutResId) {

    /**
     * Starts at 0, the package CollegeActivity shows first.
     */
    private var selectPos = 0

    fun setSelect(pos: Int) {
        selectPos = pos
        // Rebinds every row so the previous selection loses its colour.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Taps on the name arrive through the child-click listener.
        addChildClickViewIds(R.id.tvCoursePackageName)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: CoursePackageBean) {
        holder.setText(R.id.tvCoursePackageName, item.name)
        holder.setTextColor(
            R.id.tvCoursePackageName,
            u.a(if (getItemPosition(item) == selectPos) R.color.text_orange else R.color.black33)
        )
    }
}
