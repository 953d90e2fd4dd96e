package com.pellatro.Go.adventure.bean

/**
 * A gift package: gift_option_count gifts are chosen of its gift_count.
 */
class GiftPackageBean(
        var package_id: Int = 0,
        var package_name: String = "",
        var gift_count: Int = 0,
        var gift_option_count: Int = 0,
        var gift_list: MutableList<GiftBean> = ArrayList()
)
