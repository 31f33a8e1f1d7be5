/*
 * Serializable record of one trade or funds row that mixes types: prices are Integers, weight, fee
 * and amounts are Doubles, mobile is a Long, while money and balance stay Strings; every number is
 * boxed, so unboxing a null one throws NullPointerException.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class NetAsset implements Serializable{
	
	public String sellTime;
	public Double weight;
	public Double fee;
	public Integer sellPrice;
	public String buyDirection;
	public Double plAmount;
	public String remark;
	public String count; //交易次数
	public String addTime;
	public String money;
	public String belongsid;	// 属于id
	public Integer reType;
	public Long mobile;		// 手机
	public Double buyMoney;
	public String balance;	
	public Integer productId;
	
	public Integer orderType;
	public Integer buyPrice;
	public Integer orderId;//	唯一ID
	public String payType; //支付类型
	public String couponFlag; //是否使用优惠券
	public String proDesc; //商品规则
}
