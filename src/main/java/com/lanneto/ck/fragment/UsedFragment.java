/*
 * Shows the user's used red packets, status "3", as a read-only pull-to-refresh, pageable list.
 * firstRequestWeb draws any cached JSON immediately and refetches without a dialog, startRefresh
 * restarts paging at rowNumId "0", and loadMore continues from the rowNumId of the last response
 * stored in packageList. Each refresh result replaces the adapter's items and is written to the
 * memory cache, while load-more results are appended. No item click handling is registered.
 */
package com.lanneto.ck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.VoucherAdapter;
import com.lanneto.ck.base.BaseListFragment;
import com.lanneto.ck.module.bean.PackageInputMsgVo;
import com.lanneto.ck.module.bean.PackageListResponseVo;
import com.lanneto.ck.module.bean.PackageResponseVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的卡券---已使用的红包
 */
public class UsedFragment extends BaseListFragment {
    /**
     * Latest parsed response; supplies the rowNumId cursor for loadMore and gates load-more in
     * setData.
     */
    private PackageListResponseVo packageList;
    /**
     * Created once with status "3" and reused on later setData calls.
     */
    private VoucherAdapter adapter;
    private LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into the inherited fragmentView and registered with addPullView
        // before the base onCreateView runs.
        fragmentView = inflater.inflate(R.layout.my_package_fragment, container, false);
        addPullView(fragmentView);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void setListener(View view) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
        }
    }

    @Override
    public void setData(View view) {
        pullToRefreshView.setRefreshAble(true);
        // Load-more is off until a first response has been parsed into packageList.
        pullToRefreshView.setLoadMoreAble(packageList != null);
        if (adapter == null) {
            adapter = new VoucherAdapter(context, "3");
        }
        listView.setAdapter(adapter);

    }

    @Override
    public void firstRequestWeb() {
        PackageInputMsgVo inputMsgVo = new PackageInputMsgVo();
        inputMsgVo.setUserId(UserDao.getInstance(context).getUserId());
        inputMsgVo.setAp_status("3");
        inputMsgVo.setRowNumId("0");
        // Cached JSON under this status key is shown at once and a quiet request follows; with no
        // cache the request shows a dialog.
        String json = getMemoryCache(PackageListResponseVo.simpleName + "3");
        if (json != null) {
            onRefreshSuccess(json);
            RequestHelper.getInstance().startPostRequest(AppConstants.RECEIVE_PACKAGE_H5_URL,
                    JsonUtils.objectToJson(inputMsgVo), refreshCallback, context);
        } else {
            RequestHelper.getInstance().startPostRequestWithDialog(
                    AppConstants.RECEIVE_PACKAGE_H5_URL, JsonUtils.objectToJson(inputMsgVo),
                    refreshCallback, context);
        }
    }

    @Override
    protected void startRefresh() {
        PackageInputMsgVo inputMsgVo = new PackageInputMsgVo();
        inputMsgVo.setUserId(UserDao.getInstance(context).getUserId());
        inputMsgVo.setAp_status("3");
        // rowNumId "0" makes every refresh start again from the first page.
        inputMsgVo.setRowNumId("0");
        RequestHelper.getInstance().startPostRequestWithDialogTran(
                AppConstants.RECEIVE_PACKAGE_H5_URL, JsonUtils.objectToJson(inputMsgVo), refreshCallback, context);
    }

    @Override
    protected void onRefreshSuccess(String resultData) {
        super.onRefreshSuccess(resultData);
        // Stored under the key firstRequestWeb reads, so the next first load can draw this result
        // immediately.
        setMemoryCache(PackageListResponseVo.simpleName + "3", resultData);
        packageList = JsonUtils.jsonToObject(resultData, PackageListResponseVo.class);
        // Enabled after every refresh, including an empty one.
        pullToRefreshView.setLoadMoreAble(true);
        List<PackageResponseVo> datas = packageList.getData();
        // An empty or null list clears the adapter and shows the empty view.
        if (datas == null || datas.size() == 0) {
            adapter.removeAll();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.setDatas(datas);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        PackageInputMsgVo msgVo = new PackageInputMsgVo();
        msgVo.setUserId(UserDao.getInstance(context).getUserId());
        msgVo.setAp_status("3");
        // Sends the cursor returned with the previous page so the server continues after it.
        msgVo.setRowNumId(packageList.getRowNumId());
        RequestHelper.getInstance().startPostRequestWithDialogTran(
                AppConstants.RECEIVE_PACKAGE_H5_URL, JsonUtils.objectToJson(msgVo), loadMoreCallback,
                context);
    }

    @Override
    protected void onLoadMoreSuccess(String resultData) {
        super.onLoadMoreSuccess(resultData);
        packageList = JsonUtils.jsonToObject(resultData,
                PackageListResponseVo.class);
        List<PackageResponseVo> datas = packageList.getData();
        // Appends the new page to the items already in the adapter.
        adapter.addDatas(datas);
    }

    @Override
    public void initView(View v) {
        // Bound here; onRefreshSuccess shows it for an empty or missing list and hides it
        // otherwise.
        emptyView = getViewById(v, R.id.ll_empty);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("已用红包");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("已用红包");
    }
}
