package com.pellatro.Go.adventure.bean

/**
 * A tracking step of a package: when and what.
 */
class LogisticsStepBean(var time: String = "", var context: String = "")
