/*
 * Serializable slide entry with two icon URLs and a target String.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class Slide implements Serializable {
	
	public String icon_url;
	public String target;
	public String icon_url_new;
}
