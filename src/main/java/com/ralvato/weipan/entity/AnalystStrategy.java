/*
 * Serializable record of one analyst strategy item with text fields only, plus the display flag
 * isLineGone, which defaults to false.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class AnalystStrategy implements Serializable{

	public String user_name;
	public String start_date;
	public String memo;
	public String alias;
	public String header_img;
	public String reply_num;
	public String pid;
	public String title;
	public String level;
	public String target_url;
	public String beginTime;
	
	/** 是否隐藏双线*/
	public boolean isLineGone;
}
