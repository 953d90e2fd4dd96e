package com.pellatro.Go.adventure.bean.event

/**
 * A jump to a native screen by its route path, with params as the screen's extras.
 */
class NativeEvent {
    var path: String = ""
    var params: Map<String, Any>? = null
}
