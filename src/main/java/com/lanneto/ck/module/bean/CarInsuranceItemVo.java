/*
 * One insurance line in a quote: ids, insurer, category, flag strings and a list of price entries.
 * The two checkbox states, insuranceChecked and bjmpChecked, are filled lazily. On the first call
 * to each getter, while the field is still null, the getter derives "1" or "0" from
 * is_default_select or no_deductible_flag and stores it. After that, later changes to those source
 * fields no longer affect the result unless the checked field is set back to null.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报价单
 */
public class CarInsuranceItemVo implements Serializable {
    private String id;
    private String insure_company_id;
    private String insure_company_name;
    private String type;//险种分类(交强险/基本险/附加险)
    private String name;//险种类型
    private String insure_category;//险种名称
    private String no_deductible;
    private String is_force;//是否强制险
    private String is_default_select;//是否默认
    /**
     * May be null; no getter here substitutes an empty list.
     */
    private List<CarInsureItemPriceVo> json;//险种项目
    private String is_glass;//车在不可折旧选项，0：非进口车，1：进口车
    private String insuranceChecked;//险种默认选中
    private String bjmpChecked;//不计免赔默认选中
    private String no_deductible_flag;//不计免赔默认选中

    /**
     * Worked case: is_default_select "1" gives "1", while null, "0" or " 1" gives "0". The result
     * is cached in the field, so this getter writes state rather than only reading it.
     */
    public String getInsuranceChecked() {
        if (insuranceChecked == null) {
            if ("1".equals(is_default_select)) {
                insuranceChecked = "1";
            } else {
                insuranceChecked = "0";
            }
        }
        return insuranceChecked;
    }

    /**
     * An explicit value set here wins over the derived default, and passing null makes the next
     * get derive it again.
     */
    public void setInsuranceChecked(String insuranceChecked) {
        this.insuranceChecked = insuranceChecked;
    }

    /**
     * Same lazy default as getInsuranceChecked, but driven by no_deductible_flag: flag "1" yields
     * "1", and anything else, including null, yields "0".
     */
    public String getBjmpChecked() {
        if (bjmpChecked == null) {
            if ("1".equals(no_deductible_flag)) {
                bjmpChecked = "1";
            } else {
                bjmpChecked = "0";
            }
        }
        return bjmpChecked;
    }

    public void setBjmpChecked(String bjmpChecked) {
        this.bjmpChecked = bjmpChecked;
    }

    public List<CarInsureItemPriceVo> getJson() {
        return json;
    }

    public void setJson(List<CarInsureItemPriceVo> json) {
        this.json = json;
    }

    public String getNo_deductible_flag() {
        return no_deductible_flag;
    }

    public void setNo_deductible_flag(String no_deductible_flag) {
        this.no_deductible_flag = no_deductible_flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInsure_category() {
        return insure_category;
    }

    public void setInsure_category(String insure_category) {
        this.insure_category = insure_category;
    }

    public String getNo_deductible() {
        return no_deductible;
    }

    public void setNo_deductible(String no_deductible) {
        this.no_deductible = no_deductible;
    }

    public String getIs_force() {
        return is_force;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }

    public String getIs_default_select() {
        return is_default_select;
    }

    public void setIs_default_select(String is_default_select) {
        this.is_default_select = is_default_select;
    }

    public String getIs_glass() {
        return is_glass;
    }

    public void setIs_glass(String is_glass) {
        this.is_glass = is_glass;
    }

    public String getInsure_company_id() {
        return insure_company_id;
    }

    public void setInsure_company_id(String insure_company_id) {
        this.insure_company_id = insure_company_id;
    }

    public String getInsure_company_name() {
        return insure_company_name;
    }

    public void setInsure_company_name(String insure_company_name) {
        this.insure_company_name = insure_company_name;
    }
}
