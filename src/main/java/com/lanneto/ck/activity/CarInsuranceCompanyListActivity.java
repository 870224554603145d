/*
 * Lists the insurance companies that offer a package for one car and lets the user open one of
 * them. The car id comes from the "insurance" extra and is sent in a single POST. The reply
 * reaches setRefreshDatas through the base class's refreshCallBackNoAes, and that method either
 * shows the empty layout or binds one row per company. Tapping a row passes the same
 * InsuranceInfoOutPut on to CarInsuranceControlActivity. The activity adds itself to ActivityStack
 * in getIntentInfo and hands itself back in onDestroy.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.base.CommonAdapter;
import com.lanneto.ck.adapter.base.ViewHolder;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.module.bean.CarInsuranceCompanyListOutputVo;
import com.lanneto.ck.module.bean.CarInsuranceCompanyVo;
import com.lanneto.ck.module.bean.CarListInputVo;
import com.lanneto.ck.module.bean.InsuranceInfoOutPut;
import com.lanneto.ck.utils.ActivityStack;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.NetworkUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;

import java.util.List;

public class CarInsuranceCompanyListActivity extends BaseListActivity {

    /**
     * Caller's data from the "insurance" extra. startLoading reads its car id, and each default
     * row shows its type name and premium price.
     */
    private InsuranceInfoOutPut insuranceInfo;

    @Override
    protected int getContentViewByID() {
        return R.layout.car_insurance_center_activity;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void setData() {
        // Pull-to-refresh and load-more are both off, so the list is filled only by the
        // startLoading call below, and the empty startRefresh has nothing to answer.
        pullToListview.setRefreshAble(false);
        pullToListview.setLoadMoreAble(false);
        tv_mid.setText("车险套餐");
        startLoading();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be assigned before any response arrives, because setRefreshDatas toggles it against
        // the list.
        emptyLayout = getViewById(R.id.ll_empty);

        addPullView();
    }

    @Override
    protected void startRefresh() {
    }

    @Override
    public void startLoading() {
        CarListInputVo carListInputVo = new CarListInputVo();
        // insuranceInfo is set only in getIntentInfo, so this needs that step to have run and the
        // caller to have supplied the extra; otherwise it is null here.
        carListInputVo.setCar_id(insuranceInfo.getCarId());
        RequestHelper.getInstance().startPostRequestWithDialog(
                AppConstants.CAR_INSURANCE_COMPANY_URL,
                JsonUtils.objectToJsonNoAES(carListInputVo),
                refreshCallBackNoAes, context);
    }

    CarInsuranceCompanyListOutputVo outputVo;
    LinearLayout emptyLayout;

    @Override
    protected void setRefreshDatas(String data) {
        // The base class handles the raw data first, then the same JSON is parsed again into the
        // typed output.
        super.setRefreshDatas(data);
        outputVo = JsonUtils.json2ObjectNoAES(data, CarInsuranceCompanyListOutputVo.class);
        List<CarInsuranceCompanyVo> carInsuranceCompanyList = outputVo.getCarInsuranceCompanyList();
        // With zero companies the empty layout replaces the list, and no adapter is set.
        if (carInsuranceCompanyList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            pullToListview.setVisibility(View.VISIBLE);

            // A new adapter is created on every response instead of updating an existing one.
            listView.setAdapter(new CommonAdapter(this, R.layout.car_insurance_company_list_item, carInsuranceCompanyList) {
                @Override
                protected void convert(ViewHolder viewHolder, Object item, int position) {
                    bindItem(viewHolder, (CarInsuranceCompanyVo) item, position);
                }

                protected void bindItem(ViewHolder viewHolder, final CarInsuranceCompanyVo item, final int position) {
                    // Only the exact string "1" selects the default layout. "1".equals also copes
                    // with a null is_default, which falls to the else branch and shows the tip
                    // instead.
                    String is_default = item.getIs_default();
                    //如果是默认首推
                    if ("1".equals(is_default)) {
                        viewHolder.setVisible(R.id.tv_tip, false);
                        viewHolder.setVisible(R.id.ll_default, true);
                        viewHolder.setText(R.id.tv_first_tip, insuranceInfo.getType_name());
                        viewHolder.setText(R.id.tv_service_money, insuranceInfo.getPremiumPrice());
                    } else {
                        viewHolder.setVisible(R.id.tv_tip, true);
                        viewHolder.setVisible(R.id.ll_default, false);

                    }
                    // 设置图片
                    viewHolder.setImageUrl(R.id.sm_icon, item.getPicture_url());
                    viewHolder.setText(R.id.tv_name, item.getName());
                    // tv_tip gets the remark on every row, including default rows where it was
                    // just hidden.
                    viewHolder.setText(R.id.tv_tip, item.getRemark());
                    viewHolder.setOnClickListener(R.id.ll_temp, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Connectivity is checked when the row is tapped, not when it is
                            // bound.
                            if (!NetworkUtils.isNetworkConnected(CarInsuranceCompanyListActivity.this)) {
                                ToastUtils.setCustomBlackToastLongInCenter(CarInsuranceCompanyListActivity.this, "网络不给力,请联网后再重试");
                                return;
                            }
                            // The data passed on is this screen's own insuranceInfo, not the
                            // tapped item, under the "insurance" key that
                            // CarInsuranceControlActivity reads.
                            skip("insurance", insuranceInfo, CarInsuranceControlActivity.class, false);
                            context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    });
                }
            });
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            pullToListview.setVisibility(View.GONE);
        }
    }


    @Override
    protected void startLoadMore() {
        super.startLoadMore();
    }

    @Override
    protected void setLoadMoreDatas(String data) {
        super.setLoadMoreDatas(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking. It is paired with onPageEnd in onPause under the same page name.
        com.umeng.analytics.MobclickAgent.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart("车险套餐");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd("车险套餐");
    }


    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // The contains check keeps this activity from being added twice if getIntentInfo runs
        // again.
        if (!ActivityStack.activities.contains(this)) {
            ActivityStack.addActivity(this);
        }
        insuranceInfo = (InsuranceInfoOutPut) getIntent().getSerializableExtra("insurance");
    }

    /**
     * Entry point for callers. The extra key must match the one getIntentInfo reads.
     */
    public static void startActivity(BaseActivity context, InsuranceInfoOutPut data) {
        Intent intent = new Intent(context, CarInsuranceCompanyListActivity.class);
        intent.putExtra("insurance", data);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the addActivity call made in getIntentInfo.
        ActivityStack.finishSingleActivity(this);
    }


}
