/*
 * Shows one car purchase order at its intent money or deposit stage and lets the buyer carry it on
 * to payment. The order passed in the intent sets the page state in setData, which also posts a
 * query for the order. setServerTrueDatas then replaces that order with the server copy and fills
 * the car, buyer, finance, insurance, parts and service sections through CarOrderViewBinder.
 * Tapping next posts an order update, and its success leads to checkPayChannel, which opens bank
 * card entry or posts a recharge that is handed to LianLianPayUtils. Insurance choices arrive by
 * broadcast and from a stored record on resume, and parts choices come back through
 * onActivityResult.
 */
package com.lanneto.ck.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.adapter.base.CommonAdapter;
import com.lanneto.ck.adapter.base.ViewHolder;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.helper.CarOrderViewBinder;
import com.lanneto.ck.helper.ValueListeners;
import com.lanneto.ck.module.bean.BuyCarRechargeInputVo;
import com.lanneto.ck.module.bean.CarInsureItemPriceVo;
import com.lanneto.ck.module.bean.CarOrderInputVO;
import com.lanneto.ck.module.bean.CarOrderOutVO;
import com.lanneto.ck.module.bean.CarOrderOutputVo;
import com.lanneto.ck.module.bean.CarPartsVo;
import com.lanneto.ck.module.bean.InsuranceInfoOutPut;
import com.lanneto.ck.module.bean.InsuranceInputVO;
import com.lanneto.ck.module.bean.InsuranceTypeInput;
import com.lanneto.ck.module.bean.InsuranceTypeOutput;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.OrderCarPartsInputVo;
import com.lanneto.ck.module.bean.SaveRechargeResponseVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.carmodule.CarOrderTrail;
import com.lanneto.ck.pay.utils.LianLianPayUtils;
import com.lanneto.ck.pay.utils.PayHandlerUtil;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.ObjectFileUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextStyleUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;
import com.lanneto.ck.view.ScollListView;
import com.lanneto.ck.view.smartimageview.SmartImageView;
import com.lanneto.ck.widget.pulltoview.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers open this screen through the static startActivity, which picks this class only for some
 * stage and status pairs of the order.
 */
public class MyOrderDetailActivity extends BaseActivity {
    private TextView tvTitle;
    /**
     * Starts as the order read from the intent and is replaced by the server copy in
     * setServerTrueDatas, so later clicks and requests use whichever was set last.
     */
    private CarOrderOutVO carOrderVo;
    private SmartImageView carImage;
    private TextView tvCarName,tvPriceQgpjj, tvCarPrice, tvGpsPrice, tvFaxPrice, tvVehicleHsPrice,tvServicePrice, tvServicePriceTip;
    private TextView tvFinanceCompanyName;
    private TextView tvVehicleTax, tvInsurancePriceTip,tvInsuranceTotal, tvInsuranceTotalYuan;
    private View jingpinLine;
    private TextView tvTotalPrice, tvEarnestPay;
    private LinearLayout layoutDeposit;
    private LinearLayout layoutNext;
    String orderNo;
    private CheckBox cbAgree;
    private PullToRefreshLayout refreshLayout;
    /**
     * Full query response, set only in setServerTrueDatas; submitOrderStep reads the insurance
     * company id from it, so that step needs a successful query first.
     */
    CarOrderOutputVo carOrderOutput;
    private TextView tvStoreName;
    private TextView tvRealName;
    private TextView tvPhone;
    private TextView tvInvitedCode;
    /**
     * Raw stage string of the current order trail, such as "1" or "2"; it picks the branch in
     * onClick and submitOrderStep and is sent as the recharge order type.
     */
    String actionStage;
    /**
     * The holder name, id number and card number below are copied from the login info in
     * checkPayChannel, then read by requestRecharge and rechargeCallback.
     */
    String accountName;
    String idNo;
    String bankCardNo;
    /**
     * Both are taken from a successful recharge response and passed on to LianLianPayUtils.
     */
    String callBackUrl;
    String payOrderNo;
    String userId;
    /**
     * Built in setData with the order's earnest money and given to LianLianPayUtils when a
     * recharge succeeds.
     */
    private Handler payHandler;

    private TextView tvFirstPayOrder;
    private TextView tvTermOrder;
    private TextView tvMonthPayOrder;
    private TextView tvDepositOrder;
    private TextView tvFinalMoneyOrder;
    private TextView tvFinalMoneyOrderAlt;
    /**
     * Current insurance plan, from the order JSON, the save broadcast or the stored record;
     * submitOrderStep converts it into the request body for stage 2.
     */
    private InsuranceInfoOutPut insuranceInfo;

