/*
 * Serializable record of one article entry; direction, current, expect, actual and star are
 * Strings, not numbers.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class Article implements Serializable{
	
	public String target_url;
	public String title;
	public String direction;
	public String current;
	public String star;
	public String classify;
	public String start_date;
	public String expect;
	public String memo;
	public String actual;
	
}
