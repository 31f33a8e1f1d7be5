/*
 * Province entry holding its CityModel list; ProvinceDataLoader flattens these into arrays of
 * names.
 */
package com.ralvato.weipan.entity;

import java.util.List;

public class ProvinceModel {

	public String name;
	public List<CityModel> cityList;
	
	@Override
	public String toString(){
		return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
	}
}
