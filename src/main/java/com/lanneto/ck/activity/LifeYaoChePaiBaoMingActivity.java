/*
 * Collects a mobile number and submits a registration for the current user, using the
 * PlatePrepareResponseVo passed in as extra "prepareResponseVo". getIntentInfo stores that object,
 * initView binds the views and pre-fills the mobile from UserDao, and setData shows three time
 * strings taken from it. Tapping tv_ok validates the entered number, then submitRegistration posts
 * the user id and mobile as JSON. setServerTrueDatas handles the parsed reply by sending an
 * analytics event and then either opening LifeYaoChePaiBaoMingSuccessActivity or showing the
 * server's reason. onResume and onPause pair the page start and end analytics calls under one page
 * name.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.PlatePrepareResponseVo;
import com.lanneto.ck.module.bean.PlateRegistrationInputVo;
import com.lanneto.ck.module.bean.PlateRegistrationResponseVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LifeYaoChePaiBaoMingActivity extends BaseActivity {
    private TextView zhucheTimeView;
    private TextView choujiangTimeView;
    private TextView baomingTimeView;
    private EditText mobileEdit;

    /**
     * Holds the stored mobile after initView, and is overwritten with the trimmed field text on
     * each tv_ok tap; submitRegistration sends whatever value it holds at that point.
     */
    private String userMobile;
    /**
     * Set only by getIntentInfo; setData calls three getters on it, so it must be non-null by
     * then.
     */
    private PlatePrepareResponseVo prepareResponseVo;

    @Override
    protected int getContentViewByID() {
        return R.layout.life_yaochepai_baoming_activity;
    }

    @Override
    protected void setListener() {
        // Only tv_ok gets a listener in this class.
        this.getViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    protected void setData() {
        baomingTimeView.setText(prepareResponseVo.getRegistration_time());
        zhucheTimeView.setText(prepareResponseVo.getRegist_time());
        choujiangTimeView.setText(prepareResponseVo.getActivity_time());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        userMobile = UserDao.getInstance(context).getUserMobile();
        mobileEdit = (EditText) this.findViewById(R.id.et_mobile);
        baomingTimeView = (TextView) this.findViewById(R.id.tv_baoming_time);
        zhucheTimeView = (TextView) this.findViewById(R.id.tv_zhuce_time);
        choujiangTimeView = (TextView) this.findViewById(R.id.tv_choujiang_time);

        // A null mobile shows as an empty field, since TextView treats null text as empty.
        mobileEdit.setText(userMobile);
        // A non-empty stored mobile locks the field, and an empty string leaves it editable.
        // A null value also leaves it editable.
        if (userMobile != null && !"".equals(userMobile)) {
            mobileEdit.setEnabled(false);
        } else {
            mobileEdit.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Switches on the inherited clickId, read after super.onClick(v) has run, rather than on v
        // itself.
        switch (clickId) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_ok:
                // Trimming comes before both checks, so a field holding only spaces counts as
                // empty, and a locked pre-filled number takes the same path as a typed one.
                userMobile = mobileEdit.getText().toString().trim();
                if ("".equals(userMobile)) {
                    mobileEdit.requestFocus();
                    ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.login_input_mobile));
                    return;
                }
                // Either failed check refocuses the field, shows a centered toast and returns
                // before any request is built.
                if (!TextUtils2.isMobileValid(userMobile)) {
                    mobileEdit.requestFocus();
                    ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.login_input_mobile_err));
                    return;
                }

                submitRegistration();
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
        // A missing extra leaves prepareResponseVo null; it is read before super.getIntentInfo()
        // runs.
        prepareResponseVo = (PlatePrepareResponseVo) this.getIntent().getSerializableExtra("prepareResponseVo");
        super.getIntentInfo();
    }

    private void submitRegistration() {
        // Builds the body from the stored user id and the validated userMobile, passes it through
        // BaseParameterHelper.baseParameter and casts the result back, then posts it as JSON with
        // a progress dialog through the inherited requestCallBack.
        PlateRegistrationInputVo vo = new PlateRegistrationInputVo();
        vo.setUserId(UserDao.getInstance(context).getUserId());
        vo.setRegistration_mobile(userMobile);

        PlateRegistrationInputVo finalVo = (PlateRegistrationInputVo) BaseParameterHelper.baseParameter(context, vo);
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.PLATE_REGISTRATION_URL, JsonUtils.objectToJson(finalVo), requestCallBack, context);
    }


    @Override
    protected void setServerTrueDatas(String datas) {
        super.setServerTrueDatas(datas);
        // A reply that parses to null produces no event, no toast and no navigation.
        PlateRegistrationResponseVo registResultVo = JsonUtils.jsonToObject(datas, PlateRegistrationResponseVo.class);
        if (registResultVo != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("userId", UserDao.getInstance(context).getUserId());
            // The analytics event is sent for every parsed reply, before the outcome is checked,
            // with the user id as its only attribute.
            MobclickAgent.onEvent(context, "plateNumberApply", map);
            // Navigation needs both resultcode "true" and drawStatus "2"; for example, resultcode
            // "true" with drawStatus "1" still falls through to the toast showing getReason().
            if (registResultVo.getResultcode().equals("true") && "2".equals(registResultVo.getDrawStatus())) {
                // The reply goes to the success screen under key "resultVo", which that screen
                // reads in its getIntentInfo.
                skip("resultVo", registResultVo, LifeYaoChePaiBaoMingSuccessActivity.class, true);
            } else {
                ToastUtils.setCustomWhiteToastLongInCenter(this, registResultVo.getReason());
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause so that the start and
        // end calls pair up.
        MobclickAgent.onPageStart("摇车牌报名");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("摇车牌报名");
        MobclickAgent.onPause(this);
    }

}
