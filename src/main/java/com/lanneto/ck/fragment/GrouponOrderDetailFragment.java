/*
 * Shows a single group-buy car order with a live countdown to its deadline. The host passes the
 * order summary through setOrderData and may pass full order data through setFirstData. setData
 * draws that data if present; otherwise setUserVisibleHint calls startLoading once the fragment is
 * visible. The order query is posted with the order number and answered through orderCallback,
 * which hands the parsed response to uiHandler so that showOrder runs on that handler's thread.
 * showOrder restyles the views by groupon status and, for statuses 2 and 5, starts a one-second
 * countdownTask chain that decrements the stored countdown and refetches the order once it runs
 * out.
 */
package com.lanneto.ck.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.GrouponControlActivity;
import com.lanneto.ck.base.BaseFragment;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.bean.CarOrderOutVO;
import com.lanneto.ck.module.bean.CarOrderOutputVo;
import com.lanneto.ck.module.carmodule.CarOrderBrandVO;
import com.lanneto.ck.module.carmodule.CarQueryOrderInVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.SpringProgressView;
import com.lanneto.ck.view.smartimageview.SmartImageView;

public class GrouponOrderDetailFragment extends BaseFragment{


    private SmartImageView carImage;
    TextView stateView;
    TextView personView;
    TextView groupTipView;
    private TextView vehicleView;
    TextView feeView;
    TextView priceView;
    TextView buyTypeView;
    TextView colorView;
    TextView storeView;
    private TextView orderIdView;
    TextView orderTimeView;
    SpringProgressView progressView;
    TextView endTimeView;
    LinearLayout stateLayout;
    ImageView endTimeIcon;
    /**
     * Set in onStart from the context; the countdown ticks check its destroyed flag before
     * touching views.
     */
    GrouponControlActivity controlActivity;
    /**
     * True once data has been drawn or any order callback has returned; requestDataAgain does
     * nothing before that.
     */
    private boolean dataLoaded;
    /**
     * Order summary from the host; only its order number is used, to query the full order.
     */
    private CarOrderBrandVO orderBrand;
    /**
     * Full order being shown; countdownTask also rewrites its countdown time and status.
     */
    private CarOrderOutVO orderData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.groupon_order_oder_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void initView(View fragmentView) {
        // The progress colours set here match the active style, so the bar looks active before any
        // order is shown.
        progressView=this.<SpringProgressView>getViewById(fragmentView, R.id.sp_pro);
        progressView.setBordColor(getResources().getColor(R.color.main_orange));
        progressView.setProgressColor(getResources().getColor(R.color.progress));
        stateView=this.<TextView>getViewById(fragmentView, R.id.tv_state_text);
        personView=this.<TextView>getViewById(fragmentView, R.id.tv_group_person);
        groupTipView=this.<TextView>getViewById(fragmentView, R.id.tv_group_person_tip);
        vehicleView=this.<TextView>getViewById(fragmentView, R.id.tv_vehicle_name);
        feeView=this.<TextView>getViewById(fragmentView, R.id.tv_group_price_fee);
        priceView=this.<TextView>getViewById(fragmentView, R.id.tv_group_price);
        buyTypeView=this.<TextView>getViewById(fragmentView, R.id.tv_buy_type);
        colorView=this.<TextView>getViewById(fragmentView, R.id.tv_car_color);
        storeView=this.<TextView>getViewById(fragmentView, R.id.tv_car_store);
        orderIdView=this.<TextView>getViewById(fragmentView, R.id.tv_order_id);
        orderTimeView=this.<TextView>getViewById(fragmentView, R.id.tv_order_time);
        carImage =this.<SmartImageView>getViewById(fragmentView, R.id.image_car);


        stateLayout=this.<LinearLayout>getViewById(fragmentView, R.id.ll_state);
        endTimeView=this.<TextView>getViewById(fragmentView, R.id.tv_end_time);
        endTimeIcon=this.<ImageView>getViewById(fragmentView, R.id.iv_end_time);
    }

    @Override
    public void setListener(View fragmentView) {

    }

