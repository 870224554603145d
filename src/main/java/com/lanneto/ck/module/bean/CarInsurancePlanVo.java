/*
 * Flat plan record made only of strings: ids for the plan, car model, store and insurer; display
 * names; three info/name pairs; a notice; and two totals. It does not extend MessageResultVo, so
 * it has no result code of its own and is wrapped by CarInsurancePlanOutputVo. Amounts such as
 * strong_insurance, taxation and no_deductible_total are text, so sums or comparisons need a null
 * check and parsing first.
 */
package com.lanneto.ck.module.bean;

public class CarInsurancePlanVo {
    private String strong_insurance; //交商强合计
    /**
     * No unit or number format is enforced; any string, including null, is accepted.
     */
    private String taxation;
    private String id;//方案id
    private String car_id;//车型ID
    private String store_id;//报价取值网店ID
    private String insurance_company_id; //保险公司ID
    /**
     * Each *_info field has a matching *_name field, and nothing here checks that both of a pair
     * are set.
     */
    private String dzzx_info; //不计免赔 对应保险项目说明-------
    private String dzzx_name; //不计免赔名称
    private String pzyx_info; //融资租赁保费 说明---------
    private String pzyx_name; //融资租赁名称
    private String gxzz_info; //盗抢损失 说明------------
    /**
     * Pairs with gxzz_info in the same way that dzzx_name pairs with dzzx_info.
     */
    private String gxzz_name;
    private String notice;
    private String car_name; //车型名称
    private String insurance_company_name; //保险公司名称
    /**
     * No code here recomputes this or strong_insurance from the other fields, so whoever fills the
     * plan must set both totals, and they can disagree with the item values.
     */
    private String no_deductible_total; //不计免赔合计

    public String getStrong_insurance() {
        return strong_insurance;
    }

    public void setStrong_insurance(String strong_insurance) {
        this.strong_insurance = strong_insurance;
    }

    public String getTaxation() {
        return taxation;
    }

    public void setTaxation(String taxation) {
        this.taxation = taxation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getInsurance_company_id() {
        return insurance_company_id;
    }

    public void setInsurance_company_id(String insurance_company_id) {
        this.insurance_company_id = insurance_company_id;
    }

    public String getDzzx_info() {
        return dzzx_info;
    }

    public void setDzzx_info(String dzzx_info) {
        this.dzzx_info = dzzx_info;
    }

    public String getDzzx_name() {
        return dzzx_name;
    }

    public void setDzzx_name(String dzzx_name) {
        this.dzzx_name = dzzx_name;
    }

    public String getPzyx_info() {
        return pzyx_info;
    }

    public void setPzyx_info(String pzyx_info) {
        this.pzyx_info = pzyx_info;
    }

    public String getPzyx_name() {
        return pzyx_name;
    }

    public void setPzyx_name(String pzyx_name) {
        this.pzyx_name = pzyx_name;
    }

    public String getGxzz_info() {
        return gxzz_info;
    }

    public void setGxzz_info(String gxzz_info) {
        this.gxzz_info = gxzz_info;
    }

    public String getGxzz_name() {
        return gxzz_name;
    }

    public void setGxzz_name(String gxzz_name) {
        this.gxzz_name = gxzz_name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getInsurance_company_name() {
        return insurance_company_name;
    }

    public void setInsurance_company_name(String insurance_company_name) {
        this.insurance_company_name = insurance_company_name;
    }

    public String getNo_deductible_total() {
        return no_deductible_total;
    }

    public void setNo_deductible_total(String no_deductible_total) {
        this.no_deductible_total = no_deductible_total;
    }
}
