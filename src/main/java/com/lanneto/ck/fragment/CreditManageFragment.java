/*
 * Lists the current user's credit cards and lets each row start a repayment or delete the card.
 * startLoading and startRefresh both go through loadRecords, which empties the adapter and posts
 * the user id to the card-list URL. onRefreshSuccess then either shows the empty view or fills the
 * adapter. The adapter is built in setData and its pay and delete callbacks are wired in
 * setListener, so setData has to run first. The host context is cast to CreditBackActivity in two
 * places, so the fragment only works inside that activity.
 */
package com.lanneto.ck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.CreditBackActivity;
import com.lanneto.ck.adapter.CreditCardAdapter;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.base.BaseListFragment;
import com.lanneto.ck.module.bean.CreditCard;
import com.lanneto.ck.module.bean.CreditCardListResponseVo;
import com.lanneto.ck.module.bean.CreditTransHistoryInputVo;
import com.lanneto.ck.module.bean.DeleteCreditCardInputVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.view.PullToRefreshView;
import com.lanneto.ck.view.SwipeListView;

import java.util.List;

public class CreditManageFragment extends BaseListFragment {

    PullToRefreshView refreshView;
    SwipeListView listView2;
    LinearLayout emptyView;
    CreditCardListResponseVo cardListResponse;
    String userId;
    private CreditCardAdapter cardAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is assigned to the inherited fragmentView before the base onCreateView runs,
        // and that same view is returned.
        fragmentView = inflater.inflate(R.layout.life_credit_manage_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void initView(View fragmentView) {
        super.initView(fragmentView);
        emptyView = this.<LinearLayout>getViewById(fragmentView, R.id.ll_empty);
        refreshView = this.<PullToRefreshView>getViewById(fragmentView, R.id.pull_to_credit_manage);
        listView2 = this.<SwipeListView>getViewById(fragmentView, R.id.listview);
        addPullView(refreshView, listView2);
        // The pull view is registered with the list, but the user's pull-to-refresh gesture is
        // disabled for this screen.
        refreshView.setRefreshAble(false);

    }

    @Override
    public void setListener(View fragmentView) {
        // cardAdapter is only created in setData, so this needs setData to have run before it.
        cardAdapter.setOnItemPayClickListener(payListener);
        cardAdapter.setOnItemDeleteClickListener(deleteListener);
    }


    @Override
    protected void setData(View fragmentView) {
        // The adapter is created once and reused, so a recreated view gets the same instance; its
        // width argument is the list's right-side view width.
        if (cardAdapter == null) {
            cardAdapter = new CreditCardAdapter(context, listView2.getRightViewWidth());
        }
        listView2.setAdapter(cardAdapter);
    }

    @Override
    public void startLoading() {
        super.startLoading();
        loadRecords(true);
    }

    @Override
    public void startRefresh() {
        loadRecords(false);
    }

    private void loadRecords(boolean flag) {
        // Clearing first keeps the list empty while the request runs, and an empty response leaves
        // it empty because onRefreshSuccess does not touch the adapter in that case.
        cardAdapter.removeAll();
        userId = UserDao.getInstance(context).getUserId();
        CreditTransHistoryInputVo input = new CreditTransHistoryInputVo();
        //设置用户工号
        input.setUserId(userId);
        // flag is true from startLoading, which uses the plain dialog request, and false from
        // startRefresh, which uses the Tran variant; both report to the inherited refreshCallback.
        if (flag) {
            RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CREDIT_CARDS_OF_USER_URL, JsonUtils.objectToJson(input), refreshCallback, context);
        } else {
            RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.CREDIT_CARDS_OF_USER_URL, JsonUtils.objectToJson(input), refreshCallback, context);
        }
    }

    private void deleteCard(int position) {
        DeleteCreditCardInputVo input = new DeleteCreditCardInputVo();
        // "position" is the card's own id: CreditCardAdapter hands creditCard.getId() to the
        // delete listener.
        input.setId(position + "");
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CREDIT_CARD_DELETE_URL, JsonUtils.objectToJson(input), requestCallBack, context);
    }

    private final BaseDataAdapter.OnItemClickListener<Integer> deleteListener = new BaseDataAdapter.OnItemClickListener<Integer>() {
        @Override
        public void onClick(Integer position, View view) {
            deleteCard(position);
        }
    };

    /**
     * The host must be a CreditBackActivity; toApply is called on it before the tapped card is
     * passed to its applyFragment.
     */
    private final BaseDataAdapter.OnItemClickListener<CreditCard> payListener = new BaseDataAdapter.OnItemClickListener<CreditCard>() {
        @Override
        public void onClick(CreditCard item, View view) {
            ((CreditBackActivity) context).toApply();
            //跳转并传递数据
            ((CreditBackActivity) context).applyFragment.setDataFromCredManage(item);
        }
    };

    @Override
    protected void onRefreshSuccess(String body) {
        super.onRefreshSuccess(body);
        // A null card list and an empty one are treated alike and show the empty view; startAni on
        // the host only runs when there are cards.
        cardListResponse = JsonUtils.jsonToObject(body, CreditCardListResponseVo.class);
        List<CreditCard> cards = cardListResponse.getCreditCardForList();
        if (cards == null || cards.size() == 0) {//空内容
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            cardAdapter.setDatas(cards);
            ((CreditBackActivity) context).startAni();
        }
    }

    @Override
    protected void setServerTrueDatas(String info) {
        // After the base handling, the whole card list is loaded again with a dialog.
        super.setServerTrueDatas(info);
        startLoading();
    }

    @Override
    public void onResume() {//统计界面进入
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the same page name for Umeng
        // analytics.
        com.umeng.analytics.MobclickAgent.onPageStart("信用卡管理");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("信用卡管理");
    }
}
