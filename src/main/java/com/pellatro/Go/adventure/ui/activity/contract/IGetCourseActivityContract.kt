/*
 * Pairs view, model and presenter types for getting a course: the model's getCourse reports
 * through INetCallback, and the view's getCourseSuccess takes no result.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.EmptyBean
import org.cocos2dx.javascript.network.http.INetCallback

interface IGetCourseActivityContract {

    interface View : IView {
        fun getCourseSuccess()
    }

    interface Model : IModel {
        fun getCourse(map: Map<String, Any>, callback: INetCallback<EmptyBean?>?)
    }

    interface Presenter : IPresenter<View>
}
