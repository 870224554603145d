package com.lanneto.ck.module.bean;

public class ActivtyIncomeListInputVo extends AccountInputMsgVo {

    /**
     * An Integer rather than an int, so it can stay null when unset.
     */
    private Integer rowNumId;

    public Integer getRowNumId() {
        return rowNumId;
    }

    public void setRowNumId(Integer rowNumId) {
        this.rowNumId = rowNumId;
    }
}
