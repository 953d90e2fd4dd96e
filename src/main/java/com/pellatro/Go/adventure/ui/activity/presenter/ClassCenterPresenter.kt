/*
 * Loads the class-center screen's data. Each public method sends one request through the model
 * built by createModel, using a fixed parameter map, and hands a non-null result to the view. Both
 * callbacks pass true as the second MvpNetCallback argument. A null body means the view simply
 * gets no call.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.ClassCenterResponseBean
import com.pellatro.Go.adventure.bean.ImageDataBean
import com.pellatro.Go.adventure.ui.activity.contract.IClassCenterContract
import com.pellatro.Go.adventure.ui.activity.model.ClassCenterModel

class ClassCenterPresenter : BasePresenter<IClassCenterContract.Model, IClassCenterContract.View>(), IClassCenterContract.Presenter {
    override fun createModel(): IClassCenterContract.Model {
        return ClassCenterModel()
    }

    /**
     * The banner request always sends bannerType 2, and the list goes to getBannerSuccess as
     * received, even when it is empty.
     */
    fun getBanner() {
        getModel().getBanner(
            hashMapOf("bannerType" to 2),
            object : MvpNetCallback<MutableList<ImageDataBean>>(getView(), true) {
                override fun onExcute(bean: MutableList<ImageDataBean>?) {
                    bean?.let {
                        getView().getBannerSuccess(it)
                    }
                }
            }
        )
    }

    /**
     * The only parameter is version 1; a null response skips getDataSuccess entirely.
     */
    fun getClassData() {
        getModel().getClassCenterData(
            hashMapOf("version" to 1),
            object : MvpNetCallback<ClassCenterResponseBean>(getView(), true) {
                override fun onExcute(bean: ClassCenterResponseBean?) {
                    bean?.let {
                        getView().getDataSuccess(it)
                    }
                }
            })
    }
}
