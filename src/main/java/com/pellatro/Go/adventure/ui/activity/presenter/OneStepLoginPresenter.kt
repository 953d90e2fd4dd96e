/*
 * Handles one-step login: login wraps the token under the key loginToken and sends it through the
 * OneStepLoginModel from createModel.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.UserBean
import com.pellatro.Go.adventure.ui.activity.contract.IOneStepLoginContract
import com.pellatro.Go.adventure.ui.activity.model.OneStepLoginModel

/**
 * @description: 一键登录
 */
class OneStepLoginPresenter : BasePresenter<IOneStepLoginContract.Model, IOneStepLoginContract.View?>(),IOneStepLoginContract.Presenter {
    override fun createModel(): IOneStepLoginContract.Model {
        return OneStepLoginModel()
    }

    override fun login(token: String) {
        model.oneStepLogin(hashMapOf("loginToken" to token),object:MvpNetCallback<UserBean?>(view,false){
            override fun onExcute(t: UserBean?) {
                // A non-null UserBean goes to view.loginSuccess; a null response ends here, and
                // the view gets no call at all.
                t?.let { view.loginSuccess(it) }
            }
        })
    }
}
