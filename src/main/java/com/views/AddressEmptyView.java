/*
 * Shows the empty-address layout, and by default a tap on its empty_address child opens
 * AddAddressAct; setClick lets a caller replace that action.
 */
package com.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.quatenix.R;
import com.ui.dizhiguanli.AddAddressAct;

/**
 * 空地址显示view
 * 
 *
 */
public class AddressEmptyView extends RelativeLayout {
	
	public AddressEmptyView(Context context) {
		this(context,null);
	}

	public AddressEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.empty_address, this);
		findViewById(R.id.empty_address).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), AddAddressAct.class);
				getContext().startActivity(intent);
			}
		});
	}

	/**
	 * A view holds a single click listener, so this replaces the default that opens AddAddressAct.
	 */
	public void setClick(OnClickListener onClickListener){
		findViewById(R.id.empty_address).setOnClickListener(onClickListener);
	}
}
