/*
 * Response holding a list of CityCode entries, built on MessageListResultVo and marked
 * Serializable with a fixed serialVersionUID.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;
import java.util.List;

public class CityCodeResponseVo extends MessageListResultVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<CityCode> cityCodes;

	public CityCodeResponseVo() {}

	/**
	 * Sets only the inherited resultcode, leaving cityCodes null, so a status-only reply takes one
	 * call.
	 */
	public CityCodeResponseVo(String resultcode) {
		this.resultcode = resultcode;
	}

	/**
	 * @return the cityCodes
	 */
	public List<CityCode> getCityCodes() {
		return cityCodes;
	}

	/**
	 * @param cityCodes the cityCodes to set
	 */
	public void setCityCodes(List<CityCode> cityCodes) {
		this.cityCodes = cityCodes;
	}

}
