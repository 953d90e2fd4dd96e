/*
 * Sends the home screen's network requests by pairing each NetService call with a Gson type token
 * and passing both, plus the caller's callback, to the inherited excuteObserver. The methods share
 * no state: each one gets the NetService singleton again, builds its request observable from the
 * given map, and leaves everything after that to excuteObserver in BaseModel.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.ActivityInfoBean
import com.pellatro.Go.adventure.bean.PayChannelBean
import com.pellatro.Go.adventure.bean.SplashConfigBean
import com.pellatro.Go.adventure.bean.TransCardBean
import com.pellatro.Go.adventure.bean.UnReadMessage
import com.pellatro.Go.adventure.ui.activity.contract.IHomeContract
import org.cocos2dx.javascript.network.NetEnvBean
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class HomeModel : BaseModel(), IHomeContract.Model {

    override fun transCardId(map: Map<String, Any>, callback: INetCallback<TransCardBean>) {
        val observable = NetService.getInstance().transCardId(map)
        // The anonymous TypeToken subclass keeps the generic argument at runtime, which type
        // erasure would otherwise drop, and hands it over as a java.lang.reflect.Type.
        val type = object : TypeToken<TransCardBean?>() {}.type
        excuteObserver(observable, type, callback)
    }

    /**
     * This callback may be null, unlike the one in transCardId, and is passed through to
     * excuteObserver unchanged.
     */
    override fun getMessageCount(map: Map<String, Any>, callback: INetCallback<UnReadMessage?>?) {
        val observable = NetService.getInstance().getMessageCount(map)
        val type = object : TypeToken<UnReadMessage?>() {}.type
        excuteObserver(observable, type, callback)
    }

    override fun getActivityInfo(map: Map<String, Any>, callback: INetCallback<ActivityInfoBean>) {
        val observable = NetService.getInstance().getActivityInfo(map)
        val type = object : TypeToken<ActivityInfoBean?>() {}.type
        excuteObserver(observable, type, callback)
    }

    /**
     * This method and the two below take Map<String, String> for the request parameters, while the
     * first three take Map<String, Any>.
     */
    override fun getPayChannel(map: Map<String, String>, callback: INetCallback<PayChannelBean?>?) {
        val observable = NetService.getInstance().getPayChannel(map)
        val type = object : TypeToken<PayChannelBean?>() {}.type
        excuteObserver(observable, type, callback)
    }


    /**
     * The request is sent through NetService.getConfig, and the response type token is built for
     * NetEnvBean.
     */
    override fun getLoginByPsw(map: Map<String, String>, callback: INetCallback<NetEnvBean?>?) {
        val observable = NetService.getInstance().getConfig(map)
        val type = object : TypeToken<NetEnvBean?>() {}.type
        excuteObserver(observable, type, callback)
    }

    override fun getSplashInfo(map: Map<String, String>, callback: INetCallback<SplashConfigBean?>?) {
        val observable = NetService.getInstance().getSplashInfo(map)
        val type = object : TypeToken<SplashConfigBean?>() {}.type
        excuteObserver(observable, type, callback)
    }


}
