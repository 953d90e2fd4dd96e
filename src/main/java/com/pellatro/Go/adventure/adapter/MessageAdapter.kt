package com.pellatro.Go.adventure.adapter

import android.view.ViewGroup
import com.blankj.utilcode.util.k1
import com.blankj.utilcode.util.n1
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.MessageBean

/**
 * The messages of one group: title, content, send time, an unread dot, and "查看详情" where a tap
 * opens something. A tap and a long press on a row reach the screen's child listeners.
 */
class MessageAdapter : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_message) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        addChildClickViewIds(R.id.cl_root_view)
        addChildLongClickViewIds(R.id.cl_root_view)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: MessageBean) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvContent, item.content)
        holder.setText(R.id.tvTime, n1.a(item.createTime, "yyyy/MM/dd HH:mm"))
        holder.setVisible(R.id.viewDot, item.isRead == 0)
        holder.setVisible(R.id.tvDetail, !k1.a(item.clickEvent))
    }
}
