/*
 * Pairs view, model and presenter types for recovering a password: the model sends an SMS, checks
 * the code and changes the password, each reporting through INetCallback.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.SendSmsBean
import org.cocos2dx.javascript.network.http.INetCallback

interface IFindPasswordContract {

    interface View : IView {
        /**
         * View methods take non-null beans while the Model's callbacks allow null results.
         */
        fun sendSmsSuccess(smsBean: SendSmsBean)
        fun checkCodeSuccess(smsBean: EmptyBean)
        fun changePwdSuccess(smsBean: EmptyBean)
    }

    interface Model : IModel {
        fun sendSms(map: Map<String, Any>, callback: INetCallback<SendSmsBean?>?)
        fun checkCode(map: Map<String, Any>, callback: INetCallback<EmptyBean?>?)
        fun changePwd(map: Map<String, Any>, callback: INetCallback<EmptyBean?>?)
    }

    interface Presenter : IPresenter<View>
}
