/*
 * Implements IThreePartClassLivingContract.Model for the live class: each method forwards the
 * parameter map to the matching NetService request. It then passes the returned b0<String>, a Gson
 * TypeToken type and the callback to the inherited excuteObserver. The five methods share no state
 * and all follow this same pattern, so adding a request means pairing one NetService call with the
 * bean type its callback declares.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.ClassDataBean
import com.pellatro.Go.adventure.bean.GoldBean
import com.pellatro.Go.adventure.bean.LastQuestionData
import com.pellatro.Go.adventure.bean.LiveRoomDataBean
import com.pellatro.Go.adventure.bean.MvpResponseBean
import com.pellatro.Go.adventure.ui.activity.contract.IThreePartClassLivingContract
import j.a.b0
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

/**
 * 直播课model层实现类
 */
class ThreePartClassLivingModel() : BaseModel(), IThreePartClassLivingContract.Model {

    /**
     * The callback is typed with a nullable LiveRoomDataBean, which matches the nullable TypeToken
     * type, so a handler has to cope with a null bean.
     */
    override fun getLivingData(map: Map<String, Any>, callback: INetCallback<LiveRoomDataBean?>?) {
        val observable: b0<String> = NetService.getInstance().getThreePartLivingData(map)
        excuteObserver(observable, object : TypeToken<LiveRoomDataBean?>() {}.type, callback)
    }

    override fun getStarCount(map: Map<String, Any>, callback: INetCallback<ClassDataBean?>?) {
        val observable: b0<String> = NetService.getInstance().getStarData(map)
        excuteObserver(observable, object : TypeToken<ClassDataBean?>() {}.type, callback)
    }

    override fun getStarList(map: Map<String, Any>, callback: INetCallback<List<GoldBean>?>?) {
        val observable: b0<String> = NetService.getInstance().getStarListData(map)
        // An anonymous TypeToken subclass is needed here because List<GoldBean> is generic: a
        // plain class literal would lose the GoldBean element type, and Gson could not tell what
        // the list holds.
        excuteObserver(observable, object : TypeToken<List<GoldBean>?>() {}.type, callback)
    }

    override fun getMvpList(map: Map<String, Any>, callback: INetCallback<MvpResponseBean?>?) {
        val observable: b0<String> = NetService.getInstance().getMvpList(map)
        excuteObserver(observable, object : TypeToken<MvpResponseBean?>() {}.type, callback)
    }

    override fun getLastInteractData(map: Map<String, Any>, callback: INetCallback<LastQuestionData?>?) {
        val observable: b0<String> = NetService.getInstance().getLastInteractData(map)
        excuteObserver(observable, object : TypeToken<LastQuestionData?>() {}.type, callback)
    }
}
