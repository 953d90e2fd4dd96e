package com.pellatro.Go.adventure.bean

/**
 * A row of the purchase consult chat: a message (text), or a list of questions to pick from.
 */
class BuyClassConsultItemBean(var type: Int, var text: String) {
    var list: List<QuestionBean>? = null

    companion object {
        const val TYPE_LEFT_MESSAGE = 1
        const val TYPE_LEFT_QUESTION = 2
    }
}
