/*
 * Implements the message-list model by sending each request map unchanged to the matching
 * NetService call. The resulting observable, a Gson Type for the expected response body and the
 * caller's callback then go to the inherited excuteObserver. The four methods keep no state and
 * may be called in any order.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.MessageResult
import com.pellatro.Go.adventure.ui.activity.contract.IMessageListContract
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class MessageListModel : BaseModel(),IMessageListContract.Model{
    override fun getMessageList(map: Map<String, Any>, callback: INetCallback<MessageResult>) {
        val observable = NetService.getInstance().getMessageList(map)
        // The anonymous TypeToken subclass keeps the generic type at runtime despite erasure, so
        // excuteObserver receives MessageResult as a reflective Type.
        val type = object : TypeToken<MessageResult>() {}.type
        excuteObserver(observable, type, callback)
    }

    override fun readAllMessage(map: Map<String, Any>, callback: INetCallback<EmptyBean>) {
        val observable = NetService.getInstance().readAll(map)
        // This method and the two delete methods below differ only in which NetService call builds
        // the observable, and all three expect an EmptyBean body.
        val type = object : TypeToken<EmptyBean>() {}.type
        excuteObserver(observable, type, callback)
    }

    override fun deleteAllMessage(map: Map<String, Any>, callback: INetCallback<EmptyBean>) {
        val observable = NetService.getInstance().deleteAllMessage(map)
        val type = object : TypeToken<EmptyBean>() {}.type
        excuteObserver(observable, type, callback)
    }

    override fun deleteMessage(map: Map<String, Any>, callback: INetCallback<EmptyBean>) {
        val observable = NetService.getInstance().deleteMessage(map)
        val type = object : TypeToken<EmptyBean>() {}.type
        excuteObserver(observable, type, callback)
    }
}
