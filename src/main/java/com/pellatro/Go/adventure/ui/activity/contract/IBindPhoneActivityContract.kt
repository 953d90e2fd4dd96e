/*
 * Groups the roles for binding a phone number in two network steps, sending an SMS and then
 * binding. Each model call takes a key-value map and reports through a nullable INetCallback. The
 * matching view hooks receive the SendSmsBean or the bound UserBean.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.SendSmsBean
import com.pellatro.Go.adventure.bean.UserBean

import org.cocos2dx.javascript.network.http.INetCallback

interface IBindPhoneActivityContract {
    interface View : IView {
        fun sendSmsSuccess(smsBean: SendSmsBean)
        fun bindSuccess(userInfo: UserBean)
    }
    interface Presenter : IPresenter<View>
    interface Model : IModel {
        fun sendSms(map:Map<String,Any>,callback: INetCallback<SendSmsBean?>?)
        fun bindPhone(map:Map<String,Any>, callback: INetCallback<UserBean?>?)
    }

}
