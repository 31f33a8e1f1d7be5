/*
 * Serializable popup content: an image URL and the target URL it links to.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class PopWindow implements Serializable {
	
	public String pop_window_img;
	public String target_url;
	
}
