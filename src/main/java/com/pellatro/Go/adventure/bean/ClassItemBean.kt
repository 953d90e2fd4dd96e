package com.pellatro.Go.adventure.bean

/**
 * A course of the course centre's lists. Times (apply, reduce) are in seconds; startTime is
 * yyyy-MM-dd; status "1" is on sale and buy 1 already bought.
 */
class ClassItemBean(
    var id: String,
    var objectId: String,
    var firstSpec: String?,
    var secondSpec: String?,
    var type: Int,
    var title: String,
    var teacherName: String,
    var teacherIcon: String?,
    var startTime: String,
    var price: String,
    var showPrice: String?,
    var status: String,
    var buy: Int,
    var remaining: Int,
    var limit: String,
    var applyStartTime: String,
    var applyEndTime: String,
    var reduceTag: String?,
    var showReduce: String?,
    var reduceStartTime: Long,
    var reduceEndTime: Long,
    var continueApplyProduct: String?,
    var continuePrice: String?,
    var continueApplyReducePrice: String?,
    var continueNotice: Int,
    var continueNoticeTime: Long
)