    private void showOrder(CarOrderOutVO data) {
        // Any pending tick is cancelled first so that repeated calls do not leave two countdown
        // chains running.
        countdownHandler.removeCallbacks(countdownTask);
        this.orderData=data;


        // The bar's maximum is less_number and its current value is attended_number; both strings
        // must parse as integers.
        progressView.setMaxCount(Integer.parseInt(orderData.getLess_number()));
        progressView.setCurrentCount(Integer.parseInt(orderData.getAttended_number()));
        //状态变色
        switch (Integer.parseInt(orderData.getGroupon_status())) {
            // Statuses 2 and 5 show the active style with a running countdown, 3 the active style
            // with the ended text, and 4 and 6 the ended style; any other value leaves colours and
            // end text unchanged.
            case 2:
                personView.setTextColor(getResources().getColor(R.color.main_orange));
                applyActiveStyle();
                updateCountdown();
                // The first countdown text is drawn immediately and the next tick comes one second
                // later.
                countdownHandler.postDelayed(countdownTask, 1000);
                break;
            case 3:
                personView.setTextColor(getResources().getColor(R.color.main_orange));
                applyActiveStyle();
                endTimeView.setText(getString(R.string.apply_end2));
                break;
            case 4:
                endTimeView.setText(getString(R.string.apply_end2));
                applyEndedStyle();
                break;
            case 5:
                personView.setTextColor(getResources().getColor(R.color.main_orange));
                applyActiveStyle();
                updateCountdown();
                countdownHandler.postDelayed(countdownTask, 1000);
                break;
            case 6:
                endTimeView.setText(getString(R.string.apply_end2));
                applyEndedStyle();
                break;
        }
        stateView.setText(orderData.getGroupon_status_name());
        personView.setText(orderData.getAttended_number());
        groupTipView.setText(orderData.getGroupon_status_remark());
        vehicleView.setText(orderData.getCar_name());
        feeView.setText(orderData.getAttend_fee());
        priceView.setText(orderData.getGroupon_price() + getString(R.string.wan));
        // A buy type of "1" picks the first label, and any other value picks the second.
        buyTypeView.setText(orderData.getBuy_type().equals("1")?"全款":"分期");
        colorView.setText(orderData.getCar_color());
        storeView.setText(orderData.getStore_name());
        orderIdView.setText(orderData.getOrder_no());
        orderTimeView.setText(orderData.getAttend_fee_pay_time());
        carImage.setImageUrl(orderData.getOrder_picture_url());
    }


    /**
     * 拼团结束
     */
    private void showEnded() {
        endTimeView.setText(getString(R.string.apply_end2));
    }

