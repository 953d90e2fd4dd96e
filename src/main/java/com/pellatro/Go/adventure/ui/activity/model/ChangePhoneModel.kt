/*
 * Wraps three NetService requests, each built from the caller's map, in the inherited
 * excuteObserver, pairing each observable with a Gson Type for its bean and passing the callback
 * through. No state is kept between calls, so any sequence, such as sending a code before checking
 * it, is left to the caller.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.SendSmsBean
import com.pellatro.Go.adventure.ui.activity.contract.IChangePhoneContract
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class ChangePhoneModel : BaseModel(), IChangePhoneContract.Model {

    override fun sendSms(map: Map<String, Any>, callback: INetCallback<SendSmsBean?>?) {
        val observable =
            NetService.getInstance().sendChangePhoneSms(map)
        excuteObserver(observable, object : TypeToken<SendSmsBean?>() {}.type, callback)
    }

    override fun checkCode(map: Map<String, Any>, callback: INetCallback<EmptyBean?>?) {
        val observable =
            NetService.getInstance().checkChangePhoneSms(map)
        // checkCode and changePhone share EmptyBean as their result type.
        excuteObserver(observable, object : TypeToken<EmptyBean?>() {}.type, callback)
    }

    override fun changePhone(map: Map<String, Any>, callback: INetCallback<EmptyBean?>?) {
        val observable =
            NetService.getInstance().changePhone(map)
        excuteObserver(observable, object : TypeToken<EmptyBean?>() {}.type, callback)
    }
}
