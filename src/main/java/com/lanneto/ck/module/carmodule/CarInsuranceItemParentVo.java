/*
 * Extends the inherited result with one private list of CarInsuranceItemVo, named R, with no
 * accessors here.
 */
package com.lanneto.ck.module.carmodule;

import com.lanneto.ck.module.bean.CarInsuranceItemVo;
import com.lanneto.ck.module.bean.MessageResultVo;

import java.util.List;

/**
 * 车险历年投保详细
 */
public class CarInsuranceItemParentVo extends MessageResultVo {
	private List<CarInsuranceItemVo> R;
}
