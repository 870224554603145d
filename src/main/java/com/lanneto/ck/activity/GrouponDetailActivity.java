/*
 * Shows one group-purchase car offer and takes the user from viewing it to paying the entry fee.
 * The intent supplies the offer id, and startLoading posts a detail request. The parsed reply
 * fills the carousel, the progress bar, the car specs and the color and store pickers in
 * bindActivityData. The submit button runs this chain in order: login check, activity status
 * check, phone check, an order request, then startPay, which either opens bank-card entry or posts
 * a recharge whose callback hands over to LianLianPayUtils. The outcome comes back through
 * operaMoneyListener, which setListener registers with PayHandlerUtil.
 */
package com.lanneto.ck.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.helper.ValueListeners;
import com.lanneto.ck.fragment.AdFragment;
import com.lanneto.ck.module.bean.Advertisement;
import com.lanneto.ck.module.bean.BuyCarRechargeInputVo;
import com.lanneto.ck.module.bean.CarDetailInputMsgVo;
import com.lanneto.ck.module.bean.CarGrouponActivityOutputVo;
import com.lanneto.ck.module.bean.CarGrouponOrderInputVo;
import com.lanneto.ck.module.bean.CarGrouponOrderOutputVo;
import com.lanneto.ck.module.bean.CarGrouponVO;
import com.lanneto.ck.module.bean.CarStore;
import com.lanneto.ck.module.bean.DialogMsg;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.SaveRechargeResponseVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.pay.utils.LianLianPayUtils;
import com.lanneto.ck.pay.utils.PayHandlerUtil;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextStyleUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.SpringProgressView;
import com.lanneto.ck.view.smartimageview.SmartImageView;
import com.lanneto.ck.widget.wheelview.LinkagePickView;
import com.lanneto.ck.widget.wheelview.WheelCategory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购详情页
 *
 */
public class GrouponDetailActivity extends BaseActivity {

    /**
     * Used as the request code when this screen is launched and reused as the result code that
     * back() sets, so the caller sees 2000 in both places.
     */
    public static final int REQUEST_CODE = 2000;
    TextView   tvOilConsumption;// 油耗
    TextView   tvSize;           // 长宽高
    TextView   tvWheelbase;// 轴距
    TextView tvPailiang;
    TextView   tvGroupPrice;// 认购价格
    TextView   tvSubmitPerson;// 认购人数
    CheckBox   cbInstallment;// 分期复选按钮
    CheckBox   cbFullPayment;// 全款复选按钮
    EditText   etMobile;// 手机号

    LinearLayout       llCarParams;
    TextView           tvCarParamsBg;
    TextView           tvRulesBg;
    ImageView          ivCarParamsClose;
    ImageView          ivRulesClose;
    LinearLayout       llCarConfig;
    LinearLayout       llRule;
    LinearLayout llGrouponRule;
    /**
     * Holds the first store's id after the detail loads (empty if no stores came back) and is
     * replaced when a store is picked; buildOrderJson sends whatever value is here.
     */
    String storeId;   // 提车门店id
    CarGrouponVO       carInfo; // 车辆信息
    SpringProgressView progressView;
    WebView            rulesWebView;
    /**
     * Read from the "from" extra, defaulting to 0, and only consulted in onActivityResult to
     * choose which result code to pass back.
     */
    int                fromSource;
    String             grouponId;
    String             carId;   // 车款ID
    String             carDescription;
    /**
     * Set from the detail reply and reused as the button label, the recharge amount and the amount
     * given to the pay handler and bank-entry screen.
     */
    String             attendFee;// 参与费用
    CarGrouponActivityOutputVo activityOutput;
    CarGrouponOrderOutputVo    orderOutput;
    /**
     * Stays null when the detail reply has no colors; the same applies to storeOptions when there
     * are no stores.
     */
    private List<WheelCategory> colorOptions; // 车颜色集合
    private List<WheelCategory> storeOptions;// 门店集合
    private List<CarStore>      stores;
    private List<String>        colors;
    private SmartImageView          adBanner;
    private AdFragment              adFragment;
    /**
     * Created in startPay only on the bound-card path, then passed to LianLianPayUtils from the
     * recharge callback.
     */
    private Handler                 payHandler;
    // 全额付款1 分期2
    String buyType = "1";
    /**
     * Bound to the thread that constructs the activity, so the runnables posted here update views
     * on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Shared by the page listener and bindActivityData: the indicator currently shown as focused,
     * which is reset to normal on the next page change.
     */
    private int currentIndex = 0;

