/*
 * Lists the user's car insurance orders with pull-to-refresh and load-more, posting through the
 * NoAES JSON helpers to ORDER_LIST_INSURANCE_URL. setData sets the firstLoad flag, and onResume
 * uses it so the first resume fetches with a dialog and later resumes refetch without one; a pull
 * refresh also fetches without a dialog. requestOrders always starts from lastId "0" and
 * setRefreshDatas replaces the list. startLoadMore and setLoadMoreDatas page forward using
 * orderResponse as the shared cursor.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.CarInsuranceAdapter;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.module.bean.CarInsuranceInputMessgeVo;
import com.lanneto.ck.module.bean.CarInsuranceOrder;
import com.lanneto.ck.module.bean.CarInsuranceOrderReponseVoList;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyCarInsuranceActivity extends BaseListActivity {


    @Override
    protected int getContentViewByID() {
        return R.layout.my_car_insurance_activity;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setData() {
        // Sets the flag that onResume consumes; no data is fetched here.
        firstLoad = true;
        pullToListview.setLoadMoreAble(true);
        pullToListview.setRefreshAble(true);
        if (insuranceAdapter == null) {
            insuranceAdapter = new CarInsuranceAdapter(context);
        }
        listView.setAdapter(insuranceAdapter);
        tv_mid.setText("车险订单");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binds this layout's own pull view and list ids and passes both to addPullView.
        pullToListview = getViewById(R.id.pull_to_finace_manage);
        listView = getViewById(R.id.listview);
        addPullView(pullToListview, listView);

        emptyView = getViewById(R.id.ll_empty);
    }

    @Override
    public void startRefresh() {
        requestOrders(false);
    }

    /**
     * showLoading only selects the dialog variant of the post; the body, URL and callback are
     * identical in both cases.
     */
    private void requestOrders(boolean showLoading) {
        CarInsuranceInputMessgeVo inputVo = new CarInsuranceInputMessgeVo();
        inputVo.setUserId(UserDao.getInstance(context).getUserId());
        // Always the first page; moving past it is left to startLoadMore.
        inputVo.setLastId("0");
        if (showLoading) {
            RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.ORDER_LIST_INSURANCE_URL, JsonUtils.objectToJsonNoAES(inputVo), refreshCallBackNoAes, context);
        } else {
            RequestHelper.getInstance().startPostRequest(AppConstants.ORDER_LIST_INSURANCE_URL, JsonUtils.objectToJsonNoAES(inputVo), refreshCallBackNoAes, context);
        }
    }

    @Override
    protected void setRefreshDatas(String result) {
        // The parsed reply becomes the cursor that the next load-more reads.
        orderResponse = JsonUtils.json2ObjectNoAES(result, CarInsuranceOrderReponseVoList.class);

        List<CarInsuranceOrder> orderList = orderResponse.getOrderList();

        // An empty or missing list clears the adapter as well as showing emptyView, so orders from
        // an earlier refresh do not stay on screen.
        if (orderList == null || orderList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            insuranceAdapter.removeAll();
        } else {
            emptyView.setVisibility(View.GONE);
            insuranceAdapter.setDatas(orderList);
        }
    }

    @Override
    protected void startLoadMore() {
        CarInsuranceInputMessgeVo inputVo = new CarInsuranceInputMessgeVo();
        inputVo.setUserId(UserDao.getInstance(context).getUserId());
        // The cursor comes from the latest response; with no earlier reply it starts from "0". A
        // lastId of 230 is sent as "230".
        inputVo.setLastId(orderResponse == null ? "0" : orderResponse.getLastId() + "");
        RequestHelper.getInstance().startPostRequest(AppConstants.ORDER_LIST_INSURANCE_URL, JsonUtils.objectToJsonNoAES(inputVo), loadMoreCallBackNoAes, context);
    }

    @Override
    protected void setLoadMoreDatas(String result) {
        // Overwrites orderResponse so that the following load-more continues from this page's
        // lastId; emptyView is left unchanged.
        orderResponse = JsonUtils.json2ObjectNoAES(result, CarInsuranceOrderReponseVoList.class);
        List<CarInsuranceOrder> orderList = orderResponse.getOrderList();
        insuranceAdapter.addDatas(orderList);

    }

    private CarInsuranceOrderReponseVoList orderResponse;
    private CarInsuranceAdapter insuranceAdapter;

    LinearLayout emptyView;

    private boolean firstLoad;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("车险订单");
        // The flag is cleared before the request, so only the first resume after setData shows a
        // dialog and every later resume reloads from lastId "0" without one.
        if (firstLoad) {
            firstLoad = false;
            requestOrders(true);
        } else {
            requestOrders(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("车险订单");
    }
}
