package com.pellatro.Go.adventure.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.ClassTypeBean

/**
 * The second-level types of a course centre tab, in a row; the picked one is highlighted and its
 * id filters the tab's list (none picked: all of them).
 */
class ClassTypeAdapter(@LayoutRes layoutResId: Int) : r<ClassTypeBean, BaseViewHolder>(layoutResId) {
    private var selectId: String = ""

    fun setSelect(id: String) {
        selectId = id
        notifyDataSetChanged()
    }

    fun getSelectId(): String = selectId

    override fun convert(holder: BaseViewHolder, item: ClassTypeBean) {
        holder.setText(R.id.tvType, item.name)
        holder.getView<android.view.View>(R.id.tvType).isSelected = item.id == selectId
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): BaseViewHolder {
        addChildClickViewIds(R.id.tvType)
        return super.onCreateViewHolder(parent, viewType)
    }
}
