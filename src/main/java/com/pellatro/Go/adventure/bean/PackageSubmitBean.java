/*
 * Holds one gift package's choice: a package id and the list of chosen gift ids. Both are set
 * through the setters and read back unchanged through the getters.
 */
package com.pellatro.Go.adventure.bean;

import java.util.List;

/**
 * The gift ids chosen in one gift package.
 */
public class PackageSubmitBean {
    private int package_id;
    private List<Integer> gift_id_list;

    public int getPackage_id() {
        return package_id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }

    public List<Integer> getGift_id_list() {
        return gift_id_list;
    }

    public void setGift_id_list(List<Integer> gift_id_list) {
        this.gift_id_list = gift_id_list;
    }
}
