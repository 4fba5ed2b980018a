/*
 * Renders one feed row in one of three layouts chosen by the record's type: 0 a topic with title,
 * banner text and image, 1 a shop with name, description, address, deposit badge and avatar, 2 a
 * product with name, price and first image. The image height is fixed once at construction from
 * the screen width. Each bind shows one text group, hides the other two, and replaces the row's
 * click listener, so that after a click animation the row opens the page matching the current
 * record.
 */
package com.ui.shouye.two;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.MainTabAct;
import com.ui.huodong.HuoDongH5Act;
import com.ui.shangjia.ShangJiaAct;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.ui.shouye.tuijianliebiao.TuiJianAct;
import com.utils.Utils;
import com.views.TouXiangView;

import volley.result.data.DShouYeTwo;

public class ShouYeTwoItem extends RelativeLayout {
	private TouXiangView touxiang;
	private SimpleDraweeView tupian;
	private LinearLayout ll_wenzi;
	private TextView txt_wenzi1;
	private TextView txt_wenzi2;
	private RelativeLayout ll_dp_text;
	private TextView txt_dp_text1;
	private TextView txt_dp_text2;
	private TextView txt_dp_location;
	private ImageView img_dp_baozhengjin;
	private LinearLayout ll_sp_text;
	private TextView txt_sp_text1;
	private TextView txt_sp_text2;

	public ShouYeTwoItem(Context context) {
		this(context, null);
	}

	public ShouYeTwoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Screen width is read once in initView, and height is derived from it in initMeasure.
	 */
	private int screenWidth;
	private int height;

	private void initView() {
		screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		LayoutInflater.from(getContext()).inflate(R.layout.view_shouyetwo, this);
		touxiang = (TouXiangView) findViewById(R.id.view_touxiang);
		tupian = (SimpleDraweeView) findViewById(R.id.img_tupian);

		ll_wenzi = (LinearLayout) findViewById(R.id.ll_wenzi);
		txt_wenzi1 = (TextView) findViewById(R.id.txt_wenzi1);
		txt_wenzi2 = (TextView) findViewById(R.id.txt_wenzi2);

		ll_dp_text = (RelativeLayout) findViewById(R.id.ll_dp_text);
		txt_dp_text1 = (TextView) findViewById(R.id.txt_dp_text1);
		txt_dp_text2 = (TextView) findViewById(R.id.txt_dp_text2);
		txt_dp_location = (TextView) findViewById(R.id.txt_dp_location);
		img_dp_baozhengjin = (ImageView) findViewById(R.id.jiaonabaozhengjing);

		ll_sp_text = (LinearLayout) findViewById(R.id.ll_sp_text);
		txt_sp_text1 = (TextView) findViewById(R.id.txt_sp_text1);
		txt_sp_text2 = (TextView) findViewById(R.id.txt_sp_text2);

		initMeasure();
	}

	private void initMeasure() {
		RelativeLayout.LayoutParams pLeft = (RelativeLayout.LayoutParams) tupian
				.getLayoutParams();// 图片
		// Integer division comes first: a 720-pixel screen gives 720 / 6 * 5 = 600, while 1000
		// gives 166 * 5 = 830, not 833.
		height = screenWidth / 6 * 5;
		if (pLeft != null) {
			pLeft.height = height;
		}
		tupian.setLayoutParams(pLeft);
	}

