package com.pellatro.Go.adventure.bean

/**
 * A banner picture and its click event.
 */
class ImageDataBean(
    var cover: String,
    var clickEvent: String
)
