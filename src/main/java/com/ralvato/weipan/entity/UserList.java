/*
 * Serializable record of one listed user with ids, name, image, flags, and attention, endorse and
 * topic counts as Strings.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class UserList implements Serializable {

	public String attention_num;
	public String headimgurl;
	public String follow;
	public String fid;
	public String user_name;
	public String endorse_num;
	public String user_flag;
	public String uid;
	public String topic_num;
}