	public void loadData(final DShouYeTwo data) {
		// A type other than 0, 1 or 2 changes nothing, so a reused row keeps its previous content
		// and click action.
		switch (data.getType()) {
		case 0:
			// All three text groups are set on every bind because rows are reused for records of
			// any type.
			ll_wenzi.setVisibility(View.VISIBLE);
			ll_dp_text.setVisibility(View.GONE);
			ll_sp_text.setVisibility(View.GONE);
			txt_wenzi1.setText(data.getTitle());
			txt_wenzi2.setText(data.getBanner());
			// Only shop rows show the avatar.
			touxiang.setVisibility(View.GONE);
			Utils.loadImage(tupian, data.getImg());
			// The listener captures this record, so it is replaced on each bind to follow the
			// row's current data.
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Utils.loadClickAnim(ShouYeTwoItem.this,
							new MainTabAct.IClickAnimListener() {
								@Override
								public void onEndAnim() {
									// With no link the row opens the recommendation list with
									// title and asset id; with a link it opens the web page with
									// the activity title, URL and image.
									if (TextUtils.isEmpty(data.getLink())) {
										Intent intent = new Intent(
												getContext(), TuiJianAct.class);
										intent.putExtra("title",
												data.getTitle());
										intent.putExtra("id",
												data.getAssetId());
										getContext().startActivity(intent);
									} else {
										Intent intent = new Intent(
												getContext(), HuoDongH5Act.class);
										intent.putExtra("title",
												data.getActTitle());
										intent.putExtra("url", data.getLink());
										intent.putExtra("image",
												data.getImg());
										getContext().startActivity(intent);
									}
								}
							});
				}
			});
			break;
		case 1:
			ll_wenzi.setVisibility(View.GONE);
			ll_dp_text.setVisibility(View.VISIBLE);
			ll_sp_text.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(data.getShopName())) {
				String name = data.getShopName();
				// Names longer than 10 characters are cut to the first 10, so a 12-character name
				// loses its last 2.
				if (name.length() > 10) {
					txt_dp_text1.setText(name.substring(0, 10));
				} else {
					txt_dp_text1.setText(data.getShopName());
				}
			} else {
				txt_dp_text1.setText("");
			}
			// The description line is hidden when empty so it takes no space.
			if (TextUtils.isEmpty(data.getDesc())) {
				txt_dp_text2.setVisibility(View.GONE);
			} else {
				txt_dp_text2.setVisibility(View.VISIBLE);
				txt_dp_text2.setText(data.getDesc());
			}

			txt_dp_location.setText(data.getShopAddr());
			// The deposit badge shows only when the flag is exactly "1"; null or any other value
			// hides it.
			if (TextUtils.equals(data.getHadDeposited(), "1")) {
				img_dp_baozhengjin.setVisibility(View.VISIBLE);
			} else {
				img_dp_baozhengjin.setVisibility(View.GONE);
			}
			touxiang.setVisibility(View.VISIBLE);
			touxiang.setImageSrcAndSize(data.getShopImg(), TouXiangView.TOUXIANGTYPE.S113);
			Utils.loadImage(tupian, data.getShopBgImg());
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Utils.loadClickAnim(ShouYeTwoItem.this,
							new MainTabAct.IClickAnimListener() {
								@Override
								public void onEndAnim() {
									// Opens the shop page keyed by shop id.
									Intent intent = new Intent(getContext(),
											ShangJiaAct.class);
									intent.putExtra("shopid", data.getShopId());
									getContext().startActivity(intent);
								}
							});
				}
			});
			break;
		case 2:
			ll_wenzi.setVisibility(View.GONE);
			ll_dp_text.setVisibility(View.GONE);
			ll_sp_text.setVisibility(View.VISIBLE);
			txt_sp_text1.setText(data.getGoodsName());
			// The price is formatted by Utils.formatGold and prefixed with the ¥ sign.
			txt_sp_text2.setText("¥ " + Utils.formatGold(data.getPrice()));
			touxiang.setVisibility(View.GONE);
			// Only the first image URL is shown; a null or empty list clears the image with a null
			// Uri.
			if (data.getImgUrls() != null && data.getImgUrls().size() != 0)
				Utils.loadImage(tupian, data.getImgUrls().get(0));
			else
				tupian.setImageURI((Uri) null);
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Utils.loadClickAnim(ShouYeTwoItem.this,
							new MainTabAct.IClickAnimListener() {
								@Override
								public void onEndAnim() {
									// Opens the product detail page keyed by goods id.
									Intent intent = new Intent(getContext(),
											ShangPinXiangQingAct.class);
									intent.putExtra("goodsid",
											data.getGoodsId());
									getContext().startActivity(intent);
								}
							});
				}
			});
			break;
		default:
			break;
		}
	}
}
