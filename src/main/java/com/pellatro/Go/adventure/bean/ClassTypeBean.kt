package com.pellatro.Go.adventure.bean

import java.io.Serializable

/**
 * A course type of the course centre: a tab, or one of a tab's second-level types.
 */
class ClassTypeBean(
    var id: String,
    var name: String,
    var secondTypeList: MutableList<ClassTypeBean>?
) : Serializable
