/*
 * Parses a JSON event and runs PageEventExecutor only when its type is "page". Parse errors are
 * not caught here.
 */
package com.pellatro.Go.adventure.event

import com.blankj.utilcode.util.GsonUtils

class EventExecutor {

    companion object {
        @JvmStatic
        fun execute(data: String) {
            val bean = GsonUtils.fromJson(data, EventBean::class.java)
            if (bean.type == "page") {
                // A missing pageData returns without running anything.
                PageEventExecutor().execute(bean.pageData ?: return)
            }
        }
    }
}
