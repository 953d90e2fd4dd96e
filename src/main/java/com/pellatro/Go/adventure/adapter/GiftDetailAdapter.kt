package com.pellatro.Go.adventure.adapter

import android.widget.ImageView
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.utils.ImageLoadUtils
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * The pictures of a gift, one page each, in the gift's detail view.
 */
class GiftDetailAdapter : BaseBannerAdapter<String>() {

    override fun bindData(holder: BaseViewHolder<String>, data: String, position: Int, pageSize: Int) {
        ImageLoadUtils.load(holder.itemView.findViewById<ImageView>(R.id.ivGift), data)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_gift_detail
}
