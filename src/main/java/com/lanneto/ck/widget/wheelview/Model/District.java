/*
 * Plain holder for a district's name and zipcode, each set through its own setter.
 */
package com.lanneto.ck.widget.wheelview.Model;

/**
 * 区县
 */
public class District {

    private String name;

    private String zipcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

}
