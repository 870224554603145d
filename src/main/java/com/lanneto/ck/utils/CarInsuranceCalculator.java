/*
 * Works out the premium total and the selected items from a list of insurance items. An item with
 * is_force "1" always counts. Any other item counts only when insuranceChecked is "1", and the
 * total also requires no_deductible_flag "1". Prices are strings on the first CarInsureItemPriceVo
 * in each item's json list, parsed as doubles, with null read as zero.
 */
package com.lanneto.ck.utils;

import com.lanneto.ck.module.bean.CarInsuranceItemVo;
import com.lanneto.ck.module.bean.CarInsureItemPriceVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算车险金额工具类
 */
public class CarInsuranceCalculator {
    public static final String TAG = "CarInsuranceUtils";
    private List<CarInsuranceItemVo> items = new ArrayList<>();
    /**
     * 根据险种和险种状态计算已选中险种的金额
     */
    public static double calcuTotalMoney(List<CarInsuranceItemVo> items) {
        // There are two running sums, one for no-deductible surcharges and one for base insurer
        // prices; price is scratch space reused on every step.
        double noDeductibleMoney = 0.0;
        double insurerMoney = 0.0;
        double price = 0.0;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            // The flags are compared by calling equals on the getter's result, so a null flag
            // throws NullPointerException.
            if (items.get(i).getIs_force().equals("1")) {//计算交强险费用
                // With bjmpChecked "1", both prices are added, so insurer "1000" and no-deductible
                // "150" add 1150. Otherwise only the 1000 is added.
                if (items.get(i).getBjmpChecked().equals("1")) { //点选了免车损
                    // get(0) requires a non-empty json list; a price that is not numeric throws
                    // NumberFormatException.
                    price = (((CarInsureItemPriceVo) items.get(i).getJson().get(0)).getNo_deductible_Price() == null) ? 0d : Double.parseDouble(((CarInsureItemPriceVo) items.get(i).getJson().get(0)).getNo_deductible_Price());
                    noDeductibleMoney += price;
                    price = (((CarInsureItemPriceVo) items.get(i).getJson().get(0)).getInsuerPrice() == null) ? 0d : Double.parseDouble(((CarInsureItemPriceVo) items.get(i).getJson().get(0)).getInsuerPrice());
                    insurerMoney += price;
                } else {      //没点选免车损
                    price = (((CarInsureItemPriceVo) items.get(i).getJson().get(0)).getInsuerPrice() == null) ? 0d : Double.parseDouble(((CarInsureItemPriceVo) items.get(i).getJson().get(0)).getInsuerPrice());
                    insurerMoney += price;
                }

            } else { //商业险
                // A commercial item that fails either flag adds nothing, even when bjmpChecked is
                // "1".
                if (items.get(i).getInsuranceChecked().equals("1") && items.get(i).getNo_deductible_flag().equals("1")) {  //按钮是打开的，并且没有命免计算免计金额
                    if (items.get(i).getBjmpChecked().equals("1")) { //点选了免车损
                        price = (((CarInsureItemPriceVo) items.get(i).getJson().get(0)).getNo_deductible_Price() == null) ? 0d : Double.parseDouble(((CarInsureItemPriceVo) items.get(i).getJson().get(0)).getNo_deductible_Price());
                        noDeductibleMoney += price;
                        price = (((CarInsureItemPriceVo) items.get(i).getJson().get(0)).getInsuerPrice() == null) ? 0d : Double.parseDouble(((CarInsureItemPriceVo) items.get(i).getJson().get(0)).getInsuerPrice());
                        insurerMoney += price;
                    } else {      //没点选免车损
                        price = (((CarInsureItemPriceVo) items.get(i).getJson().get(0)).getInsuerPrice() == null) ? 0d : Double.parseDouble(((CarInsureItemPriceVo) items.get(i).getJson().get(0)).getInsuerPrice());
                        insurerMoney += price;
                    }

                }
            }
        }
        // An empty list returns 0.0.
        return noDeductibleMoney + insurerMoney;
    }
    /**
     * 根据险种信息列表来计算已勾选的险种列表
     */
    public static List<CarInsuranceItemVo> selectedInsuranceList(List<CarInsuranceItemVo> items) {
        List<CarInsuranceItemVo> selectedList = new ArrayList<>();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            // Items keep their input order. Unlike the total, selection ignores
            // no_deductible_flag, so a selected item may still add nothing to the total.
            if (items.get(i).getIs_force().equals("1")) {//交强险
                selectedList.add(items.get(i));
            } else { //商业险
                if (items.get(i).getInsuranceChecked().equals("1")) {  //勾选了该险种
                    selectedList.add(items.get(i));
                }
            }
        }
        return selectedList;
    }
}
