/*
 * Group-buy order screen: setData sends one order-list request, and a successful, non-empty reply
 * builds one tab and one GrouponOrderDetailFragment for each entry in its data list. The reply
 * goes through messageHandler, so the tabs are set up in a later message on the thread that
 * created the activity, while the empty and content views are switched in the callback itself.
 * Selecting a tab asks that page to reload. A failed request shows a toast and closes the screen
 * 400 ms later.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.fragment.GrouponOrderDetailFragment;
import com.lanneto.ck.module.carmodule.CarOrderBrandOutPutVo;
import com.lanneto.ck.module.carmodule.CarOrderBrandVO;
import com.lanneto.ck.module.carmodule.CarQueryOrderInVo;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.tablayout.CarOrderTabLayout;
import com.lanneto.ck.tablayout.entity.OnTabSelectListener;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购订单
 */
public class GrouponControlActivity extends BaseActivity implements OnTabSelectListener {

    public boolean destroyed;
    private String userId;
    private NoScrollViewPager viewPager = null;
    /**
     * Untyped list of pages in tab order; onTabSelect looks pages up by tab position.
     */
    private ArrayList orderFragments=new ArrayList();
    private CarOrderTabLayout tabLayout;
    private View emptyView;
    private View contentView;

    @Override
    protected int getContentViewByID() {
        return R.layout.car_buy_car_order_tc_activity;
    }

    @Override
    protected void setListener() {
        tabLayout.setOnTabSelectListener(this);
    }

    @Override
    protected void setData() {
        requestOrders();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabLayout = getViewById(R.id.tl_10);
        TextView titleTextView = getViewById(R.id.tv_mid);
        titleTextView.setText("团购订单");
        viewPager = getViewById(R.id.viewpager);
        viewPager.setNoScroll(true);
        emptyView = getViewById(R.id.ll_empty);
        contentView = getViewById(R.id.ll_context);
    }

    /**
     * 显示顶部tab，并初始化ViewPager
     */

    private void setupTabs(CarOrderBrandOutPutVo carOrderBrandOutPutVo) {
        List<CarOrderBrandVO> carOrderBrandList = carOrderBrandOutPutVo.getData();
        // One tab per returned entry, titled with the entry's car_series, so the tab count equals
        // the size of the data list.
        int pageCount = carOrderBrandList.size();
        String[] tabNames = new String[pageCount];
        for (int i = 0; i < pageCount; i++) {
            String carSeries = carOrderBrandList.get(i).getCar_series();
            tabNames[i] = carSeries;
            GrouponOrderDetailFragment carOrderDetailFragment = new GrouponOrderDetailFragment();
            // Only the first page also receives the reply's t_data; every page receives its own
            // entry.
            if (i == 0) {
                carOrderDetailFragment.setFirstData(carOrderBrandOutPutVo.getT_data());
            }
            carOrderDetailFragment.setOrderData(carOrderBrandList.get(i));
            orderFragments.add(carOrderDetailFragment);
        }
        tabLayout.setViewPager(viewPager, tabNames,this, orderFragments);
    }

    /**
     * 请求所有订单
     */
    private void requestOrders() {
        // Logged-out users are sent to LoginActivity and no request is made.
        if (!UserDao.getInstance(context).isLoginIn()) {
            skip(LoginActivity.class, false);
            return;
        }
        CarQueryOrderInVo carQueryOrderInVo = new CarQueryOrderInVo();
        userId = AppApplication.getInstance().getLoginInfo().getUserId();
        carQueryOrderInVo.setUserId(userId);
        carQueryOrderInVo.setLastOrderId("0");
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.USER_GROUPON_ORDER_LIST_URL,
                JsonUtils.objectToJsonNoAES(carQueryOrderInVo), orderRequestCallback, context);

    }

    /**
     * 切换tab时重新请求该页订单数据
     */
    @Override
    public void onTabSelect(int position) {
        // The instanceof check guards the cast because orderFragments is an untyped list.
        Object pageObj = orderFragments.get(position);
        if (pageObj instanceof GrouponOrderDetailFragment) {
            GrouponOrderDetailFragment grouponOrderDetailFragment = (GrouponOrderDetailFragment) pageObj;
            grouponOrderDetailFragment.requestDataAgain();
        }

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * 设置顶部的tab
     */
    private final Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // messageHandler was built with no looper argument, so it is bound to the looper of
            // the thread that created the activity. The object is always a CarOrderBrandOutPutVo,
            // sent only by orderRequestCallback after it found a non-empty data list.
            CarOrderBrandOutPutVo list = (CarOrderBrandOutPutVo) msg.obj;
            setupTabs(list);
        }
    };

    private void finishWithToast(final String msg) {
        // The toast and finish run 400 ms after the failure callback, through a handler bound to
        // the calling thread's looper.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null msg skips the toast, but the screen still closes.
                if (msg != null) {
                    ToastUtils.setCustomToastLongInCenter(context, msg);
                }
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        }, 400);

    }

    /*
     * 判断订单是否存在
     */

    private final RequestHelper.ResultCallback orderRequestCallback = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String result, String relatedData) {
            CarOrderBrandOutPutVo carOrderBrandOutPutVo =
                    JsonUtils.json2ObjectNoAES(result, CarOrderBrandOutPutVo.class);
            // The result code must be the string "true"; a null parse result or any other code
            // shows the empty view and keeps the screen open.
            if (carOrderBrandOutPutVo != null && "true".equals(carOrderBrandOutPutVo.getResultcode())) {
                if (carOrderBrandOutPutVo != null && carOrderBrandOutPutVo.getData().size() > 0) {
                    // 返回所有品牌的订单,通过handler发送到消息队列中设置tab
                    Message msg = Message.obtain();
                    msg.obj = carOrderBrandOutPutVo;
                    messageHandler.sendMessage(msg);
                    //显示
                    emptyView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    // 提示当前订单不存在
                    emptyView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                }

            } else {
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFailure(Exception error, String msg, String relatedData) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            // A message is toasted and the screen closes after 400 ms; with a null or empty
            // message the timeout text is toasted at once and the screen still closes.
            if (msg != null && !msg.equals("")) {
                finishWithToast(msg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
                finishWithToast(msg);
            }
        }
    };

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("团购订单");
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("团购订单");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

}