    String userId;
    String mobile;// 输入手机号
    /**
     * Set from the order reply and reused by the recharge request, the bank-entry screen and the
     * pay-result screen, so the whole payment refers to one order.
     */
    String orderNo;
    String realName;
    /**
     * The card, name and id values are copied from the login info in startPay; the callback URL
     * and pay order number come from the recharge reply.
     */
    String cardId;
    String bankCard;
    String callBackUrl;
    String payOrderNo;

    LinearLayout llInstallment;
    LinearLayout llFullPayment;
    ImageView    ivBack;
    ImageView    ivRight;
    TextView     tvTitle;
    TextView tvOk;
    TextView tvCarName;
    TextView tvPrice;
    TextView tvCarColor;
    TextView tvDiscount;
    TextView tvWarning;
    TextView tvPlateLimit;
    TextView     tvStore;
    TextView     tvDisplacement;
    TextView     tvEngine;
    TextView     tvGearbox;

    /**
     * Starts this screen for a result with the offer id in the "id" extra; no "from" extra is set
     * here, so fromSource falls back to 0.
     */
    public static void startActivity(Activity activityFrom, String id) {
        Intent i = new Intent(activityFrom, GrouponDetailActivity.class);
        i.putExtra("id", id);
        activityFrom.startActivityForResult(i, REQUEST_CODE);
        activityFrom.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Dereferences the views that initView assigns, so initView has to run first; registering
     * operaMoneyListener here is what lets payment outcomes reach this screen.
     */
    @Override
    protected void setListener() {
        getViewById(R.id.tv_ok).setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvStore.setOnClickListener(this);
        tvCarColor.setOnClickListener(this);
        llCarParams.setOnClickListener(this);
        tvCarParamsBg.setOnClickListener(this);
        tvRulesBg.setOnClickListener(this);
        ivCarParamsClose.setOnClickListener(this);
        ivRulesClose.setOnClickListener(this);
        llCarConfig.setOnClickListener(this);
        llRule.setOnClickListener(this);
        llGrouponRule.setOnClickListener(this);
        cbFullPayment.setOnClickListener(this);
        cbInstallment.setOnClickListener(this);
        llFullPayment.setOnClickListener(this);
        llInstallment.setOnClickListener(this);
        PayHandlerUtil.setOperaBuyGroupCarRechargeListener(operaMoneyListener);
    }

    /**
     * Keeps the carousel's indicator dots in step with the ad pager by swapping the focused image
     * from the old index to the new one.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            // Delayed by 300 ms, presumably so the fragment's indicators exist; it returns early
            // while there are none, and nothing is changed.
            handler.postDelayed(new Runnable() {
                public void run() {
                    int lenth = adFragment.getAllIndicator().size();
                    if (lenth == 0) return;
                    // The pager position can exceed the dot count, so it is wrapped; for example,
                    // position 7 with 3 indicators gives index 1.
                    int index = position % lenth;
                    ((ImageView) adFragment.getAllIndicator().get(currentIndex)).setImageResource(R.drawable.indicator_normal);
                    ((ImageView) adFragment.getAllIndicator().get(index)).setImageResource(R.drawable.indicator_focused);
                    currentIndex = index;
                }
            }, 300L);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Binds every view field and colors the progress bar; tvOk is bound here while setListener
     * looks the same id up again.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        adFragment = new AdFragment();
        tvPailiang = (TextView) findViewById(R.id.tv_pailiang);
        ivBack = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvTitle = (TextView) findViewById(R.id.tv_mid);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        tvPrice = (TextView) findViewById(R.id.tv_price_qgpjj);
        tvCarColor = (TextView) findViewById(R.id.tv_car_color);
        tvDiscount = (TextView) findViewById(R.id.tv_car_youhuixinxi);
        tvWarning = (TextView) findViewById(R.id.tv_car_warnning);
        tvPlateLimit = (TextView) findViewById(R.id.tv_car_haopaixianzhi);
        tvStore = (TextView) findViewById(R.id.tv_car_tichemendian);
        tvDisplacement = (TextView) findViewById(R.id.tv_car_pailiang);
        tvEngine = (TextView) findViewById(R.id.tv_car_engin);
        tvGearbox = (TextView) findViewById(R.id.tv_car_biansuxiang);
        tvOilConsumption = (TextView) findViewById(R.id.tv_car_zongheyouhao);
        tvSize = (TextView) findViewById(R.id.tv_car_changkuangao);
        tvWheelbase = (TextView) findViewById(R.id.tv_car_zhouju);
        tvGroupPrice = (TextView) findViewById(R.id.tv_group_price);
        tvSubmitPerson = (TextView) findViewById(R.id.tv_submit_person);
        llCarParams = (LinearLayout) findViewById(R.id.ll_canshu);
        tvCarParamsBg = (TextView) findViewById(R.id.tv_canshu_bg);
        tvRulesBg = (TextView) findViewById(R.id.tv_rules_bg);
        ivCarParamsClose = (ImageView) findViewById(R.id.iv_canshu_close);
        ivRulesClose = (ImageView) findViewById(R.id.iv_rules_close);
        llCarConfig = (LinearLayout) findViewById(R.id.ll_car_config);
        llRule = (LinearLayout) findViewById(R.id.ll_rule);
        llGrouponRule = (LinearLayout) findViewById(R.id.ll_tuangou_rule);
        cbFullPayment = (CheckBox) findViewById(R.id.cb_quankuan);
        cbInstallment = (CheckBox) findViewById(R.id.cb_fenqi);
        llFullPayment = (LinearLayout) findViewById(R.id.ll_quankuan);
        llInstallment = (LinearLayout) findViewById(R.id.ll_fenqi);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        ivRight.setVisibility(View.INVISIBLE);
        progressView = getViewById(R.id.sp_pro);
        rulesWebView = getViewById(R.id.web_view_rules);
        progressView.setBordColor(getResources().getColor(R.color.main_orange));
        progressView.setProgressColor(getResources().getColor(R.color.progress));

    }

    /**
     * Configures the ad fragment, commits it into ad_container and loads the rules page;
     * startLoading is called before the fragment transaction, and the carousel data is posted to
     * the handler later, once the detail arrives.
     */
    @Override
    protected void setData() {
        adFragment.setLayoutGravity(13);
        adFragment.setIsAutoScoll(true);

        tvTitle.setText(getString(R.string.car_tuangou_detail_title));
        startLoading();
        getSupportFragmentManager().beginTransaction().replace(R.id.ad_container, adFragment).commit();
        adFragment.setOnPageChangeListener(pageChangeListener);
        rulesWebView.loadUrl(AppConstants.GROUPON_RULES_URL);

    }

    /**
     * Both the row and its checkbox map to the same case, so tapping either sets buyType and keeps
     * the two payment boxes mutually exclusive.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            case R.id.tv_canshu_bg:
            case R.id.iv_canshu_close:
                llCarParams.setVisibility(View.GONE);
                break;
            case R.id.tv_car_color:
                pickColor(tvCarColor);
                break;
            case R.id.tv_car_tichemendian:
                pickStore(tvStore);
                break;
            case R.id.tv_ok:
                // A user who is not logged in is sent to LoginActivity, and nothing else happens
                // on this tap.
                if (!UserDao.getInstance(context).isLogined()) {
                    context.skip(LoginActivity.class, false);
                    context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    return;
                }
                userId = UserDao.getInstance(context).getUserId();
                // Ordering is allowed only when the loaded detail reported resultcode "true";
                // before the detail arrives activityOutput is null, and the tap does nothing.
                if (activityOutput != null && "true".equals(activityOutput.getResultcode())) {
                    submitOrder();
                } else if (activityOutput != null && !"".equals(activityOutput.getReason())) {
                    ToastUtils.setCustomToastLongInCenter(context, activityOutput.getReason());
                }
                break;
            case R.id.ll_car_config:
                llCarParams.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_quankuan:
            case R.id.cb_quankuan:
                buyType = "1";
                cbFullPayment.setChecked(true);
                cbInstallment.setChecked(false);
                break;
            case R.id.ll_fenqi:
            case R.id.cb_fenqi:
                buyType = "2";
                cbInstallment.setChecked(true);
                cbFullPayment.setChecked(false);
                break;
            case R.id.ll_rule:
                llGrouponRule.setVisibility(View.VISIBLE);
                // 显示团购规则
                break;
            case R.id.tv_rules_bg:
            case R.id.iv_rules_close:
                llGrouponRule.setVisibility(View.GONE);
                // 关闭团购规则窗口
                break;
            case R.id.iv_left:
                back();
                break;
        }
    }

    /**
     * <p>Title: buildOrderJson</p>
     * <p>Description: 转换下单json</p>
     */
    private String buildOrderJson() {
        // Collects the order from screen state: the selected color text, the chosen store id, the
        // phone number validated in submitOrder and the real name from the cached login info.
        CarGrouponOrderInputVo orderInputVo = new CarGrouponOrderInputVo();
        orderInputVo.setUserId(userId);
        orderInputVo.setCar_id(carId);
        orderInputVo.setStore_id(storeId);
        orderInputVo.setGroupon_id(grouponId);
        orderInputVo.setBuy_type(buyType);
        orderInputVo.setCar_color(tvCarColor.getText().toString());
        orderInputVo.setPhone(mobile);
        orderInputVo.setRealName(AppApplication.getInstance().getLoginInfo().getRechargeAtcInfo().getRealname());
        orderInputVo.setOrder_from("2");
        return JsonUtils.objectToJsonNoAES(orderInputVo);
    }

    /**
     * A child screen returning 200 closes this one too; a fromSource of 1 maps to 201, 0 and 2 map
     * to 200, and any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 200) {
            switch (fromSource) {
                case 0:
                    setResult(200);
                    break;
                case 1:
                    setResult(201);
                    break;
                case 2:
                    setResult(200);
                    break;
            }
            back();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 手机号为空时自动填入已保存的用户手机号
    @Override
    protected void onResume() {
        super.onResume();
        // Only an empty field is filled, so a number the user typed is kept when returning from
        // login or payment; the cursor is moved to the end of the saved number.
        if ("".equals(etMobile.getText().toString().trim())) {
            String phone = UserDao.getInstance(context).getUserMobile();
            if (!"".equals(phone)) {
                etMobile.setText(phone);
                etMobile.setSelection(phone.length());
            }
        }
        // The page-start and resume calls here are paired with the page-end and pause calls in
        // onPause, under the same title string.
        MobclickAgent.onPageStart(getString(R.string.car_tuangou_detail_title));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.car_tuangou_detail_title));
        MobclickAgent.onPause(this);
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        grouponId = getIntent().getStringExtra("id");
        fromSource = getIntent().getIntExtra("from", 0);// 默认值为0
    }

    @Override
    protected void startLoading() {
        CarDetailInputMsgVo carInputMsgVo = new CarDetailInputMsgVo();
        // userId is assigned only on the submit tap, so the first detail request goes out without
        // it.
        carInputMsgVo.setUserId(userId);
        carInputMsgVo.setId(grouponId);
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.GROUPON_ACT_DETAIL_URL, JsonUtils.objectToJsonNoAES(
                carInputMsgVo), requestCallBackNoAes, context);
        super.startLoading();
    }

    private void submitOrder() {
        // The typed number is trimmed and stored in the mobile field, which buildOrderJson reads.
        mobile = etMobile.getText().toString().trim();
        if (mobile.equals("")) {
            etMobile.requestFocus(); // 获取光标
            ToastUtils.setCustomBlackToastLongInCenter(context, getString(R.string.input_bankmobile_hint));
            return;
        } else if (mobile.length() < 11) {
            etMobile.requestFocus(); // 获取光标
            ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_mobile_err));
            return;
        }
        // The order response is handled by setServerTrueDatas2, which starts payment.
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.ADD_GROUPON_ORDER_URL, buildOrderJson(), requestCallBackNoAes2, context);
    }

    @Override
    protected void setServerTrueDatas(String data) {
        super.setServerTrueDatas(data);
        activityOutput = JsonUtils.json2ObjectNoAES(data, CarGrouponActivityOutputVo.class);
        bindActivityData(activityOutput);
    }

    @Override
    protected void setServerTrueDatas2(String data) {
        super.setServerTrueDatas2(data);
        orderOutput = JsonUtils.json2ObjectNoAES(data, CarGrouponOrderOutputVo.class);
        // Payment starts only when the order reply says "true"; the order number it carries ties
        // the later recharge and result lookup to this order.
        if (orderOutput != null && orderOutput.getResultcode().equals("true")) {
            orderNo = orderOutput.getCarGrouponOrderVO().getOrder_no();
            startPay();
        }
    }

    /**
     * A negative server reply leaves the screen through back(), so the caller still receives the
     * REQUEST_CODE result.
     */
    @Override
    protected void setServerFalseDatas(MessageResultVo resultVo) {
        back();
        super.setServerFalseDatas(resultVo);
    }

    /**
     * A request failure finishes directly with the reverse slide animation and does not set a
     * result.
     */
    @Override
    protected void setServerFailtureDatas(String error) {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void back() {
        // Marks the result with "from" = "groupon_detail" so the caller can tell where the return
        // came from.
        Intent i = new Intent();
        i.putExtra("from", "groupon_detail");
        setResult(REQUEST_CODE, i);
        super.back();
    }

    /**
     * Fills all offer fields from one activity reply; the car details are a nested JSON string
     * that is parsed separately into carInfo.
     */
    private void bindActivityData(CarGrouponActivityOutputVo output) {
        carId = output.getCarGrouponActivityVO().getCar_id();
        carInfo = JsonUtils.json2ObjectNoAES(output.getCarGrouponActivityVO().getCar_info_json(), CarGrouponVO.class);
        // The carousel update is posted to the handler, so it runs after this method returns.
        handler.post(new Runnable() {
            public void run() {
                String url = carInfo.getCarousel_url();
                List<Advertisement> data = new ArrayList<Advertisement>();
                // A comma-separated string becomes one ad per URL; for example, "a.jpg,b.jpg"
                // gives two ads, and a value with no comma gives a single ad.
                if (url.contains(",")) {
                    String[] urls = url.split(",");
                    for (int i = 0; i < urls.length; i++) {
                        Advertisement advertisement = new Advertisement();
                        advertisement.setPushImageUrl(urls[i].toString());
                        data.add(advertisement);
                    }
                } else {
                    Advertisement advertisement = new Advertisement();
                    advertisement.setPushImageUrl(url);
                    data.add(advertisement);
                }
                // The indicator position is kept only when the ad count is unchanged; otherwise it
                // restarts at 0 so it cannot point past the new list.
                if (adFragment.getChildCount() == data.size()) {
                    adFragment.setData(data, currentIndex);
                } else {
                    currentIndex = 0;
                    adFragment.setData(data, currentIndex);
                }
            }
        });
        // Stores and colors arrive as separate JSON arrays; each is turned into WheelCategory
        // options for the pickers, and stores also carry their ids.
        stores = JsonUtils.json2ObjectArray(output.getCarGrouponActivityVO().getStore_json(), CarStore.class);
        colors = JsonUtils.json2ObjectArray(output.getCarGrouponActivityVO().getColor_json(), String.class);

        if (colors != null && colors.size() > 0) {
            colorOptions = new ArrayList<WheelCategory>();
            for (int i = 0; i < colors.size(); i++) {
                WheelCategory category = new WheelCategory();
                category.name = colors.get(i).toString();
                colorOptions.add(category);
            }
        }
        if (stores != null && stores.size() > 0) {
            storeOptions = new ArrayList<WheelCategory>();
            for (int i = 0; i < stores.size(); i++) {
                WheelCategory category = new WheelCategory();
                category.name = stores.get(i).getName();
                category.id = stores.get(i).getId();
                storeOptions.add(category);
            }
        }
        tvCarName.setText(carInfo.getName());
        TextStyleUtils.setDeleteLine(tvPrice);
        tvPrice.setText(context.getString(R.string.yangjiaofu_tag) + carInfo.getMsrp() + "万");
        // Both counts are parsed with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException here.
        progressView.setMaxCount(Integer.parseInt(output.getCarGrouponActivityVO().getLess_number()));
        progressView.setCurrentCount(Integer.parseInt(output.getCarGrouponActivityVO().getAttended_number()));
        tvCarColor.setText(colorOptions != null && colorOptions.size() > 0 ? colorOptions.get(0).name.toString() : "");
        // The first store is preselected by both id and name, so an order placed without opening
        // the picker still has a store.
        storeId = stores != null && stores.size() > 0 ? stores.get(0).getId() : "";
        tvStore.setText(stores != null && stores.size() > 0 ? stores.get(0).getName() : "");
        tvDisplacement.setText(carInfo.getDisplacement());
        tvEngine.setText(carInfo.getEngine());
        tvGearbox.setText(carInfo.getGearbox());
        tvOilConsumption.setText(carInfo.getOil_consumption());
        tvSize.setText(carInfo.getSize());
        tvWheelbase.setText(carInfo.getWheelbase());
        tvSubmitPerson.setText(output.getCarGrouponActivityVO().getAttended_number());
        tvGroupPrice.setText(TextUtils2.format2PointReal(output.getCarGrouponActivityVO().getGroupon_price()));
        attendFee = output.getCarGrouponActivityVO().getAttend_fee();
        // The entry fee is inserted into the button text with String.format, using the placeholder
        // in the string resource.
        tvOk.setText(String.format(getString(R.string.recharge_tuangou_money), attendFee));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open parameters or rules overlay and consumes the key; only when
        // neither is showing does it leave through back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (llCarParams.getVisibility() == View.VISIBLE) {
                llCarParams.setVisibility(View.GONE);
                return false;
            } else if (llGrouponRule.getVisibility() == View.VISIBLE) {
                llGrouponRule.setVisibility(View.GONE);
                return false;
            } else {
                back();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the color wheel centered on the current text; the choice only changes the text, which
     * buildOrderJson reads directly.
     */
    private void pickColor(final TextView tv) {
        LinkagePickView picker = new LinkagePickView(this);
        picker.setSelectedCenterText(tvCarColor.getText().toString());
        picker.setPickerView(colorOptions, LinkagePickView.Style.SINGLE);
        picker.setShowSelectedTextView(true);
        picker.setOnWheelFinshClickedListener(new LinkagePickView.OnDatePickedListener() {

            @Override
            public void onWheelFinshClicked(String selectMonth, String select1, String select2) {
                // The first callback argument carries the chosen wheel text, whatever its
                // parameter name suggests.
                tv.setText(selectMonth);
            }
        });
        picker.show();
    }

    /**
     * Unlike the color picker, this uses the category callback so it can read the store id as well
     * as its name.
     */
    private void pickStore(final TextView tv) {
        LinkagePickView picker = new LinkagePickView(this);
        picker.setSelectedCenterText(tvStore.getText().toString());
        picker.setPickerView(storeOptions, LinkagePickView.Style.SINGLE);// 门店选择内容
        picker.setShowSelectedTextView(true);
        picker.setOnWheelFinshSelectListener(new LinkagePickView.OnWheelFinishSelectListener() {

            @Override
            public void OnFinshCallBack(WheelCategory select0, WheelCategory select1, WheelCategory select2) {
                tv.setText(select0.name);
                // Updating storeId along with the label keeps the submitted store in step with
                // what is displayed.
                storeId = select0.id;
            }
        });
        picker.show();
    }

    /**
     * Receives payment outcomes from PayHandlerUtil: 1 opens the result screen for this order, 2
     * offers to go to the account tab, and any other value is ignored.
     */
    private final ValueListeners.IntListener operaMoneyListener = new ValueListeners.IntListener() {
        @Override
        public void operaMoney(int op) {
            if (op == 1)
            {
                GrouponPayResultActivity.startTuangouPayResultActivity(GrouponDetailActivity.this.context, orderNo);//去查询支付结果
            } else if (op == 2) {
                DialogMsg msg = new DialogMsg();
                msg.setMsgContent(getString(R.string.recharge_money_tip));
                Dialog dialog = DialogUtils.getInstance().showDialogOne(context, msg, new DialogUtils.ConfirmClickListener<String>() {

                    @Override
                    public void doPositiveClick(String obj) {
                        // Closes every activity except the main one and switches it to the account
                        // tab.
                        AppApplication.getInstance().finishAllActivityButMain().mainFragment.startTabAccount(true);//跳转到我的账户
                        GrouponDetailActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    }

                    @Override
                    public void doNegativeClick(String obj) {

                    }
                }
                );
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    };

    /**
     * <p>Title: startPay</p>
     * <p>Description: 支付方法选取</p>
     */
    private void startPay() {
        // Only the "LIANLIAN" pay type is handled; any other type shows the no-channel toast,
        // whether or not a card is bound.
        UserLoginResponseVo vo = AppApplication.getInstance().getLoginInfo();
        String payType = vo.getRechargeAtcInfo().getTypeCompanyPay();
        // A status of "0" means no bank account is bound, so the user is sent to enter card
        // details for this order and fee instead of being charged directly.
        if ("0".equals(vo.getRechargeAtcInfo().getBank_atc_status())) {// 银行账户没有绑定
            if ("LIANLIAN".equals(payType)) {
                InputBankMessageGoupCarActivity.startInputBankMessageActivity(context, 3, attendFee, orderNo);// 没绑卡
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.pay_no_tongdao_tips));
            }
        } else {// 银行账户已绑定
            if ("LIANLIAN".equals(payType)) {
                // The handler must exist before submitRecharge, because the recharge callback
                // passes it to LianLianPayUtils.
                payHandler = PayHandlerUtil.carGroupHandler(context, 3, false, attendFee);
                realName = vo.getRechargeAtcInfo().getRealname();
                bankCard = vo.getRechargeAtcInfo().getBankCard();
                cardId = vo.getRechargeAtcInfo().getCardId();
                submitRecharge();// 快捷充值
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.pay_no_tongdao_tips));
            }
        }
    }

    /**
     * <p>Title: submitRecharge</p>
     * <p>Description: 快捷充值，在线支付 </p>
     */
    private void submitRecharge() {
        BuyCarRechargeInputVo rechargeInputVo = new BuyCarRechargeInputVo();
        // The common request parameters are filled in first and the result is cast back, then the
        // payment fields are set on top of them.
        rechargeInputVo = (BuyCarRechargeInputVo) BaseParameterHelper.baseParameter(context, rechargeInputVo);
        rechargeInputVo.setUser_id(userId);
        rechargeInputVo.setAmount(attendFee);
        rechargeInputVo.setAcct_name(realName);
        rechargeInputVo.setCard_no(bankCard);
        rechargeInputVo.setId_no(cardId);
        rechargeInputVo.setOrder_id(orderNo);
        rechargeInputVo.setSource("2");
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_GROUPON_RECHARGE_URL, JsonUtils.objectToJsonNoAES
                (rechargeInputVo), rechargeCallback, this);
    }

