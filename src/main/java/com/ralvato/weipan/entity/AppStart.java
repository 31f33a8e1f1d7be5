/*
 * Serializable bundle of startup data: recharge amounts as Strings, lists of slides, images and
 * icons, one PopWindow and one Applications.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;
import java.util.List;

public class AppStart implements Serializable{
	
	public List<String> recharge_money;
	
	public List<Slide> slides;
	public List<FindImages> find_images;
	public List<IconArr> icon_arr;
	public PopWindow pop_window;
	public Applications application;
	
}
