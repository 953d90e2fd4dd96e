/*
 * Holds two more event-name strings, distinct from every value in TrackConstants.
 */
package com.pellatro.Go.adventure.constant;

public class TrackEventConstants {

    public static final String CLICK_TO_COURSE = "click_to_course";
    public static final String COURSECENTER_LIST ="coursecenter_list";


}
