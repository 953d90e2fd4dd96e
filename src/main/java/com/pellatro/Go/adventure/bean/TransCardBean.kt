package com.pellatro.Go.adventure.bean

/**
 * The product a prepaid card kind exchanges for.
 */
class TransCardBean(
    var productId: String
)
