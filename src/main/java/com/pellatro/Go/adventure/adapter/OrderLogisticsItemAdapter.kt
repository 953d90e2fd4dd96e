/*
 * Fills each order-package row with a status label, a gift-name summary, a horizontal gift list
 * and a remark link. A status of 1 shows a plain grey label. Any other status turns the label into
 * an orange-framed button that opens a LogisticsDetailView built from the package's express_id and
 * the orderid given at construction. The same good_list drives both the joined text and a new
 * GiftAdapter on every bind.
 */
package com.pellatro.Go.adventure.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.u
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.GiftBean
import com.pellatro.Go.adventure.bean.OrderPackageBean
import com.pellatro.Go.adventure.ui.dialog.CommonDialog
import com.pellatro.Go.adventure.ui.view.LogisticsDetailView

class OrderLogisticsItemAdapter(orderId: String) :r<OrderPackageBean, BaseViewHolder>(R.layout.item_order_logistics){

var orderid: String = orderId

override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    addChildClickViewIds(R.id.tvRemark)
    val baseHolder = super.onCreateViewHolder(parent, viewType)
    return baseHolder
}

override fun convert(holder: BaseViewHolder, item: OrderPackageBean) {
    val llNoGift = holder.getView<LinearLayout>(R.id.llNoGift)
    val rvGift = holder.getView<RecyclerView>(R.id.rvGift)
    val tvStatus = holder.getView<TextView>(R.id.tvStatus)

    //包裹状态
    when(item.status){
        //未发货
        1 -> {
            tvStatus.text = "未发货"
            tvStatus.setTextColor(u.a(R.color.black_99))
            // Holders are recycled, so the frame and click listener a shipped package set earlier
            // must be cleared here, or an unshipped row would still open logistics.
            tvStatus.background = null
            tvStatus.setOnClickListener(null)
        }
        else ->{
            tvStatus.text = "查看物流"
            tvStatus.setTextColor(u.a(R.color.review_orange))
            tvStatus.setBackgroundResource(R.drawable.shape_stroke_orange)
            tvStatus.setOnClickListener {
               // orderid is read when the label is tapped, so changing the field later affects
               // rows already bound.
               val logisticsView =  LogisticsDetailView(item.express_id, orderid, context)
                logisticsView.show()
            }
        }
    }


    //礼品列表
    var giftString = ""
    item.good_list?.let {
      for(giftBean :GiftBean in it) {
          // Each gift becomes its name plus "x1" and a "、" separator, so gifts A and B give
          // "Ax1、Bx1、".
          giftString += "${giftBean.name}x1、"
      }
        //去掉末尾的分隔符
        if (giftString.isNotEmpty()) {
            // Drops only the trailing separator, turning "Ax1、Bx1、" into "Ax1、Bx1". If good_list
            // is null, giftString stays empty and the text view is cleared.
            giftString = giftString.subSequence(0,giftString.length-1).toString()
        }
    }
    holder.setText(R.id.tvGiftDetail,giftString)

    // A null or empty list shows the no-gift placeholder instead of the list, but the adapter
    // below is still set in both cases.
    if(item.good_list == null || item.good_list.size == 0) {
        llNoGift.visibility = View.VISIBLE
        rvGift.visibility = View.GONE
    }
    else{
        llNoGift.visibility = View.GONE
        rvGift.visibility = View.VISIBLE
    }

    // A new layout manager and GiftAdapter are made on every bind, so a recycled row never keeps
    // the previous package's gifts.
    val linearLayout = LinearLayoutManager(getContext())
    linearLayout.orientation = LinearLayoutManager.HORIZONTAL
    rvGift.layoutManager = linearLayout
    val giftAdapter = GiftAdapter()
    rvGift.adapter = giftAdapter
    giftAdapter.setNewInstance(item.good_list)

    val tvRemark = holder.getView<TextView>(R.id.tvRemark)
    // Visibility is set on every bind because of recycling. The listener is always attached but
    // can only be tapped while has_content makes it visible.
    tvRemark.visibility = if(item.has_content) View.VISIBLE else View.GONE
    tvRemark.setOnClickListener {
        CommonDialog(context)
                .setTitle("物流备注")
                .setContent(item.content)
                .setTvRightBtn("确定").show()
    }



}
}
