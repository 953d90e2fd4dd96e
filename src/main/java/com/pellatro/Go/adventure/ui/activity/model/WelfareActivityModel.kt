/*
 * Fetches welfare data by taking the request observable from NetService and passing it, with a
 * Gson type for WelfareBean and the callback, to the inherited excuteObserver.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.WelfareBean
import com.pellatro.Go.adventure.ui.activity.contract.IWelfareActivityContract
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class WelfareActivityModel : BaseModel(),IWelfareActivityContract.Model{
    override fun getWelfareData(map: Map<String, Any>, callback: INetCallback<WelfareBean?>?) {
        val observer = NetService.getInstance().getWelfareData(map)
        // The anonymous TypeToken subclass captures WelfareBean as a runtime Type, so the response
        // can be parsed into that class.
        val type = object : TypeToken<WelfareBean>() {}.type
        excuteObserver(observer,type,callback)
    }
}
