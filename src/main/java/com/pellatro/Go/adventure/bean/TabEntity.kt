package com.pellatro.Go.adventure.bean

import com.flyco.tablayout.e.a

/**
 * A text tab of a CommonTabLayout, without icons.
 */
class TabEntity(private val title: String) : a {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = 0

    override fun getTabUnselectedIcon(): Int = 0
}
