/*
 * Fills GetCourseSuccessActivity.hasLearned from the launching intent's extras under the key
 * "hasLearned" when ARouter injects that activity.
 */
package com.pellatro.Go.adventure.ui.activity.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GetCourseSuccessActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as GetCourseSuccessActivity

        // With no extras bundle, or no value under the key, the field keeps its current value,
        // which is "0" by default.
        substitute.hasLearned =
            if (substitute.intent.extras == null) substitute.hasLearned else substitute.intent.extras!!.getString(
                "hasLearned",
                substitute.hasLearned
            )

    }
}
