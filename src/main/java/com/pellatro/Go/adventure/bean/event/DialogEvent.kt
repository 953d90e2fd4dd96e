package com.pellatro.Go.adventure.bean.event

/**
 * 点击后弹出的对话框
 */
class DialogEvent
