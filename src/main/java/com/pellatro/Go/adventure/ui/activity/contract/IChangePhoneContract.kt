/*
 * Pairs view, model and presenter types for changing a phone number; model calls take a parameter
 * map and report through INetCallback, and view methods receive each success.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.SendSmsBean
import org.cocos2dx.javascript.network.http.INetCallback

interface IChangePhoneContract {

    interface View : IView {
        fun getCodeSuccess(codeBean: SendSmsBean)

        fun changePhoneSuccess()

        fun checkOldPhoneSuccess()
    }

    interface Model : IModel {
        /**
         * Both the callback and its SendSmsBean may be null, yet getCodeSuccess takes a non-null
         * bean.
         */
        fun sendSms(map: Map<String, Any>, callback: INetCallback<SendSmsBean?>?)
        fun changePhone(map: Map<String, Any>, callback: INetCallback<EmptyBean?>?)
        fun checkCode(map: Map<String, Any>, callback: INetCallback<EmptyBean?>?)
    }

    interface Presenter : IPresenter<View>
}
