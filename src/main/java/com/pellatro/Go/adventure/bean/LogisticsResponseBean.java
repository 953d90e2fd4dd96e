/*
 * Read-only holder of a package's shipping reply. It carries the address split into province,
 * city, district and a content line, plus the receiver and phone, the carrier, the tracking number
 * and the tracking steps.
 */
package com.pellatro.Go.adventure.bean;

import java.util.List;

/**
 * A package's shipping (order/express): where it goes, the carrier, the tracking number and the
 * tracking steps.
 */
public class LogisticsResponseBean {
    private String province;
    private String city;
    private String district;
    private String content;
    private String receiver;
    private String phone;
    private String express_company;
    private String express_no;
    /**
     * Each step pairs a time text with a context text.
     */
    private List<LogisticsStepBean> detail_list;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getContent() {
        return content;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getPhone() {
        return phone;
    }

    public String getExpress_company() {
        return express_company;
    }

    public String getExpress_no() {
        return express_no;
    }

    public List<LogisticsStepBean> getDetail_list() {
        return detail_list;
    }
}
