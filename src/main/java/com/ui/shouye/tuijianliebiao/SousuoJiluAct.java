/*
 * A search-history screen. The user picks a search type from a dropdown, types a keyword and
 * starts either FenLeiJieGuoAct or SouSuoDianPuAct. Up to five recent keyword records are kept in
 * the history list held by APP. The rows come from APP.getSouSuoJiLuList() in initView and again
 * in every onResume. Each search, history tap or clear writes back into that shared list.
 * searchType is set by the popup, and it decides both which screen opens and which type a new
 * record gets.
 */
package com.ui.shouye.tuijianliebiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.views.dialog.SheZhiDialog;

import java.util.ArrayList;
import java.util.List;

import volley.result.data.NSousuoJiLu;

/**
 * 搜索记录
 */
public class SousuoJiluAct extends BaseAct {
	private ListView listView;
	private EditText edittext;
	/**
	 * datas is the list the adapter shows, and temp is a working reference to APP's history list
	 * while it is edited.
	 */
	private List<NSousuoJiLu> datas, temp;
	private ImageView sousuo_tv;
	private SousuoJiLuAdapter adapter;
	private SheZhiDialog dialog;
	private TextView clean_tv, typePop;
	private View line;
	/**
	 * A null value means no popup is built. The popup's own listeners null it after dismissing, so
	 * the next tap on the type label builds a fresh one.
	 */
	private PopupWindow popupWindow;
	private int searchType = 0; // 其他搜索：0，店铺：1

	/**
	 * The activity is registered with APP through both push methods while it is started, and
	 * onStop removes it through the matching pop methods.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		APP.getInstance().pushActivity2(this);
		APP.getInstance().pushActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		APP.getInstance().popActivity2(this);
		APP.getInstance().popActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sousuojilu);
		initView();
	}

	/**
	 * This builds the type-selection popup at a fixed 100dp width, for example 200px at density
	 * 2.0. It is focusable so it can receive key events. The two entries set searchType and the
	 * label text, then close the popup.
	 */
	protected void initPopuptWindow() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View popupWindow_view = layoutInflater.inflate(R.layout.activity_popupwindow_left,
				null, false);

