/*
 * Carries the reply sent back after a login or registration attempt: on top of the result code
 * inherited from MessageResultVo, it holds the user's identifiers, account figures, flags and an
 * optional RechargeAtcInfo. Every value is a plain string set by a caller and read back through a
 * getter, so the class does no checking or conversion of its own.
 */
package com.lanneto.ck.module.bean;

public class UserLoginResponseVo extends MessageResultVo{
    private static final long serialVersionUID = 1L;
    private String userId;//用户ID
    private String mobile_phone;//手机号
    private String clipUserId;
    /**
     * Held as a string, so the setter accepts any text, not only the two values the note names.
     */
    private String fromRegist;//0 去登录  1去注册
    private String userPwd;//用户密码

    private String hasMessage;//是否有消息
    
    
    private String avaliableAmount;
    private String monthlyInterest;
    private String is_vip;
    private String greetingTip;
    
   
	/**
	 * A nested object rather than a string; it stays null unless setRechargeAtcInfo is called.
	 */
	private RechargeAtcInfo rechargeAtcInfo;


	private String product_revenue;


    private String registrationDoc;//是否有进件资料



    private String score;//积分获得情况


    /**
     * Stores the given code in the inherited resultcode field, so a reply carrying only a result
     * code can be built in one step; every other field stays null until set.
     */
    public UserLoginResponseVo(String resultcode) {
    	this.resultcode =resultcode;
    }
    /**
     * Leaves every field null, including resultcode, which a caller must then set.
     */
    public UserLoginResponseVo() {
    }
    public String getGreetingTip() {
        return greetingTip;
    }
    public void setGreetingTip(String greetingTip) {
        this.greetingTip = greetingTip;
    }

	
    public String getUserPwd() {
        return userPwd;
    }
    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }
	public String getFromRegist() {
		return fromRegist;
	}
	public void setFromRegist(String fromRegist) {
		this.fromRegist = fromRegist;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getClipUserId() {
		return clipUserId;
	}
	public void setClipUserId(String clipUserId) {
		this.clipUserId = clipUserId;
	}
	public String getMobile_phone() {
		return mobile_phone;
	}
	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public String getAvaliableAmount() {
		return avaliableAmount;
	}
	public void setAvaliableAmount(String avaliableAmount) {
		this.avaliableAmount = avaliableAmount;
	}
	public String getMonthlyInterest() {
		return monthlyInterest;
	}
	public void setMonthlyInterest(String monthlyInterest) {
		this.monthlyInterest = monthlyInterest;
	}
	
	public String getIs_vip() {
		return is_vip;
	}
	public void setIs_vip(String is_vip) {
		this.is_vip = is_vip;
	}
	
	
	public RechargeAtcInfo getRechargeAtcInfo() {
		return rechargeAtcInfo;
	}
	public void setRechargeAtcInfo(RechargeAtcInfo rechargeAtcInfo) {
		this.rechargeAtcInfo = rechargeAtcInfo;
	}


	public String getProduct_revenue() {
		return product_revenue;
	}
	public void setProduct_revenue(String product_revenue) {
		this.product_revenue = product_revenue;
	}
	public String getHasMessage() {
		return hasMessage;
	}
	public void setHasMessage(String hasMessage) {
		this.hasMessage = hasMessage;
	}
    public String getRegistrationDoc() {
        return registrationDoc;
    }
    public void setRegistrationDoc(String registration_doc) {
        this.registrationDoc = registration_doc;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
