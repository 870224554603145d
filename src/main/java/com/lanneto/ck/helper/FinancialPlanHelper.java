/*
 * Picks the default entries from financial-plan option lists, matching is_default against the
 * exact string "true".
 */
package com.lanneto.ck.helper;

import com.lanneto.ck.module.bean.CarFinancialPlanCycleVo;
import com.lanneto.ck.module.bean.CarFinancialPlanFirstPayOutputVo;
import com.lanneto.ck.module.bean.MonthPayVo;

import java.util.List;

public class FinancialPlanHelper {

    /**
     * Returns the first option whose is_default is exactly "true", or null if there is none; the
     * list itself must be non-null.
     */
    public static CarFinancialPlanFirstPayOutputVo getDefaultFirstPay(List<CarFinancialPlanFirstPayOutputVo> fp) {
        for (CarFinancialPlanFirstPayOutputVo vo : fp) {
            if (vo.getIs_default() != null && vo.getIs_default().equals("true")) {
                return vo;
            }
        }
        return null;
    }

    /**
     * Finds the first default cycle, then marks every MonthPayVo with the same term "true" and all
     * others "false", returning the last match. If no cycle is default, it returns null and leaves
     * monthPay unchanged.
     */
    public static MonthPayVo getDefaultCycle(List<CarFinancialPlanCycleVo> cycleVos, List<MonthPayVo> monthPay) {
        CarFinancialPlanCycleVo cycleVo = null;
        for (CarFinancialPlanCycleVo vo : cycleVos) {
            if (vo.getIs_default() != null && vo.getIs_default().equals("true")) {
                cycleVo = vo;
                break;
            }
        }
        if (cycleVo == null) {
            return null;
        }
        MonthPayVo payVo = null;
        for (MonthPayVo vo : monthPay) {
            if (cycleVo.getTerm().equals(vo.getTerm())) {
                payVo = vo;
                payVo.setIs_default("true");
            } else {
                vo.setIs_default("false");
            }
        }
        return payVo;
    }
}
