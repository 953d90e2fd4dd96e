/*
 * Declares the view, presenter and model sides of the message list. Presenter calls take a group
 * type, page numbers or a message id. The model takes each request as a parameter map with an
 * INetCallback. The view has one success method per action, and only the list carries a result.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.MessageResult
import org.cocos2dx.javascript.network.http.INetCallback

/**
 * The message list of one group: paged reading, read-all, deleting one and deleting all.
 */
interface IMessageListContract {
    interface View : IView {
        fun getMessageListSuccess(result: MessageResult)
        fun readAllSuccess()
        fun deleteSuccess()
        fun deleteAllSuccess()
    }

    interface Presenter : IPresenter<View> {
        /**
         * pageSize and pageNo pick the page, while type picks the group, as in readAll and
         * deleteAllMessage.
         */
        fun getAllMessage(pageSize: Int, pageNo: Int, type: String)
        fun deleteMessage(id: String)
        fun readAll(type: String)
        fun deleteAllMessage(type: String)
    }

    interface Model : IModel {
        fun getMessageList(map: Map<String, Any>, callback: INetCallback<MessageResult>)
        fun readAllMessage(map: Map<String, Any>, callback: INetCallback<EmptyBean>)
        fun deleteAllMessage(map: Map<String, Any>, callback: INetCallback<EmptyBean>)
        fun deleteMessage(map: Map<String, Any>, callback: INetCallback<EmptyBean>)
    }
}
