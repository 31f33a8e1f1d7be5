/*
 * Serializable pair of an image URL and its target URL.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class FindImages implements Serializable {
	
	public String image_url;
	public String target_url;
}
