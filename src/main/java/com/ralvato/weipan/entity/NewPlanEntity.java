/*
 * Serializable plan page bundle: Banner slides, Plan list, Analysts list and recent plan joins.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;
import java.util.List;

public class NewPlanEntity implements Serializable {

	public List<Banner> slides;
	public List<Plan> plans;
	public List<Analysts> analysts;
	public List<RecentPlanjoins> recentPlanjoins;
}
