/*
 * Shows the user's exchange history as a pull-to-refresh, paged list backed by
 * ExchangeRecordListAdapter. Loads are keyed by a last id: "0" requests the first page through the
 * refresh callback, and any other id appends a page through the load-more callback, taking the id
 * from the last parsed response held in result. When the adapter reports a tapped address, an
 * address panel opens, and the close icon or Back hides it. The screen finishes on result code 200
 * from the detail screen or on a bus event, and on back it posts bus events telling lottery
 * screens to update or close.
 */
package com.lanneto.ck.module.tabshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.module.bean.ExchangeAddressVo;
import com.lanneto.ck.module.bean.ExchangeHistoryVo;
import com.lanneto.ck.module.bean.ExchangeListHistoryInputVo;
import com.lanneto.ck.module.bean.ExchangeListHistoryVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.view.PullToRefreshView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/***
 * 兑换记录页面
 */
public class ExchangeRecordsListActivity extends BaseListActivity {

    /**
     * A pull-down always restarts from id "0", so it goes through the refresh callback and
     * replaces the list.
     */
    private PullToRefreshView.HeaderRefreshListener headerRefreshListener = new PullToRefreshView.HeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            startLoading("0");
        }
    };
    /**
     * Created only in setData, so setListener, which registers the address listener on it, depends
     * on setData having run first.
     */
    ExchangeRecordListAdapter adapter;
    /**
     * The most recent parsed page, from either refresh or load-more. Its last id is the cursor for
     * the next load-more.
     */
    private ExchangeListHistoryVo result;
    ImageView ivLeft;
    TextView tvTitle;
    LinearLayout ll_empty;
    LinearLayout ll_address;
    TextView tv_user_name, tv_user_mobile, tv_user_address;
    ImageView iv_close_address;
    private Animation animation;
    /**
     * Read in getIntentInfo and passed to the adapter when setData creates it.
     */
    String glodCoin;
    private String isFrom;

    @Override
    protected void setListener() {
        ivLeft.setOnClickListener(this);
        pullToListview.setOnRefreshListener(headerRefreshListener,
                ExchangeListHistoryVo.class.getSimpleName());
        adapter.setOnClickLister(listener);
        iv_close_address.setOnClickListener(this);

    }

    /**
     * The request carries the user id and last_id. Exactly "0" selects the refresh callback, and
     * every other value selects the load-more callback.
     */
    protected void startLoading(String last_id) {
        super.startLoading();
        ExchangeListHistoryInputVo inputVo = new ExchangeListHistoryInputVo();
        inputVo.setUserId((UserDao.getInstance(context).getUserId()));
        inputVo.setId(last_id);
        if (last_id.equals("0"))
            RequestHelper.getInstance().startPostRequest(
                    AppConstants.MALL_EXCHANGE_HISTORY_URL,
                    JsonUtils.objectToJsonNoAES(inputVo), refreshCallBackNoAes,
                    context);
        else
            RequestHelper.getInstance().startPostRequest(
                    AppConstants.MALL_EXCHANGE_HISTORY_URL,
                    JsonUtils.objectToJsonNoAES(inputVo), loadMoreCallBackNoAes,
                    context);

    }

    @Override
    protected void setRefreshDatas(String t) {
        super.setRefreshDatas(t);
        pullToListview.saveUpadateTime(context);
        // 对返回数据处理
        result = JsonUtils.json2ObjectNoAES(t,
                ExchangeListHistoryVo.class);
        List<ExchangeHistoryVo> datas = result.getData();
        // On an empty first page, only the empty view is shown. setDatas is skipped, so rows
        // loaded earlier stay in the adapter.
        if (datas == null || datas.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            return;
        }
        ll_empty.setVisibility(View.GONE);
        adapter.setDatas(datas);
        loadAnimation();
    }

    /**
     * Each row scales from 0 to full size over 220 ms. With a delay of 0.5, each next row starts
     * 110 ms after the previous one. Invalidating the adapter re-lays out the rows so the
     * animation plays.
     */
    private void loadAnimation() {
        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
        scaleAnimation.setDuration(220);
        LayoutAnimationController lac = new LayoutAnimationController(
                scaleAnimation, 0.5f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        listView.setLayoutAnimation(lac);
        adapter.notifyDataSetInvalidated();
    }

    @Override
    protected void setData() {
        // Registered here for finishThis and unregistered in onDestroy.
        RxBus.get().register(this);
        adapter = new ExchangeRecordListAdapter(context,glodCoin);
        listView.setAdapter(adapter);
        pullToListview.setRefreshAble(true);
        pullToListview.setLoadMoreAble(true);
        tvTitle.setText(getString(R.string.exchange_record_title_string));
        startLoading("0");
        // The address panel starts hidden and opens only through the adapter callback.
        ll_address.setVisibility(View.GONE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_mid);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        addPullView();
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_mobile = (TextView) findViewById(R.id.tv_user_mobile);
        tv_user_address = (TextView) findViewById(R.id.tv_user_address);
        iv_close_address = (ImageView) findViewById(R.id.iv_close_address);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            case R.id.iv_left:
                back();
                break;
            case R.id.iv_close_address:
            case R.id.ll_address:
                closeAddress();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("兑换记录");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("兑换记录");
        MobclickAgent.onPause(this);
    }

    /**
     * 推出兑换记录
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. The detail screen opened with request 200 ends this
        // screen by returning result code 200.
        if (resultCode == 200) {
            finish();
        }
    }

    /**
     * 获取页面
     */
    @Override
    protected int getContentViewByID() {
        return R.layout.exchange_record_list_activity;
    }

    /**
     * 从Intent中获取数据
     */
    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        glodCoin = getIntent().getStringExtra("glodCoin");
        isFrom = getIntent().getStringExtra("isFrom");

    }

    @Override
    protected void startLoadMore() {
        super.startLoadMore();
        // result holds the last parsed response. Without one, the first page is requested again,
        // and the footer is closed first because the refresh callback does not close it.
        if (result == null)
            pullToListview.setLoadMoreComplete();
        startLoading(result == null ? "0" : result.getLast_id());
    }

    @Override
    protected void setLoadMoreDatas(String t) {
        super.setLoadMoreDatas(t);
        // Replacing result moves the cursor forward, so the next load-more asks for the page after
        // this one. New rows are appended without an empty check.
        result = JsonUtils.json2ObjectNoAES(t, ExchangeListHistoryVo.class);
        List<ExchangeHistoryVo> datas = result.getData();
        adapter.addDatas(datas);
    }

    /**
     * Fills and shows the address panel with the real name, mobile number and address from the
     * tapped record.
     */
    private ExchangeRecordListAdapter.onClickListener listener = new ExchangeRecordListAdapter.onClickListener() {
        @Override
        public void click(ExchangeAddressVo vo) {
            ll_address.setVisibility(View.VISIBLE);
            tv_user_name.setText(vo.getStrRealName());
            tv_user_mobile.setText(vo.getStrMobile());
            tv_user_address.setText(vo.getStrAddress());
        }
    };

    /**
     * 监听手势返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the address panel is open, Back only closes it and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && ll_address.getVisibility() == View.VISIBLE) {
            closeAddress();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void closeAddress() {
        ll_address.setVisibility(View.GONE);
    }

    /**
     * Finishes when true is posted under this tag. A posted false is ignored.
     */
    @Subscribe(tags = {@Tag("from_ShopDetailLotteryActivity_exchange")})
    public void finishThis(Boolean isFinish) {
        if (isFinish) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void back() {
        super.back();
        // The update event is always posted. The close event for the lottery list goes out only
        // when the "isFrom" extra equals "lottery".
        RxBus.get().post("update_shoplotterydetail", true);//告诉抽奖详情页更新数据
        if(isFrom!=null&&isFrom.equals("lottery")){
            RxBus.get().post("close-exchange_lottery_history", true);//告诉抽奖列表页面关闭
        }
    }
}
