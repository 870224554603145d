/*
 * Confirms a car-loan purchase order and drives its payment. A caller passes a CarOrderOutVO under
 * "carOrderVO", and getIntentInfo reads it. setData then calls startLoading, which either creates
 * the order or reloads an existing one. The response fills the screen through showOrderDetail,
 * which also sets orderNo, intentionPay, transType and payHandler. The OK button submits the step
 * named by transType. A successful submit leads to checkPayChannel, which either opens bank-card
 * entry or posts a recharge that hands off to the LianLian pay utility, and the pay result returns
 * through buyCarRechargeListener.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.callback.RefreshListener;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.helper.CarOrderViewBinder;
import com.lanneto.ck.helper.ValueListeners;
import com.lanneto.ck.module.bean.BuyCarRechargeInputVo;
import com.lanneto.ck.module.bean.CarFinancialPlanFirstPayOutputVo;
import com.lanneto.ck.module.bean.CarFinancialPlanInputVo;
import com.lanneto.ck.module.bean.CarFinancialPlanVO;
import com.lanneto.ck.module.bean.CarOrderInputVO;
import com.lanneto.ck.module.bean.CarOrderOutVO;
import com.lanneto.ck.module.bean.CarOrderOutputVo;
import com.lanneto.ck.module.bean.CarStoreVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.MonthPayVo;
import com.lanneto.ck.module.bean.SaveRechargeResponseVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.pay.utils.LianLianPayUtils;
import com.lanneto.ck.pay.utils.PayHandlerUtil;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextStyleUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;
import com.lanneto.ck.view.smartimageview.SmartImageView;
import com.lanneto.ck.widget.pulltoview.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 车贷详情中 确认购买界面
 */
public class OrderAffirmActivity extends BaseActivity {
    // 当前界面（所有界面）
    private TextView midTitleText;           // 标题
    /**
     * Both tv_ok and ll_next submit through the same branch; showOrderDetail sets its label to
     * show the intention amount.
     */
    private TextView okButton;                // 支付按钮
    private TextView carNameText;        // 车名称
    private TextView priceQgpjjText;    // 全购价下落价
    private SmartImageView carImage;     // 车图片
    /**
     * Serves only as a container: initView turns off both pull directions.
     */
    private PullToRefreshLayout refreshLayout;
    // 汽车
    private TextView carPriceText;                  // 车辆价格
    private TextView gpsPriceText;              // gps
    private TextView faxPriceText;               // 上牌费
    private TextView vehicleHsPriceText;        // 车船税
    private TextView storeText;                    // 门店说明
    private TextView storeNameText;                // 门店名
    private EditText invitedCodeInput;           //     邀请码
    private TextView phoneText;                    // 手机号

    // 金融
    private TextView financeCompanyText;     // 公司名称
    private TextView serviceText;            // 服务费
    private TextView serviceTipText;          // 服务费tip
    private TextView firstPayText;           // 首付
    private TextView monthPayText;           // 月供
    private TextView termText;               // 贷款期限
    private TextView depositText;            // 保证金
    private EditText spareInput;
    private TextView finalMoneyText;         // 尾款
    private TextView finalMoneyAltText;      // 尾款


    // 其他输入项
    private TextView protocolText;                  // 用户服务协议按钮

    // 处理多个刷新对象
    public static List<RefreshListener> carRefreshListeners = new ArrayList<RefreshListener>();

    /**
     * Appends to a static list shared by every instance of this screen; notifyAllCar calls
     * refreshData on each entry in insertion order.
     */
    public static void addRefreshCar(RefreshListener refreshListener) {
        carRefreshListeners.add(refreshListener);
    }

    /**
     * In this class it is called only from back(), when the screen was opened without an order
     * number.
     */
    public void notifyAllCar() {
        for (RefreshListener refreshListener : carRefreshListeners) {
            refreshListener.refreshData();
        }
    }

