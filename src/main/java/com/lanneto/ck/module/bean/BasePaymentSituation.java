package com.lanneto.ck.module.bean;

/**
 * 回款情况基类
 */
public class BasePaymentSituation {
}
