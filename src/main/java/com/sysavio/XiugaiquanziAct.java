/*
 * Loads an existing circle and lets the user edit and resubmit it. On creation the screen chains
 * three requests: circle details, then the city list, then the extra data (tastes, types, icons).
 * Only after all three succeed does initView bind the form and preselect the current values.
 * Picking a region, type or taste opens QuanziSelectAct, and the choice comes back through
 * onActivityResult. sendCJApi then posts the edited fields to UPDATECIRCLE, broadcasts a refresh
 * and closes the screen.
 */
package com.sysavio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import volley.result.circleResponse.CircleData;
import volley.result.data.DCity;
import volley.result.data.DExtra;
import volley.result.data.DIcon;
import volley.result.data.DTaste;
import volley.result.data.DType;
import volley.result.data.Dcj;

public class XiugaiquanziAct extends BaseAct {

    private View xuanzequyu;
    private TextView xuanzequyu_txt;
    private View xuanzeleixing;
    private TextView xuanzeleixing_txt;
    private View xuanzekouwei;
    private TextView xuanzekouwei_txt;
    /**
     * The current selections. initView fills them by matching the loaded values, and
     * onActivityResult replaces them. sendCJApi refuses to submit while any of them is null.
     */
    private Dcj mCurrentCity;
    private Dcj mCurrentType;
    private Dcj mCurrentTaste;
    private PopupWindow bottompopupWindow;
    private EditText quanzimingcheng;
    private EditText quanzijianjie;
    private Button chuanjian;
    private RecyclerView recyclerView;
    /**
     * These lists are created lazily on the first item. They stay null when the server returns no
     * entries, and the matching row then gets no click listener.
     */
    private ArrayList<Dcj> mCity;
    private ArrayList<Dcj> mTaste;
    private ArrayList<Dcj> mType;
    /**
     * This is the icon list exactly as the server sent it. Adapter positions index straight into
     * it.
     */
    private List<DIcon> mIcon;
    /**
     * The icon that will be submitted. It starts as the circle's original icon and changes when
     * the user taps another icon.
     */
    private String iconId;

    private View loading;

