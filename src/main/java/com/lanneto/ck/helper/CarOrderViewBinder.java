/*
 * Static helpers that fill order-screen views from CarOrderOutVO and related beans. The financial
 * plan and the extra-service data arrive as JSON strings inside the order, and JsonUtils parses
 * them before display. Amounts are formatted with TextUtils2 and mostly prefixed with the currency
 * string resource. Where a fee carries a reduction flag equal to "1", its reduction label is shown
 * and the amount is drawn in the title colour and marked with TextStyleUtils.setDeleteLine;
 * otherwise the amount is main orange with normal style. finacialOutput2Input goes the other way:
 * it packs chosen plan values into a new CarOrderOutVO whose financial_plan JSON
 * setFinancialSolution can read.
 */
package com.lanneto.ck.helper;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.common.CommonAdapter;
import com.lanneto.ck.module.bean.CarFinancialPlanFirstPayOutputVo;
import com.lanneto.ck.module.bean.CarFinancialPlanInputVo;
import com.lanneto.ck.module.bean.CarFinancialPlanVO;
import com.lanneto.ck.module.bean.CarOrderOutVO;
import com.lanneto.ck.module.bean.CarPartsVo;
import com.lanneto.ck.module.bean.InsuranceInfoOutPut;
import com.lanneto.ck.module.bean.InsuranceTypeOutput;
import com.lanneto.ck.module.bean.MonthPayVo;
import com.lanneto.ck.module.bean.OrderCarPartsInputVo;
import com.lanneto.ck.module.bean.ZunXiangOutPut;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.TextStyleUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.view.ScollListView;
import com.lanneto.ck.view.smartimageview.SmartImageView;

public class CarOrderViewBinder {
    /**
     * Writes the picture URL, name and four prices; only car_hshc_price gets no currency prefix.
     */
    public static void setCarInfo(Context context, CarOrderOutVO vo, SmartImageView car_pic, TextView car_name,
                                  TextView car_msrp, TextView car_price, TextView car_gps_prices,
                                  TextView purchase_tax, TextView car_hshc_price) {
        car_pic.setImageUrl(vo.getCar_pic());
        car_name.setText(vo.getCar_name());
        // The guide price is shown in units of ten thousand: "123400" becomes 12.34 before
        // formatDot and the suffix. A null or non-numeric car_msrp makes Float.valueOf throw.
        car_msrp.setText(context.getString(R.string.renminbi) + TextUtils2
                .formatDot(Float.valueOf(vo.getCar_msrp()) / 10000, 2)
                + "万");// 厂商指导价
        car_price.setText(context.getString(R.string.renminbi) + " "
                + TextUtils2.format2PointReal(vo.getCar_price()));// 裸车价
        car_gps_prices.setText(context.getString(R.string.renminbi) + " "
                + TextUtils2.format2PointReal(vo.getCar_gps_prices()));// GPS费用
        purchase_tax.setText(context.getString(R.string.renminbi) + " "
                + TextUtils2.format2PointReal(vo.getPurchase_tax()));// 购置税
        car_hshc_price.setText(TextUtils2.format2PointReal(vo.getCar_hshc_price()));
    }

