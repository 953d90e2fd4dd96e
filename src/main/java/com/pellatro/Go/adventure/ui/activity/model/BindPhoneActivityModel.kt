/*
 * Implements the model's bindPhone and sendSms requests. Each one builds an observable with
 * NetService from the caller's map, creates a Gson type token for its result bean, and hands both,
 * with the callback, to BaseModel's excuteObserver.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.SendSmsBean
import com.pellatro.Go.adventure.bean.UserBean
import com.pellatro.Go.adventure.ui.activity.contract.IBindPhoneActivityContract
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class BindPhoneActivityModel : BaseModel(), IBindPhoneActivityContract.Model {
    override fun bindPhone(map: Map<String, Any>, callback: INetCallback<UserBean?>?) {
        val observable = NetService.getInstance().bindPhone(map)
        // The token's type must match the callback's UserBean? argument.
        val type = object : TypeToken<UserBean?>() {}.type
        excuteObserver(observable, type, callback)
    }
    override fun sendSms(map: Map<String, Any>, callback: INetCallback<SendSmsBean?>?) {
        val observable = NetService.getInstance().sendSms(map)
        // A fresh token is built on each call, matching the SendSmsBean? callback.
        val type = object : TypeToken<SendSmsBean?>() {}.type
        excuteObserver(observable, type, callback)
    }
}
