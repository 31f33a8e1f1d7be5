/*
 * Serializable two-field record; couponId is a boxed Integer, so it may be null.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class CantUseQuan implements Serializable{

	public Integer couponId;	//优惠券id
	public String endTime;		//到期日期
	
}