    /**
     * Renders the first payment, term, monthly payment, final payment and service charge as HTML
     * font spans, with labels in fontColor and amounts in main orange. A null fontColorDefault
     * falls back to the title colour. depositTV, reductionTV and companyTV may be null; every
     * other view is used without a check.
     */
    public static void setFinancialSolution(Context context, CarOrderOutVO vo,
                                            TextView firstPayTV, TextView termTV, TextView monthPayTV,
                                            TextView depositTV, TextView retainageTV, TextView finalMoneyTV,
                                            TextView serviceChargeTV, TextView reductionTV, TextView companyTV, Integer fontColorDefault) {
        // The JSON must parse to a plan, and its ratio and term must be non-null, because they are
        // dereferenced without checks below.
        CarFinancialPlanInputVo plan = JsonUtils.json2ObjectNoAES(vo.getFinancial_plan(), CarFinancialPlanInputVo.class);
        int fontColor;
        if (fontColorDefault == null) {
            fontColor = context.getResources().getColor(R.color.title_color);
        } else {
            fontColor = fontColorDefault;
        }
        int mainOrange = context.getResources().getColor(R.color.main_orange);
        if (plan.getIs_fixed() != null && plan.getIs_fixed().equals("true")) {
            // Ratio "0" shows a zero first payment and moves the plan money to the deposit line,
            // if a deposit view exists. Any other ratio hides the deposit line and shows the money
            // as the first payment.
            if (plan.getRatio().equals("0")) {
                firstPayTV.setText(Html.fromHtml("<font color=" + fontColor + ">" + context.getString(R.string.finance_first_pay)
                        + "</font><font color=" + mainOrange + ">" + context.getString(R.string.renminbi) + "0</font>"));
                if (depositTV != null) {
                    depositTV.setVisibility(View.VISIBLE);
                    depositTV.setText(Html.fromHtml("<font color=" + fontColor + ">"
                            + context.getResources().getString(R.string.finance_comma)
                            + context.getString(R.string.finance_deposit) + "</font><font color=" + mainOrange
                            + ">" + context.getString(R.string.renminbi) + TextUtils2.format2PointReal(plan.getMoney()) + "</font>"));
                }
            } else {
                if (depositTV != null) {
                    depositTV.setVisibility(View.GONE);
                }
                firstPayTV.setText(Html.fromHtml("<font color=" + fontColor + ">" + context.getString(R.string.finance_first_pay)
                        + "</font><font color=" + mainOrange + ">" + context.getString(R.string.renminbi)
                        + TextUtils2.format2PointReal(plan.getMoney()) + "</font>"));
            }
        } else {
            // The same ratio rule applies when is_fixed is null or anything other than "true".
            if (plan.getRatio().equals("0")) {
                firstPayTV.setText(Html.fromHtml("<font color=" + fontColor + ">" + context.getString(R.string.finance_first_pay)
                        + "</font><font color=" + mainOrange + ">" + context.getString(R.string.renminbi) + "0</font>"));
                if (depositTV != null) {
                    depositTV.setVisibility(View.VISIBLE);
                    depositTV.setText(Html.fromHtml("<font color=" + fontColor + ">"
                            + context.getResources().getString(R.string.finance_comma)
                            + context.getString(R.string.finance_deposit) + "</font><font color=" + mainOrange
                            + ">" + context.getString(R.string.renminbi) + TextUtils2.format2PointReal(plan.getMoney()) + "</font>"));
                }
            } else {
                if (depositTV != null) {
                    depositTV.setVisibility(View.GONE);
                }
                firstPayTV.setText(Html.fromHtml("<font color=" + fontColor + ">" + context.getString(R.string.finance_first_pay)
                        + "</font><font color=" + mainOrange + ">" + context.getString(R.string.renminbi)
                        + TextUtils2.format2PointReal(plan.getMoney()) + "</font>"));
            }
        }
        // term is read as whole years and multiplied by 12: a term of "3" is shown as 36 before
        // the finance_term label. A non-numeric term makes parseInt throw.
        termTV.setText(Html.fromHtml("<font color=" + fontColor + ">" + context.getResources().getString(R.string.finance_comma)
                + "</font><font color=" + mainOrange + ">" + (Integer.parseInt(plan.getTerm()) * 12)
                + "</font><font color=" + fontColor + ">" + context.getString(R.string.finance_term)
                + "</font>"));
        monthPayTV.setText(Html.fromHtml("<font color=" + fontColor + ">" + context.getResources().getString(R.string.finance_comma)
                + context.getString(R.string.finance_month_pay)
                + "</font><font color=" + mainOrange + ">" + context.getString(R.string.renminbi) + TextUtils2.format2PointReal(plan.getMonth_pay())
                + "</font>"));
        // A null or "0" retainage hides both final-payment views.
        String retainage = plan.getRetainage();
        if (retainage == null || "0".equals(retainage)) {
            retainageTV.setVisibility(View.GONE);
            finalMoneyTV.setVisibility(View.GONE);
        } else {
            retainageTV.setVisibility(View.VISIBLE);
            finalMoneyTV.setVisibility(View.VISIBLE);
            retainageTV.setText(Html.fromHtml("<font color=" + fontColor + ">" + context.getResources().getString(R.string.finance_comma)
                    + context.getString(R.string.finance_final_money)
                    + "</font><font color=" + mainOrange + ">" + context.getString(R.string.renminbi) + TextUtils2.format2PointReal(retainage)
                    + "</font>"));
            finalMoneyTV.setText(Html.fromHtml("<font color=" + fontColor + ">"
                    + context.getString(R.string.finance_final_money)
                    + "</font><font color=" + mainOrange + ">" + context.getString(R.string.renminbi) + TextUtils2.format2PointReal(retainage)
                    + "</font>"));
            // When a retainage exists, exactly one of the two lines stays visible. finalMoneyTV
            // stays when there is no deposit view or the ratio is "0"; otherwise retainageTV
            // stays, and its text starts with the finance_comma string.
            if (depositTV == null) {
                retainageTV.setVisibility(View.GONE);
            } else {
                if (plan.getRatio().equals("0")) {
                    retainageTV.setVisibility(View.GONE);
                    finalMoneyTV.setVisibility(View.VISIBLE);
                } else {
                    retainageTV.setVisibility(View.VISIBLE);
                    finalMoneyTV.setVisibility(View.GONE);
                }
            }
        }
        // The service charge is always written; only its colour and line style depend on the
        // reduction flag.
        serviceChargeTV.setText(context.getString(R.string.renminbi) + TextUtils2.format2PointReal(plan.getService_charge()));
        if (companyTV != null) {
            companyTV.setText(plan.getCompany_name() + "分期服务");
        }

        // Both branches set the colour and the line style, so calling again with a changed flag
        // undoes the earlier styling instead of stacking on it.
        if ("1".equals(plan.getService_charge_reduction())) {
            if (reductionTV != null) {
                reductionTV.setVisibility(View.VISIBLE);
            }
            if (fontColorDefault != null) {
                serviceChargeTV.setTextColor(fontColorDefault);
            } else {
                serviceChargeTV.setTextColor(context.getResources().getColor(R.color.title_color));
            }
            TextStyleUtils.setDeleteLine(serviceChargeTV);
        } else {
            if (reductionTV != null) {
                reductionTV.setVisibility(View.GONE);
            }
            serviceChargeTV.setTextColor(context.getResources().getColor(R.color.main_orange));
            TextStyleUtils.resetNormal(serviceChargeTV);
        }
    }

