/*
 * Lets the user switch automatic transfer-in on or off and set the amount it keeps in reserve.
 * getIntentInfo reads the server snapshot `info` from the intent, and setData uses it to set the
 * toggle, the amount field and the tip. `info` must be set before setData or the toggle listener
 * runs, because both dereference it. Switching on only reveals the amount options, and the OK
 * button then posts an "on" request. Switching off posts an "off" request at once when the server
 * state was not already off. On success, each request's callback finishes the screen with its own
 * result code.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.HQBAutoIntoInputVO;
import com.lanneto.ck.module.bean.HQBInfoResponseVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.ToggleButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class HuoqibaoAutoInOutActivity extends BaseActivity {

    /**
     * Result codes passed to setResult after the server confirms that auto transfer-in was turned
     * on or off.
     */
    public static final int OPEN_RESULT_CODE = 1999;
    public static final int CLOSE_RESULT_CODE = 19499;
    public static final int INPUT_REQUEST_CODE = 1000;
    /**
     * These flag strings are compared with info.getAutoChargeInto() and sent as the autoChargeInto
     * field of the request.
     */
    private static String AUTO_ON_VALUE = "1";//打开标志
    private static String AUTO_OFF_VALUE = "0";//关闭标志

    private ToggleButton autoToggle;
    private LinearLayout optionsLayout;

    private TextView okButton;

    private TextView tipView;
    private EditText moneyInput;

    private ImageView clearMoneyIcon;

    /**
     * Server snapshot taken from the intent extra. Its autoChargeInto value is the state before
     * this screen changed anything, and it is never updated here.
     */
    private HQBInfoResponseVo info;

    private final ToggleButton.OnChangedListener toggleListener = new ToggleButton.OnChangedListener() {
        @Override
        public void onChanged(String strName, boolean checkState) {
            // Switching on prefills the saved reserved amount, or "0" when that is null or empty.
            // fillAmountInput calls length() and indexOf on the value, so it must not be null.
            if (checkState) {
                String money = info.getAutoReservedAmount();
                if (money == null || money.equals("")) {
                    money = "0";
                }
                fillAmountInput(money);
                showOptions();
            } else {
                hideOptions();

                //用户本来是打开状态
                if (!info.getAutoChargeInto().equals(AUTO_OFF_VALUE)) {
                    HQBAutoIntoInputVO msg = new HQBAutoIntoInputVO();
                    msg.setUserId(UserDao.getInstance(context).getUserId());
                    msg.setAutoChargeInto(AUTO_OFF_VALUE);
                    // Turning off sends an empty reserved amount rather than leaving it out.
                    msg.setAutoReservedAmount("");
                    // closeCallback switches the toggle back on if the server refuses or the
                    // request fails.
                    RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.HQB_AUTO_CHARGE_URL, JsonUtils.objectToJson(msg), closeCallback, context);
                }
            }
        }
    };

    @Override
    protected void setListener() {
        autoToggle.setOnChangedListener("auto_in_out", toggleListener);
        okButton.setOnClickListener(this);
        moneyInput.addTextChangedListener(moneyWatcher);
        clearMoneyIcon.setOnClickListener(this);
        getViewById(R.id.iv_money_bottom).setOnClickListener(this);
    }

    @Override
    protected void setData() {
        tv_mid.setText("自动转入设置");

        // These are two separate equality checks. A value other than "0" or "1" leaves the toggle
        // and the options in their layout defaults.
        if (info.getAutoChargeInto().equals(AUTO_OFF_VALUE)) {
            autoToggle.setToggleOn(false);
            hideOptions();
            moneyInput.setHintTextColor(getBaseColor(R.color.tab_life_tel_text));
        }
        if (info.getAutoChargeInto().equals(AUTO_ON_VALUE)) {
            autoToggle.setToggleOn(true);
            fillAmountInput(info.getAutoReservedAmount());
            showOptions();
        }
    }

    private void fillAmountInput(String money) {
        // The tip is built first. setText then fires moneyWatcher, which rebuilds the tip from the
        // text after any leading-zero removal.
        showTip(money);
        //要一起触发移动光标的动作
        moneyInput.setText(money);
        // Puts the cursor after the prefilled amount, for example at position 3 for "500".
        moneyInput.setSelection(money.length());
    }

    private void showTip(String amount) {
        // The amount is put into the hqb_auto_tip resource, and only the first occurrence of the
        // amount text in the result is coloured main_orange.
        String format = String.format(getString(R.string.hqb_auto_tip), amount);

        int color = getResources().getColor(R.color.main_orange);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder style = new SpannableStringBuilder(format);
        int start = format.indexOf(amount);
        style.setSpan(foregroundColorSpan, start, start + amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(style);
    }

    /**
     * The options and the OK button are always shown or hidden together.
     */
    private void showOptions() {
        optionsLayout.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
    }

    private void hideOptions() {
        optionsLayout.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.huoqibao_auto_in_out_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        autoToggle = getViewById(R.id.tb_toggle);
        optionsLayout = getViewById(R.id.ll_on);
        okButton = getViewById(R.id.tv_ok);
        tipView = getViewById(R.id.tv_tip);
        moneyInput = getViewById(R.id.et_input_money);
        clearMoneyIcon = getViewById(R.id.iv_clear_money);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Dispatches on the inherited clickId field, not on view.getId().
        switch (clickId) {
            case R.id.tv_ok:
                // Only empty input is rejected here, with a hint toast and no request. Any other
                // trimmed text is sent as the amount without a numeric check.
                String amount = moneyInput.getText().toString().trim();
                if (amount.equals("")) {
                    ToastUtils.setCustomToastLongInCenter(context, getString(R.string.hqb_auto_money_hint));
                    return;
                }
                HQBAutoIntoInputVO msg = new HQBAutoIntoInputVO();
                msg.setUserId(UserDao.getInstance(context).getUserId());
                msg.setAutoChargeInto(AUTO_ON_VALUE);
                msg.setAutoReservedAmount(amount);
                RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.HQB_AUTO_CHARGE_URL, JsonUtils.objectToJson(msg), saveCallback, context);
                break;
            case R.id.iv_left:
                back();
                break;
            case R.id.iv_clear_money:
                // Clearing the field fires moneyWatcher, which resets the tip to "0".
                moneyInput.setText("");
                break;
            case R.id.iv_money_bottom:
                // Tapping the area under the amount moves focus into the input field.
                moneyInput.setFocusable(true);
                moneyInput.requestFocus();
                break;
        }
    }

    /**
     * Closes the screen after the base class has handled the server data.
     */
    @Override
    protected void setServerTrueDatas(String json) {
        super.setServerTrueDatas(json);
        back();
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // Uses the extra key "HQBInfoResponseVo"; it is null if the sender did not supply that
        // key.
        info = (HQBInfoResponseVo) getIntent().getSerializableExtra("HQBInfoResponseVo");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing. It is paired with onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart("活期宝自动转入设置"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活期宝自动转入设置");
        MobclickAgent.onPause(this);
    }

    /**
     * Created when the activity is constructed and bound to that thread's looper. It is used only
     * to delay finishing after a successful close.
     */
    Handler handler = new Handler();
    protected final RequestHelper.ResultCallback saveCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String json, String msg) {
            // A null body, an unparsable body or a missing resultcode ends the callback silently,
            // with no toast and no result.
            if (json == null) {
                return;
            }
            MessageResultVo result = JsonUtils.jsonToObject(json, MessageResultVo.class);
            if (result == null) {
                return;
            }
            if (result.getResultcode() == null) {
                return;
            }
            // Success is only the exact string "true". The screen then logs HQB_open with the
            // userId, shows a toast and finishes at once with OPEN_RESULT_CODE.
            if (result.getResultcode().equals("true")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("userId", UserDao.getInstance(context).getUserId());
                MobclickAgent.onEvent(context, "HQB_open",map);
                ToastUtils.setCustomColorfulImageToastShortInCenter(context, "保存成功", 1);
                setResult(OPEN_RESULT_CODE);
                finish();
            } else {
                // A refusal with a null or empty reason gives the user no feedback.
                if (result.getReason() == null || result.getReason().equals("")) {
                    return;
                }
                ToastUtils.setCustomColorfulImageToastShortInCenter(context, result.getReason(), 2);
            }
        }

        @Override
        public void onFailure(Exception error, String msg, String json) {
            // Shows the message from the request layer, or the net_time_out string when that
            // message is null or empty.
            if (msg != null && !msg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, msg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getBaseContext().getString(R.string.net_time_out));
            }
        }
    };

    protected final RequestHelper.ResultCallback closeCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String json, String msg) {
            if (json == null) {
                return;
            }
            MessageResultVo result = JsonUtils.jsonToObject(json, MessageResultVo.class);
            if (result == null) {
                return;
            }
            if (result.getResultcode() == null) {
                return;
            }
            if (result.getResultcode().equals("true")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("userId", UserDao.getInstance(context).getUserId());
                MobclickAgent.onEvent(context, "HQB_close",map);
                // Resets the field and tip to "0". finish is delayed 2000 ms, so the success toast
                // is seen while the screen is still open.
                fillAmountInput("0");
                ToastUtils.setCustomColorfulImageToastShortInCenter(context, "保存成功", 1);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(CLOSE_RESULT_CODE);
                        finish();
                    }
                }, 2000);

            } else {
                // Server refusal: the toggle goes back on, so the switch again shows the unchanged
                // server state.
                autoToggle.setToggleOn(true);
                if (result.getReason() == null || result.getReason().equals("")) {
                    return;
                }
                ToastUtils.setCustomColorfulImageToastShortInCenter(context, result.getReason(), 2);
            }
        }

        @Override
        public void onFailure(Exception error, String msg, String json) {
            // Network failure also switches the toggle back on.
            autoToggle.setToggleOn(true);
            if (msg != null && !msg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, msg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getBaseContext().getString(R.string.net_time_out));
            }
        }
    };

    private final TextWatcher moneyWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = null;
            if (s != null) {
                text = s.toString();
            }

            // Cleared input shows the tip for "0" and returns before the clear icon is updated.
            if (s == null || "".equals(s.toString()) || s.length() == 0) {
                showTip("0");
                return;
            }

            if (text.equals("")) {
                clearMoneyIcon.setVisibility(View.INVISIBLE);
            } else {
                clearMoneyIcon.setVisibility(View.VISIBLE);
            }
            //当用户输入为空时，自动设置为0
            if (text.equals("")) {
                text = "0";
            }
            int len = text.length();
            // Text that is exactly "0", or that has no leading zero, falls through to showTip. For
            // example, "0.5" is kept and the tip shows 0.5.
            if (text == null || "0".equals(text)) {

            } else if (text.startsWith("0", 0) && !text.startsWith("0.", 0)) {
                // Removes the leading zero, so "05" becomes "5"; a zero before a decimal point is
                // kept. Editing s fires this watcher again before
                // the next line runs, so the tip is rebuilt twice.
                s.delete(0, 1);
                showTip(s.toString().trim());
                return;
            }
            // Shows the tip with the unchanged text, for example "120" gives a tip with 120
            // coloured.
            showTip(text);
        }
    };

}
