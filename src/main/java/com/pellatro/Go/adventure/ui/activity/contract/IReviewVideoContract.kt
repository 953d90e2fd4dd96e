/*
 * Declares the review-video contract: three model calls, for data, quiz data and saving progress,
 * each report a non-null ReviewVideoBean through an optional callback.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.ReviewVideoBean
import org.cocos2dx.javascript.network.http.INetCallback

interface IReviewVideoContract {
    interface View : IView {
        fun getDataSuccess(data: ReviewVideoBean)
    }

    interface Model : IModel {
        fun getData(map: Map<String,Any>, callback : INetCallback<ReviewVideoBean>?)

        fun getQuizData(map: Map<String,Any>, callback : INetCallback<ReviewVideoBean>?)

        fun saveProgress(map: Map<String,Any>, callback : INetCallback<ReviewVideoBean>?)
    }

    /**
     * Adds nothing beyond IPresenter typed with this View.
     */
    interface Presenter : IPresenter<View> {
    }
}
