/*
 * Mutable record with no logic; all ten fields are required, non-null constructor arguments.
 */
package com.pellatro.Go.adventure.bean

class SplashConfigBean (
    var id: String,
    var createTime: String,
    var modifyTime: String,
    var userType: Int,
    var resourceType: Int,
    var imgUrl: String,
    var videoUrl: String,
    var clickEventId: String,
    var clickEvent: String,
    var status: Int
)
