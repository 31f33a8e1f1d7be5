/*
 * Serializable container sorting Plan items into three lists; any list stays null until assigned.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;
import java.util.List;

public class AllPlanEntity implements Serializable {
	
	public List<Plan> not_add; // 没有加入的方案
	public List<Plan> added; // 已经加入的方案
	public List<Plan> recommend; // 推荐的更多方案
}
