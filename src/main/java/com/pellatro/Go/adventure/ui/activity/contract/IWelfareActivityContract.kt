/*
 * Declares the model, presenter and view types for a screen that loads one WelfareBean through the
 * model and passes it to the view.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.WelfareBean
import org.cocos2dx.javascript.network.http.INetCallback

interface IWelfareActivityContract{
    interface Model : IModel{
        /**
         * The callback's bean is nullable, unlike the view's parameter, so a null result must be
         * handled before forwarding.
         */
        fun getWelfareData(map: Map<String, Any>, callback: INetCallback<WelfareBean?>?)
    }
    interface Presenter : IPresenter<View>{

    }

    interface View : IView{
        fun getDataSuccess(uid: WelfareBean)
    }
}
