/*
 * Holds a click's type string plus one optional payload for each kind of target.
 */
package com.pellatro.Go.adventure.bean.event

class ClickEvent(var type:String) {
    var nativeEvent: NativeEvent? = null
    var webEvent: JWebEvent? = null
    var miniProgramEvent: MiniProgramEvent? = null
    var dialogEvent: DialogEvent? = null
}
