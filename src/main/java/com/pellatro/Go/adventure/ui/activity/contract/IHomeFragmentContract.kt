/*
 * Declares the MVP contract for a home fragment. Its Model fetches class schedule, home data,
 * float data and notifications, each from a parameter map into an INetCallback, and its View has
 * one non-null receiving method per result type.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.ClassScheduleBean
import com.pellatro.Go.adventure.bean.HomeDataBean
import com.pellatro.Go.adventure.bean.HomeFloatResponse
import com.pellatro.Go.adventure.bean.NotifyBean
import org.cocos2dx.javascript.network.http.INetCallback

interface IHomeFragmentContract{
    interface View: IView {
        fun getClassScheduleSuccess(classScheduleList: MutableList<ClassScheduleBean>)
        fun setData(homeDataBean: HomeDataBean)
        fun setFloatView(homeFloat: HomeFloatResponse)
        fun getNotifySuccess(notifyBean: NotifyBean)
    }

    /**
     * Binds IPresenter to this View and adds no methods of its own.
     */
    interface Presenter: IPresenter<View> {

    }

    interface Model: IModel {
        /**
         * Both the list and the callback are nullable here, whereas getClassScheduleSuccess takes
         * a non-null mutable list.
         */
        fun getClassSchedule(map: Map<String, Any>, callback: INetCallback<MutableList<ClassScheduleBean>?>?)
        fun getHomeData(map: Map<String, Any>, callback: INetCallback<HomeDataBean?>?)
        fun getFloatData(map: Map<String, Any>, callback: INetCallback<HomeFloatResponse?>?)
        fun getHomeNotify(map: Map<String, Any>, callback: INetCallback<NotifyBean?>?)
    }
}
