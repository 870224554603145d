/*
 * Describes one points-shop group that holds up to two commodities, a type code and display text,
 * on top of what MessageResultVo carries.
 */
package com.lanneto.ck.module.bean;

public class IntegralShopVo extends MessageResultVo{
	private static final long serialVersionUID = -5700289091869918910L;
	public static String simpleName = "IntegralShopVo";
	
	private String group_name;
	/**
	 * Starts at -1, which matches neither TYPE_PRICE_PRODUCT (0) nor TYPE_INTEGRAL_GROUP (1). An
	 * instance whose type was never set can therefore be told apart from both.
	 */
	private int type = -1;// 类型，0 普通积分，1 抽奖区,
	/**
	 * Either slot may stay null, and nothing requires firstVo to be set before secondVo.
	 */
	private IntegralCommodityVo firstVo ;
	private IntegralCommodityVo secondVo;
	
	private String showType; //顶部大图标题上面的 ：  热销礼
	private String shelves_date;
	
	public String getGroup_name() {
		return group_name;
	}
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public IntegralCommodityVo getFirstVo() {
		return firstVo;
	}
	public void setFirstVo(IntegralCommodityVo firstVo) {
		this.firstVo = firstVo;
	}
	public IntegralCommodityVo getSecondVo() {
		return secondVo;
	}
	public void setSecondVo(IntegralCommodityVo secondVo) {
		this.secondVo = secondVo;
	}
	public String getShowType() {
		return showType;
	}
	public void setShowType(String showType) {
		this.showType = showType;
	}
	public String getShelves_date() {
		return shelves_date;
	}
	public void setShelves_date(String shelves_date) {
		this.shelves_date = shelves_date;
	}

	public static final int TYPE_PRICE_PRODUCT = 0;
	public static final int TYPE_INTEGRAL_GROUP = 1;
}
