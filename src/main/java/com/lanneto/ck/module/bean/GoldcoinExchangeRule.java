/*
 * Describes one exchange option that GoldExchangeRuleResponseVo lists. It links an activity id and
 * a recharge product id with a recharge type, the coins required and display names. Ids and counts
 * are Integers, so they are null when absent. The amount is a BigDecimal, and names are Strings.
 */
package com.lanneto.ck.module.bean;

import java.math.BigDecimal;

/**
 * 金币兑换规则
 *
 *
 */
public class GoldcoinExchangeRule {
    //运营活动id
    private Integer act_id;
    //充值产品id
    private Integer ap_id;
    //充值类型1.话费充值 2.流量充值3.自由充值
    private Integer at_type;
    //流量充值数量
    private BigDecimal oper_money;
    //所需金币
    private Integer exchange_coin;
    //面值和流量的关联
    private String voucher_money;
    //流量中文名称（200M，300M,可自由充值）
    private String ap_type_name;
    //流量名称
    private String ap_money;
    //目前流量数量
    private Integer current_ap_num;
    /**
     * act_id and ap_id here match the fields of the same names in GoldExchangeGoodsInputVo, which
     * sends a chosen rule back as an exchange request.
     */
    public Integer getAct_id() {
        return act_id;
    }
    public void setAct_id(Integer act_id) {
        this.act_id = act_id;
    }
    public Integer getAp_id() {
        return ap_id;
    }
    public void setAp_id(Integer ap_id) {
        this.ap_id = ap_id;
    }
    /**
     * Being an Integer, exchange_coin can be null, so callers comparing it with a coin balance
     * must handle that case.
     */
    public Integer getExchange_coin() {
        return exchange_coin;
    }
    public void setExchange_coin(Integer exchange_coin) {
        this.exchange_coin = exchange_coin;
    }
    public Integer getAt_type() {
        return at_type;
    }
    public void setAt_type(Integer at_type) {
        this.at_type = at_type;
    }
    public BigDecimal getOper_money() {
        return oper_money;
    }
    public void setOper_money(BigDecimal oper_money) {
        this.oper_money = oper_money;
    }
    public String getVoucher_money() {
        return voucher_money;
    }
    public void setVoucher_money(String voucher_money) {
        this.voucher_money = voucher_money;
    }
    public String getAp_type_name() {
        return ap_type_name;
    }
    public void setAp_type_name(String ap_type_name) {
        this.ap_type_name = ap_type_name;
    }
	public String getAp_money() {
		return ap_money;
	}
	public void setAp_money(String ap_money) {
		this.ap_money = ap_money;
	}
	/**
	 * current_ap_num also appears in GoldExchangeGoodsResponseVo, where the exchange reply returns
	 * it.
	 */
	public Integer getCurrent_ap_num() {
		return current_ap_num;
	}
	public void setCurrent_ap_num(Integer current_ap_num) {
		this.current_ap_num = current_ap_num;
	}
}
