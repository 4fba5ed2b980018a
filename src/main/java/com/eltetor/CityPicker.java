/*
 * Three-column province, city and county selector built from maps held by the application object.
 * code_name_list maps a code to its display name, province_city_list maps a province code to its
 * city codes, and city_zone_list maps a city code to its county codes. After inflation each column
 * is filled through the shared CitycodeUtil singleton, whose public lists hold the codes behind
 * the names on screen. A new province reloads the city and county columns, and a new city reloads
 * the counties. Each final pick stores a name and code for the getters and posts a message that
 * notifies the optional OnSelectingListener.
 */
package com.eltetor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.APP;
import com.quatenix.R;

import java.util.List;
import java.util.TreeMap;

public class CityPicker extends LinearLayout {
	private static final int REFRESH_VIEW = 0x001;
	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker cityPicker;
	private ScrollerNumberPicker counyPicker;
	private CitycodeUtil citycodeUtil;
	private OnSelectingListener onSelectingListener;
	private Context context;
	private String city_string;
	private String city_code_string;
	private String countyName;
	protected String str3Code;
	protected String strCode;
	protected String str2Code;
	private String provinceName;
	private String cityName;
	/**
	 * Last index that finished selecting in each column. The starting value of -1 matches no real
	 * index, so the first endSelect always counts as a change.
	 */
	private int tempProvinceIndex = -1;
	private int temCityIndex = -1;
	private int tempCounyIndex = -1;
	private TreeMap<String, List<String>> province_city_list = new TreeMap<String, List<String>>();
	private TreeMap<String, List<String>> city_zone_list = new TreeMap<String, List<String>>();
	private TreeMap<String, String> code_name_list = new TreeMap<String, String>();

	public CityPicker(Context context) {
		super(context);
		this.context = context;
		getaddressinfo();
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getaddressinfo();
	}

