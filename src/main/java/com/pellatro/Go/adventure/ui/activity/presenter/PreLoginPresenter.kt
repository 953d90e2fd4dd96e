/*
 * Ties the pre-login screen to a PreLoginModel through createModel and adds no request methods of
 * its own, so it carries only what BasePresenter provides.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.ui.activity.contract.IPreLoginContract
import com.pellatro.Go.adventure.ui.activity.model.PreLoginModel

class PreLoginPresenter : BasePresenter<IPreLoginContract.Model, IPreLoginContract.View?>(),IPreLoginContract.Presenter {
    override fun createModel(): IPreLoginContract.Model {
        return PreLoginModel()
    }
}
