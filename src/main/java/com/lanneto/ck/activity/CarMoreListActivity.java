/*
 * Shows a paged car list with pull-to-refresh, load-more paging and an optional remark header
 * taken from the first car. loadCarList posts the page number and sends page "1" to the refresh
 * callback and every other page to the load-more one. setRefreshDatas replaces the adapter data
 * and setLoadMoreDatas appends to it; both reset carListOutputVo, whose page_no drives the next
 * load-more. refreshListener only sets isUpdate, and onResume reloads page 1 when the flag is set,
 * so changes signalled from other screens show up when this screen returns to the front.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.CarMoreAdapter;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.callback.RefreshListener;
import com.lanneto.ck.module.bean.CarInfoNewVo;
import com.lanneto.ck.module.bean.CarListInputVo;
import com.lanneto.ck.module.bean.CarListOutputVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CarMoreListActivity extends BaseListActivity {

    ImageView iv_left;
    TextView tv_mid;
    TextView tv_remark;
    LinearLayout ll_empty;
    List<CarInfoNewVo> carList;
    CarListOutputVo carListOutputVo;
    CarMoreAdapter carAdapter;
    View headerView;
    private boolean isUpdate = false;
    /**
     * Static, so listeners registered through addRefreshCar outlive any single instance of this
     * activity; notifyAllCar walks the list on every back().
     */
    public static List<RefreshListener> refreshListeners = new ArrayList<RefreshListener>();

    /**
     * Only marks the list as stale; the actual reload waits for the next onResume.
     */
    private RefreshListener refreshListener = new RefreshListener() {
        @Override
        public void refreshData() {
            isUpdate = true;
        }
    };

    private PullToRefreshView.HeaderRefreshListener headerRefreshListener = new PullToRefreshView.HeaderRefreshListener() {

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            loadCarList("1");
        }
    };

    public static void addRefreshCar(RefreshListener refreshListener) {
        refreshListeners.add(refreshListener);
    }

    public void notifyAllCar() {
        for (RefreshListener refreshListener : refreshListeners) {
            refreshListener.refreshData();
        }
    }

    @Override
    protected void setListener() {
        iv_left.setOnClickListener(this);
        pullToListview.setOnRefreshListener(headerRefreshListener, "车辆列表");
        // The same listener is registered with four other screens, so actions there mark this list
        // stale, until onDestroy removes it.
        FinanceSolutionActivity.addRefreshCar(refreshListener);
        FinanceSolutionDetailActivity.addRefreshCar(refreshListener);
        CarDetailActivity.addRefreshCar(refreshListener);
        OrderAffirmActivity.addRefreshCar(refreshListener);
    }

    @Override
    protected void setData() {
        tv_mid.setText("车辆列表");
        // Both directions are enabled: pulling down reloads page 1, and loading more asks for
        // carListOutputVo's page_no.
        pullToListview.setRefreshAble(true);
        pullToListview.setLoadMoreAble(true);
        carAdapter = new CarMoreAdapter(this);
        carAdapter.setListView(listView);
        carList = new ArrayList<CarInfoNewVo>();
        listView.setAdapter(carAdapter);
        loadCarList("1");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_mid = getViewById(R.id.tv_mid);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        ll_empty = getViewById(R.id.ll_empty);
        addPullView();
        // The remark header is added once here and later removed or re-added by
        // updateRemarkHeader, depending on whether the first car in the latest batch has a remark.
        headerView = getLayoutInflater().inflate(R.layout.car_more_header, null);
        listView.addHeaderView(headerView);
        tv_remark = (TextView) headerView.findViewById(R.id.tv_remark);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (clickId == R.id.iv_left) {
            back();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 200 and 201 from a child screen both close this list too, going through
        // back(), which also notifies the refresh listeners.
        switch (resultCode) {
            case 200:
                back();
                break;

            case 201:
                back();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setServerFalseDatas(MessageResultVo result) {
        // A server rejection closes the screen through back(), notifying the listeners before the
        // base class handles the message.
        back();
        super.setServerFalseDatas(result);
    }

    @Override
    protected void setServerFailtureDatas(String object) {
        // A request failure finishes directly with the exit animation, bypassing back() and
        // therefore notifyAllCar.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void back() {
        // Listeners are notified before the base back() runs.
        notifyAllCar();
        super.back();
    }

    @Override
    protected void onDestroy() {
        FinanceSolutionActivity.refreshCallbacks.remove(refreshListener);
        FinanceSolutionDetailActivity.refreshListeners.remove(refreshListener);
        CarDetailActivity.refreshCars.remove(refreshListener);
        OrderAffirmActivity.carRefreshListeners.remove(refreshListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("车辆列表");
        MobclickAgent.onResume(this);
        // A pending stale flag triggers one page-1 reload and is then cleared, so several
        // notifications received while away cause only a single reload.
        if (isUpdate) {
            loadCarList("1");
            isUpdate = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("车辆列表");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        Bundle bundle = getIntent().getBundleExtra("bundle");
    }

    @Override
    protected void startLoadMore() {
        super.startLoadMore();
        // The next page number comes from the last response's page_no, so load-more needs a
        // response to have arrived first.
        loadCarList(carListOutputVo.getPage_no());
    }

    @Override
    protected void setLoadMoreDatas(String object) {
        super.setLoadMoreDatas(object);
        carListOutputVo = JsonUtils.json2ObjectNoAES(object, CarListOutputVo.class);
        List<CarInfoNewVo> datas = carListOutputVo.getData();
        // A load-more page is appended to what the adapter already holds rather than replacing it.
        carAdapter.addDatas(datas);
        updateRemarkHeader(datas);
    }

    private void updateRemarkHeader(List<CarInfoNewVo> datas) {
        // The header is shown only when the batch's first car has a non-null, non-empty remark1,
        // and the getHeaderViewsCount check stops it being added twice. For a load-more call this
        // looks only at that page's first car, so a page without a remark removes the header.
        if (carListOutputVo != null && datas != null && datas.size() > 0 && datas.get(0).getRemark1() != null && !"".equals(datas.get(0).getRemark1())) {
            if (listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(headerView);
            }
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(datas.get(0).getRemark1());
        } else {
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }
        }
    }

    @Override
    protected void setRefreshDatas(String object) {
        super.setRefreshDatas(object);
        pullToListview.saveUpadateTime(context);
        carListOutputVo = JsonUtils.json2ObjectNoAES(object, CarListOutputVo.class);
        List<CarInfoNewVo> datas = carListOutputVo.getData();
        // A null data list leaves the adapter unchanged but still shows the empty view, while an
        // empty list is passed to the adapter and also shows the empty view.
        if (datas != null) {
            carAdapter.setDatas(datas);
        }
        updateRemarkHeader(datas);
        if (datas == null || datas.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    protected void loadCarList(String page_indx) {
        super.startLoading();
        CarListInputVo input = new CarListInputVo();
        input.setPage_no(page_indx);
        // Before the request is sent, the remark is set from the previous response's first car, so
        // it shows old data until the new reply arrives.
        if (carListOutputVo != null && carListOutputVo.getData() != null && carListOutputVo.getData().size() > 0 && !"".equals(carListOutputVo.getData().get(0).getRemark1())) {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(carListOutputVo.getData().get(0).getRemark1());
        } else {
            tv_remark.setVisibility(View.GONE);
        }
        // Once any response exists, requests go through startPostRequestWithDialogTran; before
        // that they use startPostRequestWithDialog. In both cases page "1" uses the refresh
        // callback and any other page uses the load-more callback, so loadCarList("3") appends.
        if (carListOutputVo != null) {
            if (page_indx.equals("1")) {
                RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.CAR_INFO_LIST_URL,
                        JsonUtils.objectToJsonNoAES(input), refreshCallBackNoAes,
                        context);
            } else {
                RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.CAR_INFO_LIST_URL,
                        JsonUtils.objectToJsonNoAES(input), loadMoreCallBackNoAes,
                        context);

            }
        } else {
            if (page_indx.equals("1")) {
                RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_INFO_LIST_URL,
                        JsonUtils.objectToJsonNoAES(input), refreshCallBackNoAes,
                        context);
            } else {
                RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_INFO_LIST_URL,
                        JsonUtils.objectToJsonNoAES(input), loadMoreCallBackNoAes,
                        context);

            }
        }
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.car_more_list_activity;
    }


}
