/*
 * Loads a list of questions for an id, and the details of one question by its questionId, through
 * the model. Both requests add version 1.0 to a read-only map. Both pass false as the callback's
 * second argument and forward only non-null results to the view.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.QuestionBean
import com.pellatro.Go.adventure.ui.activity.contract.IBuyClassConsultContract
import com.pellatro.Go.adventure.ui.activity.model.BuyClassConsultModel

class BuyClassConsultPresenter : BasePresenter<IBuyClassConsultContract.Model, IBuyClassConsultContract.View>(),
    IBuyClassConsultContract.Presenter {
    fun getQuestionList(id: Int) {
        val param = mapOf("id" to id, "version" to "1.0")
        model.getQuestionList(param, object : MvpNetCallback<List<QuestionBean>>(view, false) {
            // A null list is dropped without calling the view, but an empty list still reaches
            // getQuestionSuccess.
            override fun onExcute(list: List<QuestionBean>?) {
                list?.let {
                    view.getQuestionSuccess(it)
                }
            }
        })
    }

    fun getQuestionDetail(questionId: Int) {
        val param = mapOf("questionId" to questionId, "version" to "1.0")
        model.getQuestionDetail(param, object : MvpNetCallback<QuestionBean>(view, false) {
            // A null detail result leaves the view untouched, so the caller gets no success call
            // for that questionId.
            override fun onExcute(t: QuestionBean?) {
                t?.let {
                    view.getQuestionDetailSuccess(it)
                }
            }
        })
    }

    override fun createModel(): IBuyClassConsultContract.Model {
        return BuyClassConsultModel()
    }
}
