/*
 * Shows a paged list of messages of one type, lets the user delete one message or clear them all,
 * and dispatches an item's click event when a child view is tapped. initView wires pull-to-refresh
 * and load-more to the presenter's getAllMessage with pageSize and the shared pageNum, then
 * requests the first page. The presenter answers through getMessageListSuccess, which reads
 * pageNum to choose between the empty view and the list, and between replacing and appending data.
 * Both delete callbacks reset pageNum to 1 and reload, so the list is rebuilt from its first page.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.k1
import com.blankj.utilcode.util.v
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.MessageAdapter
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.bean.MessageBean
import com.pellatro.Go.adventure.bean.MessageResult
import com.pellatro.Go.adventure.event.ClickEventDispatcher
import com.pellatro.Go.adventure.ui.activity.contract.IMessageListContract
import com.pellatro.Go.adventure.ui.activity.presenter.MessageListPresenter
import com.pellatro.Go.adventure.ui.dialog.CommonDialog
import kotlinx.android.synthetic.main.activity_message_list.*

@Route(path = "/app/messageCenter/list")
class MessageListActivity : BaseMvpActivity<MessageListPresenter>(),
    IMessageListContract.View {
    //类型
    @Autowired
    @JvmField
    var type = "1"

    //名称
    @Autowired
    @JvmField
    var typeName = ""
    //分页的大小
    var pageSize = 10
    //页吗
    var pageNum = 1
    var adapter = MessageAdapter()

    override fun createPresenter(): MessageListPresenter {
        return MessageListPresenter()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_message_list
    }

    override fun initView() {
        iv_back.setOnClickListener { finish() }
        tv_skip.text = "清空"
        tv_skip.visibility = View.VISIBLE
        tv_title.text = typeName
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.adapter = adapter
        // Refresh resets pageNum before requesting, so the response handler sees page 1 and
        // replaces the data instead of appending it.
        refreshLayout.setOnRefreshListener {
            pageNum = 1
            mPresenter.getAllMessage(pageSize, 1, type)
        }
        // Load-more advances pageNum before the request, so the response appends and the
        // end-of-list check uses the new page count.
        refreshLayout.setOnLoadMoreListener {
            pageNum += 1
            mPresenter.getAllMessage(pageSize, pageNum, type)
        }
        mPresenter.getAllMessage(pageSize,pageNum,type)
        // Long-pressing an item child asks for confirmation, then deletes the message at that
        // position by its id.
        adapter.setOnItemChildLongClickListener { _: r<*, *>,  _: View, position: Int ->
            CommonDialog(this).setTitle("提示").setContent("删除此条消息？").setTvLeftBtn( "取消").setTvRightBtn("删除").setRightBtnClickListener {
                    mPresenter.deleteMessage((adapter.data[position] as MessageBean).id) }.show()
            false
        }
        // 列表底部留白
        val view = View(this)
        view.layoutParams = ViewGroup.LayoutParams(10,v.a(30f))
        adapter.setFooterView(view)
        // The item's clickEvent is dispatched only when k1.a returns false for it; otherwise the
        // tap does nothing.
        adapter.setOnItemChildClickListener{ _, _, position->
            val item = adapter.data[position] as MessageBean
            if(!k1.a(item.clickEvent)){
              ClickEventDispatcher.dispatch(item.clickEvent)
            }
        }
        // The clear button removes every message of the current type, then deleteAllSuccess
        // reloads the list.
        tv_skip.setOnClickListener{  mPresenter.deleteAllMessage(type) }
    }
    override fun getMessageListSuccess(result: MessageResult) {
        // An empty first page shows the empty view and stops both refresh and load-more
        // indicators, returning before the adapter is touched.
        if (pageNum == 1 && result.records.size ==0) {
            llEmpty.visibility = View.VISIBLE
            recycleView.visibility = View.GONE
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            return
        }else{
            llEmpty.visibility = View.GONE
            recycleView.visibility = View.VISIBLE
        }
        // Load-more is turned off once the fetched pages cover the total, e.g. pageNum 3 and
        // pageSize 10 give 30, so a total of 30 ends paging while 31 keeps it on.
        if (pageNum * pageSize >= result.total) refreshLayout.setEnableLoadMore(false)
        else refreshLayout.setEnableLoadMore(true)
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (pageNum == 1){
            adapter.setNewInstance(result.records)
        }else {
            adapter.addData(result.records)
        }
    }

    override fun readAllSuccess() {
    }

    // Reloads from page 1 so the deleted message drops out of the list.
    override fun deleteSuccess() {
        ToastUtils.c("删除成功")
        pageNum = 1
        mPresenter.getAllMessage(pageSize,pageNum,type)
    }

    override fun deleteAllSuccess() {
        pageNum = 1
        mPresenter.getAllMessage(pageSize,pageNum,type)
    }

}
