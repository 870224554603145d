/*
 * Fetches the finance product list for the current user and pushes it into an IFinanceView.
 * getFinanceInfo posts the request, guarded by the inherited isThreadStart flag. The String
 * overload of setServerTrueDatas parses a response and decides the empty state. The other overload
 * takes ready-built data from the app-start path, so result holds the latest data from whichever
 * source ran last.
 */
package com.lanneto.ck.module.tabfinance.finance;

import android.app.Activity;

import com.lanneto.ck.base.PullListLoader;
import com.lanneto.ck.module.bean.ProductEntryMobileResponseVo;
import com.lanneto.ck.module.bean.ProductInputMsgVo;
import com.lanneto.ck.service.PostHelper;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;

public class FinancePresenter extends PullListLoader {
    private IFinanceView mFinanceView;
    public ProductEntryMobileResponseVo result;

    public FinancePresenter(IFinanceView mFinanceView) {
        this.mFinanceView = mFinanceView;
    }

    public void getFinanceInfo(Activity activity) {
        // A call made while the flag is set returns immediately. The flag is set before the
        // request is posted.
        if (isThreadStart) return;
        isThreadStart = true;
        ProductInputMsgVo productInputMsgVo = new ProductInputMsgVo();
        productInputMsgVo.setUserId(UserDao.getInstance(activity).getUserId());
        productInputMsgVo.setBussinessVersion("BV4.1");
        // The first load, before any result exists, uses startPostDialog; later refreshes use
        // startPost.
        if (result == null) {
            PostHelper.startPostDialog(activity, JsonUtils.objectToJson(productInputMsgVo), AppConstants.FIND_PRODUCT_URL, mRequestCallBack);
        } else {
            PostHelper.startPost(activity, JsonUtils.objectToJson(productInputMsgVo), AppConstants.FIND_PRODUCT_URL, mRequestCallBack);
        }
    }


    @Override
    protected void setServerTrueDatas(String data) {
        super.setServerTrueDatas(data);
        result = JsonUtils.jsonToObject(data, ProductEntryMobileResponseVo.class);
        mFinanceView.setTotalAmount(result.getInvestment_num());
        // An empty product list turns the empty state on. getProductList must not return null
        // here.
        if (result.getProductList().size() > 0) {
            mFinanceView.emptyVisibly(false);
        } else {
            mFinanceView.emptyVisibly(true);
        }
        mFinanceView.getFinanceSuccess(result);
    }

    //从首页跳过来走这里的逻辑
    public void setServerTrueDatas(ProductEntryMobileResponseVo productEntryMobileResponseVo) {
        // Unlike the String overload, this one skips emptyVisibly and leaves the empty state to
        // its caller.
        result = productEntryMobileResponseVo;
        mFinanceView.setTotalAmount(result.getInvestment_num());
        mFinanceView.getFinanceSuccess(result);
    }

}
