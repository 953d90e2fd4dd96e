/*
 * Copies the "reviewId" and "quizId" extras from the target activity's launch intent into its
 * fields when that activity is injected.
 */
package com.pellatro.Go.adventure.ui.activity.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import h.a.a.a.f.a

class `ReviewVideoActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = a.f()
            .a(SerializationService::class.java)

        val substitute = target as ReviewVideoActivity

        // With no extras, the field keeps its declared value; with extras, a missing key falls
        // back to that same current value.
        substitute.reviewId = (if (substitute.intent.extras == null) substitute.reviewId else substitute.intent.extras!!.getString("reviewId", substitute.reviewId))!!

        substitute.quizId = (if (substitute.intent.extras == null) substitute.quizId else substitute.intent.extras!!.getString("quizId", substitute.quizId))!!

    }
}
