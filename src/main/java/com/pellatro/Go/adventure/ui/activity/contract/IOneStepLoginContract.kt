/*
 * Declares the one-step login contract: the presenter takes a token, the model sends a request map
 * and reports a nullable UserBean through an optional callback.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.UserBean
import org.cocos2dx.javascript.network.http.INetCallback

 interface IOneStepLoginContract {
     interface View : IView {
         //登录成功
         fun loginSuccess(userInfo: UserBean)
     }

    /**
     * A null user from this callback has to be handled before loginSuccess, whose parameter is
     * non-null.
     */
    interface Model : IModel {
        //一键登录
        fun oneStepLogin(map: Map<String, Any>, callback: INetCallback<UserBean?>?)
    }

    interface Presenter : IPresenter<View> {
        //一键登录
        fun login(token: String)
    }
}
