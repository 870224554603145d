/*
 * Bean for one product entry: id, name, yield, progress, term, money amounts, dates, tags and
 * flags, all stored as strings. Most setters copy their argument. dp_id, product_term and
 * product_type_code are instead filled from Integer values turned into decimal text, and the last
 * two also accept strings through overloads. It extends MessageResultVo, so each entry carries
 * result fields of its own besides those of any response that holds it.
 */
package com.lanneto.ck.module.bean;

public class ProductEntryResponseVo extends MessageResultVo{
	
	private static final long serialVersionUID = 1L;
	/**产品编号*/
	private String dp_id;
	/**产品名称*/
	private String dp_product_name;
	/**产品统计期限*/
	private String dp_product_date;
	/**产品收益*/
	private String product_revenue;
	/**投资进度*/
	private String progress;
	/**产品状态*/
	private String dp_status;
	/**产品期限*/
	private String product_term;
	/**产品期限雾化后的字符串*/
	private String product_term_name;
	/**产品描述*/
	private String product_term_remark;
	/**上架时间*/
	private String dp_up_time;
	/**购买人数*/
	private String investNum;
	/**产品类型*/
	private String investTypeNum;
	private String investmentRemark;
	/**该条产品详情的URL*/
	private String investment_url;
	/**产品总额*/
	private String dp_money;
	/**剩余额*/
	private String surplus_money;
	/**起息日*/
	private String interest_date;
	/**还款方式*/
	private String payment_type;
	/**产品类型代号*/
	private String product_type_code;
	/**4个产品的定义如下：
	a. 新手体验标： 1
	b. 散标： 2
	c. 宝宝计划标： 3
	d. 计划标： 4 **/
	private String productType;
	/**担保方式*/
	private String scurtyMode;
	/**产品别名*/
	private String product_alias_name;
	/**产品别名期限*/
	private String product_alias_term;
	/**是否强推（1：是  其他：否）*/
	private String is_strong_push;
	private String guarantee_company;
	private String wxShareUrl;
	/**是否女性渠道产品（1：是，2：否）“*/
	private String is_female_channel;
	/**上架产品标签，0：默认值，1：热  2：新*/
	private String product_tag_name;
	private String dp_down_time;
	public String getDp_down_time() {
		return dp_down_time;
	}
	public void setDp_down_time(String dp_down_time) {
		this.dp_down_time = dp_down_time;
	}
	public String getWxShareUrl() {
		return wxShareUrl;
	}
	public void setWxShareUrl(String wxShareUrl) {
		this.wxShareUrl = wxShareUrl;
	}
	public String getIs_female_channel() {
		return is_female_channel;
	}
	public void setIs_female_channel(String is_female_channel) {
		this.is_female_channel = is_female_channel;
	}
	public String getProduct_tag_name() {
		return product_tag_name;
	}
	public void setProduct_tag_name(String product_tag_name) {
		this.product_tag_name = product_tag_name;
	}
	public String getInvestment_url() {
		return investment_url;
	}
	public void setInvestment_url(String investment_url) {
		this.investment_url = investment_url;
	}
	/**
	 * dp_money, surplus_money and progress are independent strings; nothing here derives progress
	 * from the two amounts, so the three can disagree if they are filled separately.
	 */
	public String getDp_money() {
		return dp_money;
	}
	public void setDp_money(String dp_money) {
		this.dp_money = dp_money;
	}
	public String getSurplus_money() {
		return surplus_money;
	}
	public void setSurplus_money(String surplus_money) {
		this.surplus_money = surplus_money;
	}
	public String getInterest_date() {
		return interest_date;
	}
	public void setInterest_date(String interest_date) {
		this.interest_date = interest_date;
	}
	public String getPayment_type() {
		return payment_type;
	}
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
	public String getProduct_type_code() {
		return product_type_code;
	}
	/**
	 * A null argument leaves the stored code as it was rather than clearing it. Otherwise the
	 * number is kept as its decimal text, so 12 becomes "12".
	 */
	public void setProduct_type_code(Integer product_type_code) {
		if(null != product_type_code) {
			this.product_type_code = product_type_code.toString();
		}
	}
	public String getProduct_alias_name() {
		return product_alias_name;
	}
	public void setProduct_alias_name(String product_alias_name) {
		this.product_alias_name = product_alias_name;
	}
	public String getProduct_alias_term() {
		return product_alias_term;
	}
	public void setProduct_alias_term(String product_alias_term) {
		this.product_alias_term = product_alias_term;
	}
	public String getGuarantee_company() {
		return guarantee_company;
	}
	public void setGuarantee_company(String guarantee_company) {
		this.guarantee_company = guarantee_company;
	}
	public String getDp_id() {
		return dp_id;
	}
	/**
	 * dp_id has only this setter, so the property reads as String but is written as Integer, and
	 * the pair does not share one type. A null argument keeps the previous id, and setDp_id(12)
	 * stores "12".
	 */
	public void setDp_id(Integer dp_id) {
		if(dp_id != null){
			this.dp_id = dp_id.toString();
		}
	}
	public String getDp_product_name() {
		return dp_product_name;
	}
	public void setDp_product_name(String dp_product_name) {
		this.dp_product_name = dp_product_name;
	}
	public String getDp_product_date() {
		return dp_product_date;
	}
	public void setDp_product_date(String dp_product_date) {
		this.dp_product_date = dp_product_date;
	}
	public String getProduct_revenue() {
		return product_revenue;
	}
	public void setProduct_revenue(String product_revenue) {
		this.product_revenue = product_revenue;
	}
	public String getProgress() {
		return progress;
	}
	public void setProgress(String progress) {
		this.progress = progress;
	}
	public String getDp_status() {
		return dp_status;
	}
	public void setDp_status(String dp_status) {
		this.dp_status = dp_status;
	}
	public String getProduct_term() {
		return product_term;
	}
	/**
	 * Overloaded with the String setter further down. A bare null literal matches both overloads
	 * and does not compile, so callers must cast. This Integer form skips null and keeps the prior
	 * term, while setProduct_term(30) stores "30".
	 */
	public void setProduct_term(Integer product_term) {
		if(null != product_term){
			this.product_term = product_term.toString();
		}
	}
	public String getProduct_term_name() {
		return product_term_name;
	}
	public void setProduct_term_name(String product_term_name) {
		this.product_term_name = product_term_name;
	}
	public String getProduct_term_remark() {
		return product_term_remark;
	}
	public void setProduct_term_remark(String product_term_remark) {
		this.product_term_remark = product_term_remark;
	}
	public String getDp_up_time() {
		return dp_up_time;
	}
	public void setDp_up_time(String dp_up_time) {
		this.dp_up_time = dp_up_time;
	}
	public String getInvestNum() {
		return investNum;
	}
	public void setInvestNum(String investNum) {
		this.investNum = investNum;
	}
	
	
	public String getInvestTypeNum() {
		return investTypeNum;
	}
	public void setInvestTypeNum(String investTypeNum) {
		this.investTypeNum = investTypeNum;
	}
	public String getScurtyMode() {
		return scurtyMode;
	}
	public void setScurtyMode(String scurtyMode) {
		this.scurtyMode = scurtyMode;
	}
	public String getIs_strong_push() {
		return is_strong_push;
	}
	public void setIs_strong_push(String is_strong_push) {
		this.is_strong_push = is_strong_push;
	}
	public String getInvestmentRemark() {
		return investmentRemark;
	}
	public void setInvestmentRemark(String investmentRemark) {
		this.investmentRemark = investmentRemark;
	}
	/**
	 * Stores the text as given, including null. Among the shown setters, this is the only way to
	 * clear product_term once it is set.
	 */
	public void setProduct_term(String product_term) {
		this.product_term = product_term;
	}
	/**
	 * productType is a separate field from product_type_code; neither field's setters touch the
	 * other, so the two values can differ.
	 */
	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	/**
	 * Like the String overload for product_term, this stores null as given, whereas the Integer
	 * overload above ignores null.
	 */
	public void setProduct_type_code(String product_type_code) {
		this.product_type_code = product_type_code;
	}
}
