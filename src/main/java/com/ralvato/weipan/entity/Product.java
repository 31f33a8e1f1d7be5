/*
 * Serializable product listing whose price, fee, weight and ratio fields are all Strings, so
 * callers must parse them before any calculation.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class Product implements Serializable {

	public String contract;
	public String updateTime;
	public String createdTime;
	public String fee;
	public String flag;
	public String name;	//商品名称
	public String weight;
	public String price;
	public String productId;
	public String spec;
	public String plRatio; //盈亏比例
	public String couponId; // 优惠券id
	
}
