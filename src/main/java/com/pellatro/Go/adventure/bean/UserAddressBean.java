/*
 * Holds a shipping address as seven independent string fields, each with a plain getter and setter
 * and no checks or derivation between them. Being Serializable, a whole address can travel as one
 * Intent or Bundle extra.
 */
package com.pellatro.Go.adventure.bean;

import java.io.Serializable;

/**
 * A shipping address: receiver, phone, province, city, district, the street part (content) and the whole
 * address text.
 */
public class UserAddressBean implements Serializable {
    private String receiver;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String content;
    /**
     * Kept apart from the parts above: setting province, city, district or content leaves this
     * text as it was.
     */
    private String address;

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