    /**
     * 显示拼团截止倒计时
     */
    private void updateCountdown() {
        // The stored countdown is in milliseconds and is shown in whole seconds, so 2500 ms
        // displays as 00 天 00 : 00 : 02.
        String timeFromInt = getTimeFromInt(Long.parseLong(orderData.getCountdown_time()) / 1000);
        // "-1" only comes back for a negative time, which is shown with the ended text.
        if (timeFromInt.equals("-1")) {
            showEnded();
        } else {
            endTimeView.setText(getString(R.string.apply_end) + "    " + timeFromInt);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        controlActivity = (GrouponControlActivity) context;
    }

    @Override
    public void onDestroyView() {
        // Pending ticks are removed so that none runs after the views are gone.
        countdownHandler.removeCallbacks(countdownTask);
        super.onDestroyView();
    }

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Each tick takes 1000 ms off the stored countdown. From 2500 the first tick stores
            // 1500 and shows one second, and the next leaves 500, which is below 1000 and ends the
            // countdown.
            long time = Long.parseLong(orderData.getCountdown_time()) - 1000;
            if (time >= 1000) {
                orderData.setCountdown_time(time + "");
                // If the host activity is destroyed, the task returns without rescheduling, which
                // ends the chain.
                if (controlActivity.destroyed) return;
                updateCountdown();
                countdownHandler.postDelayed(countdownTask, 1000);
            } else {//结束,刷新界面
                // Ending sets the local time to zero and the status to "3", then startLoading
                // fetches the order again so the server's state replaces them.
                orderData.setCountdown_time("0");
                orderData.setGroupon_status("3");
                if (controlActivity.destroyed) return;
                showEnded();
                countdownHandler.removeCallbacks(countdownTask);
                startLoading();
            }
        }
    };

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler countdownHandler = new Handler();


    /**
     * Splits a count of seconds into days, hours, minutes and seconds, padding each value below 10
     * with a zero. For example, 90061 gives day 1, hour 25 % 24 = 1, minute 1501 % 60 = 1 and
     * second 1, which is "01 天 01 : 01 : 01". Days of 100 or more print in full, and a negative
     * input returns "-1".
     */
    public String getTimeFromInt(long lastTime) {
        if (lastTime < 0) {
            return -1 + "";
        }
        long day = lastTime / (24 * 3600);
        long hour = lastTime / 3600 % 24;
        long minute = lastTime / 60 % 60;
        long second = lastTime / 1 % 60;
        return ((day < 10 ? "0" + day : day + "") + " 天 " + (hour < 10 ? "0" + hour : hour + "") + " : " +
                (minute < 10 ? "0" + minute : minute + "") + " : " + (second < 10 ? "0" + second : second + "") + "");
    }

    private void applyActiveStyle() {//进行中样式
        // Orange border and state text, white end-time text and the running clock icon.
        progressView.setBordColor(getResources().getColor(R.color.main_orange));
        progressView.setProgressColor(getResources().getColor(R.color.progress));
        stateView.setTextColor(getResources().getColor(R.color.main_orange));
        stateLayout.setBackgroundColor(getResources().getColor(R.color.progress));
        endTimeView.setTextColor(getResources().getColor(R.color.white));
        endTimeIcon.setImageResource(R.drawable.icon_time);
    }

    private void applyEndedStyle() {//结束样式
        // Grey variant: grey person count, bar and state background, with a different clock icon.
        personView.setTextColor(getResources().getColor(R.color.content_text));
        progressView.setBordColor(getResources().getColor(R.color.content_text));
        progressView.setProgressColor(getResources().getColor(R.color.progress_gray));
        stateView.setTextColor(getResources().getColor(R.color.buy_car_tip2));
        stateLayout.setBackgroundColor(getResources().getColor(R.color.progress_gray));
        endTimeView.setTextColor(getResources().getColor(R.color.title_color));
        endTimeIcon.setImageResource(R.drawable.icon_time_shipai);
    }

    @Override
    protected void setData(View fragmentView) {
        // Data passed in with setFirstData is drawn straight away and counts as loaded.
        if (orderData != null) {
            showOrder(orderData);
            dataLoaded = true;
        }
    }

    @Override
    public void startLoading() {
        // Needs setOrderData first; with no order summary, nothing is requested.
        if (orderBrand == null) return;
        CarQueryOrderInVo input = new CarQueryOrderInVo();
        input.setOrder_no(orderBrand.getOrder_no());
        // The body is serialized with the NoAES variant, and the reply is parsed the same way in
        // orderCallback.
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.GROUPON_ORDER_QUERY_URL, JsonUtils.objectToJsonNoAES(input), orderCallback, context);
    }

    @Override
    public void back() {
        context.getSupportFragmentManager().popBackStack();
        // Popping the back stack leaves this page; a MainFragmentActivity host also has its
        // interception turned off.
        if (getActivity() instanceof MainFragmentActivity) {
            ((MainFragmentActivity) getActivity()).setInterception(false);
        }
    }

    public void setOrderData(CarOrderBrandVO orderData) {
        this.orderBrand = orderData;
    }

    public void requestDataAgain() {//重新刷新界面数据
        // Unlike startLoading, this request shows no dialog, and it is skipped until dataLoaded
        // has been set.
        if (orderBrand == null || !dataLoaded) return;
        CarQueryOrderInVo input = new CarQueryOrderInVo();
        input.setOrder_no(orderBrand.getOrder_no());
        RequestHelper.getInstance().startPostRequest(AppConstants.GROUPON_ORDER_QUERY_URL, JsonUtils.objectToJsonNoAES(input), orderCallback, context);
    }

    public void setFirstData(CarOrderOutVO data){
        this.orderData=data;
    }

    private final Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the whole response; only its groupon order object is drawn.
            CarOrderOutputVo data= (CarOrderOutputVo) msg.obj;
            if(data!=null){
                showOrder(data.getCarGrouponOrderVO());
            }

        }
    };

    private final RequestHelper.ResultCallback orderCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String volleyString, String thirdVolleyString) {
            CarOrderOutputVo orderResponse=  JsonUtils.json2ObjectNoAES(volleyString, CarOrderOutputVo.class);
            // A missing response, or one whose result code is not "true", is dropped silently but
            // still marks the data as loaded.
            if(orderResponse==null||!"true".equals(orderResponse.getResultcode())){
                dataLoaded=true;
                return;
            }
            Message message=Message.obtain();
            // The response goes through uiHandler rather than calling showOrder directly, so
            // drawing happens on the handler's thread.
            message.obj=orderResponse;
            uiHandler.sendMessage(message);
            dataLoaded=true;
        }

        @Override
        public void onFailure(Exception ex, String volleyString, String thirdVolleyString) {
            // A failure also counts as loaded, so requestDataAgain can retry later.
            dataLoaded=true;
            if (volleyString != null && !volleyString.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, volleyString);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading on visibility only happens when no full order was supplied beforehand.
        if (isVisibleToUser && orderData == null) {
            startLoading();
        }
    }

}
