/*
 * Lists a user's investment records for one status, paged through a pull-to-refresh list with a
 * memory cache. setType must be called before loading, because type sets both the cache key and
 * the dp_status request field. On onStart the host MyFinanceActivity is told to start loading.
 * startLoading shows any cached JSON at once, then requests fresh data. Both the refresh and
 * load-more responses are parsed into responseVo, and the load-more request reads its paging id
 * from that field.
 */
package com.lanneto.ck.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.MyFinanceActivity;
import com.lanneto.ck.activity.RepaymentRecordActivity;
import com.lanneto.ck.adapter.InvestmentDetailAdapter;
import com.lanneto.ck.base.BaseListFragment;
import com.lanneto.ck.module.bean.AccountInvestDetailInputMsgVo;
import com.lanneto.ck.module.bean.InvestDetailMobileResponseVo;
import com.lanneto.ck.module.bean.InvestmentDetailResponseVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.ChannelUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyFinanceFragment extends BaseListFragment {

    private InvestmentDetailAdapter adapter;

    private String type;


    private InvestDetailMobileResponseVo responseVo;
    /**
     * Created with the fragment, so posted runnables run on the looper of the thread that built
     * it.
     */
    private Handler handler = new Handler();
    LinearLayout emptyLayout;

    /**
     * The status string sent as dp_status. It also forms the cache key suffix, and the value "4"
     * controls tv_right.
     */
    public void setType(String type) {
        this.type = type;
    }

    public boolean started;

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        ((MyFinanceActivity) context).startLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.my_finace_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    protected void setData(View head) {
        // The pull view is attached before load-more and refresh are enabled on it.
        addPullView(head);
        pullToRefreshView.setLoadMoreAble(true);
        pullToRefreshView.setRefreshAble(true);
        // The adapter is kept across view re-creation, so a rebuilt list reuses the same adapter
        // instance.
        if (adapter == null) {
            adapter = new InvestmentDetailAdapter(context);
        }
        listView.setAdapter(adapter);

    }

    @Override
    public void startLoading() {
        // The cache key joins the class's simpleName with type, so each status keeps its own
        // cached JSON.
        String cache = getMemoryCache(InvestDetailMobileResponseVo.simpleName + type);
        if (cache != null) {
            final String finalCache = cache;
            // Cached JSON is shown through a posted runnable, after this call returns. The network
            // request starts at once, without a dialog, since data is already on screen.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onRefreshSuccess(finalCache);
                }
            });
            RequestHelper.getInstance().startPostRequest(AppConstants.
                    FIND_SLAVE_INVEST_DETAIL_URL, JsonUtils.objectToJson(buildInputVo()), refreshCallback, context);
        } else {
            // With no cache there is nothing to show yet, so the dialog variant of the request is
            // used.
            RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.
                    FIND_SLAVE_INVEST_DETAIL_URL, JsonUtils.objectToJson(buildInputVo()), refreshCallback, context);
        }
    }

    private AccountInvestDetailInputMsgVo buildInputVo() {
        AccountInvestDetailInputMsgVo requestVo = new AccountInvestDetailInputMsgVo();
        requestVo.setUserId(UserDao.getInstance(context).getUserId());
        // An lr_id of "0" asks for the first page. loadMore replaces it with the smallest id from
        // the last response.
        requestVo.setLr_id("0");
        requestVo.setBussinessVersion("BV3");
        requestVo.setDp_status(type);
        // substring(1) drops the first character of the version string, so a value like "V2.0.1"
        // would be sent as "2.0.1".
        requestVo.setApp_version(ChannelUtils.getAndroidVersion(context).substring(1));
        return requestVo;
    }
    @Override
    public void startRefresh() {
        super.startRefresh();
        RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.
                FIND_SLAVE_INVEST_DETAIL_URL, JsonUtils.objectToJson(buildInputVo()), refreshCallback, context);
    }

    @Override
    protected void onRefreshSuccess(String json) {
        pullToRefreshView.saveUpadateTime(context);
        // Each successful refresh overwrites the cache for this status, so the next startLoading
        // shows this response first.
        setMemoryCache(InvestDetailMobileResponseVo.simpleName + type, json);
        responseVo = JsonUtils.jsonToObject(json, InvestDetailMobileResponseVo.class);
        List<InvestmentDetailResponseVo> investDetailList = responseVo.getInvestDetailList();
        String ishave = responseVo.getIsHave();
        // Rows are shown only when isHave is the string "true" and the list has at least one item.
        // Otherwise the empty layout is shown and the adapter's rows are left as they were.
        if (ishave.equals("true") && investDetailList != null && investDetailList.size() != 0) {
            emptyLayout.setVisibility(View.GONE);
            if (type.equals("4")) {
                // Only the status "4" view toggles tv_right. INVISIBLE keeps its space in the
                // layout, while GONE would not.
                getBaseActivity().tv_right.setVisibility(View.VISIBLE);
            }
            adapter.setDatas(investDetailList);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            if (type.equals("4")) {
                getBaseActivity().tv_right.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void loadMore() {
        AccountInvestDetailInputMsgVo inputMsgVo = new AccountInvestDetailInputMsgVo();
        inputMsgVo.setUserId(UserDao.getInstance(context).getUserId());
        // The next page is requested from the smallest lr_id in the latest response. Concatenating
        // with "" turns the number into a string.
        inputMsgVo.setLr_id(responseVo.getMinLr_id() + "");
        inputMsgVo.setDp_status(type);
        inputMsgVo.setBussinessVersion("BV3");
        RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.
                FIND_SLAVE_INVEST_DETAIL_URL, JsonUtils.objectToJson(inputMsgVo), loadMoreCallback, context);
    }

    @Override
    protected void onLoadMoreSuccess(String responseJson) {
        // responseVo is replaced by the page just loaded, so a further loadMore continues from
        // that page's minimum id.
        responseVo = JsonUtils.jsonToObject(responseJson, InvestDetailMobileResponseVo.class);
        List<InvestmentDetailResponseVo> investDetailList = responseVo.getInvestDetailList();
        adapter.addDatas(investDetailList);
    }

    @Override
    public void setListener(View head) {

    }


    TextView topText;

    @Override
    public void initView(View head) {
        emptyLayout = getViewById(head, R.id.ll_empty);
        topText = getViewById(head, R.id.tv_top);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的理财");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的理财");
    }
    @Override
    public void onClick(View v) {
        // Unlike the other fragments, this switch reads v.getId() and does not call super.onClick.
        switch (v.getId()){
            case R.id.iv_left:
                back();
                break;
            case R.id.tv_right:
                skip(RepaymentRecordActivity.class,false);
                break;
            default:
                break;
        }
    }
}
