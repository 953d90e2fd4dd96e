package com.pellatro.Go.adventure.bean

/**
 * The self-adaptive class's node to play, as the server keeps it.
 */
class SelfAdaptionIndexBean(var currentIndex: Int)
