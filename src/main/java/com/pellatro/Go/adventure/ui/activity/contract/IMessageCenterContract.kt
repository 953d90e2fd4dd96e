/*
 * Declares the MVP contract for a message center: the Model's getMessageGroup and readAll send a
 * parameter map, and the View receives their results.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.MessageGroupBean
import org.cocos2dx.javascript.network.http.INetCallback

interface IMessageCenterContract{
    interface View: IView {
        fun getMessageGroupSuccess(list: MutableList<MessageGroupBean>)
        fun readAllSuccess(emptyBean: EmptyBean)
    }

    interface Presenter: IPresenter<View> {

    }

    interface Model: IModel {
        /**
         * Unlike the other contracts' models, both callbacks here use non-null types, matching the
         * View's parameters.
         */
        fun getMessageGroup(map: Map<String, Any>, callback: INetCallback<MutableList<MessageGroupBean>>)
        fun readAll(map: Map<String, Any>, callback: INetCallback<EmptyBean>)
    }
}
