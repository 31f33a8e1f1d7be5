/*
 * Serializable plan record whose analyst, quota, performance and follow fields are all Strings,
 * plus evaluationRecentTwo, a list of Reply items; AllPlanEntity and NewPlanEntity hold Plans in
 * lists.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;
import java.util.List;

public class Plan implements Serializable{

	public String header_img;
	public String user_name;
	public String uid;
	public String plan_id;
	public String level;
	public String target_url;
	public String precision; //精准度
	public String follow;
	public String title;
	public String intro;
	public String apply;
	public String is_join;
	public String end_time;
	public String pl_amount_week;
	public String quota_sum;
	public String quota_exist;
	public String quota_surplus;
	public List<Reply> evaluationRecentTwo; /* 方案对应评审评语 */
	public String evaluationCount; 	// 方案对应评审数
	public String recommend;		// 是否为我的推荐
	public String count_follow;
}
