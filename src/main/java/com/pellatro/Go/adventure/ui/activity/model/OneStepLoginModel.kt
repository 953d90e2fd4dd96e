/*
 * Provides the one-step login model: the request map goes to NetService.oneStepLogin, then the
 * observable, a Gson Type for a nullable UserBean and the optional callback go to the inherited
 * excuteObserver.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.UserBean
import com.pellatro.Go.adventure.ui.activity.contract.IOneStepLoginContract
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class OneStepLoginModel : BaseModel(), IOneStepLoginContract.Model {
    override fun oneStepLogin(map: Map<String, Any>, callback: INetCallback<UserBean?>?) {
        val observable = NetService.getInstance().oneStepLogin(map)
        val type = object : TypeToken<UserBean?>() {}.type
        excuteObserver(observable, type, callback)
    }
}
