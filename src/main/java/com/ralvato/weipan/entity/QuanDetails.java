/*
 * Serializable record with a boxed Integer couponId, a name, a use flag, and start and end times
 * as Strings.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class QuanDetails implements Serializable{

	public Integer couponId;
	public String isUse;
	public String wid;
	public String mobile;
	public String id;
	public String couponName;
	public String endTime;
	public String startTime;
}
