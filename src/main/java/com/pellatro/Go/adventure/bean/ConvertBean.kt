package com.pellatro.Go.adventure.bean

import java.io.Serializable

/**
 * A gift code's redemption (gift_code/info): the code, its course and start, whether gifts ship
 * (has_package 1, with the user's saved address), the success text and teacher's QR code, and
 * whether the user has redeemed it already. It travels to the flow screen as an extra.
 */
class ConvertBean(
        var code: String = "",
        var product_name: String = "",
        var start_time: Long? = null,
        var banner: String = "",
        var has_package: Int = 0,
        var success_content: String = "",
        var has_teacher: Boolean? = null,
        var teacher_qr: String? = null,
        var address: UserAddressBean? = null,
        var is_used: Boolean? = null
) : Serializable
