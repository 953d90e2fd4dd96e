package com.pellatro.Go.adventure.ui.activity.view

/**
 *
 * @ProjectName: Go
 * @Package:        com.pellatro.Go.adventure.ui.activity.view
 * @Description:    布局重新加载
 */
interface ReloadListener {
    /**
     * 重新加载
     */
    fun reload()
}
