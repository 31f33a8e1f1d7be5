/*
 * Serializable pair of a user name and content, nested inside BBS and Plan.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class Reply implements Serializable {

	public String user_name;
	public String content;
	
}
