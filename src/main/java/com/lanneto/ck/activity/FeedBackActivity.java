/*
 * Collects a feedback message and an optional contact and posts them with the user's stored mobile
 * number. setData shows that number and the title, and onClick checks the inputs and sends the
 * request. setServerTrueDatas logs an analytics event, closes the screen on success and shows the
 * server's reason.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.FeedBackInputVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Describe: 意见反馈页面 
 * 
 */
public class FeedBackActivity extends BaseActivity {

    EditText contentEdit;
    EditText contactEdit;
    TextView mobileView;
    TextView titleView;
    TextView submitView;
    /**
     * Read once in setData and reused as the request's mobile_phone, so the number sent matches
     * the one shown.
     */
    String userMobile;
    MessageResultVo resultVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void setListener() {
        getViewById(R.id.tv_ok).setOnClickListener(this);
	}

	@Override
	protected void setData() {
		
        userMobile = UserDao.getInstance(context).getUserMobile();
        mobileView.setText(userMobile);

        titleView.setText("问题反馈");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		contentEdit = getViewById(R.id.et_feedback_cotent);
		contactEdit = getViewById(R.id.et_feedback_qq_weixin);
        mobileView = getViewById(R.id.tv_my_mobile);
        submitView = getViewById(R.id.tv_ok);
        titleView = getViewById(R.id.tv_mid);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
            case R.id.tv_ok:
                String contentHint = getString(R.string.feedback_content_ple);
                String content = contentEdit.getText().toString().trim();
                String contact = contactEdit.getText().toString().trim();
                // The contact is optional: an empty value passes. A non-empty value shorter than 5
                // characters after trimming is rejected, so "1234" moves the cursor to its end,
                // focuses the field and shows qq_error_hint.
                if(!"".equals(contact)){
                    int length = contact.length();
                    if (length < 5) {
                        contactEdit.setSelection(length);
                        contactEdit.requestFocus();
                        ToastUtils.setCustomToastLongInCenter(context,
                                getString(R.string.qq_error_hint));
                        return;
                    }
                }
                // The contact is checked first, so when both fields are invalid only the contact
                // error appears.
                if("".equals(content)){
                    contentEdit.requestFocus();
                    ToastUtils.setCustomToastLongInCenter(context, contentHint);
                    return;
                }
                FeedBackInputVo vo = new FeedBackInputVo();
                vo.setMobile_phone(userMobile);
                vo.setContent(content.trim());
                vo.setWx_or_qq_number(contact);
                // Source and business version are fixed values sent with every submission.
                vo.setSource(2);
                vo.setBussinessVersion("BV4.1");

                // Serialized with objectToJson, not the NoAES variant, and answered through the
                // base requestCallBack.
                RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.FEEDBACK_URL, JsonUtils.objectToJson(vo),
                        requestCallBack, context);
                break;
            case R.id.iv_left:
                back();
                break;
            default:
                break;
        }
	}

    @Override
    protected void setServerTrueDatas(String json) {
        super.setServerTrueDatas(json);
        // The event is logged with the user id before the reply is parsed, so it is sent for every
        // reply handled here, success or not.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", UserDao.getInstance(context).getUserId());
        MobclickAgent.onEvent(context, "feedback", map);
        resultVo = JsonUtils.jsonToObject(json, MessageResultVo.class);
        if (resultVo != null) {
            // A "true" result finishes the screen; the reason toast is shown in both cases.
            if (resultVo.getResultcode().equals("true")) {
                finish();
            } 
            ToastUtils.setCustomToastLongInCenter(context,
                    resultVo.getReason());
        }

    }

	@Override
	protected void onResume() {
		super.onResume();
		// onPageEnd in onPause uses the same name so the page visit pairs up.
		MobclickAgent.onPageStart("用户反馈");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("用户反馈");
		MobclickAgent.onPause(this);
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.feedback_activity;
	}


}
