/*
 * Lists a user's expired vouchers, the records with ap_status "2", in a pull-to-refresh list
 * backed by a memory cache. firstRequestWeb shows any cached JSON at once and then requests a
 * fresh copy from the server. A refresh always asks from row id "0". Load-more asks from the row
 * id held in the last parsed response. Each success path reparses responseVo, which the next
 * loadMore depends on.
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

public class OverdueFragment extends BaseListFragment {

    private VoucherAdapter adapter;

    private PackageListResponseVo responseVo;

    private LinearLayout emptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.my_package_fragment, container, false);
        // The pull view is attached to the whole inflated layout before super.onCreateView runs,
        // so setData can configure pullToRefreshView.
        addPullView(fragmentView);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void setListener(View head) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            default:
                break;
        }
    }

    @Override
    public void setData(View head) {

        pullToRefreshView.setRefreshAble(true);
        // On first creation responseVo is still null, so load-more stays off until
        // onRefreshSuccess turns it on after data arrives.
        pullToRefreshView.setLoadMoreAble(responseVo != null);
        if (adapter == null) {
            // The "2" passed here matches the ap_status and the cache key suffix used for requests
            // in this fragment.
            adapter = new VoucherAdapter(context, "2");
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void firstRequestWeb() {
        PackageInputMsgVo packageInputMsgVo = new PackageInputMsgVo();
        packageInputMsgVo.setUserId(UserDao.getInstance(context).getUserId());
        packageInputMsgVo.setAp_status("2");
        packageInputMsgVo.setRowNumId("0");
        String cache = getMemoryCache(PackageListResponseVo.simpleName + "2");
        // A cache hit is rendered at once, in this same call, and then refreshed by a request
        // without a dialog. With no cache the dialog variant is used instead.
        if (cache != null) {
            onRefreshSuccess(cache);
            RequestHelper.getInstance().startPostRequest(AppConstants.
                    RECEIVE_PACKAGE_H5_URL, JsonUtils.objectToJson(packageInputMsgVo), refreshCallback, context);
        } else {
            RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.
                    RECEIVE_PACKAGE_H5_URL, JsonUtils.objectToJson(packageInputMsgVo), refreshCallback, context);
        }

    }

    @Override
    protected void startRefresh() {
        PackageInputMsgVo packageInputMsgVo = new PackageInputMsgVo();
        packageInputMsgVo.setUserId(UserDao.getInstance(context).getUserId());
        packageInputMsgVo.setAp_status("2");
        packageInputMsgVo.setRowNumId("0");
        // A pull-to-refresh always starts again from row id "0", and its response goes through
        // refreshCallback like the first request.
        RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.
                RECEIVE_PACKAGE_H5_URL, JsonUtils.objectToJson(packageInputMsgVo), refreshCallback, context);
    }

    @Override
    protected void onRefreshSuccess(String json) {
        super.onRefreshSuccess(json);
        // The newest first-page JSON replaces the cached copy under the same "2" key that
        // firstRequestWeb reads.
        setMemoryCache(PackageListResponseVo.simpleName + "2", json);
        responseVo = JsonUtils.jsonToObject(json, PackageListResponseVo.class);
        pullToRefreshView.setLoadMoreAble(true);
        List<PackageResponseVo> data = responseVo.getData();
        // A null or empty list clears the adapter's previous rows and shows the empty layout.
        if (data == null || data.size() == 0) {
            adapter.removeAll();
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            adapter.setDatas(data);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        PackageInputMsgVo packageInputMsgVo = new PackageInputMsgVo();
        packageInputMsgVo.setUserId(UserDao.getInstance(context).getUserId());
        packageInputMsgVo.setAp_status("2");
        // Paging continues from the row id returned with the previous response, so responseVo must
        // already be set. setData enables load-more only after a response has arrived.
        packageInputMsgVo.setRowNumId(responseVo.getRowNumId());
        RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.
                RECEIVE_PACKAGE_H5_URL, JsonUtils.objectToJson(packageInputMsgVo), loadMoreCallback, context);
    }

    @Override
    protected void onLoadMoreSuccess(String json) {
        super.onLoadMoreSuccess(json);
        // Overwriting responseVo moves the paging cursor to this page's row id before the new rows
        // are appended.
        responseVo = JsonUtils.jsonToObject(json, PackageListResponseVo.class);
        List<PackageResponseVo> data = responseVo.getData();
        adapter.addDatas(data);

    }

    @Override
    public void initView(View head) {

        emptyLayout = getViewById(head, R.id.ll_empty);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name matches the one in onPause, so Umeng pairs the start and end of the visit.
        MobclickAgent.onPageStart("过期红包");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("过期红包");
    }
}
