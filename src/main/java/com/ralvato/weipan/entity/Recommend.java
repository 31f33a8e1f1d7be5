/*
 * Serializable suggested-user record with name, id, image, attention count and follow flag.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class Recommend implements Serializable{
	
	public String user_name;
	public String uid;
	public String headimgurl;
	public String attention_num;
	public String follow;
}
