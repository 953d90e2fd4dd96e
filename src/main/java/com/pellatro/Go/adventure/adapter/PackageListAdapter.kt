/*
 * Shows, for each gift package, the gifts currently chosen and lets the user swap them through
 * GiftChooseView. getSelectList picks the starting selection, initView turns it into "namex1"
 * text, and a new horizontal GiftAdapter lists it, where tapping a gift opens GiftDetailView with
 * its images. Confirming a new choice redraws the row and posts a Message on the default EventBus
 * carrying package_id, material_id, activity_id and the chosen list. activity_id and material_id
 * are only read when a confirm happens, so they must be set before the user confirms.
 */
package com.pellatro.Go.adventure.adapter

import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.GiftBean
import com.pellatro.Go.adventure.bean.GiftPackageBean
import com.pellatro.Go.adventure.constant.MessageConstants
import com.pellatro.Go.adventure.ui.view.GiftChooseView
import com.pellatro.Go.adventure.ui.view.GiftDetailView

import org.greenrobot.eventbus.EventBus

class PackageListAdapter(var flag: Boolean) :
    r<GiftPackageBean, BaseViewHolder>(R.layout.item_gift_choose) {

    //是否可以改变 true 可以
    var canChange = flag
    /**
     * Sent in the message bundle under the key "activity_id", and stays 0 until the caller assigns
     * it.
     */
    var activity_id = 0
    /**
     * Sent as arg2 of the change message, and can be set directly or through setMaterialId.
     */
    var material_id = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        addChildClickViewIds(R.id.tvChangeGift)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: GiftPackageBean) {
        // A package with no gift_list returns before any view of the holder is touched.
        if (item.gift_list == null) return
        var listData: MutableList<GiftBean> = ArrayList()
        //获取需要展示选择的礼品
        getSelectList(listData, item)
        //礼品文案
        val tvTitle : TextView = holder.getView(R.id.tvGiftDetail)
        //初始化页面
        initView(listData, tvTitle)
        //选择按钮
        val tvChoose : TextView = holder.getView(R.id.tvChangeGift)

            //礼品总数 > 可选的礼品  &&  可以更改状态
            when (item.gift_count > item.gift_option_count && canChange) {
                // For example, gift_count 5 with gift_option_count 2 and canChange true shows the
                // button, while a count of 2 with 2 options hides it.
                true -> tvChoose.visibility = View.VISIBLE
                false -> tvChoose.visibility = View.GONE
            }
        //礼品列表
        val rvGift : RecyclerView= holder.getView(R.id.rvGift)
        val linearLayout = LinearLayoutManager(context)
        linearLayout.orientation = LinearLayoutManager.HORIZONTAL
        rvGift.layoutManager = linearLayout
        val giftAdapter = GiftAdapter()
        giftAdapter.setOnItemChildClickListener(object : com.chad.library.c.a.y.d {
            override fun onItemChildClick(adapter: r<*, *>, view: View, position: Int) {
                // The gift is looked up by position in giftAdapter.data, which after a confirm
                // holds the new selection rather than the original one.
                val giftDetailView = GiftDetailView(context, giftAdapter.data[position].img_list)
                giftDetailView.show()
            }
        })
        rvGift.adapter = giftAdapter
        giftAdapter.setNewInstance(listData)


        //点击更换礼品
        tvChoose.setOnClickListener {
            val giftChooseView = GiftChooseView(listData, item, context)
            giftChooseView.show()
            //返回选择的礼品数据
            giftChooseView.onConfirmListener = (object : GiftChooseView.OnConfirmListener {
                override fun confirm(selectList: MutableList<GiftBean>) {
                    // Reassigning the captured local means the next tap on the button opens the
                    // chooser with the confirmed gifts.
                    listData = selectList
                    giftAdapter.setNewInstance(listData)
                    initView(listData, tvTitle)
                    val message = Message.obtain()
                    message.what = MessageConstants.GIFT_CHANGE
                    // The receiver gets package_id in arg1, material_id in arg2, activity_id in
                    // the bundle and the new list in obj.
                    message.arg1 = item.package_id
                    message.arg2 = material_id
                    val bundle = Bundle()
                    bundle.putInt("activity_id", activity_id)
                    message.data = bundle
                    message.obj = listData
                    EventBus.getDefault().post(message)
                }
            })
        }
    }

    //从礼品包里获取需要初始化展示的数据
    fun getSelectList(listData: MutableList<GiftBean>, item: GiftPackageBean) {

        //遍历礼品包礼品，是否被选择
        for (selectGift: GiftBean in item.gift_list) {
            // Gifts already flagged as selected take precedence, and the fallback below is used
            // only when none are flagged.
            if (selectGift.is_selected) {
                listData.add(selectGift)
            }
        }
        if (listData.size != 0) {
            return
        } else {
            //初始的礼品包礼品需手动添加
            if (item.gift_option_count >= item.gift_count) {
                // This writes the clamped value back into the bean, so later binds and the button
                // check see it. For example, gift_count 3 with gift_option_count 5 becomes 3.
                item.gift_option_count = item.gift_count
            }
            if (item.gift_list.size > 0) {
                // Takes the first gift_option_count gifts in list order, so with 2 options,
                // indexes 0 and 1 are chosen.
                for (i in 0 until  item.gift_option_count) {
                    listData.add(item.gift_list[i])
                }
            }
        }
    }

    /**
     * Rewrites the row's summary text from a selection, and is called both on bind and after each
     * confirmed change.
     */
    fun initView(selectList: MutableList<GiftBean>, textView: TextView) {
        //设置文案
        var giftString = ""
        for (selectGift: GiftBean in selectList) {
            giftString += "${selectGift.name}x1、"
        }
        //去掉末尾的分隔符
        if (giftString.isNotEmpty()) {
            // Removes the final "、", so "Ax1、Bx1、" becomes "Ax1、Bx1". An empty selection leaves
            // the text empty.
            giftString = giftString.subSequence(0, giftString.length-1).toString()
        }
        textView.text = giftString
    }

    fun setMaterialId(id : Int){
        material_id = id
    }

}
