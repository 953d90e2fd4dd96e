/*
 * Holds a share location and a success flag, both kept as strings, with plain getters and setters.
 */
package com.pellatro.Go.adventure.webview;

public class ShareResultBean {
    private String shareLocation;
    private String success;

    /**
     * success is text such as "true", not a boolean.
     */
    public ShareResultBean(String shareLocation, String success) {
        this.shareLocation = shareLocation;
        this.success = success;
    }

    public String getShareLocation() {
        return shareLocation;
    }

    public String getSuccess() {
        return success;
    }

    public void setShareLocation(String shareLocation) {
        this.shareLocation = shareLocation;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
