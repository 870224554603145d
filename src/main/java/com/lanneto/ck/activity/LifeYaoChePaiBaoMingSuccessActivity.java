/*
 * Shows the screen that follows a registration, with one layout for logged-in users and another
 * for logged-out users, each carrying a time string and share data. getIntentInfo reads two
 * optional extras, "resultVo" and "prepareResponseVo". In setData and on the share tap, each value
 * comes from resultVo when it is present and from prepareResponseVo otherwise. initView binds six
 * text views. setData picks the visible container from UserDao's login state, and the tv_share and
 * tv_regist taps either share through WeChatShareHelper or open RegisterActivity.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.WeChatShareHelper;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.PlatePrepareResponseVo;
import com.lanneto.ck.module.bean.PlateRegistrationResponseVo;
import com.lanneto.ck.module.bean.ShareContent;
import com.lanneto.ck.module.register.RegisterActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class LifeYaoChePaiBaoMingSuccessActivity extends BaseActivity {

    @Override
    protected int getContentViewByID() {
        return R.layout.life_yaochepai_baoming_success_activity;
    }

    @Override
    protected void setListener() {
        getViewById(R.id.tv_share).setOnClickListener(this);
        getViewById(R.id.tv_regist).setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // Login state decides which of the two result containers is visible; exactly one of them
        // is shown and the other is set to GONE.
        if (UserDao.getInstance(context).isLoginIn()) {
            getViewById(R.id.ll_login_result).setVisibility(View.VISIBLE);
            getViewById(R.id.ll_unlogin_result).setVisibility(View.GONE);

            if (resultVo != null) {
                // The activity time is the format argument of baoming_success_time_string, in both
                // branches.
                loginTimeView.setText(getString(R.string.baoming_success_time_string, resultVo.getActivity_time()));
            } else {
                loginTimeView.setText(getString(R.string.baoming_success_time_string, prepareResponseVo.getActivity_time()));
            }

        } else {
            getViewById(R.id.ll_login_result).setVisibility(View.GONE);
            getViewById(R.id.ll_unlogin_result).setVisibility(View.VISIBLE);

            if (resultVo != null) {
                // The four rate lines are filled only for a logged-out user who arrived with
                // resultVo; the prepareResponseVo fallback leaves those views as the layout
                // defines them.
                fillHqbRates();
                unloginTimeView.setText(getString(R.string.baoming_success_time_string, resultVo.getActivity_time()));
            } else {
                unloginTimeView.setText(getString(R.string.baoming_success_time_string, prepareResponseVo.getActivity_time()));
            }
        }

    }

    private void fillHqbRates() {
        // Splits on "&" and puts pieces 0 to 3 into the four views in order, so "a&b&c&d" gives a,
        // b, c and d. At least four pieces are expected and any extra ones are ignored;
        // String.split drops trailing empty pieces, so "a&b&c&" yields only three.
        String[] hqbRates = resultVo.getHqbRate().split("&");
        if (hqbRates != null) {
            hqbString1View.setText(hqbRates[0]);
            hqbString2View.setText(hqbRates[1]);
            hqbString3View.setText(hqbRates[2]);
            hqbString4View.setText(hqbRates[3]);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loginTimeView = (TextView) this.findViewById(R.id.tv_login_time);
        unloginTimeView = (TextView) this.findViewById(R.id.tv_unlogin_time);
        hqbString1View = (TextView) this.findViewById(R.id.tv_hqb_string1);
        hqbString2View = (TextView) this.findViewById(R.id.tv_hqb_string2);
        hqbString3View = (TextView) this.findViewById(R.id.tv_hqb_string3);
        hqbString4View = (TextView) this.findViewById(R.id.tv_hqb_string4);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatch reads the inherited clickId after super.onClick(v), as on the registration
        // screen.
        switch (clickId) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_share:
                // A new ShareContent is built on every tap and kept in the shareContent field.
                shareContent = new ShareContent();
                shareContent.setUserId(UserDao.getInstance(context).getUserId());
                if (resultVo != null) {
                    shareContent.setTitle(resultVo.getShare_content());
                    shareContent.setLink(resultVo.getShare_address());
                    // A "?" is appended to the callback URL, so a callback of "cb" is passed as
                    // "cb?"; the fallback branch does the same.
                    shareContent.setCallBackUrl(resultVo.getShare_callback() + "?");
                } else {
                    shareContent.setTitle(prepareResponseVo.getShare_content());
                    shareContent.setLink(prepareResponseVo.getShare_address());
                    shareContent.setCallBackUrl(prepareResponseVo.getShare_callback() + "?");
                }
                if (shareContent != null) {
                    WeChatShareHelper.shareCycle(context, shareContent, null);
                }

                break;
            case R.id.tv_regist:
                // Opens RegisterActivity through skip with the true flag, the same flag the
                // registration screen uses to open this one.
                skip(RegisterActivity.class, true);
                break;

            default:
        }
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void firstRequestWeb() {

    }

    @Override
    protected void getIntentInfo() {
        // The registration screen in this document calls skip with key "resultVo" only, so there
        // prepareResponseVo may be null and resultVo drives every value.
        resultVo = (PlateRegistrationResponseVo) this.getIntent().getSerializableExtra("resultVo");
        prepareResponseVo = (PlatePrepareResponseVo) this.getIntent().getSerializableExtra("prepareResponseVo");
        super.getIntentInfo();
    }

    /**
     * resultVo takes precedence over prepareResponseVo wherever either one could supply a value.
     */
    PlateRegistrationResponseVo resultVo;
    PlatePrepareResponseVo prepareResponseVo;
    ShareContent shareContent;

    /**
     * On success, parses the body as MessageResultVo and toasts its reason, showing nothing if
     * parsing gives null; on failure, toasts a non-empty error string, otherwise the net_time_out
     * text.
     */
    private final RequestHelper.ResultCallback requestCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String result, String tag) {
            MessageResultVo msgResultVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
            if (msgResultVo != null) {
                String msg = msgResultVo.getReason();
                ToastUtils.setCustomWhiteToastLongInCenter(context, msg);
            }
        }

        @Override
        public void onFailure(Exception e, String error, String tag) {
            if (error != null && !error.equals("")) {
                ToastUtils.setCustomWhiteToastLongInCenter(context, error);
            } else {
                ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.net_time_out));
            }
        }
    };

    /**
     * Bound in initView; hqbString1View to hqbString4View receive the pieces of the split rate
     * string in that order.
     */
    TextView loginTimeView, unloginTimeView, hqbString1View, hqbString2View, hqbString3View, hqbString4View;

    @Override
    protected void onResume() {
        super.onResume();
        // The page name here must equal the one in onPause so that the start and end analytics
        // calls pair up.
        MobclickAgent.onPageStart("摇车牌报名成功");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("摇车牌报名成功");
        MobclickAgent.onPause(this);
    }
}
