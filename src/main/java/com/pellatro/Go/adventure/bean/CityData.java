package com.pellatro.Go.adventure.bean;

import java.util.List;

/**
 * The address picker's places (asset shengshiquXG.json): the provinces.
 */
public class CityData {
    private List<AddressBean> province;

    public List<AddressBean> getProvince() {
        return province;
    }
}
