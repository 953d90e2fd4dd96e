package com.pellatro.Go.adventure.adapter

import com.blankj.utilcode.util.n1
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.CallCocos
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.CourseCardBean

/**
 * Today's classes in the class-start dialog, when there are more than one: name, start time and
 * teacher; a row's button enters that class in the game as the single card does.
 */
class ClassStartDialogAdapter : r<CourseCardBean, BaseViewHolder>(R.layout.item_class_start) {

    override fun convert(holder: BaseViewHolder, item: CourseCardBean) {
        holder.setText(R.id.tv_content, item.itemName)
        holder.setText(R.id.tv_teacher, n1.d("HH:mm").format(item.startTime * 1000) + "  " + item.teacherName)
        holder.getView<android.view.View>(R.id.tv_right_btn).setOnClickListener {
            if (item.classroomType == 0) {
                CallCocos.startCocos("testClass-" + item.itemId)
            } else {
                CallCocos.startCocos("testGradeClass-" + item.itemId)
            }
        }
    }
}
