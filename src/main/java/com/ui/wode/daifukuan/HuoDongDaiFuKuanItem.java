/*
 * Renders one unpaid activity order as a list row and wires its actions. The host calls loadData
 * with the order, the list it sits in and a select listener. The row fills its text and image from
 * the order and its first goods entry, then sets click handlers that open order details, open the
 * payment fragment, ask to cancel, or start a chat with the shop. Cancelling goes from
 * showquxiaoDialog to sendDeleteOrder; on a 200 reply the order is removed from the shared list
 * and the listener is called. Every navigation casts the context to BaseAct and pushes a fragment
 * onto its stack.
 */
package com.ui.wode.daifukuan;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.chat.ChatAct;
import com.ui.chat.applib.MyHXSDKHelper;
import com.ui.jiesuan.HuoDongWanshandingdanFrag;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.dialog.SheZhiDialog;

import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.DingDanParams2;
import volley.result.YanZhengMaResult;
import volley.result.data.DOrderInfo;

public class HuoDongDaiFuKuanItem extends LinearLayout {
    private TextView huodongming, dianming, yunfei, yingfu, shuliang, shangpinming, xianjia, yuanjia;
    private SimpleDraweeView tupian;
    /**
     * List shared with the host, set in loadData; a successful cancel removes the order from it,
     * so sendDeleteOrder needs loadData to have run first.
     */
    private List<DOrderInfo> mData;
    /**
     * Called after a successful cancel so the owner can refresh; stored by loadData together with
     * mData.
     */
    private DaiFuKuanFrag.ISelectListener listener;

    public HuoDongDaiFuKuanItem(Context context) {
        this(context, null);
    }

    public HuoDongDaiFuKuanItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_huodongdaifukuan, this);
        dianming = (TextView) findViewById(R.id.dianming);
        yunfei = (TextView) findViewById(R.id.yunfei);
        yingfu = (TextView) findViewById(R.id.yingfu);
        shuliang = (TextView) findViewById(R.id.shangpinshu);
        huodongming = (TextView) findViewById(R.id.txt_title);
        tupian = (SimpleDraweeView) findViewById(R.id.tupian);
        shangpinming = (TextView) findViewById(R.id.mingcheng);
        yuanjia = (TextView) findViewById(R.id.yuanjia);
        xianjia = (TextView) findViewById(R.id.xianjia);
    }

    public void loadData(final DOrderInfo data, List<DOrderInfo> mData, DaiFuKuanFrag.ISelectListener listener) {
        // A null order leaves the row exactly as it was, including any listeners set by an earlier
        // bind.
        if (data != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.putUmeng(getContext(), "2_0_daifukuanOrderDetail_goods");
                    // Opens the order detail fragment keyed only by order id; the cast below needs
                    // the row to live inside a BaseAct.
                    DingDanXiangQingAct fragment = new DingDanXiangQingAct();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderid", data.getOrderId());
                    fragment.setArguments(bundle);
                    ((BaseAct) getContext()).replaceFragmentToStack(fragment);
                }

            });
            this.listener = listener;
            this.mData = mData;
            huodongming.setText(data.getSubActTitle());
            // Image, name and both prices come from the first goods entry only, so the goods list
            // and its image list must each hold at least one element or get(0) throws.
            Utils.loadImage(tupian, data.getGoodsInfos().get(0).getImgUrls().get(0));
            shangpinming.setText(data.getGoodsInfos().get(0).getGoodsName());
            yuanjia.setText("原价：¥" + data.getGoodsInfos().get(0).getPrice());
            yuanjia.getPaint()
                    .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            xianjia.setText("¥" + data.getGoodsInfos().get(0).getDealPrice());
            dianming.setText(data.getShopName());
            shuliang.setText("共" + data.getGoodsCount() + "件商品");

            // Mail price becomes a float so zero can be tested: 0 shows the fixed free-shipping
            // label, while 12.5 shows ¥ followed by Utils.formatGold(12.5).
            float youfei_f = Float.valueOf(data.getMailPrice());
            yunfei.setText("运费："
                    + (youfei_f == 0 ? "包邮" : "¥" + Utils.formatGold(youfei_f)));

            yingfu.setText("应付：¥" + Utils.formatGold(data.getDealPrice()));

            findViewById(R.id.quzhifu).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.putUmeng(getContext(), "2_0_daifukuanOrder_fukuan");
                    HuoDongWanshandingdanFrag fragment = new HuoDongWanshandingdanFrag();
                    Bundle bundle = new Bundle();
                    // Passes the whole order as a Parcelable under "data", unlike the detail view,
                    // which receives only the id.
                    bundle.putParcelable("data", data);
                    fragment.setArguments(bundle);
                    ((BaseAct) getContext()).replaceFragmentToStack(fragment);
                }

            });
            findViewById(R.id.quxiaodingdan).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.putUmeng(getContext(), "2_0_daifukuanOrder_quxiao");
                    showquxiaoDialog(data);
                }
            });
            findViewById(R.id.lianximaijia).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.putUmeng(getContext(), "2_0_daifukuanOrder_contact");
                    // Chat peer id is "hx" plus the shop's user id; if the chat SDK is not logged
                    // in, the same arguments go to APP.huanxinLogin instead of opening the chat
                    // directly.
                    if (MyHXSDKHelper.getInstance().isLogined())

                        ChatAct.startChatAct(getContext(), "hx"
                                + data.getShopHXIds().gethXUserId(), data.getShopName(), data.getShopImg(), data
                                .getShopHXIds().getIsShopUser());
                    else
                        APP.getInstance().huanxinLogin(getContext(), "hx"
                                + data.getShopHXIds().gethXUserId(), data.getShopName(), data.getShopImg(), data
                                .getShopHXIds().getIsShopUser());
                }

            });
        }

    }

    /**
     * Shows a yes/no confirmation; only the confirm button sends the delete request, and the
     * dialog is dismissed in both cases.
     */
    protected void showquxiaoDialog(final DOrderInfo data) {
        final SheZhiDialog dialog = new SheZhiDialog(getContext());
        dialog.showDialog(getContext(), "否", "是", "订单", "是否确认取消该订单", new SheZhiDialog.OnIClickListener() {
            @Override
            public void quxiao() {
                dialog.dismiss();
            }

            @Override
            public void queding() {
                // The request is asynchronous, so the dialog closes right away and the list
                // changes later in onResponse.
                sendDeleteOrder(data);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the delete for this order's id; on status 200 it removes the order from mData and
     * notifies the listener, while other statuses and network errors only show a toast.
     */
    protected void sendDeleteOrder(final DOrderInfo data) {
        if (getContext() == null) {
            return;
        }
        DingDanParams2 params = new DingDanParams2();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setOrderIds(data.getOrderId() + "");
        params.setType("0");
        // Token is set last, computed from the params after the user id, order id and type are
        // filled in.
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(getContext(), ApiUrl.ORDER_DELETE, YanZhengMaResult.class, params,
                new VolleyManager.Listener<YanZhengMaResult>() {
                    @Override
                    public void onResponse(YanZhengMaResult result) {
                        // The view may be detached by the time the reply arrives; a null context
                        // skips all UI work.
                        if (getContext() == null) {
                            return;
                        }
                        if (result.getStatus() == 200) {
                            // List.remove matches by equals against the object this row was bound
                            // to; the listener then lets the host redraw the shortened list.
                            mData.remove(data);
                            listener.onSelect();
                            ToastUtils.showToast(getContext(), result.getResult().getSucMsg());
                        }
                        else {
                            ToastUtils.showToast(getContext(), result.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (getContext() != null)
                            ToastUtils.showToast(getContext(), R.string.volleyerror);
                    }
                });
    }

}
