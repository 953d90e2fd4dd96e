/*
 * Mutable holder with a getter and a setter per field. It pairs an activity id and a material id
 * with the chosen packages as PackageSubmitBean items.
 */
package com.pellatro.Go.adventure.bean;

import java.util.List;

/**
 * The gifts chosen for one activity's material, as order/create takes them.
 */
public class MaterialInfoSubmitBean {
    /**
     * activity_id and material_id together name the activity material that the chosen packages
     * belong to.
     */
    private int activity_id;
    private int material_id;
    private List<PackageSubmitBean> package_list;

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(int material_id) {
        this.material_id = material_id;
    }

    public List<PackageSubmitBean> getPackage_list() {
        return package_list;
    }

    public void setPackage_list(List<PackageSubmitBean> package_list) {
        this.package_list = package_list;
    }
}
