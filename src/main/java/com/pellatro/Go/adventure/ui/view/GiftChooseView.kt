/*
 * Lets the user choose gift_option_count gifts out of a package's gift_list, starting from a given
 * selection. The constructor copies the incoming selection into a new ArrayList, hands it to
 * ChoosePackageGiftAdapter, and passes that same list to onConfirmListener when the confirm button
 * is pressed. If fewer gifts than gift_option_count are selected, a toast shows how many are still
 * missing and the view stays open.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.v
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.ChoosePackageGiftAdapter
import com.pellatro.Go.adventure.bean.GiftBean
import com.pellatro.Go.adventure.bean.GiftPackageBean

class GiftChooseView(
    selectList: MutableList<GiftBean>,
    giftPackageBean: GiftPackageBean,
    context: Context?
) : BaseView(context) {
    var giftPackage = giftPackageBean
    /**
     * A new ArrayList, so the caller's own list object is not the one given to the adapter.
     */
    var selectList = ArrayList<GiftBean>(selectList)

    override fun initView() {
        findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(context)
        // The adapter receives the option count as its selection limit.
        val adapter = ChoosePackageGiftAdapter(giftPackage.gift_option_count)
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        adapter.setNewInstance(giftPackage.gift_list)
        adapter.setSelectBeanList(selectList)
        findViewById<TextView>(R.id.tv_title).text =
            "更换礼物（${giftPackage.gift_count}选${giftPackage.gift_option_count}）"
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.btnChoose).setOnClickListener { _ ->
            if (adapter.getSelectGiftBealList().size < giftPackage.gift_option_count) {
                ToastUtils.c("您还可以选择${giftPackage.gift_option_count - adapter.getSelectGiftBealList().size}个礼物，选择后再确认哦")
                return@setOnClickListener
            }
            onConfirmListener?.confirm(selectList)
            dismiss()
        }

        findViewById<RecyclerView>(R.id.recycleView).layoutParams.height=v.a(500f)
        findViewById<RecyclerView>(R.id.recycleView).invalidate()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_gift_choose
    }

    override fun isMatchParent(): Boolean {
        return true
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    /**
     * Receives the selection list once enough gifts are chosen, just before the view dismisses.
     */
    interface OnConfirmListener {
        fun confirm(selectList: MutableList<GiftBean>)
    }

    var onConfirmListener: OnConfirmListener? = null
}
