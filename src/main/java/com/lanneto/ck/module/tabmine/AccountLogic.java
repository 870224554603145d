/*
 * Lazily created singleton that copies a freshly fetched account-center response into the
 * application's cached login record and announces the change on RxBus. get must be called with an
 * Activity before updateLoginInfo, because the update reads the Application that get stores in a
 * static field.
 */
package com.lanneto.ck.module.tabmine;

import android.app.Activity;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.module.bean.AccountCenterResponseVo;
import com.lanneto.ck.module.bean.RechargeAtcInfo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.hwangjr.rxbus.RxBus;

public class AccountLogic {

    /**
     * volatile lets the double-checked locking in get publish the fully built instance to other
     * threads.
     */
    private static volatile AccountLogic INSTANCE = null;
    private static AppApplication _mApplication;

    /**
     * Every call replaces the stored Application taken from the passed Activity, even when the
     * instance already exists. Later updates use the most recently stored one.
     */
    public static AccountLogic get(Activity mActivity) {
        _mApplication = mActivity != null ? (AppApplication) mActivity.getApplication() : null;
        if (INSTANCE == null) {
            synchronized (AccountLogic.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountLogic();
                }
            }
        }
        return INSTANCE;
    }

    public void updateLoginInfo(AccountCenterResponseVo responseVo) {
        if (responseVo == null) {
            return;
        }
        // This requires the last get call to have received a non-null Activity. Otherwise
        // _mApplication is null and this dereference throws.
        UserLoginResponseVo loginfo = _mApplication.getLoginInfo();
        if (loginfo != null) {
            // Thousands separators are stripped, so "1,234.56" becomes "1234.56", and a value
            // without commas is stored as is. A null balance would throw at contains.
            loginfo.setAvaliableAmount(responseVo.getFa_available_balance().contains(",") ? responseVo.getFa_available_balance().replaceAll(",", "") : responseVo.getFa_available_balance());
            loginfo.setClipUserId(responseVo.getClipUserId());
            loginfo.setIs_vip(responseVo.getIs_vip());
            loginfo.setMobile_phone(responseVo.getMobilePhone());
            loginfo.setMonthlyInterest(responseVo.getMonthlyInterest());
            loginfo.setUserId(responseVo.getUserId());
            loginfo.setGreetingTip(responseVo.getGreetingTip());
            loginfo.setScore(responseVo.getScore());


            //开户状态;
            RechargeAtcInfo rechargeAtcInfo = loginfo.getRechargeAtcInfo();
            // The nested recharge record is changed in place through the reference held by
            // loginfo, so no separate setter on loginfo is needed.
            rechargeAtcInfo.setAtcStatus(responseVo.getAtCstatus());
            rechargeAtcInfo.setBankCard(responseVo.getBankCard());
            rechargeAtcInfo.setBankImgUrl(responseVo.getBankImgUrl());
            rechargeAtcInfo.setBankName(responseVo.getBankName());
            rechargeAtcInfo.setCardId(responseVo.getCardId());
            rechargeAtcInfo.setIsPayPwd(responseVo.getIsPayPwd());
            rechargeAtcInfo.setRealname(responseVo.getRealName());
            rechargeAtcInfo.setTypeCompanyPay(responseVo.getTypeCompanyPay());
            rechargeAtcInfo.setBankReservedMobile(responseVo.getBankReservedMobile());

            rechargeAtcInfo.setBank_atc_status(responseVo.getBank_atc_status());
            rechargeAtcInfo.setUse_status(responseVo.getUse_status());
        }
        // This runs even when no login record existed. The record is written back and posted under
        // the "money_upadate_memory" tag for subscribers.
        _mApplication.setLoginInfo(loginfo);
        RxBus.get().post("money_upadate_memory",loginfo);
    }
}
