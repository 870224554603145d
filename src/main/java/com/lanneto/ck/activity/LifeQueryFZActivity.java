/*
 * Shows the web page passed in as agentPayURL, but loads it only once the user has authorized it,
 * with a cover layout over the page until then. The starting intent supplies authState and the
 * page URL. initView masks the phone number, sets authorized from authState and shows or hides the
 * cover. The submit button works only while the checkbox is ticked and posts the user id to the
 * authorization endpoint. A "true" result marks the screen authorized, hides the cover and loads
 * the page.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.WeChatShareHelper;
import com.lanneto.ck.module.bean.LifeOnlyUIDInputMsgVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.ShareContent;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.ProgressWebView;

public class LifeQueryFZActivity extends BaseActivity {

    /**
     * Guards every load of payUrl. initView sets it from authState, and the authorization response
     * updates it.
     */
    private boolean authorized;
    private String payUrl;

    private View coverLayout;
    private Button btSubmit;
    private CheckBox cbAuthorize;
    /**
     * Must be non-null when initView compares it with equals; getStringExtra gives null if the
     * intent lacks the extra.
     */
    private String authState;// 授权状态，"1" 为已授权


    /**
     * A null parse result changes nothing. Any resultcode other than "true" clears the flag but
     * leaves the cover as it was.
     */
    private final RequestHelper.ResultCallback requestCallback = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String response, String requestTag) {
            MessageResultVo messageResultVo = JsonUtils.jsonToObject(response, MessageResultVo.class);

            if (messageResultVo != null) {
                if (messageResultVo.getResultcode().equals("true")) {
                    authorized = true;
                    coverLayout.setVisibility(View.INVISIBLE);
                    pbWebView.loadUrl(payUrl);
                } else { //未授权或是非法授权
                    authorized = false;
                }
            }
        }

        @Override
        public void onFailure(Exception e, String message, String resultcode) {

            // A non-empty server message is shown; otherwise the generic network timeout text is
            // shown.
            if (message != null && !message.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, message);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.net_time_out));
            }
        }

    };



    /**
     * Command 1 reloads the page only once the screen is authorized, 2 closes it, and 7 shares
     * parsed content; other types are ignored.
     */
    private final ProgressWebView.HtmlToAndroidListener jsListener = new ProgressWebView.HtmlToAndroidListener() {
        @Override
        public void toAndroid(int type, String data) {
            switch (type) {
                case 1:
                    if (authorized) {
                        pbWebView.loadUrl(payUrl);
                    }
                    break;
                case 2:
                    finish();
                    break;
                case 7://分享到朋友圈
                    if (data != null && !"".equals(data)) {
                        ShareContent shareContent = JsonUtils.json2ObjectNoAES(data, ShareContent.class);
                        if (shareContent != null) {
                            WeChatShareHelper.shareCycle(context, shareContent, null);
                        }
                    }
                    break;

            }
        }
    };


    protected final ProgressWebView.DisplayCompleteListener loadListener = new ProgressWebView.DisplayCompleteListener() {

        @Override
        public void HtmlContent(String webResult) {

        }

        @Override
        public void Success(String url) {

            getViewById(R.id.ll_back).setVisibility(View.GONE);
            pbWebView.setVisibility(View.VISIBLE);
            setHasDataView(true);
        }

        @Override
        public void Error(int errorCode, String desc, String failingUrl) {

            getViewById(R.id.ll_back).setVisibility(View.GONE);
            setDataTryView();
        }

        @Override
        public void loadStart() {

        }
    };


    private String userId;

    @Override
    protected void setListener() {
        cbAuthorize.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        // Called once here so the button matches the checkbox's starting state before the user
        // touches it.
        updateSubmitButton();
    }

    @Override
    protected void getIntentInfo() {
        authState = getIntent().getStringExtra("authState");
        payUrl = getIntent().getStringExtra("agentPayURL");
        super.getIntentInfo();
    }


    @Override
    protected void setData() {
        userId = UserDao.getInstance(context).getUserId();
        //监听页面加载
        pbWebView.setDisplayCompleteListener(loadListener);
        pbWebView.setHtmlToAndroidListener(jsListener);
    }

    @Override
    protected void retryRequestServer() {
        super.retryRequestServer();
        firstRequestWeb();
    }

    @Override
    protected void firstRequestWeb() {
        super.firstRequestWeb();
        // Before authorization nothing loads here; the success callback does the first load
        // instead.
        if (authorized) {
            pbWebView.loadUrl(payUrl);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        coverLayout = findViewById(R.id.fm_cover_layout);
        TextView telNum = (TextView) findViewById(R.id.tv_tel_number);
        cbAuthorize = (CheckBox) findViewById(R.id.cb_authorize);
        btSubmit = (Button) findViewById(R.id.bt_submit);

        String phone = UserDao.getInstance(context).getUserMobile();
        // Keeps the first three characters and everything from the eighth on, e.g. 12345678901
        // becomes 123****8901. A seven-character number becomes 123****. Shorter or null numbers
        // leave the view's layout text.
        if(phone != null && phone.length() >= 7){
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
            telNum.setText(phone);
        }

        // authState "1" means the user is already authorized, so the cover is hidden and page
        // loads may go ahead.
        if (authState.equals("1")) {
            authorized = true;
            coverLayout.setVisibility(View.INVISIBLE);
        } else {
            authorized = false;
            coverLayout.setVisibility(View.VISIBLE);

        }

        addErrViewParent(findViewById(R.id.fl_listview1));
        iniWebviewLoacation(pbWebView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            case R.id.iv_back:
                back();
                break;
            case R.id.bt_submit:
                submitAuthorization();
                break;
            case R.id.cb_authorize:
                // A checkbox toggles before its click is delivered, so isChecked already holds the
                // new state here.
                updateSubmitButton();

                break;

        }
    }

    /**
     * Uses setClickable to switch the button on and off, together with orange-on-outline or
     * black-on-transparent styling, so the checkbox alone decides whether submit responds.
     */
    private void updateSubmitButton() {
        if (cbAuthorize.isChecked()) {
            btSubmit.setClickable(true);
            btSubmit.setTextColor(getResources().getColor(R.color.main_orange));
            btSubmit.setBackgroundResource(R.drawable.button_line);
        } else {
            btSubmit.setClickable(false);
            btSubmit.setTextColor(getResources().getColor(R.color.black));
            btSubmit.setBackgroundResource(R.color.transparent);
        }
    }

    private void submitAuthorization() {
        ToastUtils.showShortToast(context, "提交");
        // Sends only the current user id as JSON; the outcome arrives in requestCallback.
        LifeOnlyUIDInputMsgVo input = new LifeOnlyUIDInputMsgVo();
        input.setUserId(UserDao.getInstance(context).getUserId());
        RequestHelper.getInstance().startPostRequest(AppConstants.ILLEGAL_AUTHORIZE_URL, JsonUtils.objectToJson(input),
                requestCallback, this.context);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.life_query_fz_activity;
    }

}
