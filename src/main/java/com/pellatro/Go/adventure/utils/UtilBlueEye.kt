/*
 * Static helpers for eye-care features: two on/off checks and the ARGB tint used by a blue-light
 * filter.
 */
package com.pellatro.Go.adventure.utils

import android.graphics.Color
import com.blankj.utilcode.util.c1
import com.blankj.utilcode.util.t0

class UtilBlueEye {
    companion object {

        //当前是否启用驼背提示
        fun getPostureProtect():Boolean = c1.c().a("key_posture_protect", true)

        //当前是否启用太近提示
        fun getFaceDistanceStatus():Boolean {
            // When t0.b("CAMERA") is false, this returns false without checking key_face_distance.
            if (!t0.b("CAMERA")) {
                return  false
            }
            return c1.c().a("key_face_distance", false)
        }




        /**
         * The input is clamped to 10..80 and scaled to 0.125..1, and higher values give more alpha
         * and less colour. For the default 30: 0.375 gives a=67, r=128, g=116, b=37. For 80:
         * a=180, r=10, g=10, b=0.
         */
        fun calculateFilterColor(blueFilterPercent: Int = 30): Int {
            val percent = when {
                blueFilterPercent < 10 -> 10
                blueFilterPercent > 80 -> 80
                else -> blueFilterPercent
            } / 80f
            val a = (percent * 180).toInt()
            val r = (200 - percent * 190).toInt()
            val g = (180 - percent * 170).toInt()
            val b = (60 - percent * 60).toInt()
            return Color.argb(a, r, g, b)
        }


    }
}
