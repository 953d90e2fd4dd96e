/*
 * Holds one user video record: two integer ids, a polyv_id string, an integer status, an int
 * see_time and a video URL, each with a plain getter and setter.
 */
package com.pellatro.Go.adventure.bean;

public class VideoDetailBean2 {

    private int user_video_id;
    private int video_id;
    private String polyv_id;
    private int video_status;
    /**
     * An int here, while VideoDetailBean keeps seeTime as a string, so the caller must convert any
     * value moved between the two.
     */
    private int see_time;
    private String video_url;

    public String getPolyv_id() {
        return polyv_id;
    }

    public int getSee_time() {
        return see_time;
    }

    public int getUser_video_id() {
        return user_video_id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public int getVideo_status() {
        return video_status;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setPolyv_id(String polyv_id) {
        this.polyv_id = polyv_id;
    }

    public void setSee_time(int see_time) {
        this.see_time = see_time;
    }

    public void setUser_video_id(int user_video_id) {
        this.user_video_id = user_video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
