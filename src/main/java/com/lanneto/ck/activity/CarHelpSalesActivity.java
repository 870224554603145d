/*
 * Collects a help-sell request. The user picks a store on CarStoreListActivity, which comes back
 * with result code 2, and picks a registration year and month in a two-wheel picker. The user then
 * types the car name, mileage and phone. Tapping tv_ok checks the fields in a fixed order and
 * stops at the first problem with a toast; if all pass it posts a CarHSBMOrderVO. On success the
 * server's reason is shown, back() is called, and the activity finishes three seconds later.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.FundsHelper;
import com.lanneto.ck.module.bean.CarHSBMOrderVO;
import com.lanneto.ck.module.bean.CarStoreVo;
import com.lanneto.ck.module.bean.GoldCoinTradeOutVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DateUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.NetworkUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.widget.wheelview.LinkagePickView;
import com.lanneto.ck.widget.wheelview.WheelCategory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 花生帮卖
 */
public class CarHelpSalesActivity extends BaseActivity implements LinkagePickView.OnDatePickedListener {
    private TextView timeText;
    private TextView shopText;
    private EditText phoneEdit;
    private EditText carNameEdit;
    /**
     * 车辆行驶里程
     */
    private EditText mileageEdit;
    /**
     * Filled, trimmed, only when submit is tapped.
     */
    String phone;
    String carName;
    /**
     * 帮卖门店Id
     */
    private String storeId = "";
    /**
     * 帮卖门店名称
     */
    private String storeName = "";

    @Override
    protected void setListener() {
        getViewById(R.id.iv_left).setOnClickListener(this);
        getViewById(R.id.tv_ok).setOnClickListener(this);
        timeText.setOnClickListener(this);
        shopText.setOnClickListener(this);
        FundsHelper.addEditTextChangeListener(mileageEdit, 3, 1);
    }

    @Override
    protected void setData() {
        tv_mid.setText("花生帮卖");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        timeText = getViewById(R.id.tv_choose_time);
        shopText = getViewById(R.id.tv_choose_shop);
        phoneEdit = getViewById(R.id.et_tel);
        mileageEdit = getViewById(R.id.et_drive_miles);
        carNameEdit = getViewById(R.id.et_car_name);
    }

    /**
     * 花生币交易对象
     */
    GoldCoinTradeOutVo goldCoinTrade;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_choose_time:
                showTimePicker();
                break;
            case R.id.tv_choose_shop:// 帮卖门店
                // The store list opens only when there is a network connection, with request code
                // 1; the chosen store comes back in onActivityResult.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtils.setCustomBlackToastLongInCenter(this, "网络不给力,请联网后再重试");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("Tag_StoreName", "");
                intent.putExtra("is_show_deliver_tag", "false");
                intent.setClass(context, CarStoreListActivity.class);
                startActivityForResult(intent, 1);
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.tv_ok:
                phone = phoneEdit.getText().toString().trim();
                carName = carNameEdit.getText().toString().trim();
                // The checks run in the order store, car name, registration date, mileage, then
                // phone; each failure shows a toast and returns, so no request is sent.
                if (storeName == null || storeName.equals("") || storeName.equals("请选择")) {
                    ToastUtils.setCustomToastLongInCenter(context, "请选择帮卖门店");
                    return;
                }
                if ("".equals(carName)) {
                    carNameEdit.requestFocus();
                    ToastUtils.setCustomToastLongInCenter(context, getString(R.string.input_carname_hint));
                    return;
                }
                // A name made only of digits is refused, and the cursor is moved to its end for
                // editing.
                if (TextUtils2.isNumber(carName)) {
                    int textLength = carNameEdit.getText().toString().trim().length();
                    carNameEdit.setSelection(textLength);
                    carNameEdit.requestFocus();
                    ToastUtils.setCustomToastLongInCenter(context, getString(R.string.input_carname_hint2));
                    return;
                }
                // 上牌时间
                String licenseTime = timeText.getText().toString();
                if (licenseTime.equals("") || licenseTime.equals("请选择")) {
                    ToastUtils.setCustomToastLongInCenter(context, "请选择上牌时间");
                    return;
                } else {
                    // The picker label in yyyy年MM月 form is converted to yyyy-MM for the request.
                    licenseTime = DateUtils.converTime(licenseTime, "yyyy年MM月", "yyyy-MM");
                }

