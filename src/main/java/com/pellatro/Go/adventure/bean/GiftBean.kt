package com.pellatro.Go.adventure.bean

/**
 * One gift of a gift package: its id, name, whether it is chosen and its pictures.
 */
class GiftBean(
        var id: Int = 0,
        var name: String = "",
        var is_selected: Boolean = false,
        var img: String = "",
        var img_list: List<String> = ArrayList()
)
