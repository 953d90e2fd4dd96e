/*
 * Requests a course through NetService.getCourse, passing the map unchanged and handing the
 * observer, an EmptyBean response type and the callback to the inherited excuteObserver.
 */
package com.pellatro.Go.adventure.ui.activity.model

import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.base.framework.m.BaseModel
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.ui.activity.contract.IGetCourseActivityContract
import org.cocos2dx.javascript.network.NetService
import org.cocos2dx.javascript.network.http.INetCallback

class GetCourseActivityModel : BaseModel(), IGetCourseActivityContract.Model {
    override fun getCourse(map: Map<String, Any>, callback: INetCallback<EmptyBean?>?) {
        var observer = NetService.getInstance().getCourse(map)
        // The type is built the same way as in the sibling models.
        var type = object : TypeToken<EmptyBean?>() {}.type
        excuteObserver(observer, type, callback)

    }
}
