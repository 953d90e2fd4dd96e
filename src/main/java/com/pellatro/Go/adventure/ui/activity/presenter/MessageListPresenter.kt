/*
 * Drives the message list screen: each view request becomes a keyed parameter map and goes to the
 * MessageListModel built in createModel. Each success reaches the view through an MvpNetCallback.
 * Loading the first page also starts readAll, so the list fetch and the read-all request run in
 * that order. Deleting one message, deleting all and reading all otherwise stand alone and report
 * only success to the view.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.MessageResult
import com.pellatro.Go.adventure.ui.activity.contract.IMessageListContract
import com.pellatro.Go.adventure.ui.activity.model.MessageListModel

/**
 * @description: 消息列表p
 */
class MessageListPresenter : BasePresenter<IMessageListContract.Model, IMessageListContract.View?>(),IMessageListContract.Presenter {
    override fun createModel(): IMessageListContract.Model {
        return MessageListModel()
    }

    override fun getAllMessage(pageSize: Int, pageNo: Int, type: String) {
        model.getMessageList(linkedMapOf("pageSize" to pageSize,"pageNo" to pageNo,"type" to type),object:MvpNetCallback<MessageResult>(view,false){
            override fun onExcute(response: MessageResult) {
                view.getMessageListSuccess(response)
                // Read-all is sent only after the view has the list, and only for page 1 with at
                // least one record. For example, pageNo 2 with records, or pageNo 1 with a null or
                // empty list, sends no read-all.
                if(pageNo ==1&&response.records!=null&&response.records!!.size>0){
                    readAll(type)
                }
            }
        })
    }

    override fun deleteMessage(id: String) {
        model.deleteMessage(mapOf("id" to id),object:MvpNetCallback<EmptyBean>(view,true){
            override fun onExcute(response: EmptyBean) {
                view.deleteSuccess()
            }
        })
    }

    override fun readAll(type:String) {
        model.readAllMessage(linkedMapOf("type" to type),object:MvpNetCallback<EmptyBean>(view,false){
            override fun onExcute(response: EmptyBean) {
                view.readAllSuccess()
            }
        })
    }

    override fun deleteAllMessage(type: String) {
        model.deleteAllMessage(linkedMapOf("type" to type),object:MvpNetCallback<EmptyBean>(view,true){
            override fun onExcute(response: EmptyBean) {
                view.deleteAllSuccess()
            }
        })
    }
}
