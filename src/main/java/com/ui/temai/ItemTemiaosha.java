/*
 * Displays one flash-sale product card and keeps its state in step with a clock. loadData sizes
 * the image and the overlay and fills in the name, limit and prices. It then calls initTime, which
 * parses the start, current and end times (in seconds) from the Dtete and sorts the item into
 * ongoing, not started, expired or sold out. That state picks which texts, overlay and button
 * show; the button either posts a reminder request or opens the order screen, and falls back to a
 * login dialog when no user is signed in. Each WeakHandler callback recomputes the state,
 * rebuilding through loadData when it changed and otherwise updating the countdown and advancing
 * currentTime by one.
 */
package com.ui.temai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.denglu.DengLuAct;
import com.ui.huodong.HuoDongDingDanAct;
import com.ui.shouye.tuijianliebiao.time.TimeCompute;
import com.ui.shouye.tuijianliebiao.time.WeakHandler;
import com.utils.ResponseCode;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.dialog.SheZhiDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.RemindMeParams;
import volley.result.YanZhengMaResult;
import volley.result.tetemiao.Dtete;
import volley.result.tetemiao.TetemiaoInfo2;

/**
 * loadData must run before hanleCallBackMessage, since the callback reads mData and would throw on
 * null before the first bind.
 */
public class ItemTemiaosha extends LinearLayout implements WeakHandler.HandlerCallback {
    // 限量
    private TextView xianliang;
    /**
     * Shown only in the not-started state, holding the start time formatted as HH:mm:ss.
     */
    private TextView kaishishijian;
    /**
     * Shown only in the not-started state, holding the time left until the start.
     */
    private TextView haishengshijian;
    // 图片
    private SimpleDraweeView tupian;
    // 名称
    private TextView mingcheng;
    // 原价
    private TextView yuanjia, mashanmiaosha;
    // 倒计时
    private TextView daojishi;

    // 惊爆价
    private TextView jingbaojia;
    // 现价
    private TextView xianjia;

    // 遮盖层和提示
    private RelativeLayout zhegaiceng;
    private TextView zhegaiceng_txt;

    /**
     * Created on the first not-started bind and reused afterwards; it formats in the device's
     * default time zone.
     */
    private SimpleDateFormat format;
    private String startTimeText;
    /**
     * Last bound item; hanleCallBackMessage reads its sell count and passes it back to loadData.
     */
    private Dtete mData;

    /**
     * Times parsed from the item's strings, in seconds; currentTime also serves as a local clock
     * that the callback advances.
     */
    private long startTime;
    private long currentTime;
    private long endTime;
    private long miaoshashengyushijian;

    /**
     * 状态 0正在进行 1未开始 2已过期 3已售完
     */
    private int type = 0;

    /**
     * Delegates with null attributes so initView runs exactly once for either constructor.
     */
    public ItemTemiaosha(Context context) {
        this(context, null);
    }

    /**
     * Kept only so a state change can re-run loadData with the same second argument.
     */
    private TetemiaoInfo2 actionData;

    public ItemTemiaosha(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Passing this as root attaches the inflated children to this view, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_temiaosha,
                this);
        mingcheng = (TextView) findViewById(R.id.mingcheng);
        xianliang = (TextView) findViewById(R.id.xianliang);
        kaishishijian = (TextView) findViewById(R.id.kaishishijian);
        haishengshijian = (TextView) findViewById(R.id.haishengshijian);
        daojishi = (TextView) findViewById(R.id.daojishi);

        tupian = (SimpleDraweeView) findViewById(R.id.tupian);

        jingbaojia = (TextView) findViewById(R.id.jingbaojia);
        xianjia = (TextView) findViewById(R.id.xianjia);

        zhegaiceng = (RelativeLayout) findViewById(R.id.zhegaiceng);
        zhegaiceng_txt = (TextView) findViewById(R.id.zhegaiceng_txt);

