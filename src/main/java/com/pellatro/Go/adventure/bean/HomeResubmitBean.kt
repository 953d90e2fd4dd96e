/*
 * Holds mutable popup, countdown and click settings plus an id accessor.
 */
package com.pellatro.Go.adventure.bean

import com.blankj.utilcode.util.k1

class HomeResubmitBean(
    var isPop: Boolean, var popUrl: String,
    var isContDown: Boolean,
    var buriedPointId: String,
    var countDown:Long,
    var clickEvent:String) {

    fun getId():String{
        // Returns an empty string instead of the field whenever k1.a reports true for it.
        if (k1.a(this.buriedPointId)){
            return ""
        }
        return this.buriedPointId
    }
}
