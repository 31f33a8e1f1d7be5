/*
 * Serializable page of AnalystStrategy items paired with a begin_date string.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;
import java.util.List;

public class AnalystStrategyResult implements Serializable {
	
	public String begin_date;
	public List<AnalystStrategy> list;
}
