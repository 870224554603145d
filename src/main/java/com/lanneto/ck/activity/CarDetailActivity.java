/*
 * Shows one car's details. The id from the launching intent is posted with the current user id,
 * the reply is parsed into carInfo, and carInfo is spread over the image carousel and the text
 * fields. The buy and share buttons act on that parsed object. The pickup store is held in
 * carStore: it starts from the reply and is replaced whenever storeChangeReceiver gets a
 * store-change broadcast; the receiver is registered in initView and unregistered in onDestroy.
 * Leaving through back() first calls every listener in the static refreshCars list, and
 * pageChangeListener keeps the carousel dots in step through currentIndicator.
 */
package com.lanneto.ck.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.callback.RefreshListener;
import com.lanneto.ck.fragment.AdFragment;
import com.lanneto.ck.helper.WeChatShareHelper;
import com.lanneto.ck.module.bean.Advertisement;
import com.lanneto.ck.module.bean.CarDetailInputMsgVo;
import com.lanneto.ck.module.bean.CarInfoNewOutputVo;
import com.lanneto.ck.module.bean.CarStoreVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.ShareContent;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.PhoneUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextStyleUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;
import com.lanneto.ck.view.smartimageview.SmartImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆详情
 */
public class CarDetailActivity extends BaseActivity {
    /**
     * Stays null until setServerTrueDatas parses a reply, so the buy and share handlers check it
     * before use.
     */
    CarInfoNewOutputVo carInfo;
    String carId;
    int fromSource;// 标识是从哪个界面进入该界面的，
    /**
     * 广告图片loopview
     */
    private AdFragment adFragment;
    private SmartImageView carImage;

    ImageView leftButton;
    ImageView rightButton;
    TextView okButton;
    TextView titleText;
    TextView carNameText;
    TextView priceQgText;
    TextView colorText;
    TextView discountText;
    TextView warningText;
    TextView plateLimitText;
    TextView storeText;
    /**
     * 排量
     */
    TextView displacementText;
    /**
     * 发动机
     */
    TextView engineText;
    /**
     * 变速箱
     */
    TextView gearboxText;
    /**
     * 综合油耗
     */
    TextView fuelText;
    /**
     * 长宽高
     */
    TextView sizeText;
    /**
     * 轴距
     */
    TextView wheelbaseText;
    TextView mileageText;
    /**
     * 车辆价格
     */
    TextView priceText;
    /**
     * GPS价格
     */
    TextView gpsPriceText;
    /**
     * 购置税
     */
    TextView taxPriceText;
    TextView hsPriceText;
    String storeId;
    String shareTitle;
    /**
     * Handed to the finance and store-choice screens; set from the reply in showCarInfo and
     * overwritten by storeChangeReceiver, so it is null before the first reply.
     */
    private CarStoreVo carStore;
    /**
     * Shared by every instance of this screen. Each listener added through addRefreshCar stays in
     * the list, until its owner removes it, and is called again on every later back().
     */
    public static List<RefreshListener> refreshCars = new ArrayList<>();

    /**
     * Duplicates are not checked, so a listener added twice is called twice on each back().
     */
    public static void addRefreshCar(RefreshListener refreshListener) {
        refreshCars.add(refreshListener);
    }

    /**
     * Runs on the calling thread in insertion order; back() calls it before the base class closes
     * the screen.
     */
    public void notifyAllCar() {
        for (RefreshListener refreshHotCar : refreshCars) {
            refreshHotCar.refreshData();
        }
    }


    /**
     * Created with the activity, so runnables posted for the carousel and the indicator dots run
     * on that thread after the current message.
     */
    private Handler handler = new Handler();

    /**
     * Only the "id" extra is set, so screens opened this way read fromSource as 0.
     */
    public static void startActivity(Activity activity, String carId) {
        BaseActivity.skip(activity, "id", carId, CarDetailActivity.class, false);
    }

