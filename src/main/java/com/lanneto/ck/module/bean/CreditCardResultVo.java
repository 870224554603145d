package com.lanneto.ck.module.bean;

/**
 * 信用卡还款结果
 */
public class CreditCardResultVo extends MessageResultVo {
}
