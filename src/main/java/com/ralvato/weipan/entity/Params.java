/*
 * Serializable request descriptor holding a URL, a RequestMarker callback and the optional yes,
 * now and isUsePrice settings; the constructor sets only url and callBack, so yes and now stay
 * null and isUsePrice stays false until assigned.
 */
package com.ralvato.weipan.entity;

import com.ralvato.weipan.web.ApiRequests;

import java.io.Serializable;

public class Params implements Serializable {
	
	public String yes;
	public String now;
	public String url;
	public ApiRequests.RequestMarker callBack;
	public boolean isUsePrice;
	
	public Params(String url, ApiRequests.RequestMarker callBack){
		this.url = url;
		this.callBack = callBack;
	}
	
}
