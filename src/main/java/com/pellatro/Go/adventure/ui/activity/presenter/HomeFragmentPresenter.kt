/*
 * Fetches the home tab's data, notifications, floating-view data and class schedule, each through
 * its own model request with an empty parameter map. Each callback forwards a non-null result to a
 * matching view method and does nothing on null. All of them pass false as the second
 * MvpNetCallback argument. getHomeData also starts the floating-data request, so callers need not
 * call getHomeFloatData separately.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.ClassScheduleBean
import com.pellatro.Go.adventure.bean.HomeDataBean
import com.pellatro.Go.adventure.bean.HomeFloatResponse
import com.pellatro.Go.adventure.bean.NotifyBean
import com.pellatro.Go.adventure.ui.activity.contract.IHomeFragmentContract
import com.pellatro.Go.adventure.ui.activity.model.HomeFragmentModel

class HomeFragmentPresenter : BasePresenter<IHomeFragmentContract.Model, IHomeFragmentContract.View>(), IHomeFragmentContract.Presenter {
    override fun createModel(): IHomeFragmentContract.Model {
        return HomeFragmentModel()
    }

    fun getHomeData() {
        getModel().getHomeData(
                emptyMap(),
                object : MvpNetCallback<HomeDataBean>(getView(), false) {
                    override fun onExcute(bean: HomeDataBean?) {
                        bean?.let {
                            getView().setData(it)
                        }
                    }
                }
        )
        // This runs unconditionally rather than from the home-data callback, so the floating data
        // is requested even if the home data comes back null.
        getHomeFloatData()
    }

    fun getHomeNotify() {
        getModel().getHomeNotify(
            emptyMap(),
            object : MvpNetCallback<NotifyBean>(getView(), false) {
                override fun onExcute(bean: NotifyBean?) {
                    bean?.let {
                        getView().getNotifySuccess(it)
                    }
                }
            }
        )
    }

    /**
     * It is public, so the floating view can be refreshed on its own without reloading the home
     * data.
     */
    fun getHomeFloatData() {
        getModel().getFloatData(
            emptyMap(),
            object : MvpNetCallback<HomeFloatResponse>(getView(), false) {
                override fun onExcute(response: HomeFloatResponse?) {
                    response?.let { getView().setFloatView(it) }
                }
            }
        )
    }

    /**
     * The schedule list is passed on as received, including when empty; only a null list skips
     * getClassScheduleSuccess.
     */
    fun getHomeClassSchedule(){
        getModel().getClassSchedule(
            emptyMap(),
            object : MvpNetCallback<MutableList<ClassScheduleBean>>(getView(), false) {
                override fun onExcute(response: MutableList<ClassScheduleBean>?) {
                    response?.let {
                        getView().getClassScheduleSuccess(it)
                    }
                }
            }
        )
    }
}
