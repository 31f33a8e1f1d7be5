/*
 * Serializable record of four String fields; nothing here parses or checks the values.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class QuoteEntity implements Serializable {

	public String createDateOil;
	public String oil;
	public String silver;
	public String oicreateDateOiSilverl;
}
