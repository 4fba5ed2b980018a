/*
 * Shows one Dtete entry as a list row: image, name, bought and limit counts, and a countdown or
 * start time. It sorts the entry into running, not started or ended by comparing its current,
 * start and end timestamps, which are in seconds because startTime * 1000 builds a Date. As a
 * WeakHandler.HandlerCallback, each callback works out the state again: if the state changed,
 * loadData rebuilds the row; if not, the countdown text is updated and currentTime goes up by one.
 * In the running and ended states the button checks for a logged-in user, then either calls
 * sendCheckApi and opens the quantity dialog, or shows a login prompt.
 */
package com.ui.temai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.denglu.DengLuAct;
import com.ui.huodong.HuoDongDingDanAct;
import com.ui.shouye.tuijianliebiao.time.TimeCompute;
import com.ui.shouye.tuijianliebiao.time.WeakHandler;
import com.ui.temai.jietijia.JietijiaView;
import com.utils.ResponseCode;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.ShuliangXuanzeView;
import com.views.dialog.SheZhiDialog;
import com.views.dialog.ShulianDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.CheckSubParams;
import volley.result.checkResponse.checkData;
import volley.result.tetemiao.Dtete;
import volley.result.tetetuan.TeteruanInfo2;

public class ItemTetetuan extends LinearLayout implements WeakHandler.HandlerCallback {

    private TextView mingcheng;
    private TextView xianliang;
    private TextView daojishi;
    private SimpleDraweeView tupian;
    private RelativeLayout zhegaiceng;
    private TextView zhegaiceng_txt;
    // 已购买
    private TextView yigou;

    private JietijiaView jietijia;
    private TextView qudingBtn;
    // 开始时间
    private TextView kaishishijian;
    // 还剩时间
    private TextView haishengshijian;
    /**
     * Kept only so that hanleCallBackMessage can call loadData again with the same pair.
     */
    private TeteruanInfo2 actionData;
    /**
     * Filled by initTime from the Dtete strings; hanleCallBackMessage advances it by one per
     * unchanged-state callback.
     */
    private long currentTime;
    private long endTime;
    private long startTime;
    /**
     * The last bound item; its currentTime string is overwritten on each tick, so a later loadData
     * on the same Dtete starts from the advanced time.
     */
    private Dtete mData;

    /*
     * 0：正常 1:未开始 2：已经结束
     */
    private int type = 0;
    /**
     * Created on first use and reused for later binds of this view.
     */
    private SimpleDateFormat format;
    private String startTimeText;

    public ItemTetetuan(Context context) {
        this(context, null);
    }