    /**
     * Handles the recharge reply: a failure shows the server message or a timeout text, and a
     * success starts the LianLian payment check.
     */
    protected final RequestHelper.ResultCallback rechargeCallback = new RequestHelper.ResultCallback() {

        @Override
        public void onFailure(Exception arg0, String arg1, String arg2) {
            // The second argument is treated as a displayable message; if it is empty, the generic
            // network-timeout text is shown instead.
            if (arg1 != null && !arg1.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, arg1);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
            }
        }

        @Override
        public void onSuccess(String t, String url) {
            // A null body, a reply that does not parse or a missing resultcode all end silently,
            // with no toast.
            if (t == null) {
                return;
            }
            SaveRechargeResponseVo rechargeResponseVo = JsonUtils.json2ObjectNoAES(t, SaveRechargeResponseVo.class);
            if (rechargeResponseVo == null) {
                return;
            }
            if (rechargeResponseVo.getResultcode() == null) {
                return;
            }
            // The callback URL and pay order number from this reply are stored and passed, with
            // the card details and fee, to LianLianPayUtils along with payHandler.
            if (rechargeResponseVo.getResultcode().equals("true")) {//充值成功
                callBackUrl = rechargeResponseVo.getCallBackUrl();
                payOrderNo = rechargeResponseVo.getOrderNo();
                LianLianPayUtils.isPaySuccess(context, payOrderNo, callBackUrl, cardId, realName, attendFee, bankCard, payHandler, GrouponDetailActivity.this);
            } else {// 充值失败
                // A failed recharge is shown to the user only when the server gave a non-empty
                // reason.
                if (rechargeResponseVo.getReason() == null || rechargeResponseVo.getReason().equals("")) {
                    return;
                }
                ToastUtils.setCustomToastLongInCenter(context, rechargeResponseVo.getReason());
            }
        }
    };

    @Override
    protected int getContentViewByID() {
        return R.layout.car_groupon_detail_activity;
    }
}
