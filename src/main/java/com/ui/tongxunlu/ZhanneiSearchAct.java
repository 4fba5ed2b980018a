/*
 * Lists the members passed in the intent and filters them by name with the text typed when the
 * search button is pressed. startZhanneisearch packs the members into a Bundle, onCreate reads
 * them back into mData, and search switches the adapter between the full list and a filtered copy.
 */
package com.ui.tongxunlu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.BaseAct;
import com.quatenix.R;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import volley.result.data.Dmember;

public class ZhanneiSearchAct extends BaseAct {
	private Button searchBtn;
	private EditText shurusousuo;
	private ListView mListView;
	private ZhanneisearchAdapter adapter;
	private ArrayList<Dmember> mData;
	private ArrayList<Dmember> mSearchData;
	public static void startZhanneisearch(Context context, List<Dmember> datas){
		Intent intent = new Intent(context, ZhanneiSearchAct.class);
		Bundle bundle = new Bundle();
		// The cast requires an ArrayList of Parcelable elements; TongxuluAct passes an ArrayList
		// of Dmember.
		bundle.putParcelableArrayList("members", (ArrayList<? extends Parcelable>) datas);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_zhanneisearch);
		findViewById(R.id.top_left).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shurusousuo=(EditText) findViewById(R.id.shurusousuo);
		searchBtn=(Button) findViewById(R.id.searchBtn);
		mListView=(ListView) findViewById(R.id.searchList);
		adapter=new ZhanneisearchAdapter(this);
		mListView.setAdapter(adapter);
		// getExtras is read without a null check, so this activity expects to be opened through
		// startZhanneisearch.
		mData=getIntent().getExtras().getParcelableArrayList("members");
		if(mData!=null){
			adapter.updateData(mData);
		}
		searchBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideSoftWindow(shurusousuo.getWindowToken());
				
				search(shurusousuo.getText().toString().trim());
			}
		});
		
		
	}
	/**
	 * A blank query restores the full list. Otherwise a case-sensitive substring match on the name
	 * refills the reused mSearchData: "an" matches "Dan" but not "AN". A toast is shown when
	 * nothing matches.
	 */
	protected void search(String trim) {
		if(mData!=null){
			if(TextUtils.isEmpty(trim)){
				adapter.updateData(mData);
			}else{
				if(mSearchData==null){
					mSearchData=new ArrayList<Dmember>();
				}
				mSearchData.clear();
				for(Dmember member:mData){
					if(member.getName().contains(trim)){
						mSearchData.add(member);
					}
				}
				adapter.updateData(mSearchData);
				if(mSearchData.size()==0){
					ToastUtils.showToast(this, "没有检索到相关数据");
				}
			}
		}
	}
	
}
