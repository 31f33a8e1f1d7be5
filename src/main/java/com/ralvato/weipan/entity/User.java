/*
 * Serializable trio of a name, a head image URL and a uid.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class User implements Serializable {

	public String name;
	public String headimg;
	public String uid;
}
