/*
 * Serializable pair of a user name and an analyst user name.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class RecentPlanjoins implements Serializable {
	
	public String user_name;
	public String analyst_user_name;
}
