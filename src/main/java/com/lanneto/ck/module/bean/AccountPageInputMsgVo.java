package com.lanneto.ck.module.bean;

/**
 * 资金账户分页请求实体类，翻页标识由子类自带
 */
public class AccountPageInputMsgVo extends AccountInputMsgVo {
}
