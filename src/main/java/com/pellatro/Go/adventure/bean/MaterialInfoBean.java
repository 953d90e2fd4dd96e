/*
 * Mutable holder of one activity's gift material, with a getter and a setter for each field.
 * package_list holds the GiftPackageBean packages, each of which says how many of its gifts may be
 * chosen.
 */
package com.pellatro.Go.adventure.bean;

import java.util.List;

/**
 * Gift material of an activity: its packages of gifts, a name and a detail picture.
 */
public class MaterialInfoBean {
    private int material_id;
    private String material_name;
    private String material_img;
    /**
     * A separate flag: setting or clearing package_list does not change it.
     */
    private boolean has_material;
    private List<GiftPackageBean> package_list;

    public int getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(int material_id) {
        this.material_id = material_id;
    }

    public String getMaterial_name() {
        return material_name;
    }

    public void setMaterial_name(String material_name) {
        this.material_name = material_name;
    }

    public String getMaterial_img() {
        return material_img;
    }

    public void setMaterial_img(String material_img) {
        this.material_img = material_img;
    }

    /**
     * The accessor is named getHas_material, not isHas_material as in ClassChooseBean's boolean
     * getters.
     */
    public boolean getHas_material() {
        return has_material;
    }

    public void setHas_material(boolean has_material) {
        this.has_material = has_material;
    }

    public List<GiftPackageBean> getPackage_list() {
        return package_list;
    }

    public void setPackage_list(List<GiftPackageBean> package_list) {
        this.package_list = package_list;
    }
}
