/*
 * Binds each SelfAdaptionClass into a list row that shows its name, a label derived from its type
 * code and lock icons, and restyles the row whose adapter position equals playIndex as the playing
 * one. setPlayIndex only stores the value; rows change style only when convert runs for them
 * again, so callers must refresh the affected rows after changing it. The row's root layout is
 * registered for child clicks when holders are created.
 */
package com.pellatro.Go.adventure.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.u
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.SelfAdaptionClass

class SelfAdaptionItemAdapter(@LayoutRes layoutResId: Int) :
    r<SelfAdaptionClass, BaseViewHolder>(layoutResId) {

    /**
     * -1 matches no adapter position, so no row is styled as playing until an index is set.
     */
    private var playIndex = -1

    fun getPlayIndex() = playIndex

    fun setPlayIndex(index: Int) {
        playIndex = index
    }

    /**
     * Type codes 6 and 7, 4, 2 and 5, and 3 each map to a fixed label, and any other code gives an
     * empty string; type 1 shows the playing label only while its position equals playIndex,
     * otherwise the video label.
     */
    fun getTitleByType(item: SelfAdaptionClass): String {
        return when (item.type) {
            6, 7 -> {
                "标记题"
            }
            //视频页
            1 -> {
                if (getItemPosition(item) == playIndex) {
                    "播放中"
                } else {
                    "视频"
                }
            }
            //摆图题
            4 -> {
                "摆图题"
            }
            //选择题
            2, 5 -> {
                "选择题"
            }
            //自动应答题
            3 -> {
                "自动应答题"
            }
            else -> {
                ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        addChildClickViewIds(R.id.cl_item_self_adaption)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: SelfAdaptionClass) {
        holder.setText(R.id.tv_name, item.name)
        val clBg = holder.getView<ConstraintLayout>(R.id.cl_item_self_adaption)
        val ll = holder.getView<LinearLayout>(R.id.ll)
        val ivPlaying = holder.getView<ImageView>(R.id.ivPlaying)
        holder.setText(R.id.tvTitle, getTitleByType(item))
        //播放中的播放样式
        if (getItemPosition(item) == playIndex) {
            holder.setTextColor(R.id.tvTitle, u.a(R.color.white))
            clBg.setBackgroundResource(R.drawable.shape_self_adaption_bg_playing)
            ll.setBackgroundResource(R.drawable.shape_btn_submit_enable)
            if (item.type == 1) {
                ivPlaying.setVisibility(View.VISIBLE)
                Glide.with(context).load(R.drawable.img_playing).into(ivPlaying)
            } else {
                ivPlaying.setVisibility(View.GONE)
            }
        } else {
            ivPlaying.setVisibility(View.GONE)
            holder.setTextColor(R.id.tvTitle, u.a(R.color.color_brown))
            clBg.setBackgroundResource(R.drawable.shape_self_adaption_bg_normal)
            ll.setBackgroundResource(R.drawable.shape_btn_parent_check_normal)
        }
        //锁题
        val preIndex = if (getItemPosition(item) > 0) getItemPosition(item) - 1 else 0
        // Lock icons appear when this item's status is 0 and the previous item's status is not 2.
        // Statuses [2, 0] leave row 1 unlocked, while [1, 0] lock it. For row 0, preIndex is also
        // 0, so the row is compared with itself and any status-0 first row shows as locked.
        holder.setVisible(R.id.ivLocking, item.status == 0 && data[preIndex].status != 2)
        holder.setVisible(R.id.ivLock, item.status == 0 && data[preIndex].status != 2)
    }

}
