/*
 * Serializable trio of a user's id, name and head image URL.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class AttutudeUser implements Serializable {
	
	public String headimgurl;
	public String user_name;
	public String uid;
}
