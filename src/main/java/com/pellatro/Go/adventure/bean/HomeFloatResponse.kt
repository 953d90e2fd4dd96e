/*
 * Pairs a HomeFloatBean window with a HomeFloatBarBean banner in one mutable holder.
 */
package com.pellatro.Go.adventure.bean

class HomeFloatResponse(var floatWindow:HomeFloatBean,
                        var floatBanner:HomeFloatBarBean) {
}
