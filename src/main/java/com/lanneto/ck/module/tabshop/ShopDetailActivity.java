/*
 * Product detail screen that loads one commodity by id and shows it either as a normal detail page
 * or through the embedded lottery fragment when the product type is "5". startLoading posts the
 * request, and setServerTrueDatas picks the mode and, for normal products, enables OK according to
 * the server's isClick flag. OK opens ProduceExchangeActivity for a result. A result of 200 from
 * it becomes this screen's own result, chosen by the "from" extra, and the screen then closes. The
 * activity is registered on RxBus in setData and unregistered in onDestroy; it listens for a close
 * event and a silent-reload event, and it posts its own update event whenever it closes.
 */
package com.lanneto.ck.module.tabshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.BuyIntergralCommdityInputVo;
import com.lanneto.ck.module.bean.IntegralCommodityDetailVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.ShopProductDetailInputMsgVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.view.smartimageview.SmartImageView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.umeng.analytics.MobclickAgent;

public class ShopDetailActivity extends BaseActivity {

	
	ImageView ivLeft;
	TextView tvOK;
	TextView tvTitle;

	TextView tv_produce_name;
	@Bind(R.id.tv_produce_range_tip)
    TextView tv_produce_range_tip;
	TextView tv_produce_range;
	TextView tv_produce_need_score;
	@Bind(R.id.tv_produce_exchange_process_tip)
    TextView tv_produce_exchange_process_tip;
    TextView tv_produce_exchange_process;
	TextView tv_produce_warnning;
	TextView tv_produce_introduce;
	TextView tv_undercarriage_date;
	@Bind(R.id.tv_pre_date)
	TextView tv_pre_date;//预购日期
	private SmartImageView smartImageView;

	@Bind(R.id.ll_detail)
	LinearLayout ll_detail;//商品详情
	@Bind(R.id.ll_header)
	LinearLayout ll_header;
	@Bind(R.id.v_temp)
    View v_temp; //临时占用
	private FrameLayout fl_lottery;
	/**
	 * The fragment's root view is kept as fl_lottery, and its visibility serves as the
	 * lottery-mode flag checked by OK, onActivityResult and the back key.
	 */
	private ShopDetailLotteryFragment fm_lottery;

	IntegralCommodityDetailVo resultVo;
	String id; // 商品id
	/**
	 * Filled only by setViewData for non-lottery products; it is sent as the product type when OK
	 * is pressed.
	 */
	String type;
	/**
	 * 0 (the default when the extra is missing), 1 or 2; it chooses the result code returned after
	 * a successful exchange.
	 */
	int from; // 请求源，加载详情关闭，返回哪个界面

	@Override
	protected void setListener() {
		getViewById(R.id.tv_ok).setOnClickListener(this);
		ivLeft.setOnClickListener(this);
	}

