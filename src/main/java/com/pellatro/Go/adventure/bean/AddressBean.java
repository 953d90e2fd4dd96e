package com.pellatro.Go.adventure.bean;

import java.util.List;

/**
 * A place of the address picker: a province with its cities, a city with its districts (county),
 * or a district.
 */
public class AddressBean {
    private String name;
    private List<AddressBean> city;
    private List<AddressBean> county;

    public String getName() {
        return name;
    }

    public List<AddressBean> getCity() {
        return city;
    }

    public List<AddressBean> getCounty() {
        return county;
    }
}