	/**
	 * Called from both constructors, so the maps are in place before onFinishInflate reads them.
	 */
	private void getaddressinfo() {
		code_name_list=APP.getInstance().getCitiesMap();
		this.province_city_list=APP.province_city_list;
		this.city_zone_list=APP.city_zone_list;
		
	}

	


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The three pickers exist only after this inflation, and getCity_string depends on them.
		LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
		citycodeUtil = CitycodeUtil.getSingleton();
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
		counyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);

		// Order matters here. getProvince refills provinceCodesList, which the city call reads at
		// index 0. getCity then replaces cities, which the county call reads at index 0. So the
		// first province key in TreeMap order supplies the city list, and the first of those
		// cities supplies the counties.
		provincePicker.setData(citycodeUtil.getProvince(province_city_list,code_name_list),
				citycodeUtil.provinceCodesList);
		cityPicker.setData(citycodeUtil.getCity(province_city_list,code_name_list,
				citycodeUtil.provinceCodesList.get(0)), citycodeUtil.cities);
		counyPicker.setData(
				citycodeUtil.getZone(city_zone_list,code_name_list, citycodeUtil.cities.get(0)),
				citycodeUtil.zonesCodesList);
		provincePicker
				.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
					@Override
					public void endSelect(int id, String code, String text) {
						if (text == null || text.equals(""))
							return;
						// Dependent columns are reloaded only when the province index changes.
						// Repeating the same pick just reports it again.
						if (tempProvinceIndex != id) {
							String selectDay = cityPicker.getSelectedText();
							System.out.println("endselect");
							if (selectDay == null || selectDay.equals(""))
								return;
							// provinceCodesList is in the same order as the shown names, so the
							// picker index id maps directly to a province code.
							cityPicker.setData(
									citycodeUtil.getCity(province_city_list,code_name_list,
											citycodeUtil.provinceCodesList.get(id)),
									citycodeUtil.cities);
							cityPicker.setDefault(0);
							// The counties follow the first city of the new list, because the city
							// column was just reset to index 0.
							counyPicker.setData(citycodeUtil.getZone(city_zone_list,code_name_list,
									citycodeUtil.cities.get(0)),
									citycodeUtil.zonesCodesList);
							counyPicker.setDefault(0);
							int lastDay = Integer.valueOf(provincePicker
									.getListSize());
							if (id > lastDay) {
								provincePicker.setDefault(lastDay - 1);
							} 
						}
						tempProvinceIndex = id;
						// Sending through the handler calls the listener later on the handler's
						// thread, not inside this picker callback.
						Message message = new Message();
						message.what = REFRESH_VIEW;
						handler.sendMessage(message);
						strCode=code;
						provinceName=text;
					}

					@Override
					public void selecting(int id, String code, String text) {
						strCode=code;
						provinceName=text;
					}
				});

		cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String code, String text) {
				if (text == null || text.equals(""))
					return;
				if (temCityIndex != id) {
					String selectDay = provincePicker.getSelectedText();
					if (selectDay == null || selectDay.equals(""))
						return;
					// citycodeUtil.cities still holds the cities of the selected province, so
					// index id picks the city whose counties are loaded.
					counyPicker.setData(citycodeUtil.getZone(city_zone_list,code_name_list,
							citycodeUtil.cities.get(id)),citycodeUtil.zonesCodesList);
					counyPicker.setDefault(0);
					int lastDay = Integer.valueOf(cityPicker.getListSize());
					if (id > lastDay) {
						cityPicker.setDefault(lastDay - 1);
					}
				}
				temCityIndex = id;
				Message message = new Message();
				message.what = REFRESH_VIEW;
				handler.sendMessage(message);
				str2Code=code;
				cityName=text;
			}

			@Override
			public void selecting(int id, String code, String text) {
				cityName=text;
				str2Code=code;
			}
		});

		counyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String code, String text) {
				if (text == null || text.equals(""))
					return;
				// A county change reloads nothing. This branch only checks the other two columns
				// and clamps the index.
				if (tempCounyIndex != id) {
					String selectDay = provincePicker.getSelectedText();
					if (selectDay == null || selectDay.equals(""))
						return;
					String selectMonth = cityPicker.getSelectedText();
					if (selectMonth == null || selectMonth.equals(""))
						return;
					int lastDay = Integer.valueOf(counyPicker.getListSize());
					if (id > lastDay) {
						counyPicker.setDefault(lastDay - 1);
					}
				}
				tempCounyIndex = id;
				Message message = new Message();
				message.what = REFRESH_VIEW;
				handler.sendMessage(message);
				countyName=text;
				str3Code=code;
			}

			@Override
			public void selecting(int id, String code, String text) {
				countyName=text;
				str3Code=code;
			}
		});
		// Each column starts on its first entry, set after all listeners are attached.
		provincePicker.setDefault(0);
		cityPicker.setDefault(0);
		counyPicker.setDefault(0);
	}

	public interface OnSelectingListener {
		public void selected(boolean selected);
	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	/**
	 * Created as a field, so it binds to the looper of the thread that builds the view.
	 * REFRESH_VIEW only tells the listener that a selection happened.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_VIEW:
				if (onSelectingListener != null)
					onSelectingListener.selected(true);
				break;

			default:
				break;
			}
		}
	};

	public String getCity_code_string() {
		return city_code_string;
	}
	
	public String getCity_string() {
		// Joins the texts currently shown in the three pickers and caches the result in
		// city_string.
		city_string = provincePicker.getSelectedText()+ cityPicker.getSelectedText()+counyPicker.getSelectedText();
		return city_string;
	}

	/**
	 * Unlike getCity_string, this joins the names last reported through the callbacks. A column
	 * that never reported adds "null".
	 */
	public String getData(){
		return provinceName+cityName+countyName;
	}
	/**
	 * Code last reported by the province column. The city and zone code getters work the same way.
	 */
	public String getProvinceCode(){
		return strCode;
	}
	public String getCityCode(){
		return str2Code;
	}
	public String getZoneCode() {
		return str3Code;
	}

	public static class JSONParser {
	}
}
