/*
 * Sends a user-info update built by NetService from the caller's map and passes the result to the
 * caller's callback through BaseModel's excuteObserver.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.ui.activity.contract.IAddUserInfoContract
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class AddUserInfoModel : BaseModel(), IAddUserInfoContract.Model {
    override fun updateUserInfo(map: Map<String, Any>, callback: INetCallback<EmptyBean?>?) {
        val observable = NetService.getInstance().updateUserInfo(map)
        // The anonymous TypeToken subclass keeps the generic type at runtime, so excuteObserver
        // receives the target type.
        val type = object : TypeToken<EmptyBean?>() {}.type
        excuteObserver(observable, type, callback)
    }
}