    public ItemTetetuan(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_tetetuan, this);
        mingcheng = (TextView) findViewById(R.id.mingcheng);
        xianliang = (TextView) findViewById(R.id.xianliang);
        daojishi = (TextView) findViewById(R.id.daojishi);
        tupian = (SimpleDraweeView) findViewById(R.id.tupian);
        zhegaiceng = (RelativeLayout) findViewById(R.id.zhegaiceng);
        zhegaiceng_txt = (TextView) findViewById(R.id.zhegaiceng_txt);
        yigou = (TextView) findViewById(R.id.yigou);
        qudingBtn = (TextView) findViewById(R.id.mashanmiaosha);
        jietijia = (JietijiaView) findViewById(R.id.jiejitia);
        kaishishijian = (TextView) findViewById(R.id.kaishishijian);
        haishengshijian = (TextView) findViewById(R.id.haishengshijian);

    }

    public void loadData(final Dtete data, TeteruanInfo2 actionData) {
        jietijia.setData(data);
        // Width is screen width minus 20dp and height is half the screen width; at 1080px and
        // density 3 that gives 1080 - 60 = 1020 by 540.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (getResources().getDisplayMetrics().widthPixels - 20
                * getResources().getDisplayMetrics().density), getResources().getDisplayMetrics().widthPixels / 2);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tupian.setLayoutParams(layoutParams);
        // The same params object is used so that the overlay exactly covers the image.
        zhegaiceng.setLayoutParams(layoutParams);

        this.actionData = actionData;
        Utils.loadImage(tupian, data.getImg());
        mingcheng.setText(data.getGoodsName());
        // Bought count = total - sell + team, e.g. 100 - 70 + 5 = 35; Integer.valueOf throws on
        // non-numeric strings, and nothing here catches that.
        yigou.setText("已有购买" + (Integer.valueOf(data.getTotalCount()) - Integer.valueOf(data.getSellCount()) + Integer.valueOf(data.getTeamCount())) + "件(总量"
                + data.getTotalCount() + "件)");
        xianliang.setText("限人限购" + data.getLimitMaxCount() + "件");
        // Must run before the branches below because it sets type; if parsing fails, type keeps
        // its earlier value, which starts as 0.
        initTime(data);
        // Ended: the overlay is shown, the timers are hidden and the button stays active.
        if (type == 2) {
            kaishishijian.setVisibility(View.GONE);
            haishengshijian.setVisibility(View.GONE);
            daojishi.setVisibility(View.GONE);
            zhegaiceng.setVisibility(View.VISIBLE);
            zhegaiceng_txt.setText("已结束");
            qudingBtn.setText("我要扫剩");
            qudingBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (APP.getInstance().getmUser() != null) {
                        sendCheckApi();
                    } else {
                        showChooseDialog();
                    }
                }
            });

        } else if (type == 1) {
            kaishishijian.setVisibility(View.GONE);
            haishengshijian.setVisibility(View.GONE);
            daojishi.setVisibility(View.GONE);
            zhegaiceng.setVisibility(View.VISIBLE);
            zhegaiceng_txt.setText("未开始");
            if (format == null) {
                format = new SimpleDateFormat("HH:mm:ss");
            }
            startTimeText = format.format(new Date(startTime * 1000));
            kaishishijian.setText("开始时间：" + startTimeText);
            qudingBtn.setText("我也要团");
            qudingBtn.setOnClickListener(null);

        } else {
            kaishishijian.setVisibility(View.GONE);
            haishengshijian.setVisibility(View.GONE);
            daojishi.setVisibility(View.VISIBLE);
            zhegaiceng.setVisibility(View.GONE);
            qudingBtn.setText("我也要团");

            qudingBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The event key is reported before the login check, so taps are counted
                    // whether or not a user is logged in.
                    Utils.putUmeng(getContext(), "2_0_TTT_tuan");
                    if (APP.getInstance().getmUser() != null) {
                        sendCheckApi();
                    } else {
                        showChooseDialog();
                    }
                }
            });

        }

    }

    /**
     * getContext() must be an Activity for the cast; the CODE_RELOGIN result goes to that
     * Activity's onActivityResult, not to this view.
     */
    private void showChooseDialog() {
        final SheZhiDialog dialog = new SheZhiDialog(getContext());
        dialog.showDialog(getContext(), "取消", "登录", "", "您尚未登录，请先登录", new SheZhiDialog.OnIClickListener() {

            @Override
            public void quxiao() {
                dialog.dismiss();

            }

            @Override
            public void queding() {
                ((Activity) getContext()).startActivityForResult(new Intent(getContext(), DengLuAct.class), ResponseCode.CODE_RELOGIN);
                dialog.dismiss();
            }
        });
        dialog.setLRColor(getContext().getResources().getColor(R.color.txt_oringae), getContext().getResources().getColor(android.R.color.holo_red_dark));
        dialog.setDismissListener(new SheZhiDialog.IDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        dialog.show();
    }

    private void initTime(Dtete data) {
        mData = data;
        try {
            // The ended case is tested first, so current equal to end counts as ended and current
            // equal to start counts as running; with start 100 and end 200, current 50 gives 1,
            // 100 gives 0 and 200 gives 2.
            startTime = Long.valueOf(data.getStartTime());
            currentTime = Long.valueOf(data.getCurrentTime());
            endTime = Long.valueOf(data.getEndTime());
            if (currentTime >= endTime) {
                type = 2;
            } else if (currentTime < startTime) {
                type = 1;
            } else {
                type = 0;
            }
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
     * Not started shows the time until start; every other state shows the time until end in
     * daojishi, which is zero or negative once ended.
     */
    private void refreshUI() {
        if (type == 1) {
            long shengyushijian = startTime - currentTime;
            haishengshijian.setText("还有：" + TimeCompute.jisuanshijian(shengyushijian));
        } else {
            long shengyushijian = endTime - currentTime;
            daojishi.setText("倒计时：" + TimeCompute.jisuanshijian(shengyushijian));
        }
    }

    @Override
    public void hanleCallBackMessage() {
        int typet;
        // Uses the same rules and order as initTime, so both agree on the boundaries.
        if (currentTime >= endTime) {
            typet = 2;
        } else if (currentTime < startTime) {
            typet = 1;
        } else {
            typet = 0;
        }
        if (type != typet) {
            // On a state change the row is rebuilt from mData, which has been kept in step;
            // currentTime is not advanced on this callback.
            loadData(mData, actionData);
        } else {
            if (type == 1) {
                long shengyushijian = startTime - currentTime;
                haishengshijian.setText("还有：" + TimeCompute.jisuanshijian(shengyushijian));
            } else {
                long shengyushijian = endTime - currentTime;
                daojishi.setText("倒计时：" + TimeCompute.jisuanshijian(shengyushijian));
            }
            currentTime++;
            // Writes the advanced time back so a rebind of this Dtete resumes from it rather than
            // from the server's first value.
            mData.setCurrentTime(String.valueOf(currentTime));
        }

    }

    /**
     * 检测用户在此活动时还有资格参与
     */
    private void sendCheckApi() {
        // Callers call this only after checking that getmUser() is not null.
        CheckSubParams params = new CheckSubParams();
        params.setActId(mData.getActId());
        params.setId(mData.getId());
        params.setUserId(APP.getInstance().getmUser().getUserId());
        // The token is set after the other fields, since getMD5 receives the filled params object.
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().get(getContext(), ApiUrl.CHECKUSERSUBACT, checkData.class, params, new VolleyManager.Listener<checkData>() {

            @Override
            public void onResponse(checkData result) {
                // Status 200 opens the quantity dialog; the context must be a BaseAct to get its
                // fragment manager.
                if (result.getStatus() == 200) {
                    final ShulianDialog dialog = new ShulianDialog();
                    dialog.setStyle(1, 0);
                    dialog.show(((BaseAct) getContext()).getSupportFragmentManager(), "shuliang");
                    dialog.loadData(result.getResult());
                    dialog.setCallback(new ShuliangXuanzeView.IShuliangchangeListener() {

                        @Override
                        public void onChanged(int num) {
                            // -1 closes the dialog without ordering; any other number opens the
                            // order screen with nums as a String.
                            if (num != -1) {
                                Intent intent = new Intent(getContext(), HuoDongDingDanAct.class);
                                intent.putExtra("actid", mData.getActId());
                                intent.putExtra("subid", mData.getId());
                                intent.putExtra("nums", String.valueOf(num));
                                getContext().startActivity(intent);
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Any status other than 200 shows the server's message.
                    ToastUtils.showToast(getContext(), result.getResult().getMsg());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showToast(getContext(), R.string.volleyerror);
            }
        });
    }

}
