/*
 * Declares the login screen's three sides. The presenter takes a phone with a password or SMS
 * code, a WeChat code, or a one-step token. The model sends each as a parameter map with a
 * nullable INetCallback. The view hears of a logged-in user, a WeChat account still needing a
 * phone, or a sent code.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.SendSmsBean
import com.pellatro.Go.adventure.bean.UserBean
import com.pellatro.Go.adventure.bean.WechatLoginBean
import org.cocos2dx.javascript.network.http.INetCallback

interface IOtherLoginContract {
    interface View : IView {
        //登录成功
        fun loginSuccess(userInfo: UserBean)

        //微信未绑定手机号, 去绑定
        fun bindPhoneNum(wechatLoginBean: WechatLoginBean)

        //验证码已发送
        fun sedSmsSuccess(sendSmsBean: SendSmsBean)
    }

    interface Model : IModel {
        fun wechatLogin(map: Map<String, Any>, callback: INetCallback<WechatLoginBean?>?)

        fun pwdLogin(map: Map<String, Any>, callback: INetCallback<UserBean?>?)

        fun smsLogin(map: Map<String, Any>, callback: INetCallback<UserBean?>?)

        fun sendSms(map: Map<String, Any>, callback: INetCallback<SendSmsBean?>?)

        fun oneStepLogin(map: Map<String, Any>, callback: INetCallback<UserBean?>?)
    }

    interface Presenter : IPresenter<View> {
        fun oneStepLogin(token: String)

        /**
         * Returns a Boolean directly, unlike the other presenter calls, which return nothing and
         * report through the view.
         */
        fun checkNum(phone: String): Boolean

        fun senSms(phone: String)

        fun smsLogin(phone: String, captcha: String)

        fun pwdLogin(phone: String, pwd: String)

        fun wechatLogin(code: String)
    }
}
