/*
 * Issues the three password-recovery requests: send SMS, check code and change password. Each
 * method passes its map unchanged to the NetService singleton, then hands the returned observer, a
 * Gson response type and the callback to the inherited excuteObserver. The class keeps no state,
 * so the call order is left to the caller.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.SendSmsBean
import com.pellatro.Go.adventure.ui.activity.contract.IFindPasswordContract
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class FindPasswordModel: BaseModel(), IFindPasswordContract.Model {

    override fun changePwd(map: Map<String, Any>, callback: INetCallback<EmptyBean?>?) {
        var observer = NetService.getInstance().changePwd(map)
        // The anonymous TypeToken subclass keeps the generic type at runtime, so EmptyBean reaches
        // excuteObserver as a reflected Type.
        var type = object : TypeToken<EmptyBean?>() {}.type
        excuteObserver(observer, type, callback)
    }

    override fun checkCode(map: Map<String, Any>, callback: INetCallback<EmptyBean?>?) {
        var observer = NetService.getInstance().checkCode(map)
        var type = object : TypeToken<EmptyBean?>() {}.type
        excuteObserver(observer, type, callback)
    }

    override fun sendSms(map: Map<String, Any>, callback: INetCallback<SendSmsBean?>?) {
        var observer = NetService.getInstance().sendSms(map)
        var type = object : TypeToken<SendSmsBean?>() {}.type
        excuteObserver(observer, type, callback)
    }

}