    @Override
    protected void setListener() {
        getViewById(R.id.tv_call_service).setOnClickListener(this);
        getViewById(R.id.tv_ok).setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        storeText.setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with unregisterStoreReceiver in onDestroy, so the receiver lives as long as the
        // activity.
        registerStoreReceiver();
        adFragment = new AdFragment();
        mileageText = (TextView) findViewById(R.id.tv_pailiang);
        leftButton = (ImageView) findViewById(R.id.iv_left);
        rightButton = (ImageView) findViewById(R.id.iv_right);
        okButton = (TextView) findViewById(R.id.tv_ok);
        titleText = (TextView) findViewById(R.id.tv_mid);
        carNameText = (TextView) findViewById(R.id.tv_car_name);
        priceQgText = (TextView) findViewById(R.id.tv_price_qgpjj);
        colorText = (TextView) findViewById(R.id.tv_car_color);
        discountText = (TextView) findViewById(R.id.tv_car_youhuixinxi);
        warningText = (TextView) findViewById(R.id.tv_car_warnning);
        plateLimitText = (TextView) findViewById(R.id.tv_car_haopaixianzhi);
        storeText = (TextView) findViewById(R.id.tv_car_tichemendian);
        displacementText = (TextView) findViewById(R.id.tv_car_pailiang);
        engineText = (TextView) findViewById(R.id.tv_car_engin);
        gearboxText = (TextView) findViewById(R.id.tv_car_biansuxiang);
        fuelText = (TextView) findViewById(R.id.tv_car_zongheyouhao);
        sizeText = (TextView) findViewById(R.id.tv_car_changkuangao);
        wheelbaseText = (TextView) findViewById(R.id.tv_car_zhouju);
        hsPriceText = (TextView) findViewById(R.id.tv_vehicle_hs_price);
        priceText = (TextView) findViewById(R.id.tv_car_price);
        gpsPriceText = (TextView) findViewById(R.id.tv_gps_price);
        taxPriceText = (TextView) findViewById(R.id.tv_fax_price);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.share_car_detail);
    }

    @Override
    protected void setData() {
        adFragment.setLayoutGravity(13);
        adFragment.setIsAutoScoll(true);
        titleText.setText(getString(R.string.car_detail_title));
        startLoading();
        getSupportFragmentManager().beginTransaction().replace(R.id.ad_container, adFragment).commit();
        adFragment.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            case R.id.tv_call_service: // 客服
                PhoneUtils.callUi(context, getString(R.string.service_car_phone_Num_show));
                break;
            case R.id.tv_ok: //我要购买
                // Buying is allowed only when the reply's result code is the string "true".
                // Otherwise the server's reason is shown unless it is empty, and a tap before any
                // reply does nothing.
                if (carInfo != null && "true".equals(carInfo.getResultcode())) {
                    FinanceSolutionActivity.startActivity(context, carInfo.getCarInfoNewVo().getId(), carStore);
                } else if (carInfo != null && !"".equals(carInfo.getReason())) {
                    ToastUtils.setCustomToastLongInCenter(context, carInfo.getReason());
                }
                break;
            case R.id.iv_left: // 返回
                back();
                break;
            case R.id.iv_right: //分享
                // Sharing needs a connection and a loaded carInfo; with no reply yet the tap is
                // ignored.
                if (!XUtilsHelper.getInstance().isHasNet(context)) {
                    ToastUtils.setCustomWhiteToastLongInCenter(context, context.getString(R.string.no_net));
                } else if (carInfo != null) {
                    shareCar();
                }
                break;
            case R.id.tv_car_tichemendian://提车门店选择
                // The current store is passed along and the screen is started without waiting for
                // a result; this screen's store changes only through storeChangeReceiver.
                Intent intent = new Intent();
                intent.putExtra("car_store_info", carStore);
                intent.setClass(this, ChooseCarStoreActivity.class);
                startActivity(intent);
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }
    }

    /**
     * 分享车辆
     */
    private void shareCar() {
        // Title and link come from the server reply, and the third argument to shareCycle is
        // passed as null.
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(carInfo.getShareTitle());
        shareContent.setLink(carInfo.getShareUri());
        shareContent.setLogoId(R.drawable.share_car);
        WeChatShareHelper.shareCycle(context, shareContent, null);
    }


    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // Only result code 200 is handled. fromSource 0 or 2 passes 200 on, 1 passes 201 (a screen
        // opened with from=1 returns 201), and any other value sets no result; back() then
        // notifies the refresh listeners and leaves.
        if (arg1 == 200) {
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
        super.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("车辆详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("车辆详情");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        carId = getIntent().getStringExtra("id");
        // A missing "from" extra gives 0, the same as the first case in onActivityResult.
        fromSource = getIntent().getIntExtra("from", 0);
    }

    @Override
    protected void startLoading() {
        // The request carries the logged-in user id and carId; carId is null if the intent had no
        // "id" extra.
        CarDetailInputMsgVo vo = new CarDetailInputMsgVo();
        vo.setUserId(UserDao.getInstance(context).getUserId());
        vo.setId(carId);
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_INFO_BY_ID_URL, JsonUtils.objectToJsonNoAES(vo), requestCallBackNoAes, context);
        super.startLoading();
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.car_detail_activity;
    }

    @Override
    protected void setServerTrueDatas(String json) {
        // showCarInfo reads both the car object and the store object from this result, so the
        // reply must contain both.
        carInfo = JsonUtils.json2ObjectNoAES(json, CarInfoNewOutputVo.class);
        showCarInfo(carInfo);
        super.setServerTrueDatas(json);
    }

    @Override
    protected void setServerFalseDatas(MessageResultVo temp) {
        // back() runs the refresh listeners before the base class handles the message.
        back();
        super.setServerFalseDatas(temp);
    }

    @Override
    protected void setServerFailtureDatas(String json) {
        // Closes without back(), so refreshCars listeners are not notified on this path; the slide
        // is the reverse of the one used when opening the store screen.
        this.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void back() {
        notifyAllCar();
        super.back();
    }

    private void showCarInfo(final CarInfoNewOutputVo carInfo) {
        // The carousel data is posted to the handler, while the text fields below are filled at
        // once.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String urls = carInfo.getCarInfoNewVo().getCarousel_url();
                List<Advertisement> adList = new ArrayList<Advertisement>();
                // A comma-separated value becomes one ad per entry, so "a.jpg,b.jpg" gives two
                // ads; a value without a comma becomes a single ad holding the whole string.
                if (urls.contains(",")) {
                    String[] moreUrl = urls.split(",");
                    for (int i = 0; i < moreUrl.length; i++) {
                        Advertisement ad = new Advertisement();
                        ad.setPushImageUrl(moreUrl[i].toString());
                        adList.add(ad);
                    }
                } else {
                    Advertisement ad = new Advertisement();
                    ad.setPushImageUrl(urls);
                    adList.add(ad);
                }
                // When the image count matches the fragment's child count, the focused dot is
                // kept. Otherwise currentIndicator is reset to 0 so it cannot point past the new
                // dot list.
                if (adFragment.getChildCount() == adList.size()) {
                    adFragment.setData(adList, currentIndicator);
                } else {
                    currentIndicator = 0;
                    adFragment.setData(adList, currentIndicator);
                }
            }
        });
        // The store from the reply is tagged with the car id and kept as carStore for the buy and
        // store-choice screens.
        carStore = carInfo.getCarStoreVo();
        carStore.setSaveLocalCarRecord(carInfo.getCarInfoNewVo().getId());
        carNameText.setText(carInfo.getCarInfoNewVo().getName());
        TextStyleUtils.setDeleteLine(priceQgText);
        // The list price gets a strike-through and is shown after a prefix string, followed by the
        // 万 unit.
        priceQgText.setText(context.getString(R.string.yangjiaofu_tag) + carInfo.getCarInfoNewVo().getMsrp() + "万");
        colorText.setText(carInfo.getCarInfoNewVo().getColor());
        discountText.setText(carInfo.getCarInfoNewVo().getYouhui_info());
        warningText.setText(carInfo.getCarInfoNewVo().getAttention());
        plateLimitText.setText(carInfo.getCarInfoNewVo().getLicense_limit());
        storeId = carInfo.getCarStoreVo().getId();
        storeText.setText(carStore.getName());
        displacementText.setText(carInfo.getCarInfoNewVo().getDisplacement());
        engineText.setText(carInfo.getCarInfoNewVo().getEngine());
        gearboxText.setText(carInfo.getCarInfoNewVo().getGearbox());
        fuelText.setText(carInfo.getCarInfoNewVo().getOil_consumption());
        sizeText.setText(carInfo.getCarInfoNewVo().getSize());
        wheelbaseText.setText(carInfo.getCarInfoNewVo().getWheelbase());
        // The three cost lines are formatted by format2PointReal with a ¥ prefix; the hs price
        // below is shown without the prefix.
        priceText.setText("¥ " + TextUtils2.format2PointReal(carInfo.getCarInfoNewVo().getCar_price()));
        gpsPriceText.setText("¥ " + TextUtils2.format2PointReal(carInfo.getCarInfoNewVo().getGps_prices()));
        taxPriceText.setText("¥ " + TextUtils2.format2PointReal(carInfo.getCarInfoNewVo().getPurchase_tax()));
        hsPriceText.setText(TextUtils2.format2PointReal(carInfo.getCarInfoNewVo().getPrice()));
    }

    /**
     * 动态切换轮播小圆点
     */
    private int currentIndicator = 0;

    /**
     * Updates the dots 300 ms after a page is selected, through the activity's handler.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With no dots there is nothing to highlight, and the modulo below would
                    // divide by zero.
                    int size = adFragment.getAllIndicator().size();
                    if (size == 0) {
                        return;
                    }
                    // The position is wrapped by the dot count: 3 dots and position 7 give dot 1.
                    // The previously focused dot is cleared before the new one is set.
                    int index = position % size;
                    ((ImageView) adFragment.getAllIndicator().get(currentIndicator)).setImageResource(R.drawable.indicator_normal);
                    ((ImageView) adFragment.getAllIndicator().get(index)).setImageResource(R.drawable.indicator_focused);
                    currentIndicator = index;
                }
            }, 300);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onDestroy() {
        // Released before the base class tears down, matching the registration in initView.
        unregisterStoreReceiver();
        super.onDestroy();
    }

    private BroadcastReceiver storeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the store-change action is handled, compared without regard to case; a
            // broadcast without a store_info extra leaves carStore unchanged.
            if ("ACTION_CAR_DETAIL_STORE_CHANGE".equalsIgnoreCase(intent.getAction())) {
                CarStoreVo carStoreInfo = (CarStoreVo) intent.getSerializableExtra("store_info");
                if (carStoreInfo != null) {
                    carStore = carStoreInfo;
                    storeText.setText(carStore.getName());
                }
            }
        }
    };

    private void registerStoreReceiver() {
        final IntentFilter TaskReceiver = new IntentFilter();
        TaskReceiver.addAction("ACTION_CAR_DETAIL_STORE_CHANGE");
        registerReceiver(storeChangeReceiver, TaskReceiver);
    }

    protected void unregisterStoreReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch lets onDestroy continue in that case.
        try {
            unregisterReceiver(storeChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
