package com.pellatro.Go.adventure.bean

/**
 * The landing-page activity info; nothing reads its fields.
 */
class ActivityInfoBean
