package com.pellatro.Go.adventure.bean

/**
 * 领取的课程
 */
class CourseInfoBean