    /*****
     * @param context      当前界面
     * @param firstPayPlan         1、方案
     * @param monthPay         2、月份和月供
     * @param financialObj 3、公司id,手续费,名称
     * @param storeVo      4.门店相关
     **/
    public static void startActivity(BaseActivity context,
                                     CarFinancialPlanFirstPayOutputVo firstPayPlan,
                                     MonthPayVo monthPay,
                                     CarFinancialPlanVO financialObj,
                                     CarStoreVo storeVo) {
        // 金融方案
        CarFinancialPlanInputVo vo = new CarFinancialPlanInputVo();
        // The plan is built from three sources: first payment, ratio and retainage from firstPayPlan, term
        // and monthly pay from monthPay, and company name and charge from financialObj.
        vo.setIs_fixed(firstPayPlan.getIs_fixed());
        vo.setRatio(firstPayPlan.getRatio());
        vo.setMoney(firstPayPlan.getMoney());               // 首付

        // The rate also comes from the first-payment plan, while the service charge comes from
        // financialObj and is copied again onto outVO below.
        vo.setRate(firstPayPlan.getRate());
        vo.setService_charge(financialObj.getService_charge()); // 手续费

        vo.setTerm(monthPay.getTerm());                      // 期限
        vo.setMonth_pay(monthPay.getMonth_pay());                // 月供

        vo.setCompany_name(financialObj.getCompany_name());          // 金融公司名称

        vo.setRetainage(firstPayPlan.getRetainage());               // 尾款

        // The plan is serialized to a JSON string and carried inside outVO as one field, not as a
        // nested object.
        String FinancialPlan = JsonUtils.objectToJsonNoAES(vo);

        CarOrderOutVO outVO = new CarOrderOutVO();
        // 车信息
        outVO.setCar_id(financialObj.getCar_id());
        // The financial_company value of financialObj becomes the order's company id.
        outVO.setFinancial_company_id(financialObj.getFinancial_company());
        outVO.setFinancial_plan(FinancialPlan);
        outVO.setService_charge(financialObj.getService_charge());

        // 基本信息
        outVO.setUserId(UserDao.getInstance(context).getUserId());
        // 门店
        outVO.setStore_id(storeVo.getId());


        // The order is fully built before this login check; if the user isn't logged in it is
        // dropped and LoginActivity opens instead.
        if (!UserDao.getInstance(context).isLogined()) {
            context.skip(LoginActivity.class, false);
            context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return;
        }

        // The order travels under the "carOrderVO" key that getIntentInfo reads back; no order
        // number is set here, so startLoading takes the create path.
        context.skip("carOrderVO", outVO, OrderAffirmActivity.class, false);

        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Reopens an order from the order list; with an order number in data, startLoading takes the
     * update path instead of creating one.
     */
    public static void startActivityFromMyOrder(BaseActivity context, CarOrderOutVO data) {
        context.skip("carOrderVO", data, OrderAffirmActivity.class, false);
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    @Override
    protected int getContentViewByID() {
        return R.layout.order_affirm_activity;
    }

    @Override
    protected void setListener() {
        okButton.setOnClickListener(this);
        getViewById(R.id.ll_next).setOnClickListener(this);

        // Registers the pay-result callback with PayHandlerUtil so that the payment started later
        // can report back to this screen.
        PayHandlerUtil.setOperaBuyCarRechargeListener(buyCarRechargeListener);

        protocolText.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        finalMoneyText.setVisibility(View.VISIBLE);
        // userId must be set before startLoading, because createOrder copies it into the order and
        // updateOrder sends it.
        userId = UserDao.getInstance(context).getUserId();       // 用户id
        TextStyleUtils.setUnderLine(protocolText);
        midTitleText.setText(getString(R.string.order_affirm));
        // The notice is built as HTML so that the "cannot be changed once created" clause shows in
        // the main_orange color.
        storeText.setText(Html.fromHtml("提车门店的选择与车辆库存分配、保险、金融方案等服务密切相关，<font color="
                + getResources().getColor(R.color.main_orange) + ">订单一经创建则无法变更</font>。当下如需修改提车门店，请返回车辆详情页重新选择您期望的提车门店"));

        // carOrderOut must already hold the intent extra here, since startLoading reads its order
        // number at once.
        startLoading();
    }

    // -----------------------提交订单--------------
    protected final RequestHelper.ResultCallback orderCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String datas, String originJson) {
            // A missing body, unparsable JSON or a missing result code each end handling silently,
            // with no message to the user.
            if (datas == null) {
                return;
            }

            MessageResultVo message = JsonUtils.json2ObjectNoAES(datas, MessageResultVo.class);

            if (message == null) {
                return;
            }

            if (message.getResultcode() == null) {
                return;
            }

            // Only types other than "3" and "4" check the pay channel here, because submitOrder
            // already runs that check for those two before posting. Example: transType "1" reaches
            // checkPayChannel here; "3" does not.
            if (message.getResultcode().equals("true")) {
                if (!"3".equals(transType) && !"4".equals(transType)) checkPayChannel();
            } else {
                // A failure with an empty or null reason shows nothing.
                if (message.getReason() == null || message.getReason().equals(""))
                    return;
                ToastUtils.setCustomToastLongInCenter(context, message.getReason());
            }
        }

        @Override
        public void onFailure(Exception error, String msg,
                              String originJson) {
            // An empty or null message falls back to the network time-out text.
            if (msg == null || msg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
            } else {
                ToastUtils.setCustomToastLongInCenter(context, msg);
            }
        }
    };
    // -------------------提交订单end-----------------

