/*
 * Groups the view, presenter and model roles of a home screen's MVP contract under one type. Each
 * Model call takes a parameter map and reports through an INetCallback. The View has a receiving
 * method for each result type: getLoginByPsw's NetEnvBean goes to setConfig, and the other results
 * pair with View methods by name.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.ActivityInfoBean
import com.pellatro.Go.adventure.bean.PayChannelBean
import com.pellatro.Go.adventure.bean.SplashConfigBean
import com.pellatro.Go.adventure.bean.TransCardBean
import com.pellatro.Go.adventure.bean.UnReadMessage
import org.cocos2dx.javascript.network.NetEnvBean
import org.cocos2dx.javascript.network.http.INetCallback

interface IHomeContract{
    interface View: IView {
        fun getPayChannelSuccess(payChannel: PayChannelBean)
        fun getActivityInfoSuccess(activityInfoBean: ActivityInfoBean)
        fun setConfig(bean: NetEnvBean)
        fun getMessageCountSuccess(list: UnReadMessage)
        fun transCardIdSuccess(emptyBean: TransCardBean)
        fun getSplashConfigSuccess(splashConfigBean: SplashConfigBean)
    }

    /**
     * Adds nothing beyond IPresenter bound to this contract's View.
     */
    interface Presenter: IPresenter<View> {

    }

    interface Model: IModel {
        /**
         * Callbacks typed with a nullable bean may deliver null, but every View method takes a
         * non-null bean, so such results cannot be passed on unchecked.
         */
        fun getPayChannel(map: Map<String, String>, callback: INetCallback<PayChannelBean?>?)
        fun getActivityInfo(map: Map<String, Any>, callback: INetCallback<ActivityInfoBean>)
        fun getLoginByPsw(map: Map<String, String>, callback: INetCallback<NetEnvBean?>?)
        fun getMessageCount(map: Map<String, Any>, callback: INetCallback<UnReadMessage?>?)
        fun transCardId(map: Map<String, Any>, callback: INetCallback<TransCardBean>)
        fun getSplashInfo(map: Map<String, String>, callback: INetCallback<SplashConfigBean?>?)
    }
}
