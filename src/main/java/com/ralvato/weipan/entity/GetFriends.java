/*
 * Serializable friends page: three totals as Strings, a UserList list and a Recommend list.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;
import java.util.List;

public class GetFriends implements Serializable {
	
	public String total1;
	public String total2;
	public String total3;
	public List<UserList> userList;
	public List<Recommend> recommend;
}
