/*
 * Serializable order creation result: id, buy price and add time; the primitive fields default to
 * 0.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class CreateOrderEntity implements Serializable {

	public int orderId;
	public double buyPrice;
	public String addTime;
}
