package com.pellatro.Go.adventure.webview;

/**
 * Result handed back to the H5 page as JSON, for example {"success":"true"}.
 */
public class JsBridgeResultBean {

    private String success;

    public JsBridgeResultBean(String success) {
        this.success = success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
