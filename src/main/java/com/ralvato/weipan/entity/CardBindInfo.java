/*
 * Serializable card binding details: card name, bank, branch, number, place and logo, all Strings.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class CardBindInfo implements Serializable{
	
	public String cardName;
	public String bankName;
	public String subBranch;
	public String cardNum;
	public String province;
	public String city;
	public String logo;
}
