/*
 * Binds MessageGroupBean items into item_message_group rows with an icon, type name, latest
 * message preview and date, and an unread count badge. Each optional part is hidden when its data
 * is absent or non-positive. Taps on cl_root_view go to the child-click listener registered at
 * holder creation.
 */
package com.pellatro.Go.adventure.adapter

import android.view.ViewGroup
import android.widget.ImageView

import com.blankj.utilcode.util.k1
import com.blankj.utilcode.util.n1
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.MessageGroupBean
import com.pellatro.Go.adventure.utils.ImageLoadUtils

class MessageGroupAdapter : BaseQuickAdapter<MessageGroupBean, BaseViewHolder>(R.layout.item_message_group) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        addChildClickViewIds(R.id.cl_root_view)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: MessageGroupBean) {
        val icon = holder.getView<ImageView>(R.id.icon)
        // When k1.a(item.img) is true, no load call is made and the icon view is not touched.
        if (!k1.a(item.img)) {
            ImageLoadUtils.load(icon, item.img)
        }
        holder.setText(R.id.tvTitle, item.typeName)
        if (k1.a(item.newMessageContent)) {
            holder.setVisible(R.id.tvContent, false)
        } else {
            holder.setVisible(R.id.tvContent, true)
            holder.setText(R.id.tvContent, item.newMessageContent)
        }
        // Only a positive time is shown; 0 or a negative value hides tvTime.
        if (item.newMessageTime <= 0) {
            holder.setVisible(R.id.tvTime, false)
        } else {
            holder.setVisible(R.id.tvTime, true)
            holder.setText(R.id.tvTime, getStartTime(item.newMessageTime))
        }
        // The badge is visible only for notReadCount > 0, but its text is always set, so a count
        // of 0 writes "0" into a hidden view.
        holder.setVisible(
            R.id.tvNum,
            if (item.notReadCount > 0) {
                true
            } else {
                false
            }
        )
        holder.setText(R.id.tvNum, item.notReadCount.toString())
    }

    /**
     * Formats with the "MM/dd" pattern via n1.d and passes the time unscaled, unlike the 1000
     * multiplier used in HomeNewWelfareAdapter.
     */
    fun getStartTime(startTime: Long): String {
        return n1.d("MM/dd").format(startTime)
    }
}
