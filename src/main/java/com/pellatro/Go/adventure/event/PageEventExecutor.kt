/*
 * Runs "page" events by handing the NativeEvent to LightRouter, which opens its path with params
 * as extras.
 */
package com.pellatro.Go.adventure.event

import com.pellatro.Go.adventure.bean.event.NativeEvent
import com.pellatro.Go.adventure.router.LightRouter

/**
 * 打开页面事件
 */
class PageEventExecutor : IExecutor<NativeEvent> {
    override fun getType(): String = "page"

    override fun execute(data: NativeEvent) {
        LightRouter.navigation(data)
    }
}
