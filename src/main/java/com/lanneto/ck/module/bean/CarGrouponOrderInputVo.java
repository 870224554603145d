package com.lanneto.ck.module.bean;

/**
 * 团购下单请求实体类，字段与团购订单VO相同
 */
public class CarGrouponOrderInputVo extends CarGrouponOrderVO {
}
