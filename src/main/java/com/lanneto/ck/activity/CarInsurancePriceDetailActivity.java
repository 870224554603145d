/*
 * Shows an insurance quote breakdown passed in as JSON and lets the user submit it. startActivity
 * puts the JSON under the "json" extra, and getIntentInfo parses it into detailOutput. initView
 * builds two list views, each with a footer that holds a premium total. setData fills them from
 * the quote's force and biz risk sections. Tapping tv_ok posts the quote's session id, and the
 * response JSON that reaches setServerTrueDatas2 opens the supplementary-message screen, so
 * detailOutput must be set before either step.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.RistItemAdapter;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.module.bean.CarInsurancePriceDetailOutputVo;
import com.lanneto.ck.module.bean.PlateNumberCityOutputVo;
import com.lanneto.ck.module.bean.QuoteDetails;
import com.lanneto.ck.helper.InsuranceSubmitter;
import com.lanneto.ck.utils.JsonUtils;
import com.umeng.analytics.MobclickAgent;

public class CarInsurancePriceDetailActivity extends BaseListActivity {

    CarInsurancePriceDetailOutputVo detailOutput;
    private TextView tv_force_insurance_total;
    private TextView tv_business_insurance_total;
    private TextView tv_total;
    private ListView forceListView;
    private LinearLayout ll_force;
    private ListView businessListView;
    private RistItemAdapter forceAdapter;
    private RistItemAdapter businessAdapter;

    /**
     * Launches with the quote JSON under the key "json", which is the key getIntentInfo reads
     * back, and applies the slide animation right after the skip call.
     */
    public static void startActivity(BaseActivity baseActivity, String json) {
        baseActivity.skip("json", json, CarInsurancePriceDetailActivity.class, false);
        baseActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.car_insurance_price_detail_activity;
    }

    @Override
    protected void getIntentInfo() {
        String json = getIntent().getStringExtra("json");
        // The parsed quote is kept for setData and for the session id read on submit, and both
        // dereference it, so the extra must hold a parseable quote.
        detailOutput = JsonUtils.json2ObjectNoAES(json,
                CarInsurancePriceDetailOutputVo.class);
    }

    @Override
    protected void setListener() {
        getViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ll_force = getViewById(R.id.ll_force);
        forceListView = getViewById(R.id.listview_force);
        // Footers are inflated with a null parent and attached with addFooterView, so each total
        // scrolls as the last row of its own list; the total TextViews are looked up inside the
        // footer view, not in the activity layout.
        View footer = getLayoutInflater().inflate(
                R.layout.car_insurance_price_force_detail_list_footer, null);
        tv_force_insurance_total = getViewById(footer,
                R.id.tv_force_insurance_totle);
        forceListView.addFooterView(footer);
        businessListView = getViewById(R.id.listview_business);
        View footer2 = getLayoutInflater().inflate(
                R.layout.car_insurance_price_business_detail_list_footer, null);
        tv_business_insurance_total = getViewById(footer2,
                R.id.tv_business_insurance_totle);
        businessListView.addFooterView(footer2);
        tv_total = getViewById(R.id.tv_total);

    }

    @Override
    protected void setData() {
        tv_mid.setText("报价详情");
        QuoteDetails details = detailOutput.getQuoteDetails();
        // The force section is optional: when getForceRisk is null, its whole container ll_force
        // is hidden and forceAdapter stays null.
        if (details.getForceRisk() != null) {
            forceAdapter = new RistItemAdapter(context);
            forceListView.setAdapter(forceAdapter);
            forceAdapter.setDatas(details.getForceRisk().getRiskList());
            tv_force_insurance_total.setText(details.getForceRisk().getForceTotalPremium());
            ll_force.setVisibility(View.VISIBLE);
        } else {
            ll_force.setVisibility(View.GONE);
        }

        // The business section has no such branch and is filled unconditionally from getBizRisk.
        businessAdapter = new RistItemAdapter(context);
        businessListView.setAdapter(businessAdapter);
        businessAdapter.setDatas(details.getBizRisk().getRiskList());
        tv_business_insurance_total.setText(details.getBizRisk()
                .getBizTotalPremium());

        // The grand total is the server's getTotalPremium string prefixed with the currency string
        // resource; it is not summed from the two section totals shown above.
        tv_total.setText("总计:  " + getString(R.string.renminbi)
                + details.getTotalPremium());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("报价详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("报价详情");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches on clickId, read after super.onClick(v) has run, rather than on v itself.
        if (clickId == R.id.tv_ok) {
            submitInsuranceDetail();
        }
    }

    private void submitInsuranceDetail() {
        InsuranceSubmitter.insuranceDetailSubmit(context, detailOutput.getStrSessionId(), requestCallBackNoAes2);
    }

    @Override
    protected void setServerTrueDatas2(String object) {
        super.setServerTrueDatas2(object);
        // The submit response is parsed as PlateNumberCityOutputVo and handed straight to the next
        // screen.
        PlateNumberCityOutputVo outputVo = JsonUtils.json2ObjectNoAES(object, PlateNumberCityOutputVo.class);
        CarInsuranceBuchongMessageActivity.startActivity(context, outputVo);
    }

}
