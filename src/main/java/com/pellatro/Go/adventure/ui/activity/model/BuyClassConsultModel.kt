/*
 * Fetches one question and a list of questions: each method gets an observable from the NetService
 * singleton and hands it to the inherited excuteObserver, together with a Gson Type and the
 * caller's callback. The model keeps no state, and results reach the caller only through the
 * callback.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.QuestionBean
import com.pellatro.Go.adventure.ui.activity.contract.IBuyClassConsultContract
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class BuyClassConsultModel : BaseModel(), IBuyClassConsultContract.Model {

    override fun getQuestionDetail(map: Map<String, Any>, callback: INetCallback<QuestionBean>?) {
        val observer =
            NetService.getInstance().getQuestionDetail(map)
        excuteObserver(
            observer,
            object : TypeToken<QuestionBean?>() {}.type,
            callback
        )
    }

    override fun getQuestionList(
        map: Map<String, Any>,
        callback: INetCallback<List<QuestionBean>?>?
    ) {
        val observer =
            NetService.getInstance().getQuestionList(map)
        // The anonymous TypeToken subclass keeps the element type QuestionBean at runtime, which
        // erasure would drop from a plain List class.
        excuteObserver(
            observer,
            object : TypeToken<List<QuestionBean>?>() {}.type,
            callback
        )
    }
}
