/*
 * Implements ISelfAdaptionClassContract.Model by turning each request into a NetService call and
 * handing the result to the inherited excuteObserver, together with the bean type the caller's
 * callback expects. All four methods follow the same two steps: get a b0<String> from NetService
 * using the parameter map, then pass it on with a Gson TypeToken type and the nullable callback.
 * No state is kept between calls, so the methods can be called in any order.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.SelfAdaptionClassResponse
import com.pellatro.Go.adventure.bean.SelfAdaptionIndexBean
import com.pellatro.Go.adventure.ui.activity.contract.ISelfAdaptionClassContract
import j.a.b0
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class SelfAdaptionClassModel : BaseModel(), ISelfAdaptionClassContract.Model {
    override fun getData(
        map: Map<String, Any>,
        callback: INetCallback<SelfAdaptionClassResponse>?
    ) {
        val observable: b0<String> = NetService.getInstance().getSelfAdaptionList(map)
        // The TypeToken type has to match the callback's generic type, SelfAdaptionClassResponse
        // here, because excuteObserver receives both for the same response.
        excuteObserver(observable, object : TypeToken<SelfAdaptionClassResponse?>() {}.type, callback)
    }

    override fun updateCurrentNode(
        map: Map<String, Any>,
        callback: INetCallback<SelfAdaptionIndexBean>?
    ) {
        val observable: b0<String> = NetService.getInstance().self_adaption_node_current(map)
        excuteObserver(observable, object : TypeToken<SelfAdaptionIndexBean?>() {}.type, callback)
    }

    override fun updateKnowledge(
        map: Map<String, Any>,
        callback: INetCallback<EmptyBean>?
    ) {
        val observable: b0<String> = NetService.getInstance().self_knowledge_update(map)
        excuteObserver(observable, object : TypeToken<EmptyBean?>() {}.type, callback)
    }

    override fun updateNode(map: Map<String, Any>, callback: INetCallback<EmptyBean>?) {
        val observable: b0<String> = NetService.getInstance().self_adaption_node_update(map)
        excuteObserver(observable, object : TypeToken<EmptyBean?>() {}.type, callback)
    }
}
