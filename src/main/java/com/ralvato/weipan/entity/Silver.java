/*
 * Serializable quote snapshot with open, low, high, range and ratio, all kept as Strings.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class Silver implements Serializable
{

	public String silver;
	public String direction;
	public String open;
	public String range;
	public String ratio;
	public String low;
	public String high;
	public String prec;
}
