/*
 * Serializable order summary kept mostly as Strings, with weight the only Double; compare
 * couponFlag with equals("1") rather than ==.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class OrderEntity implements Serializable {

	public String sellPrice;
	public String orderId;
	public String buyPrice;
	public String buyMoney;
	public Double weight;
	public String buyDirection;
	public String plRatio;
	public String couponFlag;	//此字段如果值为：1，那么代表是使用优惠券的；
	public String productId;
	public String count;
}
