/*
 * Sends review-video requests through the model and hands non-null results to the view. Each
 * method builds a parameter map and passes it to the ReviewVideoModel made in createModel. An
 * MvpNetCallback subclass receives the reply, and its onExcute forwards the bean to
 * view.getDataSuccess or ends quietly when the bean is null.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.blankj.utilcode.util.StringUtils
import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.ReviewVideoBean
import com.pellatro.Go.adventure.ui.activity.contract.IReviewVideoContract
import com.pellatro.Go.adventure.ui.activity.model.ReviewVideoModel

class ReviewVideoPresenter: BasePresenter<IReviewVideoContract.Model,IReviewVideoContract.View>(),IReviewVideoContract.Presenter {
    override fun createModel(): IReviewVideoContract.Model {
        return ReviewVideoModel()
    }

    fun getReviewData(reviewId: String) {
        model.getData(hashMapOf("reviewId" to reviewId), object : MvpNetCallback<ReviewVideoBean>(view, true) {
            override fun onExcute(bean: ReviewVideoBean?) {
                if (bean == null) {
                    return
                }
                view.getDataSuccess(bean)
            }
        })
    }

    /**
     * Progress is sent only when videoId is zero or more and reviewId is neither null nor empty.
     * For example, saveProgress("", 30, 2) makes no request. The reply is ignored, so the view
     * gets no signal of success.
     */
    fun saveProgress(reviewId: String, seconds: Int, videoId: Int) {
        if (videoId < 0) {
            return
        }
        if (StringUtils.isEmpty(reviewId)) {
            return
        }
        model.saveProgress(
            hashMapOf("reviewId" to reviewId, "seconds" to seconds, "videoId" to videoId),
            object : MvpNetCallback<ReviewVideoBean>(view, false) {
                override fun onExcute(bean: ReviewVideoBean?) {

                }
            })
    }

    /**
     * The review id goes out under the key quizId. The reply reaches the same view.getDataSuccess
     * used by getReviewData, so the view handles both through one method.
     */
    fun getQuizData(reviewId: String) {
        model.getQuizData(hashMapOf("quizId" to reviewId), object : MvpNetCallback<ReviewVideoBean>(view, true) {
            override fun onExcute(bean: ReviewVideoBean?) {
                if (bean == null) {
                    return
                }
                view.getDataSuccess(bean)
            }
        })
    }
}
