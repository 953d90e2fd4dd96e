/*
 * Pairs view, model and presenter types for a class center screen; the model fetches center data
 * and banner images through INetCallback, and the view receives each result.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.ClassCenterResponseBean
import com.pellatro.Go.adventure.bean.ImageDataBean
import org.cocos2dx.javascript.network.http.INetCallback

interface IClassCenterContract {

    interface View : IView {
        fun getDataSuccess(smsBean: ClassCenterResponseBean)
        fun getBannerSuccess(data: MutableList<ImageDataBean>)
    }

    interface Model : IModel {
        /**
         * Result types here are non-null, matching the parameters of the View's getDataSuccess and
         * getBannerSuccess.
         */
        fun getClassCenterData(map: Map<String, Any>, callback: INetCallback<ClassCenterResponseBean>?)
        fun getBanner(map: Map<String, Any>, callback: INetCallback<MutableList<ImageDataBean>>?)
    }

    interface Presenter : IPresenter<View>
}