	@Override
	protected void setData() {
		// Registration pairs with the unregister call in onDestroy.
		RxBus.get().register(this);
		tvTitle.setText(getString(R.string.produce_detail_title));
		tv_produce_range_tip.setText("使用范围：");
		tv_produce_exchange_process_tip.setText("兑换流程：");
		startLoading(true);//自带了loading框
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvOK = (TextView) findViewById(R.id.tv_ok);
		tvTitle = (TextView) findViewById(R.id.tv_mid);
		tv_produce_name = (TextView) findViewById(R.id.tv_produce_name);
		tv_produce_range = (TextView) findViewById(R.id.tv_produce_range);
		tv_produce_need_score = (TextView) findViewById(R.id.tv_produce_need_score);
		tv_produce_introduce = (TextView) findViewById(R.id.tv_produce_introduce);
		tv_produce_exchange_process = (TextView) findViewById(R.id.tv_produce_exchange_process);
		tv_produce_warnning = (TextView) findViewById(R.id.tv_produce_warnning);

		tv_undercarriage_date = (TextView) findViewById(R.id.tv_produce_validdate);
		smartImageView = getViewById(R.id.iv_produce_detail);
		// 抽奖相关控件
		fm_lottery = (ShopDetailLotteryFragment) getFragmentById(R.id.fm_lottery);
		fl_lottery = (FrameLayout) fm_lottery.getView();
		// 抽奖默认隐藏
		fl_lottery.setVisibility(View.GONE);
		//默认显示加载占位
		v_temp.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok:
			// In lottery mode OK does nothing; the fragment handles that flow.
			if(fl_lottery.getVisibility() == View.VISIBLE){//抽奖情况下
				return ;
			}
			BuyIntergralCommdityInputVo buyInput = new BuyIntergralCommdityInputVo();
			buyInput.setUserId(UserDao.getInstance(context).getUserId());
			// 商品类型，5为抽奖
			buyInput.setProduct_type(type);
			buyInput.setIntegralCommodityId(id);
			Intent intent = new Intent(context, ProduceExchangeActivity.class);
			intent.putExtra("buyInput", buyInput);
			intent.putExtra("produceName", resultVo.getProduct_name());
			// Request code 200; onActivityResult ignores the request code and looks only at the
			// result code.
			startActivityForResult(intent, 200);
			break;
		case R.id.iv_left:
			back();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// In lottery mode results from child screens are dropped, and the super call is skipped
		// too.
		if(fl_lottery.getVisibility() == View.VISIBLE){//抽奖情况下
			return ;
		}
		// 兑换成功
		if (resultCode == 200) {
			// For example, from=1 gives result 201 and from=0 or 2 gives 200; any other value sets
			// no result but still closes.
			switch (from) {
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

	@Override
	protected void back() {
		// Every close posts this event, whichever path triggered it.
		RxBus.get().post("update_shoplotterydetail",true);
		finish();
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}
	/*--------------------------友盟统计---------------------------------*/

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("商品详情");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商品详情");
		MobclickAgent.onPause(this);
	}
	/*--------------------------网络相关------------------------------*/

	// 获取跳转实体类
	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		id = getIntent().getStringExtra("id"); // 兑换商品表的id
		from = getIntent().getIntExtra("from",0); // 流程关闭
	}

	@Override
	public void startLoading(boolean isShowDialog) {
		ShopProductDetailInputMsgVo inputmsgVo = new ShopProductDetailInputMsgVo();
		BaseParameterHelper.baseParameter(this, inputmsgVo);
		inputmsgVo.setUserId(UserDao.getInstance(context).getUserId());
		inputmsgVo.setId(id);
		// Both paths send the same body to the same callback; the flag only chooses whether a
		// dialog is shown.
		if (isShowDialog) {
			RequestHelper.getInstance().startPostRequestWithDialog(
					AppConstants.MALL_COMMODITY_BY_ID_URL,
					JsonUtils.objectToJsonNoAES(inputmsgVo), requestCallBackNoAes,
					context);
		} else {
			RequestHelper.getInstance().startPostRequest(
					AppConstants.MALL_COMMODITY_BY_ID_URL,
					JsonUtils.objectToJsonNoAES(inputmsgVo), requestCallBackNoAes,
					context);
		}
		super.startLoading(isShowDialog);
	}

	@Override
	protected void setServerTrueDatas(String msg) {
		//去除模拟加载
		v_temp.setVisibility(View.GONE);
		
		resultVo = JsonUtils.json2ObjectNoAES(msg, IntegralCommodityDetailVo.class);

		// The type is compared as a string: "5" switches to lottery mode and hands the data to the
		// fragment, and any other value fills the normal detail views.
		if(resultVo.getProduct_type().equals("5")){//产品详情为抽奖类型时
			ll_detail.setVisibility(View.GONE);
			fl_lottery.setVisibility(View.VISIBLE);
			// The fragment is given the product id before the detail data.
			fm_lottery.setId(id);
			fm_lottery.setViewData(resultVo); //设置抽奖界面的详情数据
		}else{
			ll_detail.setVisibility(View.VISIBLE);
			fl_lottery.setVisibility(View.GONE);
			setViewData(resultVo);
		}
		super.setServerTrueDatas(msg);
	}


	@Override
	protected void setServerFailtureDatas(String result) {
		// After a failed load OK is disabled and greyed, so no exchange can start without a loaded
		// detail.
		tvOK.setClickable(false);
		tvOK.setEnabled(false);
		tvOK.setBackgroundResource(R.color.gray_light2);
		super.setServerFailtureDatas(result);
	}

	@Override
	protected void setServerFalseDatas(MessageResultVo resultVo) {
		tvOK.setClickable(false);
		tvOK.setEnabled(false);
		tvOK.setBackgroundResource(R.color.gray_light2);
		super.setServerFalseDatas(resultVo);
	}

	private void setViewData(IntegralCommodityDetailVo resultVo) {
		// Parsed as an int only to test for 5, the state whose status text is also shown in the
		// pre-date label.
		int status = Integer.parseInt(resultVo.getStatus());
		//根据返回状态进行设置
		tvOK.setText(resultVo.getStatusText());
		// Only the exact string "true" makes OK pressable; any other value greys it out.
		if(resultVo.getIsClick().equals("true")){
			tvOK.setClickable(true);
			tvOK.setEnabled(true);
			tvOK.setBackgroundResource(R.color.main_orange);
		}else{
			if(status == 5){
				tv_pre_date.setText(resultVo.getStatusText());
				tv_pre_date.setVisibility(View.VISIBLE);
			}else{
				tv_pre_date.setVisibility(View.GONE);
			}
			tvOK.setEnabled(false);
			tvOK.setClickable(false);
			tvOK.setBackgroundResource(R.color.gray_light2);
		}
		// Saved here so that a later OK press sends the product type of the loaded detail.
		type = resultVo.getProduct_type();
		smartImageView.setImageUrl(resultVo.getBig_pic());
		tv_produce_name.setText(resultVo.getProduct_name());
		tv_produce_need_score.setText(resultVo.getIntegral_num());
		tv_produce_range.setText(resultVo.getUse_range());
		tv_produce_exchange_process.setText(resultVo.getExchange_process());
		tv_produce_warnning.setText(resultVo.getNote());
		tv_produce_introduce.setText(resultVo.getProduct_info());
		tv_undercarriage_date.setText(resultVo.getUse_validity());
	}
	/**
	 * 重写返回键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(fl_lottery.getVisibility() == View.VISIBLE){//抽奖状态
				// When the lottery fragment's lottery panel is showing, back returns it to its
				// starting state and the key is consumed; otherwise the screen closes.
				if(fm_lottery.ll_lottery.getVisibility() == View.VISIBLE){//抽奖visibility状态
					fm_lottery.close();//关闭流程回退到抽奖起始状态
					return true ;
				}
				back();//直接关闭
			}else{
				back();
			}
		}
		// Also reached after back() has already finished the activity; keys other than back fall
		// through here without reaching the superclass.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		RxBus.get().unregister(this);
	}

	// 返回界面布局ID
	@Override
	protected int getContentViewByID() {
		return R.layout.shop_detail_activity;
	}
	@Subscribe(tags = {
			@Tag("close-exchange_lottery_history")
	})
	public void close(Boolean flag) {
		// Closes only when the event carries true.
		if(flag){
			back();
		}
	}

	/**
	 * 接收兑换界面返回时的刷新通知
	 * @param flag
	 */
	@Subscribe(tags = {@Tag("refresh_ProduceExchangeActivity")})
	public void reFreshThis(Boolean flag){
		if(flag){
			// Reloads without a dialog when ProduceExchangeActivity posts this tag on closing, so
			// the detail reflects the exchange.
			startLoading(false);
		}
	}

}
