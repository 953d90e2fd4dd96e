/*
 * Fetches the profile screen's data: user data, a list of teacher activity entries, an ad list and
 * an unread message count. Each method gets a request observable from the shared NetService
 * instance for the caller's parameter map. It builds the Gson type of the expected bean and passes
 * both, with the callback, to the inherited excuteObserver. No state is kept, so the calls can run
 * in any order.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.PersonalAdResponseBean
import com.pellatro.Go.adventure.bean.TeacherActivityBean
import com.pellatro.Go.adventure.bean.UnReadMessage
import com.pellatro.Go.adventure.bean.UserBean
import com.pellatro.Go.adventure.ui.activity.contract.IPersonContract
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class PersonModel : BaseModel(), IPersonContract.Model {
    override fun getUserData(map: Map<String, Any>, callback: INetCallback<UserBean?>?) {
        val obs = NetService.getInstance().getUserData(map)
        // The anonymous TypeToken subclass keeps the generic type argument at runtime, which
        // erasure would otherwise drop, so UserBean is the type handed on.
        val type = object : TypeToken<UserBean?>() {}.type
        excuteObserver(obs, type, callback)
    }


    override fun getTeacherCodeList(map: Map<String, Any>, callback: INetCallback<MutableList<TeacherActivityBean>>?) {
        val observable = NetService.getInstance().getActivityCodeList(map)
        // The token names the whole list type, so the response is described as a list of
        // TeacherActivityBean rather than one bean.
        val type = object : TypeToken<MutableList<TeacherActivityBean>?>() {}.type
        excuteObserver(observable, type, callback)
    }

    override fun getAdList(map: Map<String, Any>, callback: INetCallback<PersonalAdResponseBean?>?) {
        val obs = NetService.getInstance().getAdList(map)
        val type = object : TypeToken<PersonalAdResponseBean?>() {}.type
        excuteObserver(obs, type, callback)

    }

    override fun getMessageCount(map: Map<String, Any>, callback: INetCallback<UnReadMessage?>?) {
        val observable = NetService.getInstance().getMessageCount(map)
        val type = object : TypeToken<UnReadMessage?>() {}.type
        excuteObserver(observable, type, callback)
    }

}
