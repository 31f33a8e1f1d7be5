/*
 * Serializable message record: a general block of avatar, title, content and link, followed by
 * order and plan details such as prices, limits and amounts, all kept as Strings that must be
 * parsed before arithmetic.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class MessageEntity implements Serializable {

	public String user_avatar;
	public String title;
	public String content;
	public String target_url;

	public String level;
	public String type;
	public String direction;
	public String plan_name;
	public String order_add_time;
	public String small_type;
	public String order_type;
	public String buy_money;
	public String sell_time;
	public String pl_amount;
	public String buy_price;
	public String sell_price;
    public String bottom_limit;
    public String top_limit;
    public String user_name;
}
