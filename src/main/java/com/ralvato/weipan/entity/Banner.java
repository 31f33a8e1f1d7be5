/*
 * Serializable pair of an image and the target URL it links to.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class Banner implements Serializable{

	public String image;
	public String target_url;
}
