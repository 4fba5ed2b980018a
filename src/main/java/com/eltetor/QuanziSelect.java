/*
 * Single-column selector over a list of Dcj items supplied at runtime. The constructors only
 * inflate the layout and find the picker. setSourceData must run before anything is shown: it
 * copies each item's name and id into parallel lists, loads them into the picker and attaches the
 * listener. Scrolling and final selection both store the current name and code, and getSelectData
 * packs them into a new Dcj.
 */
package com.eltetor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.quatenix.R;

import java.util.ArrayList;
import java.util.List;

import volley.result.data.Dcj;

public class QuanziSelect extends LinearLayout {
	private ScrollerNumberPicker provincePicker;

	protected String str;
	protected String strCode;
	private List<Dcj> province_city_list;
	private ArrayList<String> provinceName = new ArrayList<>();
	private ArrayList<String> provinceCode = new ArrayList<>();
	
	private int tempProvinceIndex = -1;

	public QuanziSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Can be called again: both lists are cleared and reloaded, and a new listener is set on the
	 * picker.
	 */
	public void setSourceData(ArrayList<Dcj> sourceData){
		this.province_city_list=sourceData;
		getaddressinfo();
	}
	
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.quanzi_city_piker,
				this);
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
	}
	public QuanziSelect(Context context) {
		this(context,null);
	}

	
	private void getaddressinfo() {
		provinceName.clear();
		provinceCode.clear();
		// Names and ids are appended in the same order, so a picker index refers to the same item
		// in both lists. A null source list throws here.
		for (Dcj data : province_city_list) {
			provinceName.add(data.getName());
			provinceCode.add(data.getId());
		}
		//初始化时初始化所有
		provincePicker.setData(provinceName,provinceCode);
		
		provincePicker
				.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
					@Override
					public void endSelect(int id, String code, String text) {
						if (text == null || text.equals(""))
							return;
						// The index is clamped to the last entry only when the reported index is
						// larger than the list size.
						if (tempProvinceIndex != id) {
							int lastDay = Integer.valueOf(provincePicker
									.getListSize());
							if (id > lastDay) {
								provincePicker.setDefault(lastDay - 1);
							} 
						}
						tempProvinceIndex = id;
						strCode=code;
						str=text;
					}

					
					@Override
					public void selecting(int id, String code, String text) {
						strCode=code;
						str=text;
					}
				});

		provincePicker.setDefault(0);
	}
	public Dcj getSelectData(){
		// Returns null until both a name and a code have been reported, for example before
		// setSourceData or when the picked item has an empty id.
		if(TextUtils.isEmpty(str)||TextUtils.isEmpty(strCode)) return null;
		Dcj item=new Dcj();
		item.setId(strCode);
		item.setName(str);
		return item;
	}
}
