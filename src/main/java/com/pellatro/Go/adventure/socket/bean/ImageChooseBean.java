package com.pellatro.Go.adventure.socket.bean;

import java.util.List;

/**
 * Data of an image choice quiz (type 5): the question, the image's address and the options, the
 * right one marked.
 */
public class ImageChooseBean {
    private String name;
    private String img;
    private List<Option> options;

    public String getName() {
        return this.name;
    }

    public String getImg() {
        return this.img;
    }

    public List<Option> getOptions() {
        return this.options;
    }
}
