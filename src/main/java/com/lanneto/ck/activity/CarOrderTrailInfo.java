/*
 * Holds one group of car order trail records: a type code, its display name and the list of
 * CarOrderTrail entries. The display name is read and written through getType_name and
 * setType_name, which use the typeName field.
 */
package com.lanneto.ck.activity;

import com.lanneto.ck.module.carmodule.CarOrderTrail;

import java.util.List;

public class CarOrderTrailInfo {
    private  String type;
    private  String typeName;
    private List<CarOrderTrail> list;

    public List<CarOrderTrail> getList() {
        return list;
    }

    public void setList(List<CarOrderTrail> list) {
        this.list = list;
    }

    public String getType_name() {
        return typeName;
    }

    public void setType_name(String typeName) {
        this.typeName = typeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
