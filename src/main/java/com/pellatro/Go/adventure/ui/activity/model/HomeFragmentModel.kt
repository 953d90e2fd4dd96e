/*
 * Loads home data through four independent requests: float data, home data, notifications and the
 * class schedule. Each method passes its map unchanged to the NetService singleton, then hands the
 * returned observer, a Gson response type and the callback to the inherited excuteObserver. The
 * class keeps no state between calls.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.ClassScheduleBean
import com.pellatro.Go.adventure.bean.HomeDataBean
import com.pellatro.Go.adventure.bean.HomeFloatResponse
import com.pellatro.Go.adventure.bean.NotifyBean
import com.pellatro.Go.adventure.ui.activity.contract.IHomeFragmentContract
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class HomeFragmentModel: BaseModel(), IHomeFragmentContract.Model {

    override fun getFloatData(map: Map<String, Any>, callback: INetCallback<HomeFloatResponse?>?) {
        var observer = NetService.getInstance().getHomeFloatData(map)
        // Unlike the other tokens, this one leaves out the nullable mark. That has no effect,
        // because Kotlin nullability does not appear in the reflected Java Type.
        var type = object : TypeToken<HomeFloatResponse>() {}.type
        excuteObserver(observer, type, callback)
    }

    override fun getHomeData(
        map: Map<String, Any>,
        callback: INetCallback<HomeDataBean?>?
    ) {
        var observer = NetService.getInstance().getHomeData(map)
        var type = object : TypeToken<HomeDataBean?>() {}.type
        excuteObserver(observer, type, callback)
    }

    override fun getHomeNotify(map: Map<String, Any>, callback: INetCallback<NotifyBean?>?) {
        var observer = NetService.getInstance().getHomeNotifyBean(map)
        var type = object : TypeToken<NotifyBean?>() {}.type
        excuteObserver(observer, type, callback)
    }

    override fun getClassSchedule(map: Map<String, Any>, callback: INetCallback<MutableList<ClassScheduleBean>?>?) {
        var observer = NetService.getInstance().getHomeClassSchedule(map)
        // The TypeToken keeps the element type ClassScheduleBean, which a plain MutableList class
        // literal would lose to erasure.
        var type = object : TypeToken<MutableList<ClassScheduleBean>?>() {}.type
        excuteObserver(observer, type, callback)
    }
}
