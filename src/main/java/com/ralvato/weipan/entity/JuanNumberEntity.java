/*
 * Serializable pair of boxed Integers in upper-case fields; either may be null.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class JuanNumberEntity implements Serializable {

	public Integer COUPONID;	//优惠券ID
	public Integer NUM;			//利用次数
}
