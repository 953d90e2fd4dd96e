/*
 * Presenter for the welfare screen: createModel supplies a WelfareActivityModel, and
 * getWelfareData hands the request map to that model with a network callback tied to the view.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.WelfareBean
import com.pellatro.Go.adventure.ui.activity.contract.IWelfareActivityContract
import com.pellatro.Go.adventure.ui.activity.model.WelfareActivityModel

class WelfareActivityPresenter :
    BasePresenter<IWelfareActivityContract.Model, IWelfareActivityContract.View>(),
    IWelfareActivityContract.Presenter {

    override fun createModel(): IWelfareActivityContract.Model {
        return WelfareActivityModel()
    }

    fun getWelfareData(map: Map<String, Any>) {
        model.getWelfareData(map, object : MvpNetCallback<WelfareBean>(view, false) {
            override fun onExcute(bean: WelfareBean) {
                // On a successful call, the WelfareBean is passed straight to the view's
                // getDataSuccess; this presenter adds no handling for any other outcome.
                this@WelfareActivityPresenter.view.getDataSuccess(bean)
            }
        })
    }

}
