/*
 * Serializable mutable record; Java serialization of it also requires the nested UserBean to be
 * serializable.
 */
package com.pellatro.Go.adventure.bean

import java.io.Serializable

class WechatLoginBean(
    var isWechatBindPhone: Boolean,
    var unionId: String,
    var openId: String,
    var avatar: String,
    var wechatNickName: String,
    var userInfo: UserBean
) : Serializable
