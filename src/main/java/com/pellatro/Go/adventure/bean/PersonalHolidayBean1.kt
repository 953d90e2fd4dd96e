package com.pellatro.Go.adventure.bean

/**
 * One page of the holiday banner: picture, title, and the click event a tap dispatches.
 */
class PersonalHolidayBean1(
    var img: String?,
    var title: String?,
    var clickEvent: String?
)
