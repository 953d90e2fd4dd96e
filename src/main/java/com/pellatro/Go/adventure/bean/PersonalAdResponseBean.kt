package com.pellatro.Go.adventure.bean

/**
 * The "me" page's ad space (advertisingSpace/detail): the user's type (3 hides the growth album),
 * the ad grid and the holiday banner.
 */
class PersonalAdResponseBean(
    var userType: Int,
    var imgList: MutableList<PersonalAdBean>?,
    var holidayListVoList: MutableList<PersonalHolidayBean1>?
)

/**
 * One ad of the grid: picture, title, and the click event a tap dispatches.
 */
class PersonalAdBean(
    var img: String?,
    var title: String?,
    var clickEvent: String?
)
