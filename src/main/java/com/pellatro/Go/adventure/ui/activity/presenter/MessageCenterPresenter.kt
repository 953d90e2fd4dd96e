/*
 * Loads grouped messages and marks all messages read for the message center, each through one
 * MessageCenterModel request with an empty mutable map. Unlike the other presenters, both
 * callbacks take their response as non-null and forward it with no null check.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.MessageGroupBean
import com.pellatro.Go.adventure.ui.activity.contract.IMessageCenterContract
import com.pellatro.Go.adventure.ui.activity.model.MessageCenterModel

class MessageCenterPresenter : BasePresenter<IMessageCenterContract.Model, IMessageCenterContract.View>(),
        IMessageCenterContract.Presenter {

    override fun createModel(): IMessageCenterContract.Model {
        return MessageCenterModel()
    }

    /**
     * The group list reaches getMessageGroupSuccess as received. Its second MvpNetCallback
     * argument is false, while readAll passes true.
     */
    fun getAllGroupMessage() {
        getModel().getMessageGroup(
                mutableMapOf(),
                object : MvpNetCallback<MutableList<MessageGroupBean>>(getView(), false) {
                    override fun onExcute(response: MutableList<MessageGroupBean>) {
                        getView().getMessageGroupSuccess(response)
                    }
                })
    }

    /**
     * The response object itself is handed to readAllSuccess rather than only signalling
     * completion.
     */
    fun readAll() {
        getModel().readAll(
                mutableMapOf(),
                object : MvpNetCallback<EmptyBean>(getView(), true) {
                    override fun onExcute(response: EmptyBean) {
                        getView().readAllSuccess(response)
                    }
                }
        )
    }
}
