/*
 * Serializable record of one analyst's profile and stats; every field, including precision and
 * order_num, is a String, so numbers must be parsed before use.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class Analysts implements Serializable {
	
	public String status;		// 状态
	public String admin_id;
	public String intro;		// 简介
	public String add_time;	
	public String update_time;
	public String id;
	public String uid;
	public String user_name;
	public String header_img;	// 头像
	public String mobile;		// 手机
	public String level;		// 方案级别
	public String precision;	// 精准度
	public String order_num;	// 订单量
	public String count_follow;
	public String follow;
}
