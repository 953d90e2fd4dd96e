/*
 * Shows selectable change-time options and, on confirm, posts the chosen product id to the server
 * unless it equals the one selected when the view opened. initView seeds the adapter's selection
 * and localSelectId from the items flagged isSelect. It then lets list taps move only the
 * adapter's selection. The right button compares the two ids to decide between closing and sending
 * the request. A successful request shows a toast, broadcasts a home refresh message and closes
 * the view.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.ChangeTimeAdapter
import com.pellatro.Go.adventure.bean.ChangeTimeBean
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.constant.MessageConstants
import org.cocos2dx.javascript.network.MyNetCallBack
import org.cocos2dx.javascript.network.NetUtils
import org.cocos2dx.javascript.network.http.NetError

class ChangeTimeView(var changeTimeList: MutableList<ChangeTimeBean>, context: Context?) :
    BaseView(context) {
    var adapterChange: ChangeTimeAdapter = ChangeTimeAdapter()

    /**
     * Selection at open time. It stays fixed so the confirm button can tell whether the user
     * changed anything.
     */
    var localSelectId = 0;

    fun changeTime(productId: Int) {
        var map = linkedMapOf<String, Any>()
        map["productId"] = productId
        // Only the success callback dismisses. On error the base handling runs and the view stays
        // open.
        NetUtils.getInstance().requestPostJson(
            NetUtils.BaseUrl1,
            "/api/activity/web/v3/activity/delayActivity/MYSELF",
            map,
            object : MyNetCallBack<EmptyBean>() {
                override fun onExcute(response: EmptyBean) {
                    super.onExcute(response)
                    ToastUtils.c("修改成功")
                    MessageConstants.sendMessage(MessageConstants.HOME_REFRESH)
                    dismiss()
                }

                override fun onError(error: NetError): Boolean {
                    return super.onError(error)
                }

                // Left empty, so the base class's pre-load behaviour is not run for this request.
                override fun onPreLoad() {
                }

            },
            EmptyBean::class.java
        )
    }

    override fun isBgTransparent(): Boolean = false

    override fun getLayoutId(): Int = R.layout.view_change_time

    override fun initView() {
        // If several items carry isSelect, the last one wins. If none do, localSelectId stays 0.
        changeTimeList.forEach {
            if (it.isSelect) {
                adapterChange.selectId = it.productId
                localSelectId = it.productId
            }
        }
        findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapterChange
        adapterChange.setNewInstance(changeTimeList)
        // Any child click moves the selection. The full refresh redraws every row so the previous
        // highlight clears.
        adapterChange.setOnItemChildClickListener { baseQuickAdapter, view, pos ->
            adapterChange.selectId = adapterChange.data[pos].productId
            adapterChange.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_left_btn).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_right_btn).setOnClickListener {
            // Example: opened with product 5 selected, tapping 7 and confirming requests 7.
            // Tapping back to 5 and confirming just closes.
            if (adapterChange.selectId == localSelectId) {
                dismiss()
            } else {
                changeTime(adapterChange.selectId)
            }
        }
    }
}
