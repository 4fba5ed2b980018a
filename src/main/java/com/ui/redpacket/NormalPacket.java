/*
 * Lets the user fill in a packet with a count and a per-packet amount, shows the total, and posts
 * it to the send-bonus endpoint. The count field and the amount field each have a TextWatcher.
 * Each watcher checks its own text, switches the send button between its enabled and disabled
 * backgrounds, and refreshes the total. The amount watcher passes accepted text through the
 * ITextChangeListener to add(), which multiplies it by the current count. The send button calls
 * sendPacketApi(), which shows a loading overlay and sends the raw field text; on status 200 it
 * opens SharePacketAct with the returned share link and closes this screen.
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

public class NormalPacket extends BaseAct {

    private ZuiReTopView top;
    /**
     * geshu holds the packet count and jine the amount per packet. Both are read as raw text, once
     * for the total display and again when the request is built.
     */
    private EditText normaltitle, geshu, jine;
    /**
     * Warning that is shown while the count is outside 0 to 100.
     */
    private TextView toasttv;
    private TextView normal_money;
    private TextView send_tv;
    private RelativeLayout loading;
    /**
     * Assigned in init() before the amount watcher is registered, so accepted amount text reaches
     * add() from the first keystroke.
     */
    private ITextChangeListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_normalpacket);
        init();
    }

    private void init() {
        listener = new ITextChangeListener() {
            @Override
            public void onTextChange(String num) {
                add(num);
            }
        };
        loading = (RelativeLayout) findViewById(R.id.normalloading);
        top = (ZuiReTopView) findViewById(R.id.normalpacket_title);
        top.loadData("普通红包", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, null);
        top.setRightImage(0);
        // Sets the title to 20 density-independent units in pixels; with density 2 it becomes
        // 40px.
        top.getWenzi().setTextSize(TypedValue.COMPLEX_UNIT_PX, 20 * getResources().getDisplayMetrics().density);
        toasttv = (TextView) findViewById(R.id.toasttv);
        normaltitle = (EditText) findViewById(R.id.normaltitle);
        geshu = (EditText) findViewById(R.id.normal_geshu);
        jine = (EditText) findViewById(R.id.normal_jine);
        send_tv = (TextView) findViewById(R.id.send_tv);
        normal_money = (TextView) findViewById(R.id.normal_money);
        geshu.requestFocus();
        jine.clearFocus();
        normaltitle.clearFocus();
        geshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty count text skips the range check, so clearing the count leaves the total as
                // it was and only disables sending.
                if(!TextUtils.isEmpty(s.toString())) {
                    // A count from 0 to 100 hides the warning; anything else shows it and disables
                    // sending.
                    if (Integer.valueOf(s.toString()) <= 100 && Integer.valueOf(s.toString()) >= 0) {

                        toasttv.setVisibility(View.GONE);
                        // The total and the button are only touched when an amount is present. The
                        // total is the count times the amount parsed back from Utils.formatGold,
                        // e.g. count 3 and amount 1.5 give 4.5f, which is shown as ￥4.5 because
                        // the float is concatenated unformatted.
                        if (!TextUtils.isEmpty(jine.getText().toString())) {
                            if (s.toString().equals("")) {
                                normal_money.setText("￥" + 1 * Float.valueOf(jine.getText().toString()));
                            } else {
                                normal_money.setText("￥" + Integer.valueOf(s.toString()) * Float.valueOf(Utils.formatGold(jine.getText().toString())));
                            }
                            // A count of 0 passes the range check above but leaves the button
                            // disabled here.
                            if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(jine.getText().toString())
                                    && !jine.getText().toString().equals("") && !s.toString().equals("") && Float.valueOf(s.toString()) != 0) {
                                send_tv.setBackgroundResource(R.drawable.btn_normal_fe7d37_press);
                                send_tv.setEnabled(true);
                            } else {
                                send_tv.setBackgroundResource(R.drawable.btn_normal_ff965e);
                                send_tv.setEnabled(false);
                            }
                        }
                    } else {
                        toasttv.setVisibility(View.VISIBLE);
                        send_tv.setBackgroundResource(R.drawable.btn_normal_ff965e);
                        send_tv.setEnabled(false);
                    }
                } else {
                    send_tv.setBackgroundResource(R.drawable.btn_normal_ff965e);
                    send_tv.setEnabled(false);
                }
            }
        });
        jine.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keep at most two decimal places
                if (s.toString().contains(".")) {
                    // Example: "12.345" has its dot at index 2 and 6 - 1 - 2 = 3 decimals, so it
                    // is cut to subSequence(0, 5) = "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        // setText re-enters this watcher with the shortened text, and setSelection
                        // keeps the cursor at the end.
                        jine.setText(s);
                        jine.setSelection(s.length());
                    }
                }

                // a leading dot becomes "0."
                if (s.toString().trim().substring(0).equals(".")) {
                    // The only input that gets here is exactly ".", because substring(0) is the
                    // whole trimmed text; setSelection(2) puts the cursor after "0.".
                    s = "0" + s;
                    jine.setText(s);
                    jine.setSelection(2);
                }

                // a leading zero may only be followed by a dot
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // Typing "05" resets the field to "0". The re-entered call with "0" fails the
                    // length check and reaches the last branch, so the total is refreshed with a
                    // zero amount.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        jine.setText(s.subSequence(0, 1));
                        jine.setSelection(1);
                    } else if (listener != null && !TextUtils.isEmpty(s.toString())
                            ) {
                        listener.onTextChange(s.toString());
                    }
                } else if (listener != null && !TextUtils.isEmpty(s.toString())
                        ) {
                    listener.onTextChange(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sending is enabled only when both fields have text and the count is at most 100
                // and not zero.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(geshu.getText().toString())
                        && !s.toString().equals("") && !geshu.getText().toString().equals("") && Integer.valueOf(geshu.getText().toString()) <= 100 && Float.valueOf(geshu.getText().toString()) != 0) {
                    send_tv.setBackgroundResource(R.drawable.btn_normal_fe7d37_press);
                    send_tv.setEnabled(true);
                } else {
                    send_tv.setBackgroundResource(R.drawable.btn_normal_ff965e);
                    send_tv.setEnabled(false);
                }

                // A second length guard on the Editable. With no dot, or a dot at index 0, the
                // text is capped at four characters, e.g. "12345" loses its fifth character. With
                // a dot, a third decimal is removed, e.g. "1.234" has delete(4, 5) drop the "4".
                // Each delete triggers the watchers again.
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot <= 0) {

                    if (temp.length() > 4) {
                        s.delete(4, 5);
                    }
                    if (TextUtils.isEmpty(s.toString())) {
                        normal_money.setText("￥0.00");
                    }

                } else {

                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                    if (TextUtils.isEmpty(jine.getText().toString()) || TextUtils.isEmpty(s.toString())) {
                        normal_money.setText("￥0.00");
                    }
                }
            }
        });
        // The click handler only sends; the watchers above are what keep the button disabled for
        // invalid input.
        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPacketApi();
            }
        });
    }

    /**
     * Recomputes the total from the amount text s and the current count, e.g. count 4 and s "2.5"
     * show formatGold(10.0f). With no count, or a count over 100, the single amount is shown
     * instead of a product.
     */
    private void add(String s) {
        final String num = geshu.getText().toString().trim();
        if (!TextUtils.isEmpty(num)) {
            int nums = Integer.valueOf(num);
            float price = Float.valueOf(s.toString());
            if (nums <= 100) {
                normal_money.setText("￥" + Utils.formatGold(nums * price));
            } else {
                normal_money.setText("￥" + Utils.formatGold(s.toString()));
            }
        } else {
            normal_money.setText("￥" + Utils.formatGold(s.toString()));
        }

    }


    /**
     * Callback the amount watcher uses to pass accepted amount text to add().
     */
    public interface ITextChangeListener {
        void onTextChange(String num);
    }

    /**
     * Request type "0" is used for this form, while RPPacket sends "1". The count and amount are
     * sent as typed, not as the computed total.
     */
    private void sendPacketApi() {
        // The overlay is hidden again by onError and by any non-null response.
        loading.setVisibility(View.VISIBLE);
        SendBonusParams params = new SendBonusParams();
        params.setType("0");
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setNum(geshu.getText().toString());
        params.setPrice(jine.getText().toString());
        // When the title is empty a default title is sent; the share screen below gets the same
        // text with an exclamation mark added.
        if (TextUtils.isEmpty(normaltitle.getText().toString())) {
            params.setTitle("恭喜发财，大吉大利");
        } else {
            params.setTitle(normaltitle.getText().toString());
        }
        // The token is computed from the params already filled in, so it is set after every other
        // field.
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(this, ApiUrl.SENDBONUS, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
            @Override
            public void onResponse(YanZhengMaResult obj) {
                if (obj != null) {
                    // On status 200 the share screen is opened with the returned share URL, and
                    // this activity finishes so Back does not return to the filled form. Any other
                    // status shows the server message as a toast.
                    if (obj.getStatus() == 200) {
                        loading.setVisibility(View.GONE);
                        Intent intent = new Intent(NormalPacket.this, SharePacketAct.class);
                        intent.putExtra("packet_url", obj.getResult().getShareUrl());
                        if (TextUtils.isEmpty(normaltitle.getText().toString())) {
                            intent.putExtra("packet_title", "恭喜发财，大吉大利!");
                        } else {
                            intent.putExtra("packet_title", normaltitle.getText().toString());
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showToast(NormalPacket.this, obj.getResult().getMsg());
                        loading.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String error) {
                // A failed request only hides the overlay; the form stays as filled so the user
                // can tap send again.
                loading.setVisibility(View.GONE);
            }
        });
    }


}
