/*
 * Groups the view, presenter and model roles for saving user info: the model sends a key-value map
 * and reports through INetCallback, and updateSuccess is the view's success hook.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.EmptyBean

import org.cocos2dx.javascript.network.http.INetCallback

interface IAddUserInfoContract  {
    interface View : IView {
        fun updateSuccess()
    }
    interface Presenter : IPresenter<View>
    interface Model : IModel {
        fun updateUserInfo(map:Map<String,Any>, callback: INetCallback<EmptyBean?>?)
    }
}
