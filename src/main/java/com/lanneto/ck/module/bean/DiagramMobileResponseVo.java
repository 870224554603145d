/*
 * Response holding a list of DiagramResponseVo entries; it extends MessageListResultVo, not
 * MessageResultVo.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

public class DiagramMobileResponseVo extends MessageListResultVo{
	private List<DiagramResponseVo> diagramList;

	public List<DiagramResponseVo> getDiagramList() {
		return diagramList;
	}

	public void setDiagramList(List<DiagramResponseVo> diagramList) {
		this.diagramList = diagramList;
	}
	
	
}
