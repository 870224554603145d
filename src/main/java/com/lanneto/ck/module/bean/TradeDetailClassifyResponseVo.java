/*
 * Result bean holding a list of TradeClassifyVo entries, with a constructor for replies that carry
 * only a result.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

public class TradeDetailClassifyResponseVo extends MessageResultVo {
	/**
	 * Taken from the class object, so it always equals the current class name.
	 */
	public static final String simpleName = TradeDetailClassifyResponseVo.class.getSimpleName();
	private List<TradeClassifyVo> tradeDetailClassifyList;

	public TradeDetailClassifyResponseVo() {
	}

	/**
	 * Sets the inherited resultcode and reason fields directly and leaves the list null.
	 */
	public TradeDetailClassifyResponseVo(String resultcode, String reason) {
		this.resultcode = resultcode;
		this.reason = reason;
	}

	public List<TradeClassifyVo> getTradeDetailClassifyList() {
		return tradeDetailClassifyList;
	}

	public void setTradeDetailClassifyList(
			List<TradeClassifyVo> tradeDetailClassifyList) {
		this.tradeDetailClassifyList = tradeDetailClassifyList;
	}
}
