/*
 * Parses the province_data.xml asset with SAX and CityXmlParser on every call, then flattens the
 * ProvinceModel list into public fields of an eager singleton. Call loadProvinceData with a
 * Context before reading these fields; until then provinces and both selections are null and
 * cityMap is empty.
 */
package com.ralvato.weipan.manager;

import android.content.Context;
import android.content.res.AssetManager;

import com.ralvato.weipan.entity.CityModel;
import com.ralvato.weipan.entity.ProvinceModel;
import com.ralvato.weipan.util.tools.CityXmlParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ProvinceDataLoader {
	
	private static ProvinceDataLoader instance = new ProvinceDataLoader();
	public static ProvinceDataLoader getInstance(){
		return instance;
	}
	
	private ProvinceDataLoader(){
		
	}
	
	/**
	 * After a load these hold the first province and its first city; an empty list leaves them
	 * unchanged.
	 */
	public String selectedProvince;
	public String selectedCity;
	
	public String[] provinces;
	/**
	 * Never cleared: a later load replaces entries whose names match and keeps the rest, and with
	 * duplicate names the later province's cities win.
	 */
	public Map<String, String[]> cityMap = new HashMap<String, String[]>();
	
	public void loadProvinceData(Context context){
		AssetManager assetManager = context.getAssets();
		try {
			//获取assets目录下的province_data.xml
			InputStream inputStream = assetManager.open("province_data.xml");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			CityXmlParser cityXmlParser = new CityXmlParser();
			parser.parse(inputStream, cityXmlParser);
			inputStream.close();
			
			List<ProvinceModel> provinceList = cityXmlParser.getProvinces();
			if(provinceList!=null && !provinceList.isEmpty()){
				selectedProvince = provinceList.get(0).name;
				List<CityModel> cityList = provinceList.get(0).cityList;
				if(cityList!=null && !cityList.isEmpty()){
					selectedCity = cityList.get(0).name;
				}
			}
			// Example: A with X, Y and B with Z give provinces [A, B], cityMap {A=[X, Y], B=[Z]},
			// and selections A and X.
			provinces = new String[provinceList.size()];
			for(int i=0; i< provinceList.size();++i){
				provinces[i] = provinceList.get(i).name;
				List<CityModel> cities = provinceList.get(i).cityList;
				String[] cityArray = new String[cities.size()];
				for(int j=0; j<cityArray.length; ++j){
					cityArray[j] = cities.get(j).name;
				}
				cityMap.put(provinceList.get(i).name, cityArray);
			}
			
		} catch (Throwable e) {
			// A failure is only printed, so fields keep partial results and provinces may hold
			// null slots.
			e.printStackTrace();
		} 
	}
}
