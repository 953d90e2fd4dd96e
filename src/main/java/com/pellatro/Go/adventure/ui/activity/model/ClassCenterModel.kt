/*
 * Loads class center data and banner images: each method gets an observable from the NetService
 * singleton and passes it to the inherited excuteObserver, along with a Gson TypeToken type and
 * the callback. Both methods are stateless and independent, so they can be called in either order.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.ClassCenterResponseBean
import com.pellatro.Go.adventure.bean.ImageDataBean
import com.pellatro.Go.adventure.ui.activity.contract.IClassCenterContract
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class ClassCenterModel : BaseModel(), IClassCenterContract.Model {

    override fun getClassCenterData(
        map: Map<String, Any>, callback: INetCallback<ClassCenterResponseBean>?
    ) {
        val observer = NetService.getInstance().classCenter(map)
        excuteObserver(
            observer,
            object : TypeToken<ClassCenterResponseBean>() {}.type,
            callback
        )
    }

    override fun getBanner(
        map: Map<String, Any>,
        callback: INetCallback<MutableList<ImageDataBean>>?
    ) {
        val observer = NetService.getInstance().getBanner(map)
        // The ? inside this token exists only in Kotlin; the Java Type it yields is the same List
        // of ImageDataBean as without it.
        excuteObserver(
            observer,
            object : TypeToken<MutableList<ImageDataBean>?>() {}.type,
            callback
        )
    }
}