    // -----------------首付和购置费用-----------
    protected final RequestHelper.ResultCallback rechargeCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String datas, String originJson) {
            if (datas == null) {
                return;
            }

            SaveRechargeResponseVo message = JsonUtils.json2ObjectNoAES(datas, SaveRechargeResponseVo.class);

            if (message == null) {
                return;
            }

            if (message.getResultcode() == null) {
                return;
            }

            if (message.getResultcode().equals("true")) {
                // The callback URL and pay order number are kept in fields, then passed with the
                // identity from checkPayChannel and the payHandler from showOrderDetail to
                // LianLianPayUtils.
                callBackUrl = message.getCallBackUrl();
                payOrderNo = message.getOrderNo();
                Boolean isPayOK = LianLianPayUtils.isPaySuccess(context, payOrderNo, callBackUrl, cardId, realName,
                        intentionPay, bankCard, payHandler, OrderAffirmActivity.this);
            } else {
                if (message.getReason() == null || message.getReason().equals(""))
                    return;
                ToastUtils.setCustomToastLongInCenter(context, message.getReason());
            }
        }

        @Override
        public void onFailure(Exception error, String msg,
                              String originJson) {
            if (msg == null || msg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
            } else {
                ToastUtils.setCustomToastLongInCenter(context, msg);
            }
        }
    };

    /**
     * Receives the final payment outcome through PayHandlerUtil; success opens the result page for
     * orderNo, the order number, not payOrderNo.
     */
    private final ValueListeners.BoolListener buyCarRechargeListener = new ValueListeners.BoolListener() {
        @Override
        public void operaMoney(boolean isSuccess) {
            if (isSuccess) {
                OrderPayResultActivity.startOrderPayResultActivity(context, orderNo);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, "支付失败");
            }
        }
    };
    // -----------------首付和购置费用end-----------

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok:
            case R.id.ll_next:
                // Without a network connection no request is attempted.
                if (!XUtilsHelper.getInstance().isHasNet(context)) {
                    ToastUtils.setCustomWhiteToastLongInCenter(context, context.getString(R.string.no_net));
                    return;
                }
                // transType stays null until showOrderDetail has run, so a tap before that does
                // nothing. Types "1", "2" and "3" each call submitOrder, which branches on the
                // type again; any other value falls through.
                if (transType == null) break;
                if (transType.equals("1")) {// 我的资质
                    submitOrder();
                } else if (transType.equals("2")) {// 我的车辆
                    submitOrder();
                } else if (transType.equals("3")) {// 购车费用
                    submitOrder();
                }
                break;
            // Opens the service protocol page, passing its URL and title as extras.
            case R.id.tv_protocol:
                skip("url", AppConstants.SERVICE_PROTOCOL_URL, "title", "用户服务协议", HtmlNewActivity.class, false);
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    /**
     * Sends CAR_UPDATE_ORDER_URL for every type. For "3" and "4" the pay-channel check also runs
     * here, and the request carries only the order number. For the other types a successful
     * response runs the check through orderCallback.
     */
    private void submitOrder() {
        // Every type sends the order number. Type "1" adds the trimmed invite code from the
        // screen, and "2" adds the car and insurance company ids from the loaded order.
        CarOrderInputVO inputVO = new CarOrderInputVO();
        inputVO.setOrder_no(orderNo);
        if (transType.equals("1")) {// 我的资质
            String invitedCode = invitedCodeInput.getText().toString().trim();
            inputVO.setStep("financial");
            inputVO.setInvite_code(invitedCode);
        } else if (transType.equals("2")) {// 我的车辆
            inputVO.setStep("insurance");
            inputVO.setCar_id(carOrderResult.getCarOrderVO().getCar_id());                        // 车辆id
            inputVO.setInsurance_company_id(carOrderResult.getCarOrderVO().getInsurance_company_id()); // 保险公司

            // For the insurance step the insurance, car and zunxiang info strings are sent empty.
            inputVO.setInsurance_info("");
            inputVO.setCar_info("");
            inputVO.setZunxiang_info("");

        } else if (transType.equals("3")) {// 购车费用
            // For "3" and "4" the pay-channel check starts here, before the update request below
            // is sent.
            checkPayChannel();
        } else if (transType.equals("4")) { // 首付
            checkPayChannel();
        }
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_UPDATE_ORDER_URL, JsonUtils.objectToJsonNoAES(inputVO), orderCallback, OrderAffirmActivity.this);
    }

    /**
     * @Description 校验支付通道， 支付通道匹配的时候才能支付
     */
    private void checkPayChannel() {
        // The pay channel and bank status both come from the login info held by AppApplication.
        UserLoginResponseVo userLoginResponseVo = AppApplication.getInstance().getLoginInfo();
        String currentPayType = userLoginResponseVo.getRechargeAtcInfo().getTypeCompanyPay();
        // When bank_atc_status is "0", the user is sent to InputBankMessageActivity with type 3,
        // the amount, the order number and the transaction type. Otherwise the stored name, card
        // and id number are used directly. In both branches only the LIANLIAN channel proceeds;
        // any other channel shows the no-channel tip.
        if ("0".equals(userLoginResponseVo.getRechargeAtcInfo().getBank_atc_status())) {
            if ("LIANLIAN".equals(currentPayType)) {
                InputBankMessageActivity.startInputBankMessageActivity(context, 3, intentionPay, orderNo, transType);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.pay_no_tongdao_tips));
            }
        } else {
            if ("LIANLIAN".equals(currentPayType)) {
                // These fields feed requestRecharge and, later, the pay call made in
                // rechargeCallback.
                realName = userLoginResponseVo.getRechargeAtcInfo().getRealname();
                bankCard = userLoginResponseVo.getRechargeAtcInfo().getBankCard();
                cardId = userLoginResponseVo.getRechargeAtcInfo().getCardId();
                requestRecharge();
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.pay_no_tongdao_tips));
            }
        }
    }

    /**
     * 请求充值  首付 购车费用
     */
    private void requestRecharge() {
        BuyCarRechargeInputVo inputVo = new BuyCarRechargeInputVo();
        // The base parameters are filled first and the recharge fields after them; order_type
        // carries transType unchanged.
        inputVo = (BuyCarRechargeInputVo) BaseParameterHelper.baseParameter(context, inputVo);

        inputVo.setUser_id(userId);
        inputVo.setAmount(intentionPay);
        inputVo.setAcct_name(realName);
        inputVo.setCard_no(bankCard);
        inputVo.setId_no(cardId);
        inputVo.setOrder_id(orderNo);
        inputVo.setOrder_type(transType);
        // Source "2" matches the order_from value that createOrder sets.
        inputVo.setSource("2");
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_RECHARGE_URL, JsonUtils.objectToJsonNoAES(inputVo),
                rechargeCallback, OrderAffirmActivity.this);
    }

    // -----------基本参数-------------
    String userId;                         // 用户id
    String realName;                       // 真实姓名
    String cardId;                         // 身份证id
    String bankCard;                       // 银行卡号

    /**
     * Starts empty and is replaced by the loaded order's intention pay in showOrderDetail. The
     * button label, the recharge amount and payHandler all use it.
     */
    private String intentionPay = "";                    // 意向金额
    /**
     * Transaction type of the loaded order. Values "1" to "4" select the submit step and pay path;
     * it is null until the order loads.
     */
    String transType;

    String orderNo;                             // 订单号
    String payOrderNo;                          // 支付订单号
    String callBackUrl;                         // 回调地址
    /**
     * Built in showOrderDetail for the loaded amount and handed to the pay utility.
     */
    private Handler payHandler;                         // 支付回调
    // ----------基本参数end--------------

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 当前界面（所有界面）
        midTitleText = getViewById(R.id.tv_mid);
        okButton = getViewById(R.id.tv_ok);
        carNameText = getViewById(R.id.tv_car_name);
        priceQgpjjText = getViewById(R.id.tv_price_qgpjj);
        // The price line is drawn struck through, as is the service charge below.
        TextStyleUtils.setDeleteLine(priceQgpjjText);
        refreshLayout = getViewById(R.id.scoll_refresh_view);
        refreshLayout.setPullDownEnable(false);
        refreshLayout.setPullUpEnable(false);
        // 汽车
        carImage = (SmartImageView) findViewById(R.id.sm_car_image);    // 汽车图像
        carPriceText = (TextView) findViewById(R.id.tv_car_price);        // 汽车价格
        gpsPriceText = (TextView) findViewById(R.id.tv_gps_price);      // gps
        faxPriceText = (TextView) findViewById(R.id.tv_fax_price);      // 上牌费
        vehicleHsPriceText = (TextView) findViewById(R.id.tv_vehicle_hs_price); // 车船税
        serviceText = (TextView) findViewById(R.id.tv_service_price);           // 服务费
        TextStyleUtils.setDeleteLine(serviceText);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        invitedCodeInput = (EditText) findViewById(R.id.et_invited_code);
        storeText = (TextView) findViewById(R.id.tv_store);
        storeNameText = (TextView) findViewById(R.id.tv_store_name);
        protocolText = (TextView) findViewById(R.id.tv_protocol); // 用户协议
        // 金融
        serviceTipText = (TextView) findViewById(R.id.tv_service_price_tip);

        financeCompanyText = (TextView) findViewById(R.id.tv_finance_company_name);// 公司名称
        firstPayText = (TextView) findViewById(R.id.tv_first_pay_order);
        termText = (TextView) findViewById(R.id.tv_term_order);
        monthPayText = (TextView) findViewById(R.id.tv_month_pay_order);
        depositText = (TextView) findViewById(R.id.tv_deposit_order);
        finalMoneyText = getViewById(R.id.tv_final_money_order);
        finalMoneyAltText = getViewById(R.id.tv_final_money_order0);
    }

    // ------------------- 提交服务器start -----------------
    // 提交车base信息
    CarOrderOutVO carOrderOut;

    @Override
    protected void startLoading() {
        // Example: an order number of null or "" creates the order; any other value updates the
        // existing one.
        if (carOrderOut.getOrder_no() != null && !carOrderOut.getOrder_no().equals("")) {
            updateOrder();  // 修改订单
        } else {
            createOrder();// 生成订单
        }

    }

    /**
     * 生成订单
     */
    private void createOrder() {
        // Before sending, the order is stamped with source "2", the user id, and the phone and
        // real name from the login info.
        carOrderOut.setOrder_from("2");  // 来源
        carOrderOut.setUserId(userId);  // 用户id
        carOrderOut.setPhone(mApplication.getLoginInfo().getMobile_phone());
        carOrderOut.setRealName(mApplication.getLoginInfo().getRechargeAtcInfo().getRealname());

        // Uses the plain request variant, while updateOrder uses the variant with a dialog.
        RequestHelper.getInstance().startPostRequest(
                AppConstants.ADD_CAR_ORDER_URL,
                JsonUtils.objectToJsonNoAES(carOrderOut), requestCallBackNoAes,
                context);
    }

    /**
     * 修改订单
     */
    private void updateOrder() {
        CarOrderInputVO carOrderInputVO = new CarOrderInputVO();
        carOrderInputVO.setOrder_no(carOrderOut.getOrder_no());
        carOrderInputVO.setUserId(userId);
        // Sends only the order number and user id. The response goes to requestCallBackNoAes2,
        // whose handlers this class forwards to the creation handlers.
        RequestHelper.getInstance().startPostRequestWithDialog(
                AppConstants.CAR_EARNEST_ORDER_URL,
                JsonUtils.objectToJsonNoAES(carOrderInputVO), requestCallBackNoAes2,
                context);
    }

    @Override
    protected void setServerTrueDatas(String data) {
        // A "true" result code fills the screen and any other code shows the reason; an unparsable
        // body does neither, but super still runs.
        carOrderResult = JsonUtils.json2ObjectNoAES(data,
                CarOrderOutputVo.class);
        if (carOrderResult != null && carOrderResult.getResultcode().equals("true")) {
            showOrderDetail(carOrderResult.getCarOrderVO());
        } else if (carOrderResult != null) {
            ToastUtils.setCustomBlackToastLongInCenter(context, carOrderResult.getReason());
        }

        super.setServerTrueDatas(data);
    }

    @Override
    protected void setServerFalseDatas(MessageResultVo message) {
        // A server-side failure leaves through back(), so the refresh listeners may be notified.
        back();
        super.setServerFalseDatas(message);
    }

    @Override
    protected void setServerFailtureDatas(String msg) {
        // A request failure only finishes with the reverse slide; unlike back() it notifies no
        // listeners and doesn't call super.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    // 返回上一页面
    @Override
    protected void back() {
        // createOrder never writes an order number into carOrderOut, so this holds for every
        // screen opened without one, even after the order was created.
        if (carOrderOut.getOrder_no() == null || carOrderOut.getOrder_no().equals("")) {
            notifyAllCar();
        }
        super.back();
    }

    // 友盟统计--------------------
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking uses the title string as the page name and is paired with onPause.
        MobclickAgent.onPageStart(getString(R.string.order_affirm));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.order_affirm));
        MobclickAgent.onPause(this);
    }
    // 友盟统计--------------------

    @Override
    protected void getIntentInfo() {
        // This must run before startLoading, which reads carOrderOut.
        carOrderOut = (CarOrderOutVO) getIntent().getSerializableExtra("carOrderVO");
        super.getIntentInfo();
    }

    CarOrderOutputVo carOrderResult;    // 订单返回数据

    @Override
    protected void setServerTrueDatas2(String data) {
        // The update path reuses the creation handlers, so both responses fill the screen in the
        // same way.
        setServerTrueDatas(data);
    }

    @Override
    protected void setServerFalseDatas2(MessageResultVo message) {
        setServerFalseDatas(message);
    }

    @Override
    protected void setServerFailtureDatas2(String msg) {
        setServerFailtureDatas(msg);
    }

    // ------------------- 提交服务器end -----------------

    // ------------------------------填充界面-------------------------
    private void showOrderDetail(CarOrderOutVO carOrderVO) {
        // 汽车
        CarOrderViewBinder.setCarInfo(context, carOrderResult.getCarOrderVO(), carImage, carNameText, priceQgpjjText, carPriceText, gpsPriceText, faxPriceText, vehicleHsPriceText);
        // 金融
        CarOrderViewBinder.setFinancialSolution(context, carOrderResult.getCarOrderVO(), firstPayText, termText,
                monthPayText, depositText, finalMoneyText, finalMoneyAltText, serviceText, serviceTipText,
                financeCompanyText, null);

        // The binders above read carOrderResult's order while these lines read the argument;
        // setServerTrueDatas passes the same object. The fields set below are read by submitOrder,
        // checkPayChannel and requestRecharge, so submitting depends on this having run.
        invitedCodeInput.setText(carOrderVO.getInvite_code());  // 邀请码
        phoneText.setText(carOrderVO.getPhone());               //   手机号

        orderNo = carOrderVO.getOrder_no();                     // 订单号
        intentionPay = carOrderVO.getIntention_pay();           // 意向金
        transType = carOrderVO.getTrans_type();                 // 交易类型
        // The label places the formatted intention amount into the pay_1_yuan_yixiangjin template.
        okButton.setText(String.format(getString(R.string.pay_1_yuan_yixiangjin), TextUtils2.format2PointReal(intentionPay)));
        payHandler = PayHandlerUtil.buyCarHandler(context, 3, false, intentionPay);

        storeNameText.setText(carOrderVO.getStore_name());

    }
}
