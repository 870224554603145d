/*
 * Collects a real name and an optional invite code to book a car. These are posted to the
 * create-order endpoint together with the user's stored phone number, the user id and source "2".
 * Each successful response logs an Umeng event. A "true" result code sets RESULT_OK_CODE for the
 * caller and finishes, and the server's reason is shown whenever the response parses.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.BookingCarOrderInputVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class OrderCarActivity extends BaseActivity {
	TextView midTitleText;					// 标题
	EditText realNameInput;			// 真实姓名input
	EditText inviteCodeInput;			// 邀请码input
	TextView myMobileText;			// 手机号
	TextView okText;				// 确认

	String userMobile;				// 用户手机号
	MessageResultVo resultMessage;	// 返回消息

	/**
	 * Result code handed back to the caller after a successful booking.
	 */
	public static final int RESULT_OK_CODE=200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.order_car_activity;
	}

	@Override
	protected void setListener() {
		getViewById(R.id.tv_ok).setOnClickListener(this);

	}

	@Override
	protected void setData() {
		// The phone number is read once here and reused in the booking request.
		userMobile=UserDao.getInstance(context).getUserMobile();
		myMobileText.setText(userMobile);
		midTitleText.setText("填写预约信息");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		realNameInput=getViewById(R.id.et_realname);
		inviteCodeInput=getViewById(R.id.et_invitecode);

		myMobileText=getViewById(R.id.tv_my_mobile);
		okText=getViewById(R.id.tv_ok);
		midTitleText=getViewById(R.id.tv_mid);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Switches on the inherited clickId rather than on v.getId().
		switch (clickId) {
			case R.id.tv_ok:
				String realName = realNameInput.getText().toString().trim();
				String inviteCode = inviteCodeInput.getText().toString().trim();

				// An empty name after trimming stops with focus on the field and a prompt. The
				// invite code may be empty and is then sent as "".
				if ("".equals(realName)) {
					realNameInput.requestFocus();
					ToastUtils.setCustomToastLongInCenter(context, getString(R.string.feedback_realname_ple));
					return;
				}

				BookingCarOrderInputVo inputVo=new BookingCarOrderInputVo();
				inputVo.setPhone(userMobile);
				inputVo.setRealName(realName);
				inputVo.setInvite_code(inviteCode);
				inputVo.setUserId(UserDao.getInstance(context).getUserId());
				inputVo.setSource("2");		// 来源
				RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_CREATE_ORDER_URL,
						JsonUtils.objectToJsonNoAES(inputVo),
						requestCallBackNoAes, context);
				break;
			case R.id.iv_left:
				back();
				break;
		}
	}

	@Override
	protected void back() {
		// Back only finishes without setting a result, so the caller never sees RESULT_OK_CODE on
		// this path.
		finish();
	}

	@Override
	protected void setServerTrueDatas(String data) {
		super.setServerTrueDatas(data);
		// The Umeng event is sent for every response that reaches here, before its result code is
		// checked.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userId", UserDao.getInstance(context).getUserId());
		MobclickAgent.onEvent(context,
				"ordercar", hashMap);
		// 返回预约结果
		resultMessage=JsonUtils.json2ObjectNoAES(data, MessageResultVo.class);
		if (resultMessage!=null) {

			// The reason toast runs after finish() as well, so it appears for both outcomes.
			if (resultMessage.getResultcode().equals("true")) {
				setResult(RESULT_OK_CODE);
				finish();
			}

			ToastUtils.setCustomToastLongInCenter(context, resultMessage.getReason());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("填写预约信息");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("填写预约信息");
		MobclickAgent.onPause(this);
	}
}
