package com.pellatro.Go.adventure.event

import com.pellatro.Go.adventure.bean.event.NativeEvent

/**
 * 一个事件: type "page" 打开 pageData 指的页面
 */
class EventBean(var type: String, var pageData: NativeEvent?)
