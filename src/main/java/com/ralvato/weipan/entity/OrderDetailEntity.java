/*
 * Serializable order detail with boxed numeric fields; unboxing any of them while null, such as
 * buyPrice or weight, throws NullPointerException.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class OrderDetailEntity implements Serializable{

	public String addTime;
	public Double topLimit;
	public Integer buyPrice;
	public Double fee;
	public Double buyMoney;
	public String count;
	public Double bottomLimit;
	public Integer couponFlag;
	public String buyDirection;
	public String plRatio;
	public Double bottomPrice;
	public Integer weight;
}