    /**
     * Binds the insurance items to the list through productAdapter and writes the tax and premium.
     * A null outPut leaves every view untouched, and a null tax or premium leaves that view's
     * current text. Reduction "1" shows reductionTV, turns both premium views title colour and
     * marks baoxian_price with setDeleteLine. Any other value reverts them to orange and normal
     * style. Every view argument must be non-null.
     */
    public static void setBaoXian(Context context, ScollListView carProduct, CommonAdapter<InsuranceTypeOutput> productAdapter, TextView baoxian_price, InsuranceInfoOutPut outPut, TextView taxationTV, TextView reductionTV, TextView oldBaoxianTV) {
        if (outPut == null) {
            return;
        }

        carProduct.setAdapter(productAdapter);
        if (outPut.getTaxation() != null) {
            taxationTV.setText(TextUtils2.format2PointReal(outPut.getTaxation()));
        }
        productAdapter.setdata(outPut.getItemList());
        if (outPut.getPremiumPrice() != null) {
            baoxian_price.setText(TextUtils2.format2PointReal(outPut.getPremiumPrice()));
        }
        if (outPut.getInsuranceReduction() != null && outPut.getInsuranceReduction().equals("1")) {
            reductionTV.setVisibility(View.VISIBLE);
            oldBaoxianTV.setTextColor(context.getResources().getColor(R.color.title_color));
            baoxian_price.setTextColor(context.getResources().getColor(R.color.title_color));
            TextStyleUtils.setDeleteLine(baoxian_price);
        } else {
            reductionTV.setVisibility(View.GONE);
            oldBaoxianTV.setTextColor(context.getResources().getColor(R.color.main_orange));
            baoxian_price.setTextColor(context.getResources().getColor(R.color.main_orange));
            TextStyleUtils.resetNormal(baoxian_price);
        }
    }

