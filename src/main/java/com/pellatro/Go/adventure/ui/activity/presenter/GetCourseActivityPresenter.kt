/*
 * Sends a course request for a given study status through GetCourseActivityModel and tells the
 * view when it succeeds.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.ui.activity.contract.IGetCourseActivityContract
import com.pellatro.Go.adventure.ui.activity.model.GetCourseActivityModel

class GetCourseActivityPresenter :
    BasePresenter<IGetCourseActivityContract.Model, IGetCourseActivityContract.View>(),
    IGetCourseActivityContract.Presenter {
    override fun createModel(): IGetCourseActivityContract.Model {
        return GetCourseActivityModel()
    }

    /**
     * The status is sent as studyStatus without any range check. The EmptyBean body carries
     * nothing used here, so it only decides whether getCourseSuccess runs; a null body skips it.
     */
    fun getCourse(status: Int) {
        getModel().getCourse(
            hashMapOf("studyStatus" to status),
            object : MvpNetCallback<EmptyBean>(getView(), true) {
                override fun onExcute(bean: EmptyBean?) {
                    bean?.let {
                        getView().getCourseSuccess()
                    }
                }
            }
        )
    }
}
