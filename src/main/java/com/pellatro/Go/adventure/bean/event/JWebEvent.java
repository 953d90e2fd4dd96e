/*
 * Mutable holder for a page url plus flags, with the title shown and sharing off by default.
 */
package com.pellatro.Go.adventure.bean.event;

public class JWebEvent {

    public String url;
    public boolean showTitle = true;
    public boolean canShare = false;
    public boolean shareActivity = false;
}
