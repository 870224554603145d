/*
 * Describes a single gold-coin trade entry that is listed in GoldCoinTradeOutVo. All five values
 * are Strings, and the class is Serializable.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 金币交易
 * 
 *
 */
public class GoldCoinTradeVo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 313443223340681801L;
	
	private String op_type_code;
	/**
	 * Here op_num is a String, while GoldCoinResponseVo declares a field of the same name as an
	 * int.
	 */
	private String op_num;							
	private String depict;
	private String op_time;
	private String userGold;
	public String getDepict() {
		return depict;
	}
	public void setDepict(String depict) {
		this.depict = depict;
	}
	public String getOp_num() {
		return op_num;
	}
	public void setOp_num(String op_num) {
		this.op_num = op_num;
	}
	public String getOp_time() {
		return op_time;
	}
	public void setOp_time(String op_time) {
		this.op_time = op_time;
	}
	public String getOp_type_code() {
		return op_type_code;
	}
	public void setOp_type_code(String op_type_code) {
		this.op_type_code = op_type_code;
	}
	public String getUserGold() {
		return userGold;
	}
	public void setUserGold(String userGold) {
		this.userGold = userGold;
	}
	
   
}
