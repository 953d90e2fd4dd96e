package com.pellatro.Go.adventure.bean

/**
 * One module of the home tab; the part that is set decides how it shows.
 */
class FunctionBean(
    var name: String,
    var gridArea: MutableList<GridAreaBean>?,
    var hotCourse: MutableList<HomeClassBean>,
    var firstWeal: MutableList<NewWelfareBean>,
    var todayCourse: MutableList<CourseCardBean>?,
    var continueApplyNotice: ContinueApplyNoticeBean,
    var videoId: Int,
    var videoUrl: String?
)
