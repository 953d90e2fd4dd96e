/*
 * Carries the data for one WeChat share from the caller to ShareManager.share. shareType picks an
 * image or link share, scene picks the WeChat target, and the title, content, url and image fields
 * fill the message and its thumbnail.
 */
package com.pellatro.Go.adventure.share;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class ShareBean {
    /**
     * These are the valid scene values, taken from the WeChat SDK: FRIEND sends to a chat and
     * TIME_LINE to the timeline.
     */
    public static final int FRIEND = SendMessageToWX.Req.WXSceneSession;
    public static final int TIME_LINE = SendMessageToWX.Req.WXSceneTimeline;
    private int scene;
    /**
     * Must be "img" or "link" for share to send anything, and must not be null because share
     * switches on it.
     */
    private String shareType;
    private String shareLocation;
    private String title;
    private String content;
    private String url;
    private String ImageUrl;
    /**
     * Holds a base64 image, optionally prefixed with "data:image/png;base64,"; for links it takes
     * priority over ImageUrl as the thumbnail.
     */
    private String ImageData;


    public String getContent() {
        return content;
    }

    public String getImageData() {
        return ImageData;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public int getScene() {
        return scene;
    }

    public String getShareLocation() {
        return shareLocation;
    }

    public String getShareType() {
        return shareType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageData(String imageData) {
        ImageData = imageData;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setShareLocation(String shareLocation) {
        this.shareLocation = shareLocation;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
