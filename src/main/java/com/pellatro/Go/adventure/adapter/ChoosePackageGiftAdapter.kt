package com.pellatro.Go.adventure.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.GiftBean

/**
 * The gifts of a package to choose from, up to optionCount of them: a tap on a row chooses or
 * un-chooses it; a tap beyond the count is refused.
 */
class ChoosePackageGiftAdapter(var optionCount: Int) : r<GiftBean, BaseViewHolder>(R.layout.item_choose_gift) {
    private var selectList: MutableList<GiftBean> = ArrayList()

    init {
        setOnItemClickListener(com.chad.library.c.a.y.f_2 { _, _, position ->
            val gift = data[position]
            val chosen = selectList.firstOrNull { it.id == gift.id }
            if (chosen != null) {
                selectList.remove(chosen)
            } else if (selectList.size < optionCount) {
                selectList.add(gift)
            }
            notifyDataSetChanged()
        })
    }

    /** The list chosen so far; the adapter changes it in place. */
    fun setSelectBeanList(list: MutableList<GiftBean>) {
        selectList = list
        notifyDataSetChanged()
    }

    fun getSelectGiftBealList(): MutableList<GiftBean> = selectList

    override fun convert(holder: BaseViewHolder, item: GiftBean) {
        holder.setText(R.id.tvGiftName, item.name)
        holder.setImageResource(R.id.ivSelect,
                if (selectList.any { it.id == item.id }) R.mipmap.ic_select else R.mipmap.ic_login_unselect)
    }
}
