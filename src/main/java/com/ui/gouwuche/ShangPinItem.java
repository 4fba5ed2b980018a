/*
 * Renders one cart entry as a vertical stack: a shop header, a thin divider and the goods row. It
 * also keeps the shared cart entry object in step with what the user does. The adapter calls
 * loadData for each position, which stores the entry, fills the views through initData and decides
 * whether the entry can be selected. Deleting goes through a confirmation dialog, then either a
 * server delete for a logged-in user or a direct adapter removal. Quantity changes arrive from the
 * ShuLiangView callback and are saved locally at once for guests, or sent to the server with the
 * old count put back on failure; both end by notifying the listener.
 */
package com.ui.gouwuche;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.ShuLiangView;
import com.views.dialog.SheZhiDialog;

import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.DelGoodsByShopCartParams;
import volley.param.UpdateShopCartParams;
import volley.result.ZhuCeResult;
import volley.result.data.DGouWuCheShangPin;

public class ShangPinItem extends LinearLayout implements ShuLiangView.IShuliangchangeListener {

    private View shangpin;
    private CheckBox btn_check;
    private ImageView quehuoshixiao;
    /**
     * The entry last bound by loadData; click handlers and network callbacks read this field when
     * they run, not a value captured at the time of the click.
     */
    private DGouWuCheShangPin data;
    private GouWuCheAdapter adapter;
    private View line;
    private List<DGouWuCheShangPin> mData;
    /**
     * Set only through setListener, not by loadData, so it stays null until then; every use of it
     * checks for null first.
     */
    private GouWuCheFrag.IGouWuCheListener listener;
    private ShuLiangView shuliang;

    /**
     * Shop header row; loadData hides it together with the divider when the entry is flagged as
     * sharing its shop with the row before.
     */
    private ShangJiaItem shangjia;

    private TextView yunfei;

    public ShangPinItem(Context context) {
        this(context, null);
    }

