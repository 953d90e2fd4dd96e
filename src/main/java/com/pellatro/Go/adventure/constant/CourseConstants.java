/*
 * Holds course type codes 0 to 5. The fields are not final, so they can't be switch case labels
 * and can be reassigned at runtime.
 */
package com.pellatro.Go.adventure.constant;

public class CourseConstants {


    // 0：直播课
    public static int TYPE_LIVE = 0;
    // 1：AI课
    public static int TYPE_AI_VIDEO = 1;
    // 2：常规课
    public static int TYPE_VIDEO = 2;
    // 3：卡通课
    public static int TYPE_CARTON = 3;
    // 4：训练课
    public static int TYPE_TRAIN = 4;
    // 5：复盘课
    public static int TYPE_REPORT = 5;
}