		float density = getResources().getDisplayMetrics().density;
		popupWindow = new PopupWindow(popupWindow_view, (int) (density * 100.0F),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow_view.setFocusable(true);
		popupWindow_view.setFocusableInTouchMode(true);
		popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The key event is consumed only when it actually closed a showing popup, so keys
				// pass through otherwise.
				boolean flag = false;
				if (null != popupWindow && popupWindow.isShowing()) {
					typePop.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.ico_xia, 0);
					popupWindow.dismiss();
					popupWindow = null;
					flag = true;
				}
				return flag;
			}
		});

		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (null != popupWindow && popupWindow.isShowing()) {
					typePop.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.ico_xia, 0);
					popupWindow.dismiss();
					popupWindow = null;
				}
				// Returning false leaves the touch unconsumed after the popup is closed.
				return false;
			}
		});

		// 菜品搜索
		popupWindow_view.findViewById(R.id.meishi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Type 0 routes later searches to FenLeiJieGuoAct and is stored with new history
				// records.
				searchType = 0;
				typePop.setText("美食");
				typePop.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ico_xia, 0);
				popupWindow.dismiss();
				popupWindow = null;
			}
		});

		// 店铺搜索
		popupWindow_view.findViewById(R.id.dianpu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Type 1 routes later searches to SouSuoDianPuAct.
				searchType = 1;
				typePop.setText("巧巧");
				typePop.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ico_xia, 0);
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
	}

	/**
	 * If a popup object still exists it is dismissed here; otherwise a new one is built. The click
	 * handler then shows whatever popupWindow holds.
	 */
	private void startPopWindow() {
		if (null != popupWindow) {
			typePop.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ico_xia, 0);
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}

	private void initView() {
		line = findViewById(R.id.leixingswitch);
		typePop = (TextView) findViewById(R.id.leixingswitch);
		typePop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPopWindow();
				// The popup drops below the label with a 4dp gap, for example 12px at density 3.0.
				popupWindow.showAsDropDown(
						v,
						0,
						(int) (4 * getResources().getDisplayMetrics().density));
				typePop.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ico_xia, 0);
			}
		});

		listView = (ListView) findViewById(R.id.sousuojilu_listview);
		edittext = (EditText) findViewById(R.id.sousuojilu_edittext);
		sousuo_tv = (ImageView) findViewById(R.id.sousuo_tv);
		clean_tv = (TextView) findViewById(R.id.clean_tv);
		datas = APP.getInstance().getSouSuoJiLuList();
		adapter = new SousuoJiLuAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged(datas);
		dialog = new SheZhiDialog(this);
		// The confirm dialog's texts and callbacks are set once here, and clean_tv later just
		// calls dialog.show().
		dialog.showDialog(this, "取消", "确定", "清除历史记录",
				"确定要清除历史记录吗？", new SheZhiDialog.OnIClickListener() {
					@Override
					public void quxiao() {
						dialog.dismiss();
					}

					@Override
					public void queding() {
						// On confirm, the history is emptied in place and the search box is
						// cleared. The emptied list is stored back into APP and the rows are
						// refreshed.
						if (datas != null) {
							datas.clear();
						}
						edittext.setText("");
						APP.getInstance().setSouSuoJiLuList(datas);
						adapter.notifyDataSetChanged(datas);
						dialog.dismiss();
					}
				});

		findViewById(R.id.sousuo_backiv).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The stored type decides the target screen and its extras, the same way a new
				// search does.
				String str = datas.get(position).getKeyword();
				int type = datas.get(position).getType();
				if (type == 0) {
					// 其他搜索：0
					Intent intent = new Intent(SousuoJiluAct.this, FenLeiJieGuoAct.class);
					intent.putExtra("sousuojilu", str);
					intent.putExtra("sousuoflag", 1);
					intent.putExtra("search", "search");
					startActivity(intent);
				} else {
					// 店铺：1
					Intent intent = new Intent(SousuoJiluAct.this, SouSuoDianPuAct.class);
					intent.putExtra("keyword", str);
					startActivity(intent);
				}
				// The tapped record moves to the front of APP's list as a fresh copy. Tapping
				// position 3 of [a,b,c,d] gives [d,a,b,c]. The visible rows pick this up in
				// onResume after returning.
				temp = APP.getInstance().getSouSuoJiLuList();
				NSousuoJiLu data = new NSousuoJiLu();
				data.setKeyword(str);
				data.setType(type);
				temp.remove(position);
				temp.add(0, data);
				edittext.setText(str);
			}
		});

		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				TextUtils.isEmpty(s);
			}
		});

		clean_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});

		sousuo_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = edittext.getText().toString();
				// An empty search box does nothing, so no blank record is saved and no screen
				// opens.
				if (text.length() > 0) {
					NSousuoJiLu nData = new NSousuoJiLu();
					String jilu = edittext.getText().toString();
					nData.setKeyword(jilu);
					nData.setType(searchType);
					temp = APP.getInstance().getSouSuoJiLuList();
					if (temp != null) {
						boolean isSame = false;
						// A record counts as a duplicate only if both the keyword and the type
						// match. So "rice" as type 0 and "rice" as type 1 are kept as separate
						// entries.
						for (NSousuoJiLu d : temp) {
							if (TextUtils.equals(d.getKeyword(), nData.getKeyword()) &&
									d.getType() == nData.getType()) {
								isSame = true;
								break;
							}
						}
						// A duplicate is neither added nor moved, so the list order stays as it
						// was.
						if (!isSame) {
							temp.add(0, nData);
							// New entries go to the front, and the oldest is dropped past five.
							// With five entries, adding a sixth removes the one at index 5.
							if (temp.size() > 5) {
								temp.remove(temp.size() - 1);
							}
						}
					} else {
						// When APP has no list yet, a new one is started with this single record.
						temp = new ArrayList<NSousuoJiLu>();
						temp.add(nData);
					}
					datas = temp;
					APP.getInstance().setSouSuoJiLuList(datas);
					adapter.notifyDataSetChanged(datas);
					if (searchType == 0) {
						Intent intent = new Intent(SousuoJiluAct.this, FenLeiJieGuoAct.class);
						intent.putExtra("sousuojilu", text);
						intent.putExtra("sousuoflag", 1);
						intent.putExtra("search", "search");
						startActivity(intent);
					} else if (searchType == 1) {
						Intent intent = new Intent(SousuoJiluAct.this, SouSuoDianPuAct.class);
						intent.putExtra("keyword", text);
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The history is reloaded each time the screen resumes, so changes made while away, such
		// as the reordering after a history tap, are shown.
		temp = APP.getInstance().getSouSuoJiLuList();
		datas = temp;
		adapter.notifyDataSetChanged(datas);
	}

	/**
	 * The adapter keeps whatever list reference it is last given and draws one row per record.
	 */
	class SousuoJiLuAdapter extends BaseAdapter {
		private List<NSousuoJiLu> list;
		private Context context;

		public SousuoJiLuAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * This swaps in the list and redraws in one call. Every data change in the activity goes
		 * through here.
		 */
		public void notifyDataSetChanged(List<NSousuoJiLu> data) {
			this.list = data;
			super.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_sousuojilu, null);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.jilutext);
				holder.icon = (ImageView) convertView.findViewById(R.id.sousuoiv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Text and icon are set only for records with a non-empty keyword. Type 0 shows the
			// goods icon and type 1 shows the shop icon.
			if (list != null && list.get(position) != null &&
					!TextUtils.isEmpty(list.get(position).getKeyword())) {
					String data = list.get(position).getKeyword();
					holder.textView.setText(data);
					if (list.get(position).getType() == 0) {
						// 其他搜索：0
						holder.icon.setImageResource(R.drawable.icon_goods_search_g);
					} else if (list.get(position).getType() == 1) {
						// 店铺：1
						holder.icon.setImageResource(R.drawable.icon_shop_search_g);
					}
			}
			return convertView;
		}

		class ViewHolder {
			TextView textView;
			ImageView icon;
		}
	}
}