        yuanjia = (TextView) findViewById(R.id.yuanjia);
        mashanmiaosha = (TextView) findViewById(R.id.mashanmiaosha);

    }

    public void loadData(final Dtete data, TetemiaoInfo2 actionData) {
        // 设置图片和遮盖层的尺寸
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) (getResources().getDisplayMetrics().widthPixels - 20 * getResources()
                        .getDisplayMetrics().density),
                getResources().getDisplayMetrics().widthPixels / 2);
        // Width is screen width minus 20dp and height is half the screen width, e.g. 1080px at
        // density 3 gives 1020 by 540; the same params go to the image and the overlay so the
        // overlay covers it exactly.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tupian.setLayoutParams(layoutParams);
        zhegaiceng.setLayoutParams(layoutParams);

        this.actionData = actionData;

        Utils.loadImage(tupian, data.getImg());
        mingcheng.setText(data.getGoodsName());
        xianliang.setText("限量：" + data.getLimitMinCount() + "/" + data.getLimitMaxCount() + "份");
        jingbaojia.setText("惊爆价：¥");
        xianjia.setText(Utils.formatGold(data.getDiscountPrice()));
        yuanjia.setText("¥" + Utils.formatGold(data.getGoodsPrice()));
        // Draws the original price struck through, beside the discount price.
        yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Must run before the branches below, because it sets type and the time fields they read;
        // if parsing throws, type keeps its previous value (0 on a fresh view).
        initTime(data);
        // Sold out and expired both hide every time text and the button and cover the image with
        // the overlay; they differ only in its label.
        if (type == 3) {
            kaishishijian.setVisibility(GONE);
            haishengshijian.setVisibility(GONE);
            daojishi.setVisibility(GONE);
            zhegaiceng.setVisibility(VISIBLE);
            zhegaiceng_txt.setText("已售完");
            mashanmiaosha.setVisibility(GONE);
        } else if (type == 2) {
            kaishishijian.setVisibility(GONE);
            haishengshijian.setVisibility(GONE);
            daojishi.setVisibility(GONE);
            zhegaiceng.setVisibility(VISIBLE);
            zhegaiceng_txt.setText("已过期");
            mashanmiaosha.setVisibility(GONE);
        } else if (type == 1) {
            kaishishijian.setVisibility(GONE);
            haishengshijian.setVisibility(VISIBLE);
            daojishi.setVisibility(GONE);
            zhegaiceng.setVisibility(VISIBLE);
            zhegaiceng_txt.setText("未开始");
            mashanmiaosha.setVisibility(VISIBLE);
            mashanmiaosha.setText("开秒提醒");
            // The listener captures this call's data, so each bind replaces it with one for the
            // current item; without a signed-in user it asks for a login instead.
            mashanmiaosha.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (APP.getInstance().getmUser() != null) {
                        Utils.putUmeng(getContext(), "2_0_TTM_remind");
                        sendRemindApi(data);
                    } else {
                        showChooseDialog();
                    }
                }
            });
            if (format == null) {
                format = new SimpleDateFormat("HH:mm:ss");
            }
            // startTime is in seconds, so it is scaled to milliseconds for Date before formatting.
            startTimeText = format.format(new Date(startTime * 1000));
            kaishishijian.setVisibility(VISIBLE);
            kaishishijian.setText("开始时间：" + startTimeText);
        } else {
            // Ongoing: only the countdown and the buy button show, with no overlay.
            kaishishijian.setVisibility(GONE);
            haishengshijian.setVisibility(GONE);
            daojishi.setVisibility(VISIBLE);
            zhegaiceng.setVisibility(GONE);
            mashanmiaosha.setVisibility(VISIBLE);
            mashanmiaosha.setText("马上秒杀");
            mashanmiaosha.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 判断是否登陆
                    if (APP.getInstance().getmUser() != null) {
                        // Opens the order screen for one unit of this sub-item; nums is passed as
                        // the string "1", not as an int.
                        Intent intent2 = new Intent(getContext(),
                                HuoDongDingDanAct.class);
                        intent2.putExtra("actid", data.getActId());
                        intent2.putExtra("subid", data.getId());
                        intent2.putExtra("nums", "1");
                        getContext().startActivity(intent2);
                    } else {
                        showChooseDialog();
                    }
                }
            });
        }
    }

    /**
     * 秒杀开始提醒我
     *
     * @param data
     */
    protected void sendRemindApi(Dtete data) {
        // The caller must already have checked that getmUser() is non-null, since the user id is
        // read here without a check.
        RemindMeParams remindMeParams = new RemindMeParams();
        // 设置userID
        remindMeParams.setUserId(APP.getInstance().getmUser().getUserId());
        // 设置actID
        remindMeParams.setActId(data.getActId());
        // The ids must be set before the token line below, because the token is computed from this
        // params object.
        remindMeParams.setSubId(data.getId());
        // 设置Token
        remindMeParams.setToken(HttpUrls.getMD5(remindMeParams, true));
        VolleyManager.getInstance().post(getContext(), ApiUrl.REMINDME,
                YanZhengMaResult.class, remindMeParams,
                new VolleyManager.Listener<YanZhengMaResult>() {
                    @Override
                    public void onResponse(YanZhengMaResult data) {
                        // Status 200 shows the server's success message; any other status shows
                        // its error message, both taken from getResult().
                        if (data.getStatus() == 200) {// 成功
                            ToastUtils.showToast(getContext(), data.getResult().getSucMsg());
                        } else {
                            ToastUtils.showToast(getContext(), data.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onError(String paramVolleyError) {
                        // A network failure shows a fixed string resource instead of any server
                        // text.
                        ToastUtils.showToast(getContext(), R.string.volleyerror);
                    }
                });
    }

    /**
     * 显示未登录的提示
     */
    private void showChooseDialog() {
        // Needs an Activity context, because the login button casts getContext() to Activity.
        final SheZhiDialog dialog = new SheZhiDialog(getContext());
        dialog.showDialog(getContext(), "取消", "登录", "", "您尚未登录，请先登录",
                new SheZhiDialog.OnIClickListener() {
                    @Override
                    public void quxiao() {
                        dialog.dismiss();
                    }

                    @Override
                    public void queding() {
                        // 跳转登陆界面
                        ((Activity) getContext()).startActivityForResult(
                                new Intent(getContext(), DengLuAct.class),
                                ResponseCode.CODE_RELOGIN);
                        // Login is started for a result with CODE_RELOGIN, so the hosting
                        // Activity's onActivityResult decides what follows; both buttons close the
                        // dialog.
                        dialog.dismiss();
                    }
                });
        dialog.setLRColor(
                getContext().getResources().getColor(R.color.txt_oringae),
                getContext().getResources().getColor(android.R.color.holo_red_dark));
        dialog.setDismissListener(new SheZhiDialog.IDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        dialog.show();
    }

    /**
     * 解析数据中的时间，并判断当前状态
     */
    private void initTime(Dtete data) {
        // Stored before parsing so the callback still has an item to reclassify even if parsing
        // below fails.
        this.mData = data;
        try {
            // Each value goes to its field as soon as it parses, so a failure on a later one
            // leaves the earlier fields updated and the rest from the previous bind.
            long s = Long.valueOf(data.getStartTime());
            startTime = s;
            long c = Long.valueOf(data.getCurrentTime());
            currentTime = c;
            long e = Long.valueOf(data.getEndTime());
            endTime = e;

            // A sell count of "0" wins over any time check, then expiry, then not started; e.g.
            // count "5", current 100, start 150, end 300 gives type 1.
            if (TextUtils.equals(data.getSellCount(), "0")) {
                type = 3;
            } else if (currentTime >= endTime) {
                type = 2;
            } else if (currentTime < startTime) {
                type = 1;
            } else if (currentTime >= startTime) {
                type = 0;// (currentTime < endTime)
            }
            // Runs only when all three times parsed.
            refreshUI();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * 刷新剩余时间的显示
     */
    private void refreshUI() {
        // 未开始
        if (type == 1) {
            // E.g. start 1000 and current 940 send 60 seconds to TimeCompute.jisuanshijian for
            // display.
            long shengyushijian = startTime - currentTime;
            haishengshijian.setText("还有："
                    + TimeCompute.jisuanshijian(shengyushijian));
        } else {
            // 正在进行
            long shengyushijian = endTime - currentTime;
            // Types 0, 2 and 3 all land here, but loadData keeps daojishi hidden for 2 and 3, so
            // only type 0 shows this text.
            daojishi.setText("倒计时："
                    + TimeCompute.jisuanshijian(shengyushijian));
        }
    }

    /**
     * Called by the WeakHandler; classifies the state with the same rules as initTime, but against
     * the local currentTime.
     */
    @Override
    public void hanleCallBackMessage() {
        // 确认当前状态 0：正在进行 1：未开始 2：已过期 3：已售完
        int judgeType = 0;
        if (TextUtils.equals(mData.getSellCount(), "0")) {
            judgeType = 3;
        } else if (currentTime >= endTime) {
            judgeType = 2;
        } else if (currentTime < startTime) {
            judgeType = 1;
        } else if (currentTime >= startTime) {
            judgeType = 0;
        }
        // On a state change loadData rebuilds everything; it re-runs initTime and so reparses all
        // three times, currentTime included, from mData.
        if (type != judgeType) {
            loadData(mData, this.actionData);
        } else {
            if (type == 1) {
                long shengyushijian = startTime - currentTime;
                haishengshijian.setText("还有："
                        + TimeCompute.jisuanshijian(shengyushijian));
            } else {
                // 正在进行
                long shengyushijian = endTime - currentTime;
                daojishi.setText("倒计时："
                        + TimeCompute.jisuanshijian(shengyushijian));
            }
            // Advances the local clock one second per callback, after the text is shown; e.g.
            // start 1000 and current 999 show 1 second, then current 1000 makes the next callback
            // see state 0 and rebuild.
            currentTime++;
        }

    }
}
