package com.pellatro.Go.adventure.bean;

import java.util.List;

/**
 * A shipped package of an order: status (1 not shipped yet), its express id, the gifts in it and a
 * remark.
 */
public class OrderPackageBean {
    private int status;
    private String express_id;
    private List<GiftBean> good_list;
    private boolean has_content;
    private String content;

    public int getStatus() {
        return status;
    }

    public String getExpress_id() {
        return express_id;
    }

    public List<GiftBean> getGood_list() {
        return good_list;
    }

    public boolean getHas_content() {
        return has_content;
    }

    public String getContent() {
        return content;
    }
}
