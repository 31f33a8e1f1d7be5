/*
 * Serializable scrolling item with title, intro, target URL and act_status String.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class InvestmentScrool implements Serializable  {

	public String title;
	public String intro;
	public String target_url;
	public String act_status;
	
}
