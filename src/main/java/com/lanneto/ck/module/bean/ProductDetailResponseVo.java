/*
 * Response that wraps one ProductEntryResponseVo. That nested object is itself a MessageResultVo,
 * so the outer and inner result fields are separate values.
 */
package com.lanneto.ck.module.bean;

public class ProductDetailResponseVo extends MessageResultVo{
	
	private ProductEntryResponseVo productEntryResponseVo;

	public ProductEntryResponseVo getProductEntryResponseVo() {
		return productEntryResponseVo;
	}

	public void setProductEntryResponseVo(
			ProductEntryResponseVo productEntryResponseVo) {
		this.productEntryResponseVo = productEntryResponseVo;
	}
	
	
}
