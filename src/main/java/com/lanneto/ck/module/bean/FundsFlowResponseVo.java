/*
 * Holds one funds-flow record for a response, with every value kept as a String so it can be
 * passed on as text. The transaction number is the one exception on input: its setter takes an
 * Integer and stores the decimal text. The type field defaults to TYPE_PRICE unless setType
 * changes it.
 */
package com.lanneto.ck.module.bean;

/**
 * 流水
 *
 */
public class FundsFlowResponseVo {

    /**
     * This is the default value of type. It pairs with TYPE_PRICE_COTEGORY as the two named values
     * this class defines for that field.
     */
    public static final int TYPE_PRICE = 0;
    public static final int TYPE_PRICE_COTEGORY = 1;

    //交易编号
    private String fh_id_transient;
    //科目
    private String fh_category;
    //操作时间
    private String fh_operate_time;
    //日期
    private String date;
    //交易金额
    private String fh_amount;
    //账户余额
    private String fh_available_balance;
    //交易项目名称
    private String dp_product_name;
    /**
     * This is a second time field beside fh_operate_time and date. It is only stored and returned,
     * and nothing here derives it from the other two.
     */
    private String format_trade_time;

    /**
     * This field is package-private rather than private, so classes in this package can also read
     * or write it directly without going through setType.
     */
    int type = TYPE_PRICE;

    public String getFh_id_transient() {
        return fh_id_transient;
    }

    /**
     * This setter converts the number to text, so 42 is stored as "42". A null argument skips the
     * assignment and leaves the earlier value in place, which is null if the field was never set.
     */
    public void setFh_id_transient(Integer fh_id_transient) {
        if(fh_id_transient!=null){
            this.fh_id_transient = fh_id_transient.toString();
        }
    }

    public String getFh_category() {
        return fh_category;
    }

    public void setFh_category(String fh_category) {
        this.fh_category = fh_category;
    }

    public String getFh_operate_time() {
        return fh_operate_time;
    }

    public void setFh_operate_time(String fh_operate_time) {
        this.fh_operate_time = fh_operate_time;
    }

    public String getFh_amount() {
        return fh_amount;
    }

    public void setFh_amount(String fh_amount) {
        this.fh_amount = fh_amount;
    }

    public String getFh_available_balance() {
        return fh_available_balance;
    }

    public void setFh_available_balance(String fh_available_balance) {
        this.fh_available_balance = fh_available_balance;
    }

    public String getDp_product_name() {
        return dp_product_name;
    }

    public void setDp_product_name(String dp_product_name) {
        this.dp_product_name = dp_product_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

	public String getFormat_trade_time() {
		return format_trade_time;
	}

	public void setFormat_trade_time(String format_trade_time) {
		this.format_trade_time = format_trade_time;
	}
    
    
}
