package com.pellatro.Go.adventure.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * A text tab of a CommonTabLayout, without icons.
 */
class TabEntity(private val title: String) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = 0

    override fun getTabUnselectedIcon(): Int = 0
}
