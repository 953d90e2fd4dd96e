package com.pellatro.Go.adventure.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.ReviewVideoDotBean

/**
 * The remarks of a review video in a list: each one's time and kind; its row reports a child
 * click so the video seeks there.
 */
class ReviewItemAdapter(@LayoutRes layoutResId: Int) : r<ReviewVideoDotBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: ReviewVideoDotBean) {
        holder.setText(R.id.tvTime, String.format("%02d:%02d", item.seconds / 60, item.seconds % 60))
        holder.setText(
            R.id.tvType, when (item.remarkType) {
                "praise" -> "表扬"
                "improve" -> "待改进"
                else -> "总结"
            }
        )
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): BaseViewHolder {
        addChildClickViewIds(R.id.llReviewItem)
        return super.onCreateViewHolder(parent, viewType)
    }
}
