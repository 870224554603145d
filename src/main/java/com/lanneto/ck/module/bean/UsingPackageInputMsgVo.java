/*
 * Holds the query for a user's voucher list, all as strings: which list to fetch, for whom, a
 * voucher amount, a source, a page and the user's role.
 */
package com.lanneto.ck.module.bean;

/**
 * 使用卡券包入参
 */
public class UsingPackageInputMsgVo extends BaseInputMessageVo{
	
	 
	    /**
	     * at_type = 1 获取未使用列表
	     * at_type = 2 获取已经使用的列表
	     * at_type = 3 获取已经使用过期的列表
	     */
	    private  String  at_type;
	    /**
	     * 用户信息查询必备参数
	     */
	    private  String  userId;
	    
	    /**
	     * 消费的券的金额
	     */
	    private String oper_money;
	    /**
	     * 备注
	     */
	    private  String source = "2";
	    /**
	     * 页码
	     */
	    private  String rowNumId;
	    /**
	     * 用户类型 0:白领用户 1.普通用户
	     */
	    private  String role;
	    
	    
	    /**
	     * at_type is only stored; choosing among the listed values happens wherever this object is
	     * read, not here.
	     */
	    public String getAt_type() {
			return at_type;
		}
		public void setAt_type(String at_type) {
			this.at_type = at_type;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getOper_money() {
			return oper_money;
		}
		public void setOper_money(String oper_money) {
			this.oper_money = oper_money;
		}
	    
		/**
		 * source starts as "2" from its initializer, so it goes out with that value unless
		 * setSource replaces it, and setSource accepts null as well.
		 */
		public String getSource() {
			return source;
		}
		public void setSource(String source) {
			this.source = source;
		}
		
		public String getRowNumId() {
			return rowNumId;
		}
		public void setRowNumId(String rowNumId) {
			this.rowNumId = rowNumId;
		}
		public String getRole() {
			return role;
		}
		public void setRole(String role) {
			this.role = role;
		}
		
	   
}
