package com.pellatro.Go.adventure.bean

/**
 * 班主任: 名字, 微信号, 服务号 id, 课程类型
 */
class TeacherInfoBean(
    var name: String,
    var weixinId: String,
    var serviceAccountId: String?,
    var courseType: Int
)
