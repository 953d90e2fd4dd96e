/*
 * Message center screen that lists message groups through an MVP presenter. initView sets the
 * header, binds the list and hooks pull-to-refresh to the same group reload it runs once itself.
 * onResume and readAllSuccess trigger that reload again. getMessageGroupSuccess replaces the
 * adapter data and then calls h() on the refresh layout. Tapping an item child opens the per-type
 * message list.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.MessageGroupAdapter
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.MessageGroupBean
import com.pellatro.Go.adventure.router.LightRouter
import com.pellatro.Go.adventure.ui.activity.contract.IMessageCenterContract
import com.pellatro.Go.adventure.ui.activity.presenter.MessageCenterPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.i.d_2

/**
 * Registers this activity under the route path that the ARouter library resolves.
 */
@Route(path = "/app/messageCenter")
class MessageCenterActivity : BaseMvpActivity<MessageCenterPresenter>(),
    IMessageCenterContract.View {
    var adapter: MessageGroupAdapter = MessageGroupAdapter()

    /**
     * Receives the presenter's fetched groups and replaces the whole list with them.
     */
    override fun getMessageGroupSuccess(list: MutableList<MessageGroupBean>) {
        adapter.setNewInstance(list)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).h()
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // The header's tv_skip text view is repurposed as the "mark all read" button and made
        // visible here.
        findViewById<TextView>(R.id.tv_skip).text = "全部已读"
        findViewById<TextView>(R.id.tv_skip).visibility=View.VISIBLE



        findViewById<TextView>(R.id.tv_title).text = "消息中心"
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(this)
        // A pull-to-refresh sends the same group request as the initial load.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).a(d_2 { refreshLayout -> mPresenter.getAllGroupMessage() })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).s(false)
        mPresenter.getAllGroupMessage()

        // readAll's success callback reloads the groups, so read state refreshes after the tap.
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            mPresenter.readAll()
        }

        // Passes the tapped group's type and typeName to the per-type message list route.
        adapter.setOnItemChildClickListener {
            baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            LightRouter.navigation(
                "/app/messageCenter/list", linkedMapOf(
                    "type" to adapter.data[position].type,
                    "typeName" to adapter.data[position].typeName
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter.getAllGroupMessage()
    }

    /**
     * The response body is unused; success only triggers a reload of the group list.
     */
    override fun readAllSuccess(emptyBean: EmptyBean) {

        mPresenter.getAllGroupMessage()
    }

    override fun createPresenter(): MessageCenterPresenter = MessageCenterPresenter()

    override fun getLayoutId(): Int = R.layout.activity_message_center

}
