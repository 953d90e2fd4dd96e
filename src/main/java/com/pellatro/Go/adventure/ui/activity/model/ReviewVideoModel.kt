/*
 * Loads review video data and quiz data and saves review progress over the network, and all three
 * report through a ReviewVideoBean callback. Each call takes the request observable from the
 * NetService instance for the given map. It passes that, with the Gson type of ReviewVideoBean and
 * the callback, to the inherited excuteObserver.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.ReviewVideoBean
import com.pellatro.Go.adventure.ui.activity.contract.IReviewVideoContract
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class ReviewVideoModel : BaseModel(), IReviewVideoContract.Model {
    override fun getData(map: Map<String, Any>, callback: INetCallback<ReviewVideoBean>?) {
        val observable = NetService.getInstance().getReviewVideoData(map)
        val type = object : TypeToken<ReviewVideoBean?>() {}.type
        excuteObserver(observable, type, callback)
    }

    override fun getQuizData(map: Map<String, Any>, callback: INetCallback<ReviewVideoBean>?) {
        val observable = NetService.getInstance().getQuizData(map)
        val type = object : TypeToken<ReviewVideoBean?>() {}.type
        excuteObserver(observable, type, callback)
    }

    override fun saveProgress(map: Map<String, Any>, callback: INetCallback<ReviewVideoBean>?) {
        // Saving uses the same bean type as the two loads, so its callback gets a ReviewVideoBean
        // too.
        val observable = NetService.getInstance().saveReviewProgress(map)
        val type = object : TypeToken<ReviewVideoBean?>() {}.type
        excuteObserver(observable, type, callback)
    }
}
