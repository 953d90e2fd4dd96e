package com.pellatro.Go.adventure.bean

/**
 * The home tab's data (homeInfo/v2): banner, modules, pop-ups and the user's level.
 */
class HomeDataBean(
    val isFocus: Boolean,
    var userType: Int,
    var userDuan: String,
    var bannerVOS: MutableList<ImageDataBean>,
    var functionArgVO: MutableList<FunctionBean>,
    val appHomeResubmitVO: HomeResubmitBean?,
    val popVOS: MutableList<ActivityPopBean>?
)
