/*
 * Hosts ShouHuoDiZhiFrag and passes its launch extras (title, type, dizhiId) on as fragment
 * arguments. On back it returns any address the fragment left in mSelectedData as the "dz" extra
 * with RESULT_OK. Static helpers parse a region JSON. One flattens a named object into key to
 * string, and one collects the keys of the nested objects while caching each nested value in the
 * shared cityElement map. A third turns those cached values into lists, so it only sees what
 * earlier array parses stored. A touch outside the focused EditText hides the soft keyboard.
 */
package com.ui.dizhiguanli;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.BaseAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.utils.ResponseCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import volley.result.data.DShouHuoDZ;

public class ShouHuoDiZhiAct extends BaseAct {

	private ShouHuoDiZhiFrag fragment;
	/**
	 * Written by the fragment; when null, back finishes without setting a result.
	 */
	public DShouHuoDZ mSelectedData;

	@Override
	public void onBackPressed() {
		if(mSelectedData != null) {
			Intent intent = new Intent();
			Bundle b =  new Bundle();
			b.putSerializable("dz", mSelectedData);
			intent.putExtras(b);
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}

	/**
	 * Shared by every call; entries from each getJSONParserResultArray call accumulate here, a
	 * repeated key replaces the earlier value, and nothing clears it.
	 */
	private  static TreeMap<String,JsonElement> cityElement=new TreeMap<String, JsonElement>();

	/**
	 * 取json对象
	 */
	public static TreeMap<String, String> getJSONParserResult(String JSONString,String str)
	{
		TreeMap<String, String> map=new TreeMap<String, String>();
		// For input {"p":{"11":"A"}} and str "p" the result is {"11"->"A"}; values are read with
		// getAsString, so they are expected to be JSON primitives.
		JsonObject result=new JsonParser().parse(JSONString).getAsJsonObject();
		Set<Entry<String, JsonElement>> entrySet=result.getAsJsonObject(str).entrySet();//遍历结点
		Iterator<Entry<String, JsonElement>> iter=entrySet.iterator();
		while(iter.hasNext()){
			Entry<String, JsonElement> me = iter.next();
			// TreeMap orders keys as strings, so "100" sorts before "20".
			map.put(me.getKey(), me.getValue().getAsString());
		}
		return map;

	}
	/**
	 * 取json数组
	 */
	public static TreeMap<String, List<String>> getJSONParserResultArray(String JSONString,String str)
	{
		// Two levels deep: each value under str must itself be an object, whose keys form the list
		// and whose values are cached. {"p":{"11":{"1101":[...]}}} gives {"11"->["1101"]} and
		// caches "1101" with its array.
		TreeMap<String, List<String>> hashMap= new TreeMap<String, List<String>>();
		JsonObject result=new JsonParser().parse(JSONString).getAsJsonObject();
		Set<Entry<String, JsonElement>> entrySet=result.getAsJsonObject(str).entrySet();//遍历结点
		Iterator<Entry<String, JsonElement>> iter=entrySet.iterator();
		while(iter.hasNext()){
			Entry<String, JsonElement> me = iter.next();
			List<String> list=new ArrayList<String>();
			JsonObject jsonObject=me.getValue().getAsJsonObject();
			Set<Entry<String, JsonElement>> set=jsonObject.entrySet();//遍历结点
			Iterator<Entry<String, JsonElement>>  local_iter =set.iterator();
			while(local_iter.hasNext()){
				Entry<String, JsonElement> local_me = local_iter.next();
				// The list follows the order of Gson's entry set, not the sorted order of the
				// outer TreeMap.
				list.add(local_me.getKey());//取所有省市的key
				 cityElement.put(local_me.getKey(), local_me.getValue());//保存所有市和区、县
			}
			hashMap.put(me.getKey(), list);
		}
		return hashMap;

	}
	
	/**
	 * 顺序 存区、县
	 */
	public static TreeMap<String, List<String>> getJSONParserResultElement(){
		 // Every cached key appears in the result; a JsonArray value becomes its strings in order,
		 // and any other kind of value gives an empty list.
		 TreeMap<String, List<String>> hashMap= new TreeMap<String, List<String>>();
		for (String key : cityElement.keySet()) {
			List<String> list=new ArrayList<String>();
			if(cityElement.get(key).isJsonArray()){
				JsonArray jsonArray=cityElement.get(key).getAsJsonArray();
				for (int i = 0; i < jsonArray.size(); i++) {
					list.add(jsonArray.get(i).getAsString());
				}
			}
			hashMap.put(key, list);
		}
		return hashMap;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN pans the window so the focused field stays visible, without resizing the
		// layout when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		fragment = new ShouHuoDiZhiFrag();
		Bundle bundle = new Bundle();
		bundle.putString("title", getIntent().getStringExtra("dizhititle"));
		// type defaults to 0, which makes the fragment return a tapped row. dizhiId defaults to 0,
		// which the fragment treats as no current address.
		bundle.putInt("type", getIntent().getIntExtra("type", 0));
		bundle.putInt("dizhiId", getIntent().getIntExtra("dizhiId" , 0));
		fragment.setArguments(bundle);
		replaceFragment(fragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only region-pick results with RESULT_OK are passed straight to the fragment; everything
		// else goes to the default handling.
		if(requestCode == ResponseCode.CODE_ADDRESS&&resultCode==RESULT_OK){
			fragment.onActivityResult(requestCode, resultCode, data);
		}else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked only on ACTION_DOWN, and the event is still dispatched afterwards, so the tap
		// also reaches its target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			View v = getCurrentFocus();

			if (isShouldHideInput(v, ev)) {

				hideSoftWindow(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断是否需要隐藏软键盘
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {

		if (v != null && (v instanceof EditText)) {

			int[] l = {
					0, 0};
			// The bounds are in window coordinates. The checks are strict, so a touch exactly on
			// an edge counts as outside: for left 10 and width 100, x 10 or 110 hides the
			// keyboard, while x 50 keeps it.
			v.getLocationInWindow(l);
			int left = l[0],
					top = l[1],
					bottom = top + v.getHeight(),
					right = left + v.getWidth();
			if (event.getX() > left &&event.getX()  <right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
		return false;
	}
}
