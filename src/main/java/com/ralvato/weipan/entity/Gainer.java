/*
 * Serializable pair of a link URL and its display text.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class Gainer implements Serializable {

	public String url;
	public String text;
}
