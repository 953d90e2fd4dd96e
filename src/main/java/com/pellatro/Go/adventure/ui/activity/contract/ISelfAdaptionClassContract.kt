/*
 * Declares the model, presenter and view types for one screen. The model sends four requests, each
 * taking a parameter map and a nullable callback typed by its response bean. The view has one
 * success method per request, matched by that same bean type.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.SelfAdaptionClassResponse
import com.pellatro.Go.adventure.bean.SelfAdaptionIndexBean
import org.cocos2dx.javascript.network.http.INetCallback

interface ISelfAdaptionClassContract{
    interface Model : IModel{
        fun getData(map: Map<String, Any>, callback: INetCallback<SelfAdaptionClassResponse>?)
        fun updateCurrentNode(map: Map<String, Any>, callback: INetCallback<SelfAdaptionIndexBean>?)
        /**
         * updateKnowledge and updateNode both report EmptyBean, so the view tells them apart only
         * by which success method is called.
         */
        fun updateKnowledge(map: Map<String, Any>, callback: INetCallback<EmptyBean>?)
        fun updateNode(map: Map<String, Any>, callback: INetCallback<EmptyBean>?)
    }

    /**
     * Adds no members and is bound to this contract's View through IPresenter's type parameter.
     */
    interface Presenter : IPresenter<View>{

    }

    interface View : IView{
        fun getDataSuccess(data: SelfAdaptionClassResponse)
        fun updateCurrentNodeSuccess(data: SelfAdaptionIndexBean)
        fun updateKnowledgeSuccess(data: EmptyBean)
        fun updateNodeSuccess(data: EmptyBean)
    }
}
