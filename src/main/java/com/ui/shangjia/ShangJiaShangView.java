/*
 * Shows a shop's header card and fills it from a DShopInfo. The constructors inflate the layout
 * into this view, cache its child views and size the top image from the screen width, so loadData
 * can be called on any constructed instance. loadData writes the shop's story, images, name,
 * location, level and postage note into those cached views. getJSONParserResult is a separate
 * helper that flattens one named JSON object into a string map.
 */
package com.ui.shangjia;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.utils.Utils;
import com.views.TouXiangView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import volley.result.data.DShopInfo;

public class ShangJiaShangView extends RelativeLayout
{
	private TextView manjian;
	private LinearLayout youhuiWrap;
	private SimpleDraweeView tupian;
	private TouXiangView touxiang;
	private TextView mingcheng, didian;
	private ShangJiaShangLevelView level;
	
	public ShangJiaShangView( Context context )
	{
		this( context , null );
	}

	public ShangJiaShangView( Context context , AttributeSet attrs )
	{
		super( context , attrs );
		initView();
	}

	private void initView()
	{
		setBackgroundColor( getResources( ).getColor( android.R.color.white ) );
		LayoutInflater.from( getContext( ) ).inflate( R.layout.view_shangjiashang , this );

		manjian = (TextView) findViewById( R.id.manjia );
		youhuiWrap = (LinearLayout) findViewById( R.id.youhui );
		tupian = (SimpleDraweeView) findViewById( R.id.shangjiashang_topimg );
		touxiang = (TouXiangView) findViewById( R.id.shangjiashang_touxiang );
		mingcheng = (TextView) findViewById( R.id.shangjiashang_mingcheng );
		didian = (TextView) findViewById( R.id.shangjiashang_didian );
		level = (ShangJiaShangLevelView) findViewById( R.id.shangjiashang_dengji );
		
		RelativeLayout.LayoutParams lp = (LayoutParams) tupian.getLayoutParams( );
		// Integer division runs before the multiply, so the image is about five sixths of the
		// screen width; for example, 1080 px gives 1080/6=180, then 180*5=900, and 1081 px also
		// gives 900.
		int height = getResources( ).getDisplayMetrics( ).widthPixels / 6 * 5;
		// When the inflated image has no layout params, new ones are built; otherwise the existing
		// ones are changed in place so any other rules they carry are kept.
		if ( null == lp )
		{
			lp = new LayoutParams( LayoutParams.MATCH_PARENT , height );
		}
		else
		{
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = height;
		}

		tupian.setLayoutParams( lp );
	}
	
	//加载数据
	public void loadData(DShopInfo mData)
	{
		// 商家故事
		ShangJiaGuShiView gushi = (ShangJiaGuShiView) findViewById( R.id.shangjiashang_gushi );
		// The intro is added only when it is non-empty, so the story view receives an empty list
		// for a shop with no intro.
		List<String> msgs = new ArrayList<String>();

		if ( !TextUtils.isEmpty( mData.getIntro() ) )
			msgs.add( mData.getIntro() );

		gushi.loadData(msgs , null );

		// 图片
		Utils.loadImage( tupian, mData.getShopBgImg() );

		// 头像
		touxiang.setImageSrcAndSize(mData.getShopImg() , TouXiangView.TOUXIANGTYPE.S113);

		// 名称
		mingcheng.setText(mData.getShopName());

		// 地点
		String p = mData.getProvinceId();
		String c = mData.getCityId();
		// TextUtils.equals is null-safe; when province and city match, the value is shown once
		// rather than twice, while different values are joined with one space.
		if ( TextUtils.equals( p , c ) )
			didian.setText( p);
		else
			didian.setText( new StringBuilder( ).append( mData.getProvinceId() ).append( " " ).append( mData.getCityId() ).toString());

		// 等级
		level.loadData(mData );

		// 优惠
		youhuiWrap.setVisibility( View.VISIBLE );
		if ( !TextUtils.isEmpty(mData.getPostAgeInfo()))
		{
			manjian.setVisibility( View.VISIBLE );
			manjian.setText(mData.getPostAgeInfo() );
		}
		else
			manjian.setVisibility( View.GONE );
	}
	
	// json--->HashMap 数据逻辑处理
	public HashMap<String, String> getJSONParserResult(String JSONString, String JSONName){			
		HashMap<String, String> map = new HashMap<String, String>();
		JsonParser parser = new JsonParser();
		// JSONString must parse to a JSON object whose member JSONName is itself an object; the
		// key-value pairs of that inner object become the map.
		JsonObject objData = parser.parse(JSONString).getAsJsonObject().getAsJsonObject( JSONName );
			
		Set<Map.Entry<String, JsonElement>> entrySet = objData.entrySet();
		Iterator<Map.Entry<String, JsonElement>> iterator = entrySet.iterator();	
		while(iterator.hasNext()){
			Map.Entry<String, JsonElement> next = iterator.next();
			// Each value goes through getAsString, so values should be primitives; for example,
			// {"a":{"x":1,"y":"b"}} with name "a" gives x="1" and y="b". The HashMap does not keep
			// the JSON key order.
			map.put(next.getKey(), next.getValue().getAsString());
		}
		return map;
	}
}
