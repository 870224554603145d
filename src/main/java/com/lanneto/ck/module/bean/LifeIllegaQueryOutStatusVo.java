/*
 * Status result on MessageResultVo with an auth-state string and an agent-pay URL. Neither value
 * is parsed or checked here, and both stay null until set.
 */
package com.lanneto.ck.module.bean;

public class LifeIllegaQueryOutStatusVo extends MessageResultVo {
	private String authState;
	private String agentPayURL;   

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
