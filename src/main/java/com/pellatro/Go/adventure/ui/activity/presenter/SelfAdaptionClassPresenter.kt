/*
 * Forwards adaptive-class requests for a step, its knowledge items and their nodes to a
 * SelfAdaptionClassModel. Each of the four request methods packs its Int arguments into a HashMap
 * and passes it along with an MvpNetCallback built with false. It then routes a non-null reply to
 * the matching view callback. A null reply is dropped without telling the view. The presenter
 * keeps no state between requests, so each call stands on its own.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.SelfAdaptionClassResponse
import com.pellatro.Go.adventure.bean.SelfAdaptionIndexBean
import com.pellatro.Go.adventure.ui.activity.contract.ISelfAdaptionClassContract
import com.pellatro.Go.adventure.ui.activity.model.SelfAdaptionClassModel

class SelfAdaptionClassPresenter : BasePresenter<ISelfAdaptionClassContract.Model, ISelfAdaptionClassContract.View>(), ISelfAdaptionClassContract.Presenter {
    override fun createModel(): ISelfAdaptionClassContract.Model {
        return  SelfAdaptionClassModel()
    }

    /**
     * The step goes out under the key step_id, unlike the stepId key that updateKnowledgeStatus
     * sends.
     */
    fun getData(stepId: Int) {
        model.getData(hashMapOf("step_id" to stepId),object : MvpNetCallback<SelfAdaptionClassResponse>(view,false){
            override fun onExcute(response: SelfAdaptionClassResponse?) {
                if (response == null){
                    return
                }
                view.getDataSuccess(response)
            }

        })
    }

    /**
     * Sends the position inside a knowledge item. The reply comes back as a SelfAdaptionIndexBean
     * and is passed to updateCurrentNodeSuccess.
     */
    fun updateCurrentIndex(knowledgeId: Int, currentIndex: Int) {
        model.updateCurrentNode(hashMapOf("knowledgeId" to knowledgeId,"currentIndex" to currentIndex),object : MvpNetCallback<SelfAdaptionIndexBean>(view,false){
            override fun onExcute(bean: SelfAdaptionIndexBean?) {
                if (bean == null ){
                    return
                }
                view.updateCurrentNodeSuccess(bean)
            }

        })
    }

    /**
     * The reply is an EmptyBean, and a null body means view.updateKnowledgeSuccess is never
     * called. The view therefore cannot count on one callback per status update.
     */
    fun updateKnowledgeStatus(knowledgeId: Int, stepId: Int, status: Int) {
        model.updateKnowledge(hashMapOf("knowledgeId" to knowledgeId,"stepId" to stepId,"status" to status),object : MvpNetCallback<EmptyBean>(view,false){
            override fun onExcute(bean: EmptyBean?) {
                if (bean == null ){
                    return
                }
                view.updateKnowledgeSuccess(bean)
            }

        })
    }

    /**
     * Works like updateKnowledgeStatus but is keyed by nodeId and reports through
     * updateNodeSuccess.
     */
    fun updateNodeStatus(knowledgeId: Int, nodeId: Int, status: Int) {
        model.updateNode(hashMapOf("knowledgeId" to knowledgeId,"nodeId" to nodeId,"status" to status),object : MvpNetCallback<EmptyBean>(view,false){
            override fun onExcute(bean: EmptyBean?) {
                if (bean == null ){
                    return
                }
                view.updateNodeSuccess(bean)
            }

        })
    }
}
