/*
 * Implements the other-login model, whose five methods each pass their request map to the
 * NetService call of the same role. Each then hands the observable, a Gson Type for the expected
 * body and the optional callback to the inherited excuteObserver. No state is kept between calls.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.SendSmsBean
import com.pellatro.Go.adventure.bean.UserBean
import com.pellatro.Go.adventure.bean.WechatLoginBean
import com.pellatro.Go.adventure.ui.activity.contract.IOtherLoginContract
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class OtherLoginModel : BaseModel(), IOtherLoginContract.Model {
    /**
     * WeChat login expects a WechatLoginBean body, unlike the password, SMS and one-step logins,
     * which all expect UserBean.
     */
    override fun wechatLogin(map: Map<String, Any>, callback: INetCallback<WechatLoginBean?>?) {
        val observable = NetService.getInstance().wechatLogin(map)
        val type = object : TypeToken<WechatLoginBean?>() {}.type
        excuteObserver(observable, type, callback)
    }

    override fun pwdLogin(map: Map<String, Any>, callback: INetCallback<UserBean?>?) {
        val observable = NetService.getInstance().pwdLogin(map)
        val type = object : TypeToken<UserBean?>() {}.type
        excuteObserver(observable, type, callback)
    }

    override fun smsLogin(map: Map<String, Any>, callback: INetCallback<UserBean?>?) {
        val observable = NetService.getInstance().smsLogin(map)
        val type = object : TypeToken<UserBean?>() {}.type
        excuteObserver(observable, type, callback)
    }

    /**
     * The model does not link sendSms to smsLogin, so the caller must order the two calls.
     */
    override fun sendSms(map: Map<String, Any>, callback: INetCallback<SendSmsBean?>?) {
        val observable = NetService.getInstance().sendSms(map)
        val type = object : TypeToken<SendSmsBean?>() {}.type
        excuteObserver(observable, type, callback)
    }

    /**
     * Uses the same NetService call and response type as OneStepLoginModel.oneStepLogin.
     */
    override fun oneStepLogin(map: Map<String, Any>, callback: INetCallback<UserBean?>?) {
        val observable = NetService.getInstance().oneStepLogin(map)
        val type = object : TypeToken<UserBean?>() {}.type
        excuteObserver(observable, type, callback)
    }
}
