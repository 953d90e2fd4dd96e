/*
 * Binds NewWelfareBean items into item_new_welfare_2 rows, setting the row width from the list
 * size, a circle-cropped head image, the title, a teacher line, a start-time text and button
 * visibility driven by isBuy. The head image goes into a custom Glide target, and only once it is
 * ready is showGuide scheduled through v1.a with 300L. showGuide acts only for the item at
 * position 0 when the per-user KEY_SHOW_GUIDE check passes. It then measures the row, snapshots it
 * with v.a and opens a GuideOneView, and finally writes false under the same key.
 */
package com.pellatro.Go.adventure.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.c1
import com.blankj.utilcode.util.f_2
import com.blankj.utilcode.util.l0
import com.blankj.utilcode.util.n1
import com.blankj.utilcode.util.v
import com.blankj.utilcode.util.v1
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.NewWelfareBean
import com.pellatro.Go.adventure.ui.view.GuideOneView
import com.pellatro.Go.adventure.utils.UserManager

class HomeNewWelfareAdapter : BaseQuickAdapter<NewWelfareBean, BaseViewHolder>(R.layout.item_new_welfare_2) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // This runs for every holder created and registers the button id and cl_root_view as
        // child-click targets, so taps on them reach the adapter's child-click listener.
        addChildClickViewIds(2131297378, R.id.cl_root_view)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: NewWelfareBean) {
        val root: ViewGroup = holder.getView<ConstraintLayout>(R.id.cl_root_view)
        // The width depends on the whole list, not this item: with 3 items every row gets
        // v.a(320f), and with exactly 1 item it gets v.a(340f).
        if (data.size > 1) {
            root.layoutParams.width = v.a(320f)
        } else {
            root.layoutParams.width = v.a(340f)
        }
        val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
        // A CustomViewTarget sets the drawable by hand so the guide is triggered only after the
        // icon is in place; onLoadFailed does nothing, so a failed load never calls showGuide for
        // that bind.
        Glide.with(context).load(item.headImg).circleCrop().into(object : CustomViewTarget<View,Drawable>(ivIcon){
            override fun onLoadFailed(errorDrawable: Drawable?) {

            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                ivIcon.setImageDrawable(resource)
                // showGuide reads the row's layout bounds and screen position, which are only
                // meaningful after the row has been laid out.
                v1.a({
                    showGuide(holder, item)
                }, 300L)
            }

            override fun onResourceCleared(placeholder: Drawable?) {
            }

        })
        holder.setText(2131297375, item.title)
        var teacher = "主讲老师:${item.teacherName}"
        // The label is appended after " | " only when it is neither null nor empty; teacherName X
        // with label Y gives "主讲老师:X | Y", and with an empty label just "主讲老师:X".
        teacher = if (item.label.isNullOrEmpty()) {
            teacher
        } else {
            "$teacher | ${item.label}"
        }
        holder.setText(R.id.tvTeacher, teacher)
        val tvBtnTime = holder.getView<TextView>(R.id.tvTime)
        val tvBtnStatus = holder.getView<TextView>(R.id.tvStatus)
        val tvButton = holder.getView<TextView>(2131297378)
        // When bought, the time and status texts show and the button becomes INVISIBLE, keeping
        // its space. When not bought, time and status become GONE and the button shows.
        tvBtnTime.visibility=if (item.isBuy)View.VISIBLE else View.GONE
        tvBtnStatus.visibility=if (item.isBuy)View.VISIBLE else View.GONE
        // The time text is set even when hidden, and startTime is multiplied by 1000 before
        // formatting.
        tvBtnTime.text = n1.d("MM月dd日 HH:mm开课").format(1000*item.startTime)
        tvButton.visibility = if(item.isBuy) View.INVISIBLE else View.VISIBLE
    }

    fun showGuide(holder: BaseViewHolder, item: NewWelfareBean) {
        // Both conditions must hold: the item is first in the list and the per-user key, read with
        // true as the second argument, yields true.
        if (getItemPosition(item) == 0 &&
            c1.c().a(
                "KEY_SHOW_GUIDE${UserManager.getInstance().id}",
                true
            )
        ) {
            val rootView = holder.itemView
            val array = IntArray(2)
            // getLocationOnScreen fills array[0] with the screen x and array[1] with the screen y
            // of the row.
            rootView.getLocationOnScreen(array)
            l0.b(
                "view",
                rootView.top,
                rootView.left,
                rootView.right,
                rootView.bottom
            )
            l0.b(
                "getLocationOnScreen",
                array[0],
                array[1],
                "array.size+${array.size}"
            )
            // width and height come from the row's bounds within its parent, while the position
            // passed on comes from screen coordinates.
            val width: Int = rootView.right - rootView.left
            val height: Int = rootView.bottom - rootView.top
            val top: Int = array[0]
            val right: Int = array[1] - f_2.c()
            val bitmap = v.a(rootView)
            GuideOneView(
                width,
                height,
                top,
                right,
                bitmap,
                context
            ).show()
            // Stores false under the same user-specific key that the check above reads.
            c1.c().b(
                "KEY_SHOW_GUIDE${UserManager.getInstance().id}",
                false
            );
        }
    }

}
