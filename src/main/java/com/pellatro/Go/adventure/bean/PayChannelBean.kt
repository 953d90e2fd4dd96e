/*
 * Flags four payment channels as available, pairs each with its own mutable list of discount
 * strings, and carries a card text URL.
 */
package com.pellatro.Go.adventure.bean

class PayChannelBean(
        var has_wxpay: Boolean,
        var has_alipay: Boolean,
        var has_psbc: Boolean,
        var has_psbc_app: Boolean,
        var wxpay_discount: MutableList<String>,
        var alipay_dicount: MutableList<String>,
        var psbc_discount: MutableList<String>,
        var psbc_app_discount: MutableList<String>,
        var CardTextUrl: String
)
