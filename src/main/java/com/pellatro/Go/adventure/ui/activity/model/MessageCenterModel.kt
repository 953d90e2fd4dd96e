/*
 * Sends the message-center requests, the group listing and readAll, by passing a NetService
 * observable, a Gson type token and the caller's callback to the inherited excuteObserver, without
 * keeping any state between calls.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.MessageGroupBean
import com.pellatro.Go.adventure.ui.activity.contract.IMessageCenterContract
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class MessageCenterModel:BaseModel(),IMessageCenterContract.Model {
    override fun getMessageGroup(
        map: Map<String, Any>,
        callback: INetCallback<MutableList<MessageGroupBean>>
    ) {
        // A TypeToken subclass is needed here because a plain class literal cannot express
        // MutableList<MessageGroupBean>, so the element type would be lost at runtime.
        excuteObserver(NetService.getInstance().getAllGroupMessage(map),(object :TypeToken<MutableList<MessageGroupBean>>(){}).type,callback)
    }

    override fun readAll(map: Map<String, Any>, callback: INetCallback<EmptyBean>) {
        excuteObserver(NetService.getInstance().readGroupAll(map),(object :TypeToken<EmptyBean?>(){}).type,callback)
    }

}
