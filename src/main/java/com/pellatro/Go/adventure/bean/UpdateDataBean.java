/*
 * Holds update details as plain fields: version strings for two platforms, update and clear-data
 * flags, update text, a size label and a download URL. Getters and setters pass values through
 * unchanged, and toString joins the fields into one line.
 */
package com.pellatro.Go.adventure.bean;

public class UpdateDataBean {

    /**
     * Versions are kept as strings; nothing here parses or compares them, so any ordering between
     * android_version and android_min_version is left to the caller.
     */
    private String android_version;
    private String android_min_version;
    private String ios_min_version;
    private boolean android_mandatory_update;
    private boolean android_clear_data;
    private String android_update_content;
    /**
     * Starts as "--M" so the size label has text before any value is set; a fresh instance returns
     * "--M" from getAndroid_apk_size, and setting null replaces it with null.
     */
    private String android_apk_size = "--M";
    /**
     * The double underscore in the name is carried into its getter and setter, so all three must
     * keep the same spelling.
     */
    private String android__download_url;
    /**
     * Set independently of android_mandatory_update; neither flag reads the other.
     */
    private boolean android_mandatory_update_new;

    public String getAndroid__download_url() {
        return android__download_url;
    }

    public String getAndroid_apk_size() {
        return android_apk_size;
    }

    public String getAndroid_min_version() {
        return android_min_version;
    }

    public String getAndroid_update_content() {
        return android_update_content;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public String getIos_min_version() {
        return ios_min_version;
    }

    public boolean isAndroid_clear_data() {
        return android_clear_data;
    }

    public boolean isAndroid_mandatory_update() {
        return android_mandatory_update;
    }

    public boolean isAndroid_mandatory_update_new() {
        return android_mandatory_update_new;
    }

    public void setAndroid__download_url(String android__download_url) {
        this.android__download_url = android__download_url;
    }

    public void setAndroid_apk_size(String android_apk_size) {
        this.android_apk_size = android_apk_size;
    }

    public void setAndroid_clear_data(boolean android_clear_data) {
        this.android_clear_data = android_clear_data;
    }

    public void setAndroid_mandatory_update(boolean android_mandatory_update) {
        this.android_mandatory_update = android_mandatory_update;
    }

    public void setAndroid_mandatory_update_new(boolean android_mandatory_update_new) {
        this.android_mandatory_update_new = android_mandatory_update_new;
    }

    public void setAndroid_min_version(String android_min_version) {
        this.android_min_version = android_min_version;
    }

    public void setAndroid_update_content(String android_update_content) {
        this.android_update_content = android_update_content;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public void setIos_min_version(String ios_min_version) {
        this.ios_min_version = ios_min_version;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, wrapping string values in single quotes and printing
        // booleans bare, so a null string shows as 'null' in quotes.
        return "UpdateDataBean{" +
                "android_version='" + android_version + '\'' +
                ", android_min_version='" + android_min_version + '\'' +
                ", ios_min_version='" + ios_min_version + '\'' +
                ", android_mandatory_update=" + android_mandatory_update +
                ", android_clear_data=" + android_clear_data +
                ", android_update_content='" + android_update_content + '\'' +
                ", android_apk_size='" + android_apk_size + '\'' +
                ", android__download_url='" + android__download_url + '\'' +
                '}';
    }
}
