/*
 * Exchange screen for one shop product. getIntentInfo reads the request object and product name
 * from the intent and turns the product type into exchangeType; initView shows the image view for
 * types 2 and 3, and the address form for any other type. Pressing OK checks name and address for
 * types 1 and 4, adds base parameters and posts the purchase request. On success the screen logs
 * an analytics event, then either shows card-secret text (type 2) or returns result 200 and opens
 * the records list. isClickable blocks repeat sends: it is cleared when a request is sent and set
 * again on failure, or one second after success.
 */
package com.lanneto.ck.module.tabshop;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.BuyIntergralCommdityInputVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 商品兑换界面
 */
public class ProduceExchangeActivity extends BaseActivity {
	EditText etMobile;
	EditText et_user_name;
	EditText et_user_address;
	TextView tvOK;
	TextView tv_exchange_content;

	BuyIntergralCommdityInputVo buyInput;
	MessageResultVo resultVo;

	LinearLayout llWriteExchang;
	boolean isExchangeSuccess = false;
	/**
	 * True while no purchase request is in flight; the OK handler returns early while it is false.
	 */
	boolean isClickable = true ; //是否可以点击，防止重复点击
	/**
	 * Starts at 1 (form flow) and is replaced from the intent; initView relies on it, so it picks
	 * the right layout only after getIntentInfo has run.
	 */
	int exchangeType =1;//兑换类型
	String produceName;
	@Override
	protected void setListener() {
		getViewById(R.id.iv_back).setOnClickListener(this);
		getViewById(R.id.tv_ok).setOnClickListener(this);

	}

	@Override
	protected void setData() {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		tvOK = (TextView) findViewById(R.id.tv_ok);
		tv_exchange_content = (TextView) findViewById(R.id.tv_exchange_content);
		llWriteExchang = (LinearLayout) findViewById(R.id.ll_write_exchange_content);
		etMobile = (EditText) findViewById(R.id.et_user_mobile);
		et_user_name = (EditText) findViewById(R.id.et_user_name);
		et_user_address = (EditText) findViewById(R.id.et_user_address);

		// 填写用户表格数据
		etMobile.setText(UserDao.getInstance(context).getUserMobile());
		// With type 2 or 3 the user has nothing to fill in, so the form is hidden; every other
		// type, including 1 and 4, shows it.
		if (exchangeType == 2||exchangeType==3) { // 卡密展示，商品展示
			// 设置视图内容
			getViewById(R.id.iv_exchange).setVisibility(View.VISIBLE);
			tv_exchange_content.setVisibility(View.GONE);
			llWriteExchang.setVisibility(View.GONE);
		} else { // 填写用户信息展示界面
			llWriteExchang.setVisibility(View.VISIBLE);
			tv_exchange_content.setVisibility(View.GONE);
			getViewById(R.id.iv_exchange).setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
		case R.id.iv_back: // 返回
			back();
			break;

		case R.id.tv_ok://确定，兑换
			// Once an exchange has succeeded, OK no longer buys: it returns 200, which
			// ShopDetailActivity takes as a successful exchange, and then opens the records list.
			if (isExchangeSuccess) {
				setResult(200);
				skip(ExchangeRecordsListActivity.class,false);
				back();
			} else { // 兑换商品入参

				if (exchangeType == 1||exchangeType == 4) { // 需要填写用户信息
					String user_address = et_user_address.getText().toString()
							.trim();
					String user_name = et_user_name.getText().toString().trim();
					// Fields are trimmed first, so input made only of spaces counts as empty; the
					// method returns before isClickable is cleared, so the user can correct it and
					// press again.
					if ("".equals(user_name)) { // 用户姓名为空
						ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.
								exchange_no_realname ));
						return;
					} else if ("".equals(user_address)) { // 用户地址为空
						ToastUtils.setCustomWhiteToastLongInCenter(context,getString(R.string.
								exchange_no_address ));
						return;
					} else {
						buyInput.setStrUserAddress(user_address);
						buyInput.setRealName(user_name);
					}
				}

				// Sits after the form checks, so a press that fails validation never locks the
				// button.
				if(!isClickable){//此时重复点击无效
					return ;
				}
				isClickable = false ;
				// The helper's return value is cast and stored back, so the request is built from
				// what it returns.
				buyInput = (BuyIntergralCommdityInputVo) BaseParameterHelper
						.baseParameter(context, buyInput);
				RequestHelper.getInstance().startPostRequestWithDialog(
						AppConstants.BUY_INTEGRAL_COMMODITY_URL,
						JsonUtils.objectToJsonNoAES(buyInput),
						requestCallBackNoAes, context);
			}
			break;
		}
	}

	@Override
	protected void setServerTrueDatas(String data) {
		isExchangeSuccess = true;
		// Records on the application object that an exchange has taken place.
		mApplication.setExchaned(true);
		resultVo = new MessageResultVo();
		resultVo = JsonUtils.json2ObjectNoAES(data, MessageResultVo.class);
		setViewData();
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", UserDao.getInstance(context).getUserId());
		map.put("produceName", produceName);
		MobclickAgent.onEvent(context, "mallExchange", map);
		//防止重复点击，延迟一秒后才恢复可点击
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				isClickable = true ;
			}
		}, 1000);
		super.setServerTrueDatas(data);
	}

	@Override
	protected void setServerFalseDatas(MessageResultVo resultVo) {
		// A rejected request unlocks OK right away so the user can try again.
		isClickable = true ;
		super.setServerFalseDatas(resultVo);
	}

	@Override
	protected void setServerFailtureDatas(String result) {
		// A failed request likewise unlocks OK right away.
		isClickable = true ;
		super.setServerFailtureDatas(result);
	}

	/**
	 * 设置界面数据显示
	 */
	private void setViewData() {
		
		// Only card-secret products (type 2) stay on this screen: the image and form are hidden,
		// and the button text and content line are changed, the content line including the product
		// name. Every other type leaves at once with result 200.
		if (exchangeType == 2) { // 卡，卡密
			getViewById(R.id.iv_exchange).setVisibility(View.GONE);
			llWriteExchang.setVisibility(View.GONE);

			tvOK.setText(getString(R.string.exchange_button_string));
			tv_exchange_content.setVisibility(View.VISIBLE);
			tv_exchange_content.setText(getString(R.string.
					exchange_content_string, produceName));
		} else {

            setResult(200);
			skip(ExchangeRecordsListActivity.class,false);
            back();
		}
	}

	/**
	 * 返回
	 */
	@Override
	protected void back() {

		// Posted on every close, including after a success; ShopDetailActivity subscribes to this
		// tag and reloads its detail without a dialog.
		RxBus.get().post("refresh_ProduceExchangeActivity", true);

		finish();
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	/*----------------------------------------友盟------------------------------*/
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("商品兑换");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商品兑换");
		MobclickAgent.onPause(this);
	}

	// 获取跳转实体类
	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		buyInput = (BuyIntergralCommdityInputVo) getIntent()
				.getSerializableExtra("buyInput");
		// The product type string is parsed as the exchange type; for example "2" selects the
		// card-secret flow, and "1" or "4" selects the form flow.
		exchangeType= Integer.parseInt(buyInput!=null?buyInput.getProduct_type():"");
		produceName = getIntent().getStringExtra("produceName");
	}

	// 返回界面布局ID
	@Override
	protected int getContentViewByID() {
		return R.layout.produce_exchange_activity;
	}


}
