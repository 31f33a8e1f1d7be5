/*
 * Serializable summary of one hot topic: id, title, intro, time and follow count.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class HotTopic implements Serializable {
	
	public String hot_id;
	public String title;
	public String intro;
	public String add_time;
	public String num_follow;
	
}
