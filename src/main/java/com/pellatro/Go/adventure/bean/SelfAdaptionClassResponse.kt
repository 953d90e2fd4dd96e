package com.pellatro.Go.adventure.bean

/**
 * The self-adaptive class of a step: its knowledge item, its nodes and the one to play.
 */
class SelfAdaptionClassResponse(
    var list: MutableList<SelfAdaptionClass>,
    var knowledgeId: Int,
    var currentIndex: Int
)
