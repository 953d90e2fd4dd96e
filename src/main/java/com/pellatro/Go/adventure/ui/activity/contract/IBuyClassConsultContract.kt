/*
 * Groups the roles for a consultation question screen: the model fetches a question list and a
 * single question by key-value maps. The view gets the list or one QuestionBean through the two
 * success hooks.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.QuestionBean

import org.cocos2dx.javascript.network.http.INetCallback

interface IBuyClassConsultContract {
    interface View : IView {
        fun getQuestionSuccess(list: List<QuestionBean>)
        fun getQuestionDetailSuccess(bean: QuestionBean)
    }
    interface Presenter : IPresenter<View>
    interface Model : IModel {
        fun getQuestionList(map:Map<String,Any>,callback: INetCallback<List<QuestionBean>?>?)

        /**
         * Unlike getQuestionList, the callback's result type here is a non-null QuestionBean.
         */
        fun getQuestionDetail(map:Map<String,Any>,callback: INetCallback<QuestionBean>?)
    }
}
