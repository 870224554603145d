/*
 * Callbacks that FinancePresenter uses to hand its view the parsed product data, the investor
 * count and the empty-state flag.
 */
package com.lanneto.ck.module.tabfinance.finance;

import com.lanneto.ck.module.bean.ProductEntryMobileResponseVo;

public interface IFinanceView {

    void getFinanceSuccess(ProductEntryMobileResponseVo productEntryMobileResponseVo);

    //投资总额度
    void setTotalAmount(String investmentNum);

    void emptyVisibly(boolean isShow);

}
