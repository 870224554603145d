/*
 * Reply that adds a session id string and a QuoteDetails object to MessageResultVo's fields. Both
 * are stored and returned unchanged, and each stays null until it is set.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

public class CarInsurancePriceDetailOutputVo extends MessageResultVo implements Serializable {
    private String strSessionId;
    private QuoteDetails quoteDetails;

    public QuoteDetails getQuoteDetails() {
        return quoteDetails;
    }

    public void setQuoteDetails(QuoteDetails quoteDetails) {
        this.quoteDetails = quoteDetails;
    }

    public String getStrSessionId() {
        return strSessionId;
    }

    public void setStrSessionId(String strSessionId) {
        this.strSessionId = strSessionId;
    }
}
