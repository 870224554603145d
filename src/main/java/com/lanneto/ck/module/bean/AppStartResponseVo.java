/*
 * Startup response for the app, built on MessageResultVo. It carries update flags, links, a
 * startup image, banners, a revenue figure, message texts, a version, and lists of hot-sale cars,
 * group-buy activities and products. Each getter returns its field as stored, and each setter
 * stores what it is given, with no conversion, validation or copying. Lists and the nested banner
 * object are therefore shared by reference between this response and whoever set or read them.
 * Flags such as is_force and has_new are Strings, so any yes/no check on them is a text comparison
 * made outside this class.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

public class AppStartResponseVo extends MessageResultVo{
	/**
	 * A fixed serial version only matters when instances go through Java serialization. Keeping it
	 * at 1 lets data written by an older build deserialize after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Public, static and not final, so any code can reassign it, and the change affects every user
	 * of the class. It is a literal, so renaming the class does not update it.
	 */
	public static String simpleName = "AppStartResponseVo";

	/**
	 * 活动地址
	 */
	private String activityUrl;
	
	/**
	 * 新语音鉴贷赠送收益活动连接
	 */
	private String lendRecordLastURL;
	/**
	 * Carries no description; like the other address fields it is a String passed through
	 * unchanged.
	 */
	private String app_url;
	/**
	 * 是否强制更新
	 */
	private String is_force;
	/**
	 * 是否有新内容版本
	 */
	private String has_new;
	/**
	 * 新特性
	 */
	private List<String> new_features;
	/**
	 * 启动画面地址
	 */
	private String img_url;
	/**
	 * Banner图片对象
	 */
	private LifeResonpose banners;
	/**
	 * 累计收益
	 */
	private String product_revenue;
	/**
	 * 信息升级文字
	 */
	private String hasMessage;
	/**
	 * 提示用户登录消息
	 */
	private String noLoginMessage;
	/**
	 * 车贷活动地址
	 */
	private String hqbActivity;
	/**
	 * 借款人注册信息
	 */
	private String registrationDoc;

	/**
	 * 版本号
	 */
	private String version;
	
	/**
	 * 对应商户信息
	 */
	private List<HotSaleCar> hotSaleCars;
	/**
	 * 对应团购信息
	 */
	private List<CarGrouponActivityVO> grouponActivities;
	
	/**
	 * 产品列表
	 */
	private List<ProductEntryResponseVo> productList;
	
	/**
	 * Kept as text like the revenue field, so a caller must parse it before doing arithmetic, and
	 * a non-numeric value fails only at that point.
	 */
	private String investment_num;

	/**
	 * @return activityUrl
	 */
	public String getActivityUrl() {
		return activityUrl;
	}
	/**
	 * @param activityUrl
	 */
	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
	/**
	 * @return app_url
	 */
	public String getApp_url() {
		return app_url;
	}
	/**
	 * @param app_url
	 */
	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}
	/**
	 * @return is_force
	 */
	public String getIs_force() {
		return is_force;
	}
	/**
	 * @param is_force
	 */
	public void setIs_force(String is_force) {
		this.is_force = is_force;
	}
	/**
	 * @return has_new
	 */
	public String getHas_new() {
		return has_new;
	}
	/**
	 * @param has_new
	 */
	public void setHas_new(String has_new) {
		this.has_new = has_new;
	}
	/**
	 * @return new_features
	 */
	public List<String> getNew_features() {
		// Returns the same list object that was set, not a copy, so adding to or clearing the
		// result changes this response. It is null until setNew_features is called.
		return new_features;
	}
	/**
	 * @param new_features
	 */
	public void setNew_features(List<String> new_features) {
		// Stores the caller's list by reference; later edits the caller makes to that list show
		// through this response.
		this.new_features = new_features;
	}
	/**
	 * @return img_url
	 */
	public String getImg_url() {
		return img_url;
	}
	/**
	 * @param img_url
	 */
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	/**
	 * @return banners
	 */
	public LifeResonpose getBanners() {
		// Returns the stored LifeResonpose reference itself, or null if setBanners was never
		// called.
		return banners;
	}
	/**
	 * @param banners
	 */
	public void setBanners(LifeResonpose banners) {
		this.banners = banners;
	}
	/**
	 * @return product_revenue
	 */
	public String getProduct_revenue() {
		return product_revenue;
	}
	/**
	 * @param product_revenue
	 */
	public void setProduct_revenue(String product_revenue) {
		this.product_revenue = product_revenue;
	}
	
	/**
	 * @return hasMessage
	 */
	public String getHasMessage() {
		return hasMessage;
	}
	/**
	 * @param hasMessage
	 */
	public void setHasMessage(String hasMessage) {
		this.hasMessage = hasMessage;
	}
	/**
	 * @return noLoginMessage
	 */
	public String getNoLoginMessage() {
		return noLoginMessage;
	}
	/**
	 * @param noLoginMessage
	 */
	public void setNoLoginMessage(String noLoginMessage) {
		this.noLoginMessage = noLoginMessage;
	}
	
	/**
	 * The remaining accessors have no javadoc but behave the same: the getters return the field
	 * and the setters overwrite it.
	 */
	public String getHqbActivity() {
		return hqbActivity;
	}
	public void setHqbActivity(String hqbActivity) {
		this.hqbActivity = hqbActivity;
	}
	public String getRegistrationDoc() {
		return registrationDoc;
	}
	public void setRegistrationDoc(String registrationDoc) {
		this.registrationDoc = registrationDoc;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * Returns the shared list; null means the list was never set, which callers must tell apart
	 * from an empty list.
	 */
	public List<HotSaleCar> getHotSaleCars() {
		return hotSaleCars;
	}
	public void setHotSaleCars(List<HotSaleCar> hotSaleCars) {
		this.hotSaleCars = hotSaleCars;
	}
	public List<CarGrouponActivityVO> getGrouponActivities() {
		return grouponActivities;
	}
	public void setGrouponActivities(List<CarGrouponActivityVO> grouponActivities) {
		this.grouponActivities = grouponActivities;
	}
	/**
	 * Product entries are returned in whatever order the setter received them; nothing here sorts
	 * or filters them.
	 */
	public List<ProductEntryResponseVo> getProductList() {
		return productList;
	}
	public void setProductList(List<ProductEntryResponseVo> productList) {
		this.productList = productList;
	}
	public String getLendRecordLastURL() {
		return lendRecordLastURL;
	}
	public void setLendRecordLastURL(String lendRecordLastURL) {
		this.lendRecordLastURL = lendRecordLastURL;
	}
	/**
	 * Returns the raw text exactly as set.
	 */
	public String getInvestment_num() {
		return investment_num;
	}
	public void setInvestment_num(String investment_num) {
		this.investment_num = investment_num;
	}
}
