/*
 * Row for one shop's cart goods at checkout. loadData writes the shop name, a chat link and one
 * DingDanShangPinView per goods item. It also writes the shipping text, the item count and the
 * total, and ties the message field to the DGouWuChe. The row keeps a reference to that DGouWuChe,
 * and the inner watcher copies every edit of the message into it. This lets the text survive when
 * an adapter rebinds the view to another row.
 */
package com.ui.jiesuan;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.ui.chat.ChatAct;
import com.ui.chat.applib.MyHXSDKHelper;
import com.ui.denglu.DengLuAct;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import volley.result.data.DGouWuChe;
import volley.result.data.DGouWuCheShangPin;

/**----订单项view-----
 **/
public class DingDanItem extends LinearLayout {
	// 店铺名称
	private TextView shangjiaMing;
	// 联系商家
	private TextView lianxishangjia;
	// 运费
	private TextView yunfei;
	// 商品件数
	private TextView shuliang;
	// 合计
	private TextView heji;
	//留言
	private EditText liuyan;
	private DGouWuChe data;  //保存一份数据引用，为了留言保存
	/**
	 * One watcher is created in initView and reused across rebinds, so loadData can detach and
	 * reattach the same instance.
	 */
	private myTextWatcher myTextWatch;

	public DingDanItem(Context context) {
		this(context, null);
	}

	public DingDanItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);//设为垂直方向
		LayoutInflater.from(getContext()).inflate(R.layout.item_dingdan, this);
		setBackgroundColor(getResources().getColor(android.R.color.white));
		shangjiaMing = (TextView) findViewById(R.id.shangjia_ming);
		lianxishangjia = (TextView) findViewById(R.id.lianxishangjia);
		yunfei = (TextView) findViewById(R.id.yunfei);
		shuliang = (TextView) findViewById(R.id.shuliang);
		heji = (TextView) findViewById(R.id.heji);
		liuyan = (EditText) findViewById(R.id.liuyan);
		myTextWatch=new myTextWatcher();
	}

	public void loadData(final DGouWuChe data) {
		if (data != null) {
			this.data=data;	
			shangjiaMing.setText(data.getShopName() + "");
			// The chat id is "hx" plus the hXUserId of the first goods item, so index 0 of
			// getGoodsInfos() is read on click. With an active chat login ChatAct opens directly;
			// otherwise APP's login helper gets the same arguments.
			lianxishangjia.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(DengLuAct.checkUserLogin(getContext())){
						if(MyHXSDKHelper.getInstance().isLogined()){
							ChatAct.startChatAct(getContext(), "hx"+data.getGoodsInfos().get(0).getShopHXIds().gethXUserId(), data.getShopName(), data.getShopImg(),data.getShopHXIds().getIsShopUser());
						}else{
							APP.getInstance().huanxinLogin(getContext(), "hx"+data.getGoodsInfos().get(0).getShopHXIds().gethXUserId(), data.getShopName(), data.getShopImg(),data.getShopHXIds().getIsShopUser());
						}
					}    
				}
			});
			
			
			// The watcher is detached first because this.data already points at the new row.
			// Otherwise setText("") would fire afterTextChanged and overwrite the new row's saved
			// message with "" before it is read back.
			liuyan.removeTextChangedListener(myTextWatch);
			liuyan.setText("");
			if(!TextUtils.isEmpty(data.getLiuyanStr())){
				liuyan.setText(data.getLiuyanStr());
			}
			liuyan.addTextChangedListener(myTextWatch);
			
			List<String> yuefeiList=new ArrayList<String>();
			
			float f_heji = 0;

			LinearLayout lLayout = (LinearLayout) findViewById(R.id.dingdanxiang);
			lLayout.removeAllViews();

			int goodsNum = 0;

			// Each item adds its cart quantity to goodsNum and quantity × price to f_heji. Both
			// are parsed from strings, so a non-numeric value throws NumberFormatException.
			// Postage is collected only from items whose send flag is not "1" and that have a
			// non-empty postage string.
			for (DGouWuCheShangPin sp : data.getGoodsInfos()) {
				goodsNum += Integer.valueOf(sp.getShopCartNum());
				DingDanShangPinView ddsp = new DingDanShangPinView(getContext());
				ddsp.loadData(sp);
				lLayout.addView(ddsp);
				f_heji += Integer.valueOf(sp.getShopCartNum())
						* Float.valueOf(sp.getPrice());   //要乘以商品数量
				//有一个不包邮，就只算一次不包邮
				if(!TextUtils.equals(sp.getSend(), "1")){
					//先添加到邮费列表，后面在计算
					if(!TextUtils.isEmpty(sp.getPostage())){
						yuefeiList.add(sp.getPostage());
					}
				}
			}

			// A non-empty server mailPrice takes precedence over the collected postage. "0" shows
			// 包邮, and in this branch nothing is added to f_heji.
			if(!TextUtils.isEmpty(data.getMailPrice())){    
				if(TextUtils.equals(data.getMailPrice(),"0")){  //已经包邮了的 price返回的为0
					yunfei.setText("包邮");
				}else{
					yunfei.setText("¥" + data.getMailPrice());
				}
			}else{
				// Otherwise only the largest collected postage is charged, once. The list is
				// sorted in descending order, and its first entry is shown and added to f_heji.
				// For example, postages "5", "12" and "8" sort to 12, 8, 5, so 12 is shown and
				// added.
				if(yuefeiList.size()==0){   //包邮
					yunfei.setText("包邮");
					
				}else{
					Collections.sort(yuefeiList, new Comparator<String>() {

						@Override
						public int compare(String lhs, String rhs) {
							//降序
							if(Float.valueOf(lhs)>Float.valueOf(rhs)){
								return -1;
							}
							
							if(Float.valueOf(lhs)<Float.valueOf(rhs)){
								return 1;
							}
							
							
							return 0;
						}
					});
					
					String maxYunfei=yuefeiList.get(0);
					yunfei.setText("¥"+Utils.formatGold(maxYunfei));
					f_heji+=Float.valueOf(maxYunfei);
				}
			}

			shuliang.setText("共" + goodsNum + "件商品" +"合计:");
			// Server figures are used only when both oldPrice and mailPrice are non-empty. For
			// example, "100" and "10" show ¥ 110 through Utils.formatGold. In every other case the
			// locally summed f_heji is shown.
			if (TextUtils.isEmpty(data.getOldPrice())||TextUtils.isEmpty(data.getMailPrice())) {
				//使用本地计算的合计
				heji.setText("¥ " + Utils.formatGold(f_heji));
			} else {  
				//原价加运费
				heji.setText("¥ " + Utils.formatGold((Float.valueOf(data.getOldPrice())+Float.valueOf(data.getMailPrice()))));
			}
		}
	}

	
	/**留言监听
	 */
	class myTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		/**
		 * Copies every edit into the currently bound DGouWuChe, and does nothing until loadData
		 * has stored one.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			if(data!=null){
				data.setLiuyanStr(s.toString());
			}
			
		}
		
	}
	
	
}