    public ShangPinItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(getResources().getColor(android.R.color.white));
        this.setOrientation(LinearLayout.VERTICAL);
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the layout root's own layout parameters are dropped and
        // addView below gives it the vertical LinearLayout defaults.
        shangpin = LayoutInflater.from(getContext()).inflate(R.layout.view_shangpinitem, null);
        shangjia = new ShangJiaItem(getContext());
        line = getLine();
        // Child order sets the on-screen order: shop header on top, then the divider, then the
        // goods row.
        this.addView(shangjia);
        this.addView(line);
        this.addView(shangpin);
        btn_check = (CheckBox) shangpin.findViewById(R.id.check_shangpin);
        shangjia.getBtn_check().setChecked(false);
        btn_check.setChecked(false);
        // Lookups on this view only find views inside the goods row because that row was added as
        // a child just above; doing them before addView would return null.
        findViewById(R.id.shangpin_shanchu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showZhuCeDialog();
            }
        });
        shuliang = (ShuLiangView) findViewById(R.id.shangpin_shuliang);
        shuliang.setChangListener(this);

        quehuoshixiao = (ImageView) findViewById(R.id.quehuoshixiao);
        yunfei = (TextView) findViewById(R.id.youfei);
        findViewById(R.id.shangpin_tupian).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event first; only status "1" opens the detail page for the
                // goods id, and any other status shows a toast saying the goods are off the shelf.
                Utils.putUmeng(getContext(), "2_0_myCart_goods");
                if (TextUtils.equals(data.getStatus(), "1")) {
                    Intent intent = new Intent(getContext(), ShangPinXiangQingAct.class);
                    intent.putExtra("goodsid", data.getGoodsId());
                    getContext().startActivity(intent);
                } else {
                    ToastUtils.showToast(getContext(), "商品已下架");
                }
            }
        });
    }

    /**
     * Builds the divider: its height is the screen density cast to int and its left margin is 61
     * dp, e.g. density 2.75 gives a 2 px line with a 167 px margin.
     */
    private View getLine() {
        View line = new View(getContext());
        LayoutParams lp = (LayoutParams) line.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDisplayMetrics().density);
        } else {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = (int) getResources().getDisplayMetrics().density;
        }
        lp.leftMargin = (int) (61 * getResources().getDisplayMetrics().density);
        line.setLayoutParams(lp);
        return line;
    }

    /**
     * Binds one entry and must run before any click or quantity callback, since those read the
     * adapter and data fields set here; when same is true the shop header and divider are hidden.
     */
    public void loadData(GouWuCheAdapter adapter, final DGouWuCheShangPin data, List<DGouWuCheShangPin> mData, OnClickListener allListener, OnClickListener listener, boolean same,
                         boolean isLast) {
        this.adapter = adapter;
        this.data = data;
        this.mData = mData;
        // initData reads the data field, so it has to come after the assignments above.
        initData();
        // An entry is selectable only when its status is "1" and its stock count is not "0"; e.g.
        // status "1" with stock "5" shows the checkbox with its stored selection.
        if (TextUtils.equals(data.getStatus(), "1") && !TextUtils.equals(data.getStockCount(), "0")) {
            quehuoshixiao.setVisibility(GONE);
            btn_check.setVisibility(VISIBLE);
            btn_check.setChecked(GouWuCheAdapter.getBool(data));
            btn_check.setOnClickListener(listener);
        } else {
            // Unavailable goods are forced unselected in the shared entry object itself, so
            // anything reading its isChecked later sees them as not chosen.
            data.setIsChecked("0");
            quehuoshixiao.setVisibility(VISIBLE);
            btn_check.setVisibility(View.GONE);
            // Status is tested first, so an entry that is both delisted and out of stock gets the
            // expired badge rather than the out-of-stock one.
            if (!TextUtils.equals(data.getStatus(), "1")) {
                quehuoshixiao.setImageResource(R.drawable.bg_cart_gray_shixiao);
            } else if (TextUtils.equals(data.getStockCount(), "0")) {
                quehuoshixiao.setImageResource(R.drawable.bg_cart_gray_quehuo);
            }
            btn_check.setChecked(GouWuCheAdapter.getBool(data));
        }
        // Each row sets the shop checkbox from the entry's own isAllChecked, and the shop-level
        // click listener comes from the caller.
        shangjia.getBtn_check().setChecked(data.isAllChecked());
        shangjia.getBtn_check().setOnClickListener(allListener);
        if (same) {
            shangjia.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            shangjia.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        yunfei.setVisibility(View.GONE);
    }

    /**
     * Fills names, prices and image from the bound entry; the market price is always shown with a
     * strike-through beside the sale price.
     */
    private void initData() {
        ((TextView) shangjia.findViewById(R.id.shangjia_ming)).setText(data.getShopName());
        ((TextView) shangpin.findViewById(R.id.shangpin_ming)).setText(data.getGoodsName());

        ((TextView) shangpin.findViewById(R.id.shangpin_jiage)).setText("¥" + Utils.formatGold(data.getPrice()));
        boolean favorable = true;
        if (favorable) {
            ((TextView) shangpin.findViewById(R.id.shangpin_jiage_shichang)).setVisibility(View.VISIBLE);
            ((TextView) shangpin.findViewById(R.id.shangpin_jiage_shichang)).setText("¥" + Utils.formatGold(data.getMarketPrice()));
            ((TextView) shangpin.findViewById(R.id.shangpin_jiage_shichang)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            ((TextView) shangpin.findViewById(R.id.shangpin_jiage_shichang)).setVisibility(View.GONE);
        }
        // Only the first image URL is loaded; with a null or empty list no image load is started.
        if (data.getImgUrls() != null && data.getImgUrls().size() != 0) {
            Utils.loadImage((SimpleDraweeView) shangpin.findViewById(R.id.shangpin_tupian), data.getImgUrls().get(0));
        }
        ((TextView) shangpin.findViewById(R.id.xiugaijiage)).setVisibility(View.GONE);
        // The quantity view starts from the same entry; changes the user makes there come back
        // through onChanged.
        shuliang.loadData(data);
    }

    /**
     * Deletes the entry on the server; the user id is added only when someone is logged in, and
     * the token is computed from params after the other fields are set.
     */
    private void sendDelShopApi() {
        if (getContext() != null) {
            Utils.putUmeng(getContext(), "2_0_myCart_delete");
            DelGoodsByShopCartParams params = new DelGoodsByShopCartParams();
            if (APP.getInstance().getmUser() != null) {
                params.setUserId(APP.getInstance().getmUser().getUserId());
            }
            params.setShopCartIds(data.getShopCartId() + "");
            params.setToken(HttpUrls.getMD5(params, true));
            VolleyManager.getInstance().post(getContext(), ApiUrl.SHANCHUGOUWUCHE, ZhuCeResult.class, params, new VolleyManager.Listener<ZhuCeResult>() {
                @Override
                public void onResponse(ZhuCeResult obj) {
                    if (getContext() != null) {
                        // Status 200 means success: the entry is removed through the adapter; any
                        // other status shows the server's message instead.
                        if (obj.getStatus() == 200) {
                            ToastUtils.showToast(getContext(), "删除成功");
                            adapter.removeData(data);
                        } else {
                            ToastUtils.showToast(getContext(), obj.getResult().getMsg());
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    if (getContext() != null) {
                        ToastUtils.showToast(getContext(), R.string.volleyerror);
                    }
                }
            });
        }
    }

    /**
     * Cancel only dismisses. Confirm deletes through the server for a logged-in user, but for a
     * guest removes the entry from the adapter at once with no request.
     */
    private void showZhuCeDialog() {
        final SheZhiDialog dialog = new SheZhiDialog(getContext());
        dialog.showDialog(getContext(), "取消", "确定", "提示", "确定要删除这个商品吗？", new SheZhiDialog.OnIClickListener() {
            @Override
            public void quxiao() {
                dialog.dismiss();
            }

            @Override
            public void queding() {
                if (APP.getInstance().getmUser() != null) {
                    sendDelShopApi();
                } else {
                    adapter.removeData(data);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onChanged(int num) {
        updateShopCart(num);
    }

    /**
     * Shows the fragment's loading indicator before either branch, and each branch hides it when
     * it finishes.
     */
    private void updateShopCart(final int num) {
        if (getContext() != null) {
            GouWuCheFrag.setLoadingVisible();
            if (APP.getInstance().getmUser() == null) {
                // Guest path: the new count goes straight into the entry and the local cart, with
                // no server round trip.
                data.setShopCartNum(num + "");
                APP.getInstance().inserGouWuChe(data, String.valueOf(num));
                GouWuCheFrag.setLoadingGone();
                if (listener != null) {
                    listener.onJieSuan();
                }
            } else {
                UpdateShopCartParams params = new UpdateShopCartParams();
                if (APP.getInstance().getmUser() != null) {
                    params.setUserId(APP.getInstance().getmUser().getUserId());
                }
                params.setShopCartIds(data.getShopCartId() + "");
                params.setNum(num + "");
                // Captured before the request so a rejected or failed update can restore both the
                // entry and the local copy; e.g. changing 2 to 3 and getting a non-200 status puts
                // 2 back.
                final String oldNum = data.getShopCartNum() + "";
                // Sends the entry's current selection as "1" or "0" along with the new count.
                params.setIsChecked(GouWuCheAdapter.getBool(data) ? 1 + "" : 0 + "");
                params.setToken(HttpUrls.getMD5(params, true));
                VolleyManager.getInstance().post(getContext(), ApiUrl.XIUGAIGOUWUCHE, ZhuCeResult.class, params, new VolleyManager.Listener<ZhuCeResult>() {
                    @Override
                    public void onResponse(ZhuCeResult obj) {
                        if (getContext() != null) {
                            GouWuCheFrag.setLoadingGone();
                            if (obj.getStatus() == 200) {
                                // Only a 200 status commits the new count locally.
                                data.setShopCartNum(num + "");
                                APP.getInstance().inserGouWuChe(data, String.valueOf(num));
                            } else {
                                data.setShopCartNum(oldNum);
                                APP.getInstance().inserGouWuChe(data, oldNum);
                                ToastUtils.showToast(getContext(), obj.getResult().getMsg());
                            }
                            // The listener is told after either outcome, so it sees the final
                            // count, whether new or restored.
                            if (listener != null) {
                                listener.onJieSuan();
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (getContext() != null) {
                            data.setShopCartNum(oldNum);
                            APP.getInstance().inserGouWuChe(data, oldNum);
                            GouWuCheFrag.setLoadingGone();
                            if (listener != null) {
                                listener.onJieSuan();
                            }
                        }
                    }
                });
            }
        }
    }

    public void setListener(GouWuCheFrag.IGouWuCheListener listener) {
        this.listener = listener;
    }
}
