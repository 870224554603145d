/*
 * Carries the authorization state and an agent pay URL for a user the comment calls not
 * legitimate.
 */
package com.lanneto.ck.module.bean;

/**
 * 不合法用户 授权状态
 * 
 *
 */
public class IllegaAuthStateResponseVo extends MessageResultVo {

	private String authState;

	private String agentPayURL;
	
	public IllegaAuthStateResponseVo(){
		
	}
	
	/**
	 * This constructor fills the inherited resultcode and reason fields and leaves the state and
	 * URL null.
	 */
	public IllegaAuthStateResponseVo(String resultcode,String reason){
		this.resultcode = resultcode;
		this.reason = reason;
	}
	
	public String getAuthState() {
		return authState;
	}

	public void setAuthState(String authState) {
		this.authState = authState;
	}

	public String getAgentPayURL() {
		return agentPayURL;
	}

	public void setAgentPayURL(String agentPayURL) {
		this.agentPayURL = agentPayURL;
	}
}
