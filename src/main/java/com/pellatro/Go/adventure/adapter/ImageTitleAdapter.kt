/*
 * Banner adapter that shows each ImageDataBean's cover in banner_image_title; a tap dispatches the
 * bean's clickEvent and logs a banner_click event tagged with the location given at construction.
 */
package com.pellatro.Go.adventure.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.ImageDataBean
import com.pellatro.Go.adventure.event.ClickEventDispatcher
import com.pellatro.Go.adventure.utils.TrackManager
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class ImageTitleAdapter(location: String) : BaseBannerAdapter<ImageDataBean>() {

    /**
     * Used only as the "location" value in tracking, so the same adapter can be told apart across
     * placements.
     */
    var mLocation: String = location

    override fun bindData(
        holder: BaseViewHolder<ImageDataBean>?,
        bean: ImageDataBean?,
        position: Int,
        pageSize: Int
    ) {

        //获取控件
        val image = holder!!.itemView.findViewById<View>(R.id.image) as ImageView

        // The listener is replaced on every bind. Dispatch happens before tracking, and the !! on
        // holder and bean throws if either is null.
        image.setOnClickListener {
            ClickEventDispatcher.dispatch(bean!!.clickEvent)
            TrackManager.track("banner_click",mapOf("location" to mLocation,"clickEvent" to bean.clickEvent))
        }

        Glide.with(image.context)
            .load(bean!!.cover)
            .into(image)
    }

    override fun getLayoutId(viewType: Int): Int {
        //轮播图布局
        return R.layout.banner_image_title
    }
}
