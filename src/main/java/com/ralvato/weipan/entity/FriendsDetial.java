/*
 * Serializable record of one user in a friend list; all fields are Strings.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class FriendsDetial implements Serializable {
	
	public String header_img;
	public String user_flag;
	public String uid;
	public String user_name;
	public String follow_id;
	public String follow;
}
