/*
 * Shows one collected topic: its name, popularity count, cover image and edit checkbox. The
 * checkbox is visible according to ShouCangAct.isBianJi and toggles the DHuati's checked flag. A
 * status of "-1" or "-2" covers the item with a mask and label, and tapping it shows a toast. Any
 * other status, null included, opens HuatixiangqingAct with the topic id as the extra "id".
 */
package com.ui.wode.shoucang;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.H5.HuatixiangqingAct;
import com.utils.ToastUtils;
import com.utils.Utils;

import volley.result.data.DHuati;

public class ItemHuati extends LinearLayout {

	private TextView name;
	private SimpleDraweeView tupian;
	private TextView renqishu;
	private CheckBox bianji;
	private View zhezhao;
	private TextView jinzhi;

	public ItemHuati(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ItemHuati(Context context) {
		this(context, null);
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_huati, this);
		name = (TextView) findViewById(R.id.name);
		tupian = (SimpleDraweeView) findViewById(R.id.tupian);
		// The cover is sized from the screen: its width is the screen width minus 20dp and its
		// height is half the screen width. A 1080px screen at density 3 gives 1020 by 540.
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				(int) (getResources().getDisplayMetrics().widthPixels
						- 20 * getResources().getDisplayMetrics().density),
				getResources().getDisplayMetrics().widthPixels / 2);
		p.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		tupian.setLayoutParams(p);
		renqishu = (TextView) findViewById(R.id.renqishu);
		bianji = (CheckBox) findViewById(R.id.bianji);
		zhezhao = findViewById(R.id.jinzhiwrap);
		jinzhi = (TextView) findViewById(R.id.jinzhi);

	}

	public void loadData(final DHuati data) {
		name.setText(data.getName());
		renqishu.setText("人气数：" + data.getPopNum());
		Utils.loadImage(tupian, data.getCover());
		// Precondition: the context must be a ShouCangAct, since the edit flag is read through a
		// cast.
		bianji.setVisibility(((ShouCangAct) getContext()).isBianJi ? VISIBLE : GONE);
		// The checkbox is reset from the model on each bind so that a reused view does not keep
		// another topic's selection.
		if (data.isChecked()) {
			bianji.setChecked(true);
		} else {
			bianji.setChecked(false);
		}
		bianji.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				data.setChecked(!data.isChecked());
			}
		});

		// TextUtils.equals accepts null, so a topic with no status falls through to the normal,
		// unmasked case.
		if (TextUtils.equals(data.getStatus(), "-1")) {
			zhezhao.setVisibility(View.VISIBLE);
			jinzhi.setVisibility(View.VISIBLE);
			jinzhi.setText("已删除");
		} else if (TextUtils.equals(data.getStatus(), "-2")) {
			zhezhao.setVisibility(View.VISIBLE);
			jinzhi.setVisibility(View.VISIBLE);
			jinzhi.setText("已冻结");
		} else {
			zhezhao.setVisibility(View.GONE);
			jinzhi.setVisibility(View.GONE);
		}

		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.equals(data.getStatus(), "-1")) {
					ToastUtils.showToast(getContext(), "帖子已删除");
				} else if (TextUtils.equals(data.getStatus(), "-2")) {
					ToastUtils.showToast(getContext(), "帖子已冻结");
				} else {
					Intent intent = new Intent(getContext(),
							HuatixiangqingAct.class);
					intent.putExtra("id", data.getTopicId());
					getContext().startActivity(intent);
				}
			}
		});
	}
}
