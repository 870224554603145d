/*
 * Pages through group-buy activities in a pull-to-refresh list. Every request goes through
 * loadGrouponList, which picks the refresh callback for page "1" and the load-more callback for
 * any other page. The base class then passes the response to setRefreshDatas or setLoadMoreDatas.
 * Each response is parsed into grouponListOutputVo, whose page_no is the page the next load-more
 * asks for. Refresh replaces the adapter rows and toggles the empty view, while load-more appends.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.GrouponMoreAdapter;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.module.bean.CarGroupListOutputVo;
import com.lanneto.ck.module.bean.CarListInputVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;

/**
 * 更多拼团活动：分页列表，下拉刷新第1页，上拉加载上次返回的page_no
 */
public class GrouponMoreListActivity extends BaseListActivity {
    GrouponMoreAdapter grouponAdapter;
    /**
     * Holds the last parsed response; its page_no drives the next load-more request.
     */
    CarGroupListOutputVo grouponListOutputVo;

    @Override
    protected int getContentViewByID() {
        return R.layout.groupon_more_list_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        addPullView();
    }

    @Override
    protected void setData() {
        tv_mid.setText("拼团活动");
        pullToListview.setRefreshAble(true);
        pullToListview.setLoadMoreAble(true);
        grouponAdapter = new GrouponMoreAdapter(this);
        listView.setAdapter(grouponAdapter);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void firstRequestWeb() {
        loadGrouponList("1");
    }

    @Override
    protected void startRefresh() {
        loadGrouponList("1");
    }

    @Override
    protected void startLoadMore() {
        // Uses page_no from the last parsed response, so a first request must have completed
        // before load-more runs.
        loadGrouponList(grouponListOutputVo.getPage_no());
    }

    @Override
    protected void setRefreshDatas(String result) {
        super.setRefreshDatas(result);
        grouponListOutputVo = JsonUtils.json2ObjectNoAES(result, CarGroupListOutputVo.class);
        // A response with null data keeps the rows already in the adapter.
        if (grouponListOutputVo.getData() != null) {
            grouponAdapter.setDatas(grouponListOutputVo.getData());
        }
        // The empty view shows only when the adapter holds no rows after the refresh.
        ll_empty.setVisibility(grouponAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setLoadMoreDatas(String result) {
        super.setLoadMoreDatas(result);
        grouponListOutputVo = JsonUtils.json2ObjectNoAES(result, CarGroupListOutputVo.class);
        grouponAdapter.addDatas(grouponListOutputVo.getData());
    }

    private void loadGrouponList(String pageNo) {
        CarListInputVo input = new CarListInputVo();
        input.setPage_no(pageNo);
        // The page string alone decides the handler: "1" goes to the refresh callback, any other
        // value such as "3" to the load-more callback.
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.GROUPON_ACT_LIST_URL, JsonUtils.objectToJsonNoAES(input),
                pageNo.equals("1") ? refreshCallBackNoAes : loadMoreCallBackNoAes, context);
    }
}