    /**
     * These hold the circle's values as returned by GETCIRCLE. initView uses them to preselect the
     * pickers and prefill the text fields.
     */
    protected String mFirstCity;
    protected String mFirstTaste;
    protected String mFirstType;
    protected String mFirstTitle;
    protected String mFirstMsg;
    protected String mFirstIconId;
    protected DExtra mExtra;
    /**
     * The id to update, taken from the GETCIRCLE response rather than from the intent extra.
     */
    protected String circleId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chuangjiaquanzi);
        ((TextView)findViewById(R.id.top_text)).setText("修改圈子");
        ((TextView)findViewById(R.id.chuangjian)).setText("确定");
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loading = findViewById(R.id.loading);
        // Swallow touches while the loading overlay is shown
        loading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The overlay goes up before the request chain starts. Every failure branch hides it
        // again, and so does the final request.
        loading.setVisibility(View.VISIBLE);
        sendApi();
    }

    /**
     * First step of the load chain. The circle id comes from the "circleid" intent extra.
     */
    private void sendApi() {
        final UserInfoParams params = new UserInfoParams();
        params.setCircleId(getIntent().getStringExtra("circleid"));
        // The token is set last, after every other field, and is computed from the params object
        // itself. Every request in this class keeps the same order.
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().get(this, ApiUrl.GETCIRCLE, CircleData.class, params, new VolleyManager.Listener<CircleData>() {
            @Override
            public void onResponse(CircleData result) {
                // Only status 200 continues the chain. Any other status shows the server message
                // and stops, so the form is never bound.
                if(result.getStatus() == 200) {
                    mFirstCity = result.getResult().getData().getCityName();
                    mFirstTaste = result.getResult().getData().getTaste();
                    mFirstType = result.getResult().getData().getCircleType();
                    mFirstIconId = result.getResult().getData().getIcon();
                    mFirstTitle = result.getResult().getData().getName();
                    mFirstMsg = result.getResult().getData().getIntrodu();
                    circleId=result.getResult().getData().getCircleId();
                    // Cities are fetched only after the circle data arrives. This keeps the
                    // requests in a fixed order, so initView can rely on every field being set.
                    sendApi1();
                } else {
                    loading.setVisibility(View.GONE);
                    ToastUtils.showToast(XiugaiquanziAct.this,result.getResult().getMsg());
                }
            }

            @Override
            public void onError(String error) {
                loading.setVisibility(View.GONE);
                ToastUtils.showToast(XiugaiquanziAct.this, R.string.volleyerror);
            }
        });
    }

    /**
     * Second step of the chain. It loads every selectable city into mCity as id/name pairs.
     */
    private void sendApi1() {
        UserInfoParams params = new UserInfoParams();
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(this, ApiUrl.GETCITYS, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
            @Override
            public void onResponse(YanZhengMaResult result) {
                if(result.getStatus() == 200) {
                    List<DCity> cities = result.getResult().getCitydata();
                    // A null or empty city list is not an error. mCity simply stays null and the
                    // chain still moves on.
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
                    sendApi2();
                } else {
                    loading.setVisibility(View.GONE);
                    ToastUtils.showToast(XiugaiquanziAct.this,result.getResult().getMsg());
                }
            }

            @Override
            public void onError(String error) {
                loading.setVisibility(View.GONE);
                ToastUtils.showToast(XiugaiquanziAct.this, R.string.volleyerror);
            }
        });
    }

    /**
     * Final step of the chain. Tastes and types are converted to the same id/name form as cities,
     * so one picker screen can show all three lists.
     */
    protected void sendApi2() {
        UserInfoParams params = new UserInfoParams();
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(this, ApiUrl.GETEXTRA, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
            @Override
            public void onResponse(YanZhengMaResult result) {
                // This is the last request, so the overlay is hidden on every response, success or
                // not.
                loading.setVisibility(View.GONE);
                if(result.getStatus() == 200) {
                    mExtra = result.getResult().getExtradata();
                    if(mExtra != null) {
                        // For tastes, the tag id and name become the item's id and name.
                        if(mExtra.getTasteList() != null && mExtra.getTasteList().size() != 0) {
                            for(DTaste city: mExtra.getTasteList()) {
                                if(mTaste == null) {
                                    mTaste = new ArrayList<Dcj>();
                                }
                                Dcj cy = new Dcj();
                                cy.setId(city.getTagId());
                                cy.setName(city.getTagName());
                                mTaste.add(cy);
                            }
                        }
                        // For types, the category id and name become the item's id and name.
                        if(mExtra.getTypeList() != null && mExtra.getTypeList().size() != 0) {
                            for(DType city: mExtra.getTypeList()) {
                                if(mType == null) {
                                    mType = new ArrayList<Dcj>();
                                }
                                Dcj cy = new Dcj();
                                cy.setId(city.getCateId());
                                cy.setName(city.getCateName());
                                mType.add(cy);
                            }
                        }
                        mIcon = mExtra.getIconList();
                        // The form is bound only when extra data is present. With a null extra the
                        // screen stays unbound.
                        initView();
                    }
                } else {
                    ToastUtils.showToast(XiugaiquanziAct.this,result.getResult().getMsg());
                }
            }

            @Override
            public void onError(String error) {
                loading.setVisibility(View.GONE);
                ToastUtils.showToast(XiugaiquanziAct.this, R.string.volleyerror);
            }
        });
    }

    /**
     * The request code does two jobs here. It picks which list goes out as the "source" extra, and
     * it tells onActivityResult which row to update when the pick comes back.
     */
    private void startSelectView(int resultCode) {
        Intent intent = new Intent(this,QuanziSelectAct.class);
        if (resultCode == ResponseCode.CODE_PROVINCE) {
            intent.putParcelableArrayListExtra("source",mCity);
        } else if(resultCode == ResponseCode.CODE_TASTE) {
            intent.putParcelableArrayListExtra("source",mTaste);
        } else if(resultCode == ResponseCode.CODE_TYPE) {
            intent.putParcelableArrayListExtra("source",mType);
        }
        startActivityForResult(intent,resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick is handled. A cancelled pick, or an unknown request code, goes to
        // the superclass.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The picker returns the chosen item under the "result" key.
            Dcj da = bundle.getParcelable("result");
            if (requestCode == ResponseCode.CODE_PROVINCE) {
                xuanzequyu_txt.setText(da.getName());
                mCurrentCity = da;
            } else if(requestCode == ResponseCode.CODE_TYPE) {
                xuanzeleixing_txt.setText(da.getName());
                mCurrentType = da;
            } else if(requestCode == ResponseCode.CODE_TASTE) {
                xuanzekouwei_txt.setText(da.getName());
                mCurrentTaste = da;
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private int currentType = -1;


    /**
     * Views are looked up here, not in onCreate. The selection rows only get click listeners here
     * too, so onActivityResult cannot run before the text views are assigned.
     */
    private void initView(){
        loading.setVisibility(View.GONE);
        xuanzequyu = findViewById(R.id.xuanzequyu);
        xuanzequyu_txt = (TextView)findViewById(R.id.xuanzequyu_txt);
        if (mCity != null) {
            for(Dcj d : mCity) {
                // The city is matched by name, because GETCIRCLE returns a city name and not an
                // id. The loop does not break, so if two cities share a name the last one wins.
                if(TextUtils.equals(d.getName(),mFirstCity)) {
                    mCurrentCity = d;
                }
            }
        }
        // With no match the row shows empty text, and sendCJApi will refuse to submit until a city
        // is picked.
        xuanzequyu_txt.setText(mCurrentCity == null?"":mCurrentCity.getName());
        // With no cities loaded, no listener is attached and tapping the row does nothing.
        if (mCity != null && mCity.size() != 0) {
            xuanzequyu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSelectView(ResponseCode.CODE_PROVINCE);
                }
            });
        }

        xuanzeleixing = findViewById(R.id.xuanzemeishileixing);
        xuanzeleixing_txt = (TextView)findViewById(R.id.xuanzemeishileixing_txt);
        if (mType != null) {
            for(Dcj d : mType) {
                // Type and taste are matched by id, not by name. For example, a circleType of "3"
                // selects the entry whose id is "3".
                if(TextUtils.equals(d.getId(),mFirstType)) {
                    mCurrentType = d;
                }
            }
        }
        xuanzeleixing_txt.setText(mCurrentType == null?"":mCurrentType.getName());
        if (mType != null && mType.size() != 0) {
            xuanzeleixing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSelectView(ResponseCode.CODE_TYPE);
                }
            });
        }

        xuanzekouwei = findViewById(R.id.xuanzemeishikouwei);
        xuanzekouwei_txt = (TextView)findViewById(R.id.xuanzemeishikouwei_txt);
        if (mTaste != null) {
            for(Dcj d : mTaste) {
                if(TextUtils.equals(d.getId(),mFirstTaste)) {
                    mCurrentTaste = d;
                }
            }
        }
        xuanzekouwei_txt.setText(mCurrentTaste == null?"":mCurrentTaste.getName());
        if (mTaste != null && mTaste.size() != 0) {
            xuanzekouwei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSelectView(ResponseCode.CODE_TASTE);
                }
            });
        }

        quanzimingcheng = (EditText)findViewById(R.id.quanzimingcheng);
        quanzimingcheng.setText(mFirstTitle);
        quanzijianjie = (EditText)findViewById(R.id.quanzijianjie);
        quanzijianjie.setText(mFirstMsg);
        chuanjian = (Button)findViewById(R.id.chuangjian);
        chuanjian.setText("确定");
        // Pressing the button only submits. Validation happens inside sendCJApi.
        chuanjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCJApi();
            }
        });

        // The icon picker scrolls horizontally.
        recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        final GalleryAdapter recyclerAdapter = new GalleryAdapter(this);
        recyclerAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap records the chosen icon's id. It then passes that single DIcon to the
                // adapter's one-item updateData overload.
                iconId = mIcon.get(position).getIconId();

                recyclerAdapter.updateData(mIcon.get(position));
            }
        });
        recyclerView.setAdapter(recyclerAdapter);
        // The full list is given first, then the original icon id. iconId is set to that same id,
        // so submitting without tapping an icon keeps the current icon.
        recyclerAdapter.updateData(mIcon);
        iconId = mFirstIconId;
        recyclerAdapter.updateData(mFirstIconId);
    }

    /**
     * Submission returns silently, with no toast, when any picker has no selection or either text
     * is empty after trimming. For example, a name of "   " trims to "" and no request is sent.
     */
    protected void sendCJApi() {
        if(mCurrentCity == null || mCurrentTaste == null ||mCurrentType == null ||
                TextUtils.isEmpty(quanzimingcheng.getText().toString().trim()) || TextUtils.isEmpty(quanzijianjie.getText().toString().trim())) {
            return;
        } else {
            loading.setVisibility(View.VISIBLE);
            AddCircleParams params = new AddCircleParams();
            // The user id comes from the signed-in user held by APP.
            params.setUserId(APP.getInstance().getmUser().getUserId());
            // The city is sent as both name and id. The region is loaded by name but updated with
            // both.
            params.setCityName(mCurrentCity.getName());
            params.setCityId(mCurrentCity.getId());
            params.setCircleType(mCurrentType.getId());
            params.setIcon(iconId);
            params.setTaste(mCurrentTaste.getId());
            params.setName(quanzimingcheng.getText().toString().trim());
            params.setIntrodu(quanzijianjie.getText().toString().trim());
                // Identifies which circle the update applies to.
                params.setCircleId(circleId);
            params.setToken(HttpUrls.getMD5(params,true));
            VolleyManager.getInstance().post(this, ApiUrl.UPDATECIRCLE, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
                @Override
                public void onResponse(YanZhengMaResult result) {
                    loading.setVisibility(View.GONE);
                    if(result.getStatus() == 200) {
                        ToastUtils.showToast(XiugaiquanziAct.this,"修改成功");
                        // After a successful update, an intent with action "refresh_quanzi_list"
                        // is broadcast and the screen closes.
                        sendBroadcast(new Intent("refresh_quanzi_list"));
                        finish();
                    } else {
                        // On failure the screen stays open with the user's edits intact, so they
                        // can press the button again.
                        ToastUtils.showToast(XiugaiquanziAct.this,result.getResult().getMsg());
                    }
                }

                @Override
                public void onError(String error) {
                    loading.setVisibility(View.GONE);
                    ToastUtils.showToast(XiugaiquanziAct.this, R.string.volleyerror);
                }
            });
        }
    }
}
