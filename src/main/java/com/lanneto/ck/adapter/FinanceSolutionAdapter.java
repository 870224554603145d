/*
 * Lists financing companies for one car. Each row shows a logo and a name, then either a default
 * plan summary, when the company carries a plan, or its remark. getView builds or reuses rows
 * through a holder kept in the view tag, and setItem binds one CarFinancialCompanyVo.
 * FinancialPlanHelper picks the default first payment and cycle from the plan's JSON lists,
 * CarOrderViewBinder fills the summary views, and the first-payment line is then rewritten here.
 * Tapping a row stamps the adapter's car id on the item and opens the detail screen with the store
 * given at construction.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.FinanceSolutionDetailActivity;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.helper.CarOrderViewBinder;
import com.lanneto.ck.helper.FinancialPlanHelper;
import com.lanneto.ck.module.bean.CarFinancialCompanyVo;
import com.lanneto.ck.module.bean.CarFinancialPlanCycleVo;
import com.lanneto.ck.module.bean.CarFinancialPlanFirstPayOutputVo;
import com.lanneto.ck.module.bean.CarStoreVo;
import com.lanneto.ck.module.bean.MonthPayVo;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.TextStyleUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.view.smartimageview.SmartImageView;

public class FinanceSolutionAdapter extends BaseDataAdapter<CarFinancialCompanyVo> {

    private final LayoutInflater inflater;
    /**
     * carId and carStore are set once by the constructor and are read only in the row click
     * handler, to tag the clicked company and pass the store to the detail screen.
     */
    private String carId;
    private CarStoreVo carStore;
    private BaseActivity activity;

    public FinanceSolutionAdapter(BaseActivity activity, String carId, CarStoreVo carStore) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.carId = carId;
        this.carStore = carStore;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FinanceSolutionHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.finance_solution_item, null);
            holder = new FinanceSolutionHolder();
            holder.icon = (SmartImageView) convertView
                    .findViewById(R.id.sm_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.defaultLayout = (LinearLayout) convertView.findViewById(R.id.ll_default);
            holder.firstPayText = (TextView) convertView.findViewById(R.id.tv_first_pay_solution);
            holder.termText = (TextView) convertView.findViewById(R.id.tv_term_solution);
            holder.monthPayText = (TextView) convertView.findViewById(R.id.tv_month_pay_solution);
            holder.finalMoneyText = (TextView) convertView.findViewById(R.id.tv_final_money_solution);
            holder.finalMoneyText2 = (TextView) convertView.findViewById(R.id.tv_final_money_solution0);
            holder.serviceMoneyText = (TextView) convertView.findViewById(R.id.tv_service_money);
            // The strike-through style is applied once, when the row is created; recycled rows
            // keep it, so setItem does not set it again.
            TextStyleUtils.setDeleteLine(holder.serviceMoneyText);
            holder.tipText = (TextView) convertView.findViewById(R.id.tv_tip);
            convertView.setTag(holder);
        } else {
            holder = (FinanceSolutionHolder) convertView.getTag();
        }
        holder.setItem(convertView, position);
        return convertView;
    }

    private class FinanceSolutionHolder {
        private SmartImageView icon;
        private TextView nameText;
        private LinearLayout defaultLayout;
        private TextView firstPayText;
        private TextView termText;
        private TextView monthPayText;
        private TextView serviceMoneyText;
        private TextView tipText;
        private TextView finalMoneyText;
        private TextView finalMoneyText2;

        public void setItem(View convertView, int position) {
            final CarFinancialCompanyVo planVO = getData(position);
            icon.setImageUrl(planVO.getPicture_url());
            nameText.setText(planVO.getName());
            // The remark is written on every bind but is visible only when the company has no
            // plan; both branches below toggle visibility, so a recycled row never keeps the
            // previous state.
            tipText.setText(planVO.getRemark());
            if (planVO.getCarFinancialPlanVO() != null) {
                defaultLayout.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.GONE);
                // The first-payment and cycle options arrive as JSON strings. The default first
                // payment is chosen first because its monthly-payment list is needed to choose the
                // default cycle.
                CarFinancialPlanFirstPayOutputVo firstPayOutputVO = FinancialPlanHelper.getDefaultFirstPay(
                        JsonUtils.json2ObjectArray(planVO.getCarFinancialPlanVO().getFirst_payment_info(), CarFinancialPlanFirstPayOutputVo.class));
                MonthPayVo monthPayVo = FinancialPlanHelper.getDefaultCycle(
                        JsonUtils.json2ObjectArray(planVO.getCarFinancialPlanVO().getCycle_info(), CarFinancialPlanCycleVo.class), firstPayOutputVO.getMonth_pays());
                int defaultColor = FinanceSolutionAdapter.this.activity.getResources().getColor(R.color.content_text);
                int orangeColor = FinanceSolutionAdapter.this.activity.getResources().getColor(R.color.main_orange);
                // Null is passed for views this row lacks, so the binder fills only the ones
                // present; the first-payment text it writes is overwritten below.
                CarOrderViewBinder.setFinancialSolution(activity,
                        CarOrderViewBinder.finacialOutput2Input(planVO.getCarFinancialPlanVO(), firstPayOutputVO, monthPayVo),
                        firstPayText, termText, monthPayText, null, finalMoneyText, finalMoneyText2, serviceMoneyText, null, null, defaultColor);

                // The fixed and non-fixed cases format the first payment the same way. A ratio of
                // "0" forces the amount to "0", and otherwise the money value is used; getRatio
                // must not be null here.
                if (firstPayOutputVO.getIs_fixed() != null && firstPayOutputVO.getIs_fixed().equals("true")) {
                    String sFirstPayment;
                    if(firstPayOutputVO.getRatio().equals("0")){
                        sFirstPayment="0";
                    }else{
                        sFirstPayment = firstPayOutputVO.getMoney();
                    }
                    // Zero is shown as is. Any other amount is parsed as a float and divided by
                    // 10000 before TextUtils2.formatDot is called with 2, so "125000" becomes 12.5
                    // ahead of formatting. A value that is not numeric throws
                    // NumberFormatException.
                    if(sFirstPayment.equals("0")){
                        // The label and the R.string.wan unit are wrapped in font tags carrying
                        // defaultColor, and the amount is wrapped with orangeColor; the colour
                        // ints are concatenated into the color attribute.
                        firstPayText.setText(Html.fromHtml("<font color=" + defaultColor + ">" + FinanceSolutionAdapter.this.activity.getString(R.string.finance_first_pay) + "</font>" +
                                "<font color=" + orangeColor + ">" + FinanceSolutionAdapter.this.activity.getString(R.string.renminbi) + sFirstPayment + "</font><font color=" + defaultColor + ">" + FinanceSolutionAdapter.this.activity.getResources().getString(R.string.wan) + "</font>"));
                    }else {
                        firstPayText.setText(Html.fromHtml("<font color=" + defaultColor + ">" + FinanceSolutionAdapter.this.activity.getString(R.string.finance_first_pay) + "</font>" +
                                "<font color=" + orangeColor + ">" + FinanceSolutionAdapter.this.activity.getString(R.string.renminbi) + TextUtils2.formatDot("" + Float.valueOf(sFirstPayment) / 10000, 2) + "</font><font color=" + defaultColor + ">" + FinanceSolutionAdapter.this.activity.getResources().getString(R.string.wan) + "</font>"));
                    }
                } else {
                    String sFirstPayment;
                    if(firstPayOutputVO.getRatio().equals("0")){
                        sFirstPayment="0";
                    }else{
                        sFirstPayment = firstPayOutputVO.getMoney();
                    }

                    if(sFirstPayment.equals("0")){
                        firstPayText.setText(Html.fromHtml("<font color=" + defaultColor + ">" + FinanceSolutionAdapter.this.activity.getString(R.string.finance_first_pay) + "</font>" +
                                "<font color=" + orangeColor + ">" + FinanceSolutionAdapter.this.activity.getString(R.string.renminbi) + sFirstPayment + "</font><font color=" + defaultColor + ">" + FinanceSolutionAdapter.this.activity.getResources().getString(R.string.wan) + "</font>"));
                    }else {
                        firstPayText.setText(Html.fromHtml("<font color=" + defaultColor + ">" + FinanceSolutionAdapter.this.activity.getString(R.string.finance_first_pay) + "</font>" +
                                "<font color=" + orangeColor + ">" + FinanceSolutionAdapter.this.activity.getString(R.string.renminbi) + TextUtils2.formatDot("" + Float.valueOf(sFirstPayment) / 10000, 2) + "</font><font color=" + defaultColor + ">" + FinanceSolutionAdapter.this.activity.getResources().getString(R.string.wan) + "</font>"));
                    }
                }
            } else {
                defaultLayout.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on every bind, so a recycled row always opens the company
            // it currently shows; planVO is final so the anonymous class can capture it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The car id is written onto the list item itself before it is handed to the
                    // detail screen.
                    planVO.setCar_id(carId);
                    FinanceSolutionDetailActivity.startActivity(activity, planVO, carStore);
                }
            });
        }
    }

}
