/*
 * Declares view, model and presenter types with no members of their own, so each exposes only what
 * IView, IModel and IPresenter define.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView

/**
 * 功  能：登录第一层界面
 */
interface IPreLoginContract {
    interface View : IView {

    }

    interface Model : IModel {


    }

    interface Presenter : IPresenter<View> {

    }
}
