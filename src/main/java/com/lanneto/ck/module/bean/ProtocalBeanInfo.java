/*
 * Holds a title and URL pair as public fields, on top of BaseInputMessageVo.
 */
package com.lanneto.ck.module.bean;

public class ProtocalBeanInfo extends BaseInputMessageVo {
	public String title;
	public String url;
}
