/*
 * City entry with only a name; its toString gives CityModel [name=X].
 */
package com.ralvato.weipan.entity;

public class CityModel {
	
	public String name;
	
	@Override
	public String toString(){
		return "CityModel [name=" + name + "]";
	}
}
