package com.pellatro.Go.adventure.bean

/**
 * A purchase-consult question: level 1 opens its sub-questions, level 2 has an answer (content).
 */
class QuestionBean(
    var id: Int,
    var level: Int,
    var content: String
)
