/*
 * Shows a consult chat in which each item's type picks its row. Question-list items get their own
 * layout, and every other type falls back to the default message layout. Binding either sets the
 * message text, or rebuilds one tappable text row per question. A tapped question leaves the
 * adapter only as an EventBus Message, so whoever handles MSG_QUESTION_DETAIL receives the
 * question object in obj.
 */
package com.pellatro.Go.adventure.adapter

import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.BuyClassConsultItemBean
import com.pellatro.Go.adventure.constant.MessageConstants
import org.greenrobot.eventbus.EventBus

/**
 * The purchase consult chat: message rows, and question-list rows whose questions post
 * MSG_QUESTION_DETAIL with the picked question when tapped.
 */
class BuyClassConsultAdapter : r<BuyClassConsultItemBean, BaseViewHolder>(R.layout.item_consult_message) {

    /**
     * The item's own type field is the view type, so every type other than TYPE_LEFT_QUESTION
     * shares the default layout.
     */
    override fun getDefItemViewType(position: Int): Int = getItem(position).type

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == BuyClassConsultItemBean.TYPE_LEFT_QUESTION) {
            createBaseViewHolder(parent, R.layout.item_consult_question)
        } else {
            super.onCreateDefViewHolder(parent, viewType)
        }
    }

    override fun convert(holder: BaseViewHolder, item: BuyClassConsultItemBean) {
        // Message rows only fill tvContent and stop here.
        if (item.type != BuyClassConsultItemBean.TYPE_LEFT_QUESTION) {
            holder.setText(R.id.tvContent, item.text)
            return
        }
        val questions = holder.getView<LinearLayout>(R.id.llQuestion)
        // Clears the rows of an earlier bind, so a holder that is bound again does not show the
        // old questions next to the new ones.
        questions.removeAllViews()
        // A null list leaves the block empty.
        item.list?.forEach { question ->
            val row = LayoutInflater.from(questions.context)
                .inflate(R.layout.item_consult_question_text, questions, false) as TextView
            row.text = question.content
            row.setOnClickListener {
                val message = Message.obtain()
                message.what = MessageConstants.MSG_QUESTION_DETAIL
                message.obj = question
                EventBus.getDefault().post(message)
            }
            questions.addView(row)
        }
    }
}
