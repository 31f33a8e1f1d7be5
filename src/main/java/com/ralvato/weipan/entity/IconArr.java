/*
 * Serializable icon entry with a mark, an icon, a target URL and an is_show String.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class IconArr implements Serializable {
	
	public String mark;
	public String icon;
	public String target_url;
	public String is_show;
}
