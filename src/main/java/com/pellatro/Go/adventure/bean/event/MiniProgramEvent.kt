package com.pellatro.Go.adventure.bean.event

/**
 * Opens a WeChat mini program page. originId names the mini program; when it is empty,
 * ClickEventDispatcher fills in the app's own. type says which page kind the caller opens.
 */
class MiniProgramEvent(
    var path: String?,
    var originId: String?,
    var type: Int
)
