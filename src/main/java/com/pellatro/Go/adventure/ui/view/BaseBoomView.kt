package com.pellatro.Go.adventure.ui.view

import android.content.Context

/**
 * A BaseView that pops in: boomShow shows it and grows its content from the centre.
 */
abstract class BaseBoomView(context: Context?) : BaseView(context) {

    fun boomShow() {
        show()
        contentView?.apply {
            scaleX = 0.3f
            scaleY = 0.3f
            animate().scaleX(1f).scaleY(1f).setDuration(300).start()
        }
    }
}
