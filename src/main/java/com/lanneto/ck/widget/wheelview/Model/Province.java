/*
 * Holds a province's name and its list of City objects, the next level down, each read and
 * replaced through getters and setters.
 */
package com.lanneto.ck.widget.wheelview.Model;

import java.util.List;

/**
 * 省
 */
public class Province {

    private String name;

    private List<City> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }

}
