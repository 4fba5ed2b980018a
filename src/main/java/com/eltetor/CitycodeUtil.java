/*
 * Process-wide helper that turns code maps into display names for the picker columns. Each getter
 * looks up a parent key, collects display names from code_name_list, and leaves the matching codes
 * in a public list: provinceCodesList, cities or zonesCodesList. Callers use that list to map a
 * picked index back to a code. Because the instance is shared, these lists reflect only the latest
 * call.
 */
package com.eltetor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CitycodeUtil {
	private Context context;
	public ArrayList<String> provinceCodesList=new ArrayList<String>();
	public ArrayList<String> cities=new ArrayList<String>();
	public ArrayList<String> zonesCodesList=new ArrayList<String>();
	public static CitycodeUtil model=null;
	
	private CitycodeUtil(){
		
	}
	/**
	 * Creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static CitycodeUtil getSingleton(){
		if (model==null) {
			model=new CitycodeUtil();
		}
		return model;
	}

	//从key-list获得省的名字，code
	public  ArrayList<String> getProvince(TreeMap<String, List<String>> province_city_list,TreeMap<String, String> code_name_list){
		ArrayList<String> provinceCodes=new ArrayList<String>();
		provinceCodes.clear();
		provinceCodesList.clear();
		// TreeMap iterates its keys in ascending order, so names and codes come out sorted by code
		// and stay index-aligned. A code missing from code_name_list yields a null name.
		for (String key : province_city_list.keySet()) {
			provinceCodes.add(code_name_list.get(key));
			provinceCodesList.add(key);
		}
		return provinceCodes;
	
	}
	//从key-entrylist获得市的名字，code
	public  ArrayList<String> getCity(TreeMap<String, List<String>> province_city_list,TreeMap<String, String> code_name_list,String keyCode){
		ArrayList<String> citiesCodes=new ArrayList<String>();
		 // cities now refers to the list stored in the map for keyCode, not a copy. If keyCode is
		 // absent, the result is null and the loop fails with a NullPointerException.
		 cities=(ArrayList<String>) province_city_list.get(keyCode);
		for (String key : cities) {
			citiesCodes.add(code_name_list.get(key));
		}
		return citiesCodes;
	}
	//从key-entrylist获得区的名字，code
	public  ArrayList<String> getZone(TreeMap<String, List<String>> province_city_list,TreeMap<String, String> code_name_list,String keyCode){
		ArrayList<String> zonesCodes=new ArrayList<String>();
		 // Same pattern as getCity: zonesCodesList becomes the map's list of county codes for the
		 // given city code.
		 zonesCodesList=(ArrayList<String>) province_city_list.get(keyCode);
		
		 for (String key : zonesCodesList) {
			 zonesCodes.add(code_name_list.get(key));
		 }
		 
		return zonesCodes;
	}
}