    private ScollListView productListView;

    private ScollListView insuranceListView;
    private TextView tvJingpinTotal;

    private TextView tvZunxiangPrice, tvZunxiangPriceTip, tvRegistrationFee,
            tvRegistrationFeeTip, tvHshcServiceTotal;

    private LinearLayout layoutMeiDian;

    /**
     * Status label chosen in setData; onResume and onPause append it to the analytics page name,
     * so both calls build the same key while it stays unchanged.
     */
    private String pageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setListener() {
        // The activity itself handles these clicks in onClick.
        getViewById(R.id.tv_to_insurance).setOnClickListener(this);
        getViewById(R.id.tv_to_jingpin).setOnClickListener(this);
        getViewById(R.id.tv_to_zunxiang).setOnClickListener(this);
        getViewById(R.id.ll_next).setOnClickListener(this);

        // Payment results reported through PayHandlerUtil reach buyCarRechargeListener.
        PayHandlerUtil.setOperaBuyCarRechargeListener(buyCarRechargeListener);
    }

    @Override
    protected void startLoading() {
        super.startLoading();
        CarOrderInputVO inputVo = new CarOrderInputVO();
        inputVo.setOrder_no(carOrderVo.getOrder_no());
        inputVo.setUserId(userId);
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_QUERY_ORDER_URL, JsonUtils.objectToJsonNoAES(inputVo), requestCallBackNoAes, context);
    }

    @Override
    protected void setData() {
        // Every setup step below reads carOrderVo, so it must have been read from the intent
        // before this runs.
        tvFinalMoneyOrder.setVisibility(View.VISIBLE);
        orderNo = carOrderVo.getOrder_no();
        userId = UserDao.getInstance(context).getUserId();
        tvTitle.setText(getString(R.string.order_detail));
        productListView.setFocusable(false);
        insuranceListView.setFocusable(false);
        TextStyleUtils.setDeleteLine(tvPriceQgpjj);

        // Drops only the bottom padding of this block and keeps the other three sides.
        layoutMeiDian.setPadding(layoutMeiDian.getPaddingLeft(),layoutMeiDian.getPaddingTop(),layoutMeiDian.getPaddingRight(),0);
        getViewById(R.id.tv_store).setVisibility(View.GONE);
        getViewById(R.id.tv_store_line).setVisibility(View.GONE);
        startLoading();
        // Created after the query starts; it is only used once a recharge response arrives.
        payHandler = PayHandlerUtil.buyCarHandler(context, 3, false, carOrderVo.getEarnest_money());

        CarOrderTrail currOrderTrail = carOrderVo.getCurrOrderTrail();
        // Stage and status are parsed as integers, so a non-numeric value throws
        // NumberFormatException here.
        int order_stage = Integer.parseInt(currOrderTrail.getStage());
        int order_status = Integer.parseInt(currOrderTrail.getStatus());
        actionStage = currOrderTrail.getStage();
        // All three controls are shown first, and the switch hides them by status; a pair with no
        // case keeps them visible and leaves pageName unset.
        layoutDeposit.setVisibility(View.VISIBLE);
        cbAgree.setVisibility(View.VISIBLE);
        layoutNext.setVisibility(View.VISIBLE);

        // Example: stage 2 with status 202 hides the agree box and next button but keeps the
        // deposit row; stage 1 with status 102 to 106 hides all three; stage 2 with 201 hides
        // nothing.
        switch (order_stage) {
            case 1:
                switch (order_status) {
                    case 102:
                        //意向金已支付
                        hideDepositAndAgree();
                        pageName = "意向金已支付";
                        break;
                    case 103:
                        //意向金审批中
                        hideDepositAndAgree();
                        pageName = "意向金审核中";
                        break;
                    case 104:
                        //意向金未通过
                        hideDepositAndAgree();
                        pageName = "意向金未通过";
                        break;
                    case 105:
                        //意向金已通过
                        hideDepositAndAgree();
                        pageName = "意向金已通过";
                        break;
                    case 106:
                        //意向金已退款
                        hideDepositAndAgree();
                        pageName = "意向金已退款";
                        break;
                }
                break;
            case 2:
                switch (order_status) {
                    case 201:
                        //定金待支付
                        pageName = "定金待支付";
                        break;
                    case 202:
                        //定金已支付
                        hideAgreeAndNext();
                        pageName = "定金已支付";
                        break;
                    case 203:
                        //定金已退款
                        hideAgreeAndNext();
                        pageName = "定金已退款";
                        break;
                }
                break;
        }
    }

    /**
     * 隐藏
     */
    private void hideAgreeAndNext() {
        // Leaves the deposit row as it is and hides only the agreement check box and the next
        // button.
        cbAgree.setVisibility(View.GONE);
        layoutNext.setVisibility(View.GONE);
    }

    /**
     * 隐藏
     */
    private void hideDepositAndAgree() {
        // Hides the deposit row, agreement box and next button, used by stage 1 statuses where
        // nothing is left to pay.
        layoutDeposit.setVisibility(View.GONE);
        cbAgree.setVisibility(View.GONE);
        layoutNext.setVisibility(View.GONE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The receiver is registered before any view lookup and stays registered until onDestroy.
        registerInsuranceReceiver();

        tvServicePriceTip = getViewById(R.id.tv_service_price_tip);

        tvZunxiangPrice = getViewById(R.id.tv_hshc_zunxiang_price);
        tvZunxiangPriceTip = getViewById(R.id.tv_hshc_zunxiang_price_tip);
        tvRegistrationFee = getViewById(R.id.tv_dengjifei);
        tvRegistrationFeeTip = getViewById(R.id.tv_dengjifei_tip);
        cbAgree = getViewById(R.id.cb_agree);
        tvTitle = getViewById(R.id.tv_mid);
        refreshLayout = getViewById(R.id.scoll_refresh_view);
        carImage = getViewById(R.id.sm_car_image);
        tvCarName = getViewById(R.id.tv_car_name);
        tvStoreName = getViewById(R.id.tv_store_name);
        tvStoreName = getViewById(R.id.tv_store_name);
        tvRealName = getViewById(R.id.tv_real_name);
        tvPhone = getViewById(R.id.tv_phone);
        tvInvitedCode = getViewById(R.id.tv_invited_code);
        productListView = getViewById(R.id.sl_product);
        insuranceListView = getViewById(R.id.sl_insurance);
        jingpinLine = getViewById(R.id.v_jingpin_line);
        tvJingpinTotal = getViewById(R.id.tv_jingpin_total);
        tvPriceQgpjj = getViewById(R.id.tv_price_qgpjj);
        tvCarPrice = getViewById(R.id.tv_car_price);
        tvGpsPrice = getViewById(R.id.tv_gps_price);
        tvFaxPrice = getViewById(R.id.tv_fax_price);
        tvVehicleHsPrice = getViewById(R.id.tv_vehicle_hs_price);
        tvServicePrice = getViewById(R.id.tv_service_price);
        // The service price is drawn struck through, as the crossed price tvPriceQgpjj is in
        // setData.
        TextStyleUtils.setDeleteLine(tvServicePrice);
        tvTotalPrice = getViewById(R.id.tv_total_price);
        layoutDeposit = getViewById(R.id.ll_pay_dingjin);
        tvEarnestPay = getViewById(R.id.tv_ok);
        tvFinanceCompanyName = getViewById(R.id.tv_finance_company_name);
        tvInsuranceTotal = getViewById(R.id.tv_baoxian_total);
        tvHshcServiceTotal = getViewById(R.id.tv_hshcfwf_total);
        tvVehicleTax = getViewById(R.id.tv_chechuanshui);
        layoutMeiDian = getViewById(R.id.ll_mei_dian);
        layoutNext = getViewById(R.id.ll_next);
        tvInsurancePriceTip = getViewById(R.id.tv_baoxian_price_tip);
        tvInsuranceTotalYuan = getViewById(R.id.tv_baoxian_total_yuan);

        tvFirstPayOrder = getViewById(R.id.tv_first_pay_order);
        tvTermOrder = getViewById(R.id.tv_term_order);
        tvMonthPayOrder = getViewById(R.id.tv_month_pay_order);
        tvDepositOrder = getViewById(R.id.tv_deposit_order);
        tvFinalMoneyOrder = getViewById(R.id.tv_final_money_order);
        tvFinalMoneyOrderAlt = getViewById(R.id.tv_final_money_order0);
    }

    @Override
    protected void setServerTrueDatas(String result) {
        super.setServerTrueDatas(result);
        // The response overwrites carOrderVo, so fields the server omits are lost from the intent
        // copy.
        carOrderOutput = JsonUtils.json2ObjectNoAES(result, CarOrderOutputVo.class);
        carOrderVo = carOrderOutput.getCarOrderVO();
        CarOrderViewBinder.setCarInfo(context, carOrderOutput.getCarOrderVO(), carImage,
                tvCarName, tvPriceQgpjj, tvCarPrice, tvGpsPrice, tvFaxPrice, tvVehicleHsPrice);

        tvRealName.setText(carOrderVo.getRealName());
        tvPhone.setText(carOrderVo.getPhone());
        // An empty or missing invite code is shown as the literal 无.
        if ((carOrderVo.getInvite_code() != null) && (!carOrderVo.getInvite_code().equals("")))
            tvInvitedCode.setText(carOrderVo.getInvite_code());
        else
            tvInvitedCode.setText("无");
        tvStoreName.setText(carOrderVo.getStore_name());

        // The trailing null is the last argument CarOrderViewBinder.setFinancialSolution takes for
        // this screen.
        CarOrderViewBinder.setFinancialSolution(context, carOrderOutput.getCarOrderVO(),
                tvFirstPayOrder, tvTermOrder, tvMonthPayOrder, tvDepositOrder, tvFinalMoneyOrder,
                tvFinalMoneyOrderAlt, tvServicePrice, tvServicePriceTip, tvFinanceCompanyName, null);

        String insuranceJson = carOrderVo.getInsurance_info();
        // Insurance is parsed only when the order carries non-empty JSON; otherwise insuranceInfo
        // keeps any value set before.
        if ((insuranceJson != null) && (!insuranceJson.equals(""))) {
            insuranceInfo = JsonUtils.json2ObjectNoAES(insuranceJson, InsuranceInfoOutPut.class);
            CarOrderViewBinder.setBaoXian(context, insuranceListView, insuranceAdapter,
                    tvInsuranceTotal, insuranceInfo, tvVehicleTax, tvInsurancePriceTip, tvInsuranceTotalYuan);
        }

        // Parts info is decoded from its JSON string before binding, and is skipped when empty.
        if ((carOrderVo.getParts_info() != null) && (!carOrderVo.getParts_info().equals(""))) {
            OrderCarPartsInputVo carPartsInput = JsonUtils.json2ObjectNoAES(carOrderVo.getParts_info(), OrderCarPartsInputVo.class);
            CarOrderViewBinder.setJinPinData(tvJingpinTotal, carPartsInput, jingpinLine, productListView, jingpinAdapter);
        }

        // 尊享服务
        if ((null != carOrderVo.getZunxiang_info())&&(!"".equals(carOrderVo.getZunxiang_info()))) {
            CarOrderViewBinder.setZunXiangData(context, carOrderVo, tvZunxiangPrice, tvZunxiangPriceTip,
                    tvRegistrationFee, tvRegistrationFeeTip, tvHshcServiceTotal);
        }

        // The total keeps its layout text when the server sends no total price.
        if ((carOrderVo.getTotal_price() != null) && !"".equals(carOrderVo.getTotal_price())) {
            tvTotalPrice.setText(TextUtils2.format2PointReal(carOrderVo.getTotal_price()));
        }
        // The earnest money is formatted into the pay button label on every response.
        tvEarnestPay.setText(String.format(getString(R.string.pay_999_yuan_yixiangjin), TextUtils2.format2PointReal(carOrderVo.getEarnest_money())));
    }

    @Override
    protected void setServerFalseDatas(MessageResultVo messageresultvo) {
        // Shows the server reason in a centred toast; a null result shows nothing.
        if (messageresultvo != null)
            ToastUtils.setCustomToastLongInCenter(context, messageresultvo.getReason());
    }

    @Override
    protected void setServerFailtureDatas(String result) {
        // Only a non-empty failure message is shown.
        if ((result != null) && (!result.equals(""))) {
            ToastUtils.setCustomToastLongInCenter(context, result);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Switches on the inherited clickId after super.onClick(v) rather than on v.getId().
        switch (clickId) {
            case R.id.tv_to_insurance:
                // Passes the current plan, which may still be null if the order had no insurance
                // JSON and none has been saved.
                CarInsuranceCompanyListActivity.startActivity(context, insuranceInfo);
                break;
            case R.id.tv_to_zunxiang:
                //尊享服务
                ZunXiangServiceHtmlActivity.startActivity(context, carOrderVo.getOrder_no());
                break;
            case R.id.tv_to_jingpin:
                // The parts picker gets the whole current order and answers through
                // onActivityResult.
                Intent intent = new Intent(context, CarJingPinListActivity.class);
                intent.putExtra("carOrderVO", carOrderVo);
                startActivityForResult(intent, 324);
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.ll_next:
                // The agreement box must be ticked and a network present before anything is
                // posted.
                if (!cbAgree.isChecked()) {
                    ToastUtils.setCustomToastLongInCenter(context, "请确认方案并勾选同意");
                    return;
                }
                if (!XUtilsHelper.getInstance().isHasNet(context)) {
                    ToastUtils.setCustomToastLongInCenter(MyOrderDetailActivity.this, context.getString(R.string.no_net));
                    return;
                }
                // Stages "1", "2" and "3" all submit the same way; any other stage does nothing on
                // tap.
                if (actionStage.equals("1"))
                    submitOrderStep();
                else if (actionStage.equals("2"))
                    submitOrderStep();
                else if (actionStage.equals("3"))
                    submitOrderStep();
                break;
        }
    }

    //提交下一步
    private void submitOrderStep() {
        // Every stage posts the order number; stage 2 adds the insurance plan, and stages 3 and 4
        // also start the payment check at once, before the update response arrives.
        CarOrderInputVO inputVo = new CarOrderInputVO();
        inputVo.setOrder_no(carOrderVo.getOrder_no());
        if (actionStage.equals("2")) {
            inputVo.setStep("insurance");
            inputVo.setCar_id(carOrderVo.getCar_id());
            // Read from carOrderOutput, so a successful query must have set it.
            inputVo.setInsurance_company_id(carOrderOutput.getCarOrderVO().getInsurance_company_id());
            InsuranceInputVO insuranceVo = new InsuranceInputVO();
            if (insuranceInfo != null) {
                insuranceVo.setCompanyName(insuranceInfo.getInsurance_company_name());
                List<InsuranceTypeInput> itemList = new ArrayList<InsuranceTypeInput>();
                // Each output item carries its prices as a JSON string, decoded into
                // CarInsureItemPriceVo to fill amount, fee, price and the no-deductible price.
                for (InsuranceTypeOutput typeOutput : insuranceInfo.getItemList()) {
                    InsuranceTypeInput inputOutput = new InsuranceTypeInput();
                    CarInsureItemPriceVo vo = JsonUtils.json2ObjectNoAES(typeOutput.getJson(), CarInsureItemPriceVo.class);
                    inputOutput.setId(typeOutput.getId());
                    inputOutput.setName(typeOutput.getName());
                    inputOutput.setIsForce(typeOutput.getIs_force());
                    inputOutput.setInsuerAmount(vo.getInsuerAmount());
                    inputOutput.setInsuerFee(vo.getInsuerFee());
                    inputOutput.setInsuerPrice(vo.getInsuerPrice());
                    inputOutput.setIsSelect(typeOutput.getIs_default_select());
                    inputOutput.setNoDeductibleSelect(typeOutput.getNo_deductible_select());
                    inputOutput.setNo_deductible_Price(vo.getNo_deductible_Price());
                    itemList.add(inputOutput);
                }
                insuranceVo.setItemList(itemList);
                insuranceVo.setTaxation(insuranceInfo.getTaxation());
                insuranceVo.setTotalFee(insuranceInfo.getPremiumPrice());
                insuranceVo.setType(insuranceInfo.getType());
                insuranceVo.setTypeName(insuranceInfo.getType_name());
            }
            // With no plan loaded an empty InsuranceInputVO is still serialized and sent.
            inputVo.setInsurance_info(JsonUtils.objectToJsonNoAES(insuranceVo));
        } else if (actionStage.equals("3")) {
            checkPayChannel();
        } else if (actionStage.equals("4")) {
            checkPayChannel();
        }
        // Whatever the stage, a true result code in orderStepCallback leads on to checkPayChannel.
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_UPDATE_ORDER_URL, JsonUtils.objectToJsonNoAES(inputVo), orderStepCallback, this);
    }

    //检测支付通道
    private void checkPayChannel() {
        // The channel flag and card status come from the cached login info, not from the order.
        UserLoginResponseVo userInfo = AppApplication.getInstance().getLoginInfo();
        String tunnelFlag = userInfo.getRechargeAtcInfo().getTypeCompanyPay();
        // Both branches need the channel flag to be exactly "LIANLIAN"; any other value, null
        // included, only shows the no channel toast.
        if ("0".equals(userInfo.getRechargeAtcInfo().getBank_atc_status())) {    //未录卡
            if (!"LIANLIAN".equals(tunnelFlag)) {    //无通道
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.pay_no_tongdao_tips));
            } else {    //走连连通道绑卡
                // With no card on file the user goes to bank card entry with the earnest money,
                // order number and stage.
                InputBankMessageActivity.startInputBankMessageActivity(context, 3, carOrderVo.getEarnest_money(), carOrderVo.getOrder_no(), actionStage);
            }
        } else {    //已录卡
            if (!"LIANLIAN".equals(tunnelFlag)) {    //无通道
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.pay_no_tongdao_tips));
            } else {    //走连连通道支付
                // These fields must be filled before requestRecharge, which reads them.
                accountName = userInfo.getRechargeAtcInfo().getRealname();
                bankCardNo = userInfo.getRechargeAtcInfo().getBankCard();
                idNo = userInfo.getRechargeAtcInfo().getCardId();
                requestRecharge();
            }
        }
    }

    private void requestRecharge() {
        BuyCarRechargeInputVo inputVO = new BuyCarRechargeInputVo();
        // baseParameter fills the shared request fields and returns the object, which is cast back
        // before the order fields are set.
        inputVO = (BuyCarRechargeInputVo) BaseParameterHelper.baseParameter(context, inputVO);
        inputVO.setUser_id(userId);
        // The amount charged is always the order's earnest money, whatever the stage.
        inputVO.setAmount(carOrderVo.getEarnest_money());
        inputVO.setAcct_name(accountName);
        inputVO.setCard_no(bankCardNo);
        inputVO.setId_no(idNo);
        inputVO.setOrder_id(carOrderVo.getOrder_no());
        inputVO.setOrder_type(actionStage);
        inputVO.setSource("2");
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_RECHARGE_URL,
                JsonUtils.objectToJsonNoAES(inputVO), rechargeCallback, MyOrderDetailActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the order detail title followed by pageName.
        MobclickAgent.onPageStart(getString(R.string.order_detail)+pageName);
        MobclickAgent.onResume(this);
        // The stored record is read on every resume. A stored record overrides the server data,
        // and with no record the field keeps its current value.
        InsuranceInfoOutPut localRecord = (InsuranceInfoOutPut) ObjectFileUtils.readObject(context, "CAR_INSURANCE_LOCAL_RECORD_TAG");
        if (localRecord != null) {
            insuranceInfo = localRecord;
            // The stored plan reloads the adapter rows and both totals; the totals show the raw
            // values after the currency sign.
            insuranceAdapter.setdata(insuranceInfo.getItemList());
            insuranceAdapter.notifyDataSetChanged();
            tvInsuranceTotal.setText(getString(R.string.renminbi) + insuranceInfo.getPremiumPrice());
            tvVehicleTax.setText(getString(R.string.renminbi) + insuranceInfo.getTaxation());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page opened in onResume with the same concatenated name.
        MobclickAgent.onPageEnd(getString(R.string.order_detail)+pageName);
        MobclickAgent.onPause(this);
    }

    public static void startActivity(BaseActivity context, CarOrderOutVO carOrderVo) {
        // Routes by stage and status: 1 with 101 opens the order confirm screen, 1 with 102 to 106
        // and 2 with 201 to 203 open this screen, and 3 with 301 to 303 open the first payment
        // detail; any other pair opens nothing.
        CarOrderTrail currOrderTrail = carOrderVo.getCurrOrderTrail();
        int order_stage = Integer.parseInt(currOrderTrail.getStage());
        int order_status = Integer.parseInt(currOrderTrail.getStatus());
        switch (order_stage) {
            case 1:
                switch (order_status) {
                    case 101:
                        //意向金待支付
                        OrderAffirmActivity.startActivityFromMyOrder(context, carOrderVo);
                        break;
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                        //意向金已支付
                        //意向金审批中
                        //意向金未通过
                        //意向金已通过
                        //意向金已退款
                        context.skip("CarOrderVO", carOrderVo, MyOrderDetailActivity.class, false);
                        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        break;
                }
                break;
            case 2:
                switch (order_status) {
                    case 201:
                        //定金待支付
                        context.skip("CarOrderVO", carOrderVo, MyOrderDetailActivity.class, false);
                        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        break;
                    case 202:
                    case 203:
                        //定金已支付
                        //定金已退款
                        context.skip("CarOrderVO", carOrderVo, MyOrderDetailActivity.class, false);
                        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        break;
                }
                break;
            case 3:
                switch (order_status) {
                    case 301:
                        //首付待支付
                        context.skip("CarOrderVO", carOrderVo, MyOrderDetailFirstPayActivity.class, false);
                        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        break;
                    case 302:
                    case 303:
                        //首付已支付
                        //首付已退款
                        context.skip("CarOrderVO", carOrderVo, MyOrderDetailFirstPayActivity.class, false);
                        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        break;
                }
                break;
        }
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // Same key that startActivity writes; without it carOrderVo is null and setData fails.
        carOrderVo = (CarOrderOutVO) getIntent().getSerializableExtra("CarOrderVO");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1211 is handled, whatever the request code, and data is then assumed
        // non-null.
        if (resultCode == 1211) {
            OrderCarPartsInputVo carpartvo = (OrderCarPartsInputVo) data.getSerializableExtra("OrderCarPartsInputVo");
            CarOrderViewBinder.setJinPinData(tvJingpinTotal, carpartvo, jingpinLine, productListView, jingpinAdapter);
            // The new selection is written back as JSON so a later trip to the parts picker starts
            // from it.
            carOrderVo.setParts_info(JsonUtils.objectToJsonNoAES(carpartvo));
        }
    }

    /**
     * 车险保险选择保存事件
     */
    private BroadcastReceiver insuranceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case before the selected plan is read.
            if ("ACTION_CAR_INSURANCE_SAVE_PLAN".equalsIgnoreCase(intent
                    .getAction())) {
                InsuranceInfoOutPut insuranceInfoOutPut = (InsuranceInfoOutPut) intent.getSerializableExtra("selectedInsurance");
                if (null != insuranceInfoOutPut) {
                    // Only the field is replaced and the adapter is notified without new items;
                    // the rows are reloaded in onResume from the stored record.
                    insuranceInfo = insuranceInfoOutPut;
                    insuranceAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * 注册保险选择保存方案消息通道
     */
    private void registerInsuranceReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CAR_INSURANCE_SAVE_PLAN");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it; older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(insuranceReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(insuranceReceiver, intentFilter);
        }
    }

    protected void unregisterInsuranceReceiver() {
        // Any exception from unregistering, such as a receiver not registered, is printed and
        // ignored.
        try {
            unregisterReceiver(insuranceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, pairing the registration made in initView.
        unregisterInsuranceReceiver();
        super.onDestroy();
    }

    protected final RequestHelper.ResultCallback orderStepCallback = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String result, String Url) {
            // A null body, unparsable JSON or a missing result code is dropped silently.
            if (result == null) {
                return;
            }
            MessageResultVo messageresult = JsonUtils.json2ObjectNoAES(result, MessageResultVo.class);
            if (messageresult == null) {
                return;
            }
            if (messageresult.getResultcode() == null) {
                return;
            }
            if (messageresult.getResultcode().equals("true")) {
                // Only a true result code moves on to the payment channel check.
                checkPayChannel();
            } else {
                // A false result shows the server reason, and only when it is non-empty.
                if ((messageresult.getReason() != null) && (!messageresult.getReason().equals(""))) {
                    setServerFalseDatas(messageresult);
                }
            }
        }

        @Override
        public void onFailure(Exception error, String msg, String Url) {
            // Network or request failures show the message through setServerFailtureDatas.
            setServerFailtureDatas(msg);
        }
    };

    protected final RequestHelper.ResultCallback rechargeCallback = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String result, String Url) {
            if (result == null) {
                return;
            }
            // The parsed response is passed to setServerFalseDatas, which takes a MessageResultVo,
            // so SaveRechargeResponseVo must be one.
            SaveRechargeResponseVo saveRechargeRespnseVo = JsonUtils.json2ObjectNoAES(result, SaveRechargeResponseVo.class);
            if (saveRechargeRespnseVo == null) {
                return;
            }
            if (saveRechargeRespnseVo.getResultcode() == null) {
                return;
            }
            if (saveRechargeRespnseVo.getResultcode().equals("true")) {
                // Callback URL and payment order number are kept in fields and passed on with the
                // holder details, earnest money and payHandler.
                callBackUrl = saveRechargeRespnseVo.getCallBackUrl();
                payOrderNo = saveRechargeRespnseVo.getOrderNo();
                LianLianPayUtils.isPaySuccess(context, payOrderNo,
                        callBackUrl, idNo, accountName,
                        carOrderVo.getEarnest_money(), bankCardNo, payHandler, MyOrderDetailActivity.this);
            } else {
                if ((saveRechargeRespnseVo.getReason() != null) && (!saveRechargeRespnseVo.getReason().equals(""))) {
                    setServerFalseDatas(saveRechargeRespnseVo);
                }
            }
        }

        @Override
        public void onFailure(Exception error, String msg, String Url) {
            setServerFailtureDatas(msg);
        }
    };

    CommonAdapter<CarPartsVo> jingpinAdapter = new CommonAdapter<CarPartsVo>(context, R.layout.order_jingpin_item, new ArrayList<CarPartsVo>()) {
        @Override
        protected void convert(ViewHolder viewHolder, CarPartsVo item, int position) {
            bindJingpin(viewHolder, item, position);
        }

        protected void bindJingpin(ViewHolder viewHolder, CarPartsVo item, int position) {
            viewHolder.setText(R.id.tv_name, item.getName());
            // Each parts row shows the name and the price formatted by format2Point after the
            // currency sign.
            viewHolder.setText(R.id.tv_price, getString(R.string.renminbi) + TextUtils2.format2Point(item.getPrice()));
        }
    };

    private CommonAdapter<InsuranceTypeOutput> insuranceAdapter = new CommonAdapter<InsuranceTypeOutput>(context, R.layout.my_order_insurance_item, new ArrayList<InsuranceTypeOutput>()) {
        @Override
        protected void convert(ViewHolder viewHolder, InsuranceTypeOutput item, int position) {
            bindInsurance(viewHolder, item, position);
        }

        protected void bindInsurance(ViewHolder viewHolder, InsuranceTypeOutput item, int position) {
            if (item != null) {
                // Rows are filled only when the item and its price JSON parse; otherwise the row
                // keeps what it last showed.
                CarInsureItemPriceVo vo = JsonUtils.json2ObjectNoAES(item.getJson(), CarInsureItemPriceVo.class);
                if (vo != null) {
                    viewHolder.setText(R.id.tv_xianzhong, item.getName());
                    // An amount of "" or "0" leaves the cover cell empty; otherwise it is divided
                    // by 10000, so "500000" is passed to formatDot as 50.0 with 2 digits and
                    // followed by the wan unit string.
                    if (vo.getInsuerAmount().equals("") || vo.getInsuerAmount().equals("0"))
                        viewHolder.setText(R.id.tv_edu, "");
                    else
                        viewHolder.setText(R.id.tv_edu, TextUtils2.formatDot(Float.parseFloat(vo.getInsuerAmount()) / 10000, 2) + getString(R.string.wan));
                    viewHolder.setText(R.id.tv_jine, getString(R.string.renminbi) + vo.getInsuerPrice());
                    viewHolder.setText(R.id.tv_bujimianpei_jine, getString(R.string.renminbi) + vo.getNo_deductible_Price());
                    // The no-deductible row shows for forced items, or when the item both offers
                    // no-deductible and has it selected; every other case hides it.
                    if ("1".equals(item.getIs_force())) {
                        viewHolder.getView(R.id.rl_bujimianpei).setVisibility(View.VISIBLE);
                    } else if ("1".equals(item.getNo_deductible_flag()) && ("1".equals(item.getNo_deductible_select()))) {
                        viewHolder.getView(R.id.rl_bujimianpei).setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.getView(R.id.rl_bujimianpei).setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    private final ValueListeners.BoolListener buyCarRechargeListener =
            new ValueListeners.BoolListener() {
                @Override
                public void operaMoney(boolean isSuccess) {
                    // Success opens the pay result screen for orderNo, the order number set in
                    // setData; failure shows a toast.
                    if (isSuccess) {
                        OrderPayResultActivity.startOrderPayResultActivity(context, orderNo);
                    } else {
                        ToastUtils.setCustomToastLongInCenter(context, "支付失败");
                    }
                }
            };

    @Override
    protected int getContentViewByID() {
        // Layout the base activity inflates for this screen.
        return R.layout.order_detail_activity;
    }
}