                String drive = mileageEdit.getText().toString().trim();
                if (drive.equals("")) {
                    ToastUtils.setCustomToastLongInCenter(context, "请输入行驶里程");
                    return;
                }
                // A leading or trailing dot is rejected, so ".5" and "12." fail while "12.5"
                // passes.
                if (drive.startsWith(".")) {
                    ToastUtils.setCustomToastLongInCenter(context, "行驶里程格式错误");
                    return;
                }
                if (drive.endsWith(".")) {
                    ToastUtils.setCustomToastLongInCenter(context, "行驶里程格式错误");
                    return;
                }
                if ("".equals(phone)) {
                    phoneEdit.requestFocus();
                    ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_mobile));
                    return;
                }
                // A number that fails the mobile check is refused, and the cursor is placed at its
                // end.
                if (!TextUtils2.isMobileValid(phone)) {
                    int textLength = phoneEdit.getText().toString().trim().length();
                    phoneEdit.setSelection(textLength);
                    phoneEdit.requestFocus();
                    ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_mobile_err2));
                    return;
                }
                CarHSBMOrderVO vo = new CarHSBMOrderVO();
                vo.setCar_name(carName);
                vo.setTravel_mileage(drive);
                vo.setPhone(phone);
                vo.setStore_id(storeId);
                vo.setStore_name(storeName);
                vo.setLicense_time(licenseTime);
                // Sent as plain JSON with requestCallBackNoAes as the callback, and a dialog is
                // shown while it runs.
                RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.ADD_CAR_HSBM_ORDER_URL, JsonUtils.objectToJsonNoAES(vo), requestCallBackNoAes, context);
                break;
        }
    }

    @Override
    protected void setServerTrueDatas(String json) {
        // The reply's reason is used as the success message.
        MessageResultVo vo = JsonUtils.json2ObjectNoAES(json, MessageResultVo.class);
        ToastUtils.setCustomToastLongInCenter(context, vo.getReason());
        super.back();
        // After super.back(), the screen is also finished 3000 ms later with the reverse slide,
        // through a Handler created on the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CarHelpSalesActivity.this.finish();
                CarHelpSalesActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        }, 3000);

    }

    private void showTimePicker() {
        LinkagePickView picker = new LinkagePickView(this);
        picker.setSpecifiedDoubleindex(true);

        // With no date chosen yet, the picker centres on the current year and month; the month is
        // zero-padded, so 3 becomes "03月" and matches the month labels.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        String currentYear = (year < 10 ? "0" : "") + year + "年";
        int month = now.get(Calendar.MONTH) + 1;
        String currentMonth = (month < 10 ? "0" : "") + month + "月";
        String text;
        if (timeText.getText() != null) {
            text = timeText.getText().toString();
        } else {
            text = "";
        }
        if (text.equals("请选择") || text.equals("")) {
            picker.setSelectedCenterText(currentYear, currentMonth);
        } else {
            // A saved yyyy年MM月 label is split on 年: the year part gets 年 back, and the month part
            // keeps its 月.
            String[] timeList = text.split("年");
            picker.setSelectedCenterText(timeList[0].toString() + "年", timeList[1].toString());
        }

        picker.setShowSelectedTextView(true);
        picker.setLinkageAbale(false);
        picker.setmContentTextViewOffset(50);
        picker.setPickerView(initCates(), LinkagePickView.Style.DOUBLE);
        picker.setOnWheelFinshClickedListener(this);
        picker.show();
    }

    @Override
    protected void back() {
        super.back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.car_help_sales_activity;
    }

    /**
     * Builds one entry per year from 2005 to the current year inclusive, newest first, and gives
     * each year the same twelve month labels; a current year Y gives Y − 2004 years.
     */
    public List<WheelCategory> initCates() {
        List<WheelCategory> cates = new ArrayList<WheelCategory>();
        int lastYear = Calendar.getInstance().get(Calendar.YEAR);
        String[] firstCates = new String[lastYear - 2005 + 1];
        for (int k = 0; k < firstCates.length; k++) {
            firstCates[k] = (2005 + k) + "年";
        }
        String[] secondCates = new String[]{"01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"};
        for (int i = firstCates.length - 1; i >= 0; i--) {
            WheelCategory temp = new WheelCategory();
            temp.name = firstCates[i];
            List<WheelCategory> list = new ArrayList<WheelCategory>();
            for (int j = 0; j < secondCates.length; j++) {
                WheelCategory tmp = new WheelCategory();
                tmp.name = secondCates[j];
                list.add(tmp);
            }
            temp.items = list;
            cates.add(temp);
        }
        return cates;
    }

    @Override
    public void onWheelFinshClicked(String date, String hour, String minute) {
        // The two wheel texts are joined into the yyyy年MM月 label that submit and showTimePicker
        // later parse.
        timeText.setText(date + hour);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 with data is used. A null store name shows an empty label and still
        // fails the submit check.
        if (data != null) {
            switch (resultCode) {
                case 2:// 从帮卖门店返回
                    CarStoreVo carStoreVo = (CarStoreVo) data.getSerializableExtra("CAR_STORE_LIST_LOCAL_RECORD_TAG");
                    storeId = carStoreVo.getId();
                    storeName = carStoreVo.getName();
                    shopText.setText(storeName != null ? storeName : "");
                    break;
            }
        }
    }
}