    /**
     * Shows the parts list and its subtotal row only when the list is non-empty, and getList must
     * not return null. The total is written in both cases, using format2Point rather than
     * format2PointReal.
     */
    public static void setJinPinData(TextView total_jinpin_price, OrderCarPartsInputVo orderCarPartsInputVo,
                                     View xiaoji, ScollListView jinPinLV, CommonAdapter<CarPartsVo> jinPinAdapter) {
        if (orderCarPartsInputVo.getList().size() > 0) {
            xiaoji.setVisibility(View.VISIBLE);
            jinPinLV.setVisibility(View.VISIBLE);
            jinPinLV.setAdapter(jinPinAdapter);
            jinPinAdapter.setdata(orderCarPartsInputVo.getList());
        } else {
            jinPinLV.setVisibility(View.GONE);
            xiaoji.setVisibility(View.GONE);
        }
        total_jinpin_price
                .setText(TextUtils2.format2Point(orderCarPartsInputVo.getCarPartTotalPirce()));
    }

    /**
     * Parses zunxiang_info and writes the service fee, registration fee and total. Each fee
     * follows the reduction "1" rule on its own, toggling its own label view, so either, both or
     * neither can appear reduced.
     */
    public static void setZunXiangData(Context context, CarOrderOutVO vo, TextView service_fee,
                                       TextView shanchu_serviceFee, TextView registration_fee,
                                       TextView shanchu_registrationFee, TextView total_price) {
        ZunXiangOutPut zunXiangOutPut = JsonUtils.json2ObjectNoAES(vo.getZunxiang_info(), ZunXiangOutPut.class);
        service_fee.setText(context.getString(R.string.renminbi) + TextUtils2.format2PointReal(zunXiangOutPut.getService_fee()));
        if ("1".equals(zunXiangOutPut.getServiceFeeReduction())) {
            shanchu_serviceFee.setVisibility(View.VISIBLE);
            service_fee.setTextColor(context.getResources().getColor(R.color.title_color));
            TextStyleUtils.setDeleteLine(service_fee);
        } else {
            shanchu_serviceFee.setVisibility(View.GONE);
            service_fee.setTextColor(context.getResources().getColor(R.color.main_orange));
            TextStyleUtils.resetNormal(service_fee);
        }
        registration_fee.setText(context.getString(R.string.renminbi)
                + TextUtils2.format2PointReal(zunXiangOutPut.getRegistration_fee()));
        if ("1".equals(zunXiangOutPut.getRegistrationReduction())) {
            shanchu_registrationFee.setVisibility(View.VISIBLE);
            registration_fee.setTextColor(context.getResources().getColor(R.color.title_color));
            TextStyleUtils.setDeleteLine(registration_fee);
        } else {
            shanchu_registrationFee.setVisibility(View.GONE);
            registration_fee.setTextColor(context.getResources().getColor(R.color.main_orange));
            TextStyleUtils.resetNormal(registration_fee);
        }
        total_price.setText(TextUtils2.format2PointReal(zunXiangOutPut.getZxfy_totalPrice()));
    }


    /**
     * Merges three sources into one CarFinancialPlanInputVo. Company name, service charge and its
     * reduction flag come from carFinancialPlanVO; is_fixed, money, rate, ratio and retainage come
     * from the chosen first-payment option; term and month_pay come from the chosen cycle. The
     * returned order has only financial_plan set, holding that plan as JSON.
     */
    public static CarOrderOutVO finacialOutput2Input(CarFinancialPlanVO carFinancialPlanVO,
                                                     CarFinancialPlanFirstPayOutputVo finacialOutput, MonthPayVo monthPayVo) {
        CarFinancialPlanInputVo inputVo = new CarFinancialPlanInputVo();
        inputVo.setCompany_name(carFinancialPlanVO.getCompany_name());
        inputVo.setIs_fixed(finacialOutput.getIs_fixed());
        inputVo.setService_charge(carFinancialPlanVO.getService_charge());
        inputVo.setTerm(monthPayVo.getTerm());
        inputVo.setMoney(finacialOutput.getMoney());
        inputVo.setMonth_pay(monthPayVo.getMonth_pay());
        inputVo.setRate(finacialOutput.getRate());
        inputVo.setRatio(finacialOutput.getRatio());
        inputVo.setService_charge_reduction(carFinancialPlanVO.getService_charge_reduction());
        inputVo.setRetainage(finacialOutput.getRetainage());

        CarOrderOutVO orderVO = new CarOrderOutVO();
        orderVO.setFinancial_plan(JsonUtils.objectToJsonNoAES(inputVo));
        return orderVO;
    }
}
