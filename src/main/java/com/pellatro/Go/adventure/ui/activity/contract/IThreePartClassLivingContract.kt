/*
 * Declares the model requests and view callbacks of the three-part live class. Each model request
 * takes a parameter map and a nullable INetCallback of a nullable result. The view has a setter or
 * success method for each result type.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.ClassDataBean
import com.pellatro.Go.adventure.bean.GoldBean
import com.pellatro.Go.adventure.bean.LastQuestionData
import com.pellatro.Go.adventure.bean.LiveRoomDataBean
import com.pellatro.Go.adventure.bean.MvpResponseBean

import org.cocos2dx.javascript.network.http.INetCallback

/**
 * The three-part live class: room parameters, the teacher's video, the quiz being broadcast, the
 * star count and reward list, and the MVP list.
 */
interface IThreePartClassLivingContract {
    interface View : IView {
        fun setLivingData(data: LiveRoomDataBean)
        /**
         * Unlike the other view methods it takes a uid rather than a response bean, and no model
         * request declared here returns one.
         */
        fun setRemoteView(uid: Int)
        fun getLastInteractDataSuccess(data: LastQuestionData)
        fun getMvpListSuccess(data: MvpResponseBean)
        fun getStarCountSuccess(data: ClassDataBean)
        fun getStarListSuccess(list: List<GoldBean>)
    }

    /**
     * Declares no methods of its own; it only fixes the presenter's view type to this View.
     */
    interface Presenter : IPresenter<View>
    interface Model : IModel {
        fun getLivingData(map: Map<String, Any>, callback: INetCallback<LiveRoomDataBean?>?)
        fun getStarCount(map: Map<String, Any>, callback: INetCallback<ClassDataBean?>?)
        fun getStarList(map: Map<String, Any>, callback: INetCallback<List<GoldBean>?>?)
        fun getMvpList(map: Map<String, Any>, callback: INetCallback<MvpResponseBean?>?)
        fun getLastInteractData(map: Map<String, Any>, callback: INetCallback<LastQuestionData?>?)
    }
}
