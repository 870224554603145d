/*
 * Plain holder for a city name and its list of District entries, with getters and setters but no
 * validation; both fields start as null.
 */
package com.lanneto.ck.widget.wheelview.Model;

import java.util.List;

/**
 * 市
 */
public class City {

    private String name;

    private List<District> districtList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<District> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<District> districtList) {
        this.districtList = districtList;
    }

}
