/*
 * Screen for creating a circle: it loads city options, then taste, type and icon options from the
 * server, lets the user pick one of each and enter a name and introduction, and posts them to
 * create the circle. Loading is strictly chained: onCreate shows a touch-blocking overlay and
 * calls sendApi1, whose success calls sendApi2, whose success calls initView, so views are wired
 * only after all option lists exist. Picks made in QuanziSelectAct come back through
 * onActivityResult and overwrite the current-selection fields that sendCJApi reads. Two input
 * filters cap the name at 12 and the introduction at 50 characters while typing.
 */
package com.sysavio;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.eltetor.QuanziSelectAct;
import com.utils.ResponseCode;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.AddCircleParams;
import volley.param.UserInfoParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DCity;
import volley.result.data.DExtra;
import volley.result.data.DIcon;
import volley.result.data.DTaste;
import volley.result.data.DType;
import volley.result.data.Dcj;

/**
 *
 * 创建圈子
 *
 */
public class ChuangJianQuanziAct extends BaseAct {

    /**
     * Progress overlay, made visible before each request and hidden again on every success or
     * error path of the callbacks.
     */
    private View loading;

    /**
     * Region row and its label; the row gets a click listener only when at least one city was
     * loaded.
     */
    private View xuanzequyu;
    private TextView xuanzequyu_txt;

    private View xuanzeleixing;
    private TextView xuanzeleixing_txt;

    private View xuanzekouwei;
    private TextView xuanzekouwei_txt;

    private EditText quanzimingcheng;
    private EditText quanzijianjie;
    private Button chuanjian;
    private RecyclerView recyclerView;


    /**
     * Cities mapped to Dcj for the picker; created lazily inside the response loop, so it stays
     * null when the server sends no cities.
     */
    private ArrayList<Dcj> mCity;
    /**
     * Selected city; defaults to the first loaded city and is replaced by a picker result.
     * sendCJApi does nothing while this, mCurrentTaste or mCurrentType is null.
     */
    private Dcj mCurrentCity;


    /**
     * Extra option data from the second request; initView is reached only when it is non-null.
     */
    protected DExtra mExtra;


    /**
     * Taste options built from the extra data's taste list using tag id and tag name; null when
     * that list is empty.
     */
    private ArrayList<Dcj> mTaste;
    private Dcj mCurrentTaste;


    /**
     * Type options built from the extra data's type list using category id and name; null when
     * that list is empty.
     */
    private ArrayList<Dcj> mType;
    private Dcj mCurrentType;

    /**
     * Icons shown in the horizontal gallery; a clicked position indexes straight into this list.
     */
    private List<DIcon> mIcon;

    /**
     * Id of the chosen icon; the first icon by default, null when no icons came back, and sent as
     * it is with the create request.
     */
    private String iconId;



