/*
 * Serializable pair of fans and own counts, both kept as Strings.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class FriendsCount implements Serializable {

	public String fans_count;
	public String my_count;
}
