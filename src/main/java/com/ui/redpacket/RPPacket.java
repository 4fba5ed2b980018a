/*
 * Works like the normal packet form, but the amount entered is treated as a total shared by the
 * count, and the request is sent with type "1". Watchers on the count and amount fields check the
 * input, switch the send button on or off, and show the formatted amount as the total without
 * multiplying it. Before sending, the click handler rejects amounts whose share per packet would
 * be under 0.01. sendPacketApi() shows a loading overlay and posts the raw fields; on status 200
 * it opens SharePacketAct with the returned link and closes this screen.
 */
package com.ui.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
import com.utils.Utils;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.SendBonusParams;
import volley.result.YanZhengMaResult;

public class RPPacket extends BaseAct {

    private ZuiReTopView top;
    private EditText rp_title, geshu, jine;
    /**
     * Shows the entered amount itself as the total, not multiplied by the count.
     */
    private TextView normal_money;
    private RelativeLayout loading;
    /**
     * Warning shown while the count is outside 0 to 100.
     */
    private TextView toasttv;
    private TextView rp_send_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rppacket);
        init();
    }

    private void init() {
        loading = (RelativeLayout) findViewById(R.id.rp_loading);
        toasttv = (TextView) findViewById(R.id.toasttv);
        top = (ZuiReTopView) findViewById(R.id.rppacket_title);
        top.loadData("攒人品红包", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, null);
        top.setRightImage(0);
        // Title size is 20 density-independent units converted to pixels.
        top.getWenzi().setTextSize(TypedValue.COMPLEX_UNIT_PX, 20 * getResources().getDisplayMetrics().density);
        rp_title = (EditText) findViewById(R.id.rp_title);
        geshu = (EditText) findViewById(R.id.rp_geshu);
        jine = (EditText) findViewById(R.id.rp_jine);
        rp_send_tv = (TextView) findViewById(R.id.rp_send_tv);
        normal_money = (TextView) findViewById(R.id.rp_money);
        geshu.requestFocus();
        jine.clearFocus();
        rp_title.clearFocus();

        geshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty count text leaves the total as it is and switches the button off.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (Integer.valueOf(s.toString()) <= 100 && Integer.valueOf(s.toString()) >= 0) {
                        toasttv.setVisibility(View.GONE);
                    } else {
                        toasttv.setVisibility(View.VISIBLE);
                        rp_send_tv.setBackgroundResource(R.drawable.btn_normal_ff965e);
                        rp_send_tv.setEnabled(false);
                    }
                    // The button is enabled here whenever both fields have text and the count is
                    // at most 100 and not zero.
                    if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(jine.getText().toString())
                            && !jine.getText().toString().equals("") && !s.toString().equals("") && Integer.valueOf(s.toString()) <= 100 && Float.valueOf(s.toString()) != 0) {
                        rp_send_tv.setBackgroundResource(R.drawable.btn_normal_fe7d37_press);
                        rp_send_tv.setEnabled(true);
                    } else {
                        rp_send_tv.setBackgroundResource(R.drawable.btn_normal_ff965e);
                        rp_send_tv.setEnabled(false);
                    }
                    // The total follows the amount alone: an empty amount shows ￥0.00, otherwise
                    // the formatted amount is shown whatever the count is.
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (jine.getText().toString().equals("")) {
                            normal_money.setText("￥0.00");
                        } else {
                            normal_money.setText("￥" + Utils.formatGold(jine.getText().toString()));
                        }
                    }
                } else {
                    rp_send_tv.setBackgroundResource(R.drawable.btn_normal_ff965e);
                    rp_send_tv.setEnabled(false);
                }
            }
        });
        jine.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keep at most two decimal places
                if (s.toString().contains(".")) {
                    // Example: "3.999" has its dot at index 1 and three decimals, so it is cut to
                    // subSequence(0, 4) = "3.99"; setText re-enters this watcher with the cut
                    // text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        jine.setText(s);
                        jine.setSelection(s.length());
                    }
                }

                // a leading dot becomes "0."
                if (s.toString().trim().substring(0).equals(".")) {
                    // Only text that is exactly "." gets here; it becomes "0." with the cursor
                    // after the dot.
                    s = "0" + s;
                    jine.setText(s);
                    jine.setSelection(2);
                }

                // a leading zero may only be followed by a dot
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // "07" is reset to "0". Unlike NormalPacket there is no listener here; the
                    // total is refreshed only by the afterTextChanged methods.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        jine.setText(s.subSequence(0, 1));
                        jine.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only when both fields have text and the count is at most 100 and not
                // zero.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(geshu.getText().toString())
                        && !s.toString().equals("") && !geshu.getText().toString().equals("") && Integer.valueOf(geshu.getText().toString()) <= 100 && Float.valueOf(geshu.getText().toString()) != 0) {
                    rp_send_tv.setBackgroundResource(R.drawable.btn_normal_fe7d37_press);
                    rp_send_tv.setEnabled(true);
                } else {
                    rp_send_tv.setBackgroundResource(R.drawable.btn_normal_ff965e);
                    rp_send_tv.setEnabled(false);
                }

                // Length guard on the Editable. Without a dot past index 0 the text is capped at
                // four characters, e.g. "10000" becomes "1000"; with a dot, a third decimal is
                // deleted.
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot <= 0) {

                    if (temp.length() > 4) {
                        s.delete(4, 5);
                    }

                } else {

                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                    // Reached only when the text has a dot after its first character. A whole
                    // amount such as "50" therefore refreshes the total only when the count field
                    // changes.
                    if (!TextUtils.isEmpty(jine.getText().toString()) && !TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(geshu.getText().toString())) {
                        if (s.toString().equals("")) {
                            normal_money.setText("￥0.00");
                        } else {
                            normal_money.setText("￥" + Utils.formatGold(s.toString()));
                        }
                    }
                }
            }
        });
        rp_send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can only happen while the button is enabled, so both fields hold text.
                // Example: 0.05 over 10 packets is 0.005, under 0.01, so a toast is shown; 1 over
                // 50 is 0.02 and is sent.
                if ((Double.valueOf(jine.getText().toString()) / Double.valueOf(geshu.getText().toString()) < 0.01)) {
                    ToastUtils.showToast(RPPacket.this, "金额不足");
                } else {
                    sendPacketApi();
                }
            }
        });
    }

    /**
     * Type "1" tells this kind of packet apart from the normal form's "0" in the same endpoint.
     */
    private void sendPacketApi() {
        loading.setVisibility(View.VISIBLE);
        SendBonusParams params = new SendBonusParams();
        params.setType("1");
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setNum(geshu.getText().toString());
        params.setPrice(jine.getText().toString());
        if (TextUtils.isEmpty(rp_title.getText().toString())) {
            params.setTitle("恭喜发财，大吉大利");
        } else {
            params.setTitle(rp_title.getText().toString());
        }
        // The token is derived from the params already set, so it comes last.
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(RPPacket.this, ApiUrl.SENDBONUS, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
            @Override
            public void onResponse(YanZhengMaResult obj) {
                if (obj != null) {
                    // Status 200 opens the share screen with the returned URL and title and
                    // finishes this form; any other status hides the overlay and shows the server
                    // message.
                    if (obj.getStatus() == 200) {
                        loading.setVisibility(View.GONE);
                        Intent intent = new Intent(RPPacket.this, SharePacketAct.class);
                        intent.putExtra("packet_url", obj.getResult().getShareUrl());
                        if (TextUtils.isEmpty(rp_title.getText().toString())) {
                            intent.putExtra("packet_title", "恭喜发财，大吉大利!");
                        } else {
                            intent.putExtra("packet_title", rp_title.getText().toString());

                        }
                        startActivity(intent);
                        finish();
                    } else {
                        loading.setVisibility(View.GONE);
                        ToastUtils.showToast(RPPacket.this, obj.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onError(String error) {
                // A failed request only hides the overlay, so the form can be sent again.
                loading.setVisibility(View.GONE);
            }
        });
    }


}