    /**
     * Accepts one or more ASCII letters, digits, underscore, asterisk or CJK ideographs from
     * U+4E00 to U+9FA5; spaces and other punctuation fail the whole match, so "ab c" is rejected.
     */
    String telRegex = "^[a-zA-Z0-9_*\u4E00-\u9FA5]+$";
    /**
     * Name length cap used by filter; the introduction uses maxLen2.
     */
    final int maxLen = 12;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chuangjiaquanzi);
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChuangJianQuanziAct.this.finish();
            }
        });

        loading = findViewById(R.id.loading);
        // Returning true consumes every touch, so the form underneath cannot be used while the
        // overlay is visible.
        loading.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The overlay goes up before the first request and is lowered by whichever callback ends
        // the chain.
        loading.setVisibility(View.VISIBLE);
        sendApi1();

    }

    /**
     * Fetches the city list. The token is derived from the params object by HttpUrls.getMD5 and
     * set on it before posting.
     */
    private void sendApi1() {

        final UserInfoParams params = new UserInfoParams();
        params.setToken(HttpUrls.getMD5(params, true));


        VolleyManager.getInstance().post(this, ApiUrl.GETCITYS, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {

            @Override
            public void onError(String respCode) {
                loading.setVisibility(View.GONE);
                ToastUtils.showToast(ChuangJianQuanziAct.this, R.string.volleyerror);
            }

            @Override
            public void onResponse(YanZhengMaResult result) {
                // Only status 200 counts as success; any other status shows the server message and
                // stops the chain, so initView never runs.
                if (result.getStatus() == 200) {

                    List<DCity> cities = result.getResult().getCitydata();
                    if (cities != null && cities.size() != 0) {
                        for (DCity city : cities) {
                            if (mCity == null) {
                                mCity = new ArrayList<Dcj>();
                            }


                            Dcj cy = new Dcj();
                            cy.setId(city.getId());
                            cy.setName(city.getName());


                            mCity.add(cy);


                        }


                    }

                    // Called even when the city list is empty, so the rest of the form still
                    // loads; the region row is then left without a default or a listener.
                    sendApi2();

                } else {


                    loading.setVisibility(View.GONE);
                    ToastUtils.showToast(ChuangJianQuanziAct.this, result.getResult().getMsg());

                }


            }

        });

    }

    /**
     * Second request in the chain, for taste, type and icon options; its success is the only
     * caller of initView.
     */
    protected void sendApi2() {
        UserInfoParams params = new UserInfoParams();
        params.setToken(HttpUrls.getMD5(params, true));

        VolleyManager.getInstance().post(this, ApiUrl.GETEXTRA, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {

            @Override
            public void onError(String respCode) {
                loading.setVisibility(View.GONE);
                ToastUtils.showToast(ChuangJianQuanziAct.this, R.string.volleyerror);
            }

            @Override
            public void onResponse(YanZhengMaResult result) {
                if (result.getStatus() == 200) {
                    // Hides the overlay before parsing; initView hides it again.
                    loading.setVisibility(View.GONE);
                    mExtra = result.getResult().getExtradata();
                    if (mExtra != null) {

                        if (mExtra.getTasteList() != null && mExtra.getTasteList().size() != 0) {
                            for (DTaste city : mExtra.getTasteList()) {
                                if (mTaste == null) {
                                    mTaste = new ArrayList<Dcj>();
                                }
                                Dcj cy = new Dcj();
                                cy.setId(city.getTagId());
                                cy.setName(city.getTagName());
                                mTaste.add(cy);
                            }

                        }


                        if (mExtra.getTypeList() != null && mExtra.getTypeList().size() != 0) {
                            for (DType city : mExtra.getTypeList()) {

                                if (mType == null) {
                                    mType = new ArrayList<Dcj>();
                                }

                                Dcj cy = new Dcj();
                                cy.setId(city.getCateId());
                                cy.setName(city.getCateName());
                                mType.add(cy);
                            }

                        }

                        mIcon = mExtra.getIconList();
                        initView();


                    }

                } else {


                    loading.setVisibility(View.GONE);
                    ToastUtils.showToast(ChuangJianQuanziAct.this, result.getResult().getMsg());

                }


            }

        });
    }


    /**
     * Opens QuanziSelectAct with the option list matching the code under the "source" key; the
     * same code is used as the request code, which onActivityResult uses to tell the three pickers
     * apart. Any other code starts the picker with no list.
     */
    private void startSelectView(int        resultCode) {
        Intent intent = new Intent(this, QuanziSelectAct.class);
        if (resultCode == ResponseCode.CODE_PROVINCE) {
            intent.putParcelableArrayListExtra("source", mCity);
        } else if (resultCode == ResponseCode.CODE_TASTE) {
            intent.putParcelableArrayListExtra("source", mTaste);
        } else if (resultCode == ResponseCode.CODE_TYPE) {
            intent.putParcelableArrayListExtra("source", mType);
        }

        startActivityForResult(intent, resultCode);
    }


    /**
     * Applies a picker choice. On RESULT_OK the chosen Dcj comes back under "result",
     * updates the row label and becomes the current selection sent by sendCJApi. Anything else,
     * including a cancelled pick, goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 根据上面发送过去的请求吗来区别
        if (resultCode == RESULT_OK) {
            Dcj da = data.getExtras().getParcelable("result");
            if (requestCode == ResponseCode.CODE_PROVINCE) {
                xuanzequyu_txt.setText(da.getName());
                mCurrentCity = da;


            } else if (requestCode == ResponseCode.CODE_TYPE) {
                xuanzeleixing_txt.setText(da.getName());
                mCurrentType = da;


            } else if (requestCode == ResponseCode.CODE_TASTE) {
                xuanzekouwei_txt.setText(da.getName());
                mCurrentTaste = da;


            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Binds the form once all option data is in. Each picker row gets a default of its first
     * option and a click listener only when its list is non-empty; with an empty list the row
     * stays inert and its current selection stays null, which makes sendCJApi return silently.
     */
    private void initView() {
        loading.setVisibility(View.GONE);
        xuanzequyu = findViewById(R.id.xuanzequyu);
        xuanzequyu_txt = (TextView) findViewById(R.id.xuanzequyu_txt);
        if (mCity != null && mCity.size() != 0) {
            mCurrentCity = mCity.get(0);
            xuanzequyu_txt.setText(mCity.get(0).getName());
            xuanzequyu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startSelectView(ResponseCode.CODE_PROVINCE);

                }
            });

        }


        xuanzeleixing = findViewById(R.id.xuanzemeishileixing);
        xuanzeleixing_txt = (TextView) findViewById(R.id.xuanzemeishileixing_txt);
        if (mType != null && mType.size() != 0) {
            mCurrentType = mType.get(0);
            xuanzeleixing_txt.setText(mType.get(0).getName());

            xuanzeleixing.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startSelectView(ResponseCode.CODE_TYPE);


                }
            });
        }


        xuanzekouwei = findViewById(R.id.xuanzemeishikouwei);
        xuanzekouwei_txt = (TextView) findViewById(R.id.xuanzemeishikouwei_txt);
        if (mTaste != null && mTaste.size() != 0) {
            mCurrentTaste = mTaste.get(0);
            xuanzekouwei_txt.setText(mTaste.get(0).getName());
            xuanzekouwei.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startSelectView(ResponseCode.CODE_TASTE);

                }
            });
        }


        quanzimingcheng = (EditText) findViewById(R.id.quanzimingcheng);
        quanzijianjie = (EditText) findViewById(R.id.quanzijianjie);


        // Length caps apply while typing; sendCJApi separately enforces the minimum length and the
        // allowed characters.
        quanzimingcheng.setFilters(new InputFilter[]{filter});

        quanzijianjie.setFilters(new InputFilter[]{filter2});




        chuanjian = (Button) findViewById(R.id.chuangjian);

        chuanjian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendCJApi();


            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        final GalleryAdapter recyclerAdapter = new GalleryAdapter(this);
        // A tap records the icon id and passes the single tapped icon to the adapter's updateData,
        // while the full list is given through the list overload below.
        recyclerAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                iconId = mIcon.get(position).getIconId();
                recyclerAdapter.updateData(mIcon.get(position));


            }
        });
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.updateData(mIcon);

        // Pre-selects the first icon so a request sent without tapping still carries an icon id.
        if (mIcon != null && mIcon.size() != 0 && mIcon.get(0) != null) {
            iconId = mIcon.get(0).getIconId();
        }

    }

    /**
     * Validates the form and posts the new circle. Checks run in order and stop at the first
     * failure with a toast: empty name, empty introduction, under two characters, then the
     * character pattern.
     */
    protected void sendCJApi() {
        if (mCurrentCity == null || mCurrentTaste == null || mCurrentType == null) {
            return;
        }

        if (TextUtils.isEmpty(quanzimingcheng.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入圈子名称");
        } else if (TextUtils.isEmpty(quanzijianjie.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入圈子简介");
        } else if (quanzimingcheng.getText().length() < 2) {
            ToastUtils.showToast(this, "圈子名称最少为2个文字");
        } else if (quanzijianjie.getText().length() < 2) {
            ToastUtils.showToast(this, "圈子简介最少为2个文字");
        } else if (!quanzimingcheng.getText().toString().matches(telRegex)) {
            ToastUtils.showToast(this, "圈子名称不能包含特殊字符");
        } else if (!quanzijianjie.getText().toString().matches(telRegex)) {
            ToastUtils.showToast(this, "圈子简介不能包含特殊字符");


        } else {
            // The overlay stays up until one of the callbacks below hides it.
            loading.setVisibility(View.VISIBLE);
            AddCircleParams params = new AddCircleParams();
            params.setUserId(APP.getInstance().getmUser().getUserId());
            params.setCityName(mCurrentCity.getName());
            params.setCityId(mCurrentCity.getId());
            params.setCircleType(mCurrentType.getId());
            params.setIcon(iconId);
            params.setTaste(mCurrentTaste.getId());
            // Name and introduction are sent trimmed, although the pattern check above ran on the
            // untrimmed text.
            params.setName(quanzimingcheng.getText().toString().trim());
            params.setIntrodu(quanzijianjie.getText().toString().trim());
            // The token is computed from the filled-in params, so it is set after every other
            // field.
            params.setToken(HttpUrls.getMD5(params, true));

            VolleyManager.getInstance().post(this, ApiUrl.ADDCIRCLE, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {

                @Override
                public void onError(String respCode) {
                    loading.setVisibility(View.GONE);
                    ToastUtils.showToast(ChuangJianQuanziAct.this, R.string.volleyerror);
                }

                @Override
                public void onResponse(YanZhengMaResult result) {
                    loading.setVisibility(View.GONE);

                    if (result.getStatus() == 200) {
                        // On success a broadcast with action refresh_quanzi_list is sent, then the
                        // screen closes; on failure the server message is shown and the form stays
                        // open.
                        sendBroadcast(new Intent("refresh_quanzi_list"));
                        finish();
                    } else {

                        ToastUtils.showToast(ChuangJianQuanziAct.this, result.getResult().getMsg());
                    }


                }

            });

        }
    }


    /**
     * Introduction length cap used by filter2.
     */
    final int maxLen2 = 50;
    /**
     * Caps the name at maxLen characters. The first loop counts the current text outside the
     * replaced range dstart to dend, stopping at maxLen + 1; start and end are not used.
     * Example: with 10 characters present and "abcde" typed, count reaches 13 at the third source
     * character, sindex drops back to 2 and "ab" is inserted, giving 12.
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int dindex = 0;
            int count = 0;

            while (count <= maxLen && dindex < dest.length() - (dend - dstart)) {
                dindex++;

                count = count + 1;

            }

            // Reached only when the text kept outside the replaced range holds more than maxLen characters: dindex
            // is then 13 and the first 12 characters of the current text are returned as the
            // replacement for the input.
            if (count > maxLen) {
                ToastUtils.showToast(ChuangJianQuanziAct.this, "圈子名称最多12个文字");
                return dest.subSequence(0, dindex - 1);
            }

            int sindex = 0;
            while (count <= maxLen && sindex < source.length()) {
                sindex++;

                count = count + 1;
            }

            // The loop stops one step past the cap, so the last counted character is dropped; with
            // no overflow the whole source is returned.
            if (count > maxLen) {
                sindex--;
            }
            return source.subSequence(0, sindex);
        }


    };
    /**
     * Like filter with maxLen2, but counting the whole current length, capping the introduction at 50 characters; for
     * example, 48 characters present plus a 5-character paste keeps only the first 2 pasted
     * characters.
     */
    InputFilter filter2 = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int dindex = 0;
            int count = 0;

            while (count <= maxLen2 && dindex < dest.length() - (dend - dstart)) {
                dindex++;

                count = count + 1;

            }

            if (count > maxLen2) {
                ToastUtils.showToast(ChuangJianQuanziAct.this, "圈子名称最多50个文字");
                return dest.subSequence(0, dindex - 1);
            }

            int sindex = 0;
            while (count <= maxLen2 && sindex < source.length()) {
                sindex++;

                count = count + 1;
            }

            if (count > maxLen2) {
                sindex--;
            }
            return source.subSequence(0, sindex);
        }


    };


}
