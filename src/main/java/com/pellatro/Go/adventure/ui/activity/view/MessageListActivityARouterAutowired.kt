/*
 * Copies the optional type and typeName extras from the launching intent into the matching fields
 * of MessageListActivity. When the intent carries no extras, or a key is absent, the field keeps
 * its current value, so the activity's declared defaults stay in place.
 */
package com.pellatro.Go.adventure.ui.activity.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MessageListActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService : SerializationService? = null;
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java);
        val substitute: MessageListActivity = target as MessageListActivity;
        val intent = substitute.intent

        substitute.type =  (if (null == intent.extras) substitute.type else intent.extras!!.getString("type", substitute.type)!!)
        substitute.typeName = (if (null == intent.extras) substitute.typeName else intent.extras!!.getString("typeName", substitute.typeName)!!)

    }
}
