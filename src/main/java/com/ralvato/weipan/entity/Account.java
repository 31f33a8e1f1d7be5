/*
 * Serializable public-field record of one account entry; money is a Double, but balance is kept as
 * a String.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class Account implements Serializable{
	public String addTime;
	public Integer moneyLogId;
	public String orderNum;
	public String balance;
	public String remark;
	public Integer orderType;
	public Double money;
	public Integer orderId;
	public Integer reType;
	public Integer payType;
}
