/*
 * Lists masters and lets a signed-in user search them. init wires the header, the search icon, an
 * empty view and Adapter_QsMaster, then calls qsMaster to load the full list into list. Tapping
 * the icon runs searchMasterApi, whose results go into data and replace the adapter contents.
 * Clearing the text box swaps list back in. onResume reloads the full list once a first load has
 * returned, so the two fields keep the full and filtered results apart.
 */
package com.ui.contentprovider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.denglu.DengLuAct;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
import com.views.QSEmptyView;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.MasterParams;
import volley.param.SearchMasterParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DQSMaster;

/**
 * 类描述：巧手大师列表
 */
public class QSMasterAct extends BaseAct {
    private ZuiReTopView top;
    private ListView listView;
    private Adapter_QsMaster adapter;
    private EditText editText;
    private ImageView qs_iv;
    /**
     * The full list from qsMaster. It is restored into the adapter when the search box is emptied,
     * and it is set on any non-null reply, which is what onResume checks.
     */
    private List<DQSMaster>list;
    /**
     * The latest search results, kept apart from list so that clearing the search can bring back
     * the full list.
     */
    private List<DQSMaster>data;
    private QSEmptyView emptyview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qiaoshoudashi);
        init();
    }

    private void init() {
        top=(ZuiReTopView)findViewById(R.id.top);
        top.loadData("巧手大师", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, null);
        top.setRightImage(0);
        listView=(ListView)findViewById(R.id.dashi_listview);
        editText=(EditText)findViewById(R.id.qs_edittext);
        qs_iv=(ImageView)findViewById(R.id.qs_iv);
        qs_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // searchMasterApi reads the current user's id, so without a signed-in user the
                // keyboard is hidden and the login screen opens instead. In both branches the
                // keyboard is hidden before the screen changes.
                if (APP.getInstance().getmUser()==null){
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
                    startActivity(new Intent(QSMasterAct.this,DengLuAct.class));
                }else{
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
                    searchMasterApi(editText.getText().toString());
                }
            }
        });
        emptyview=(QSEmptyView)findViewById(R.id.emptyview);
        // ListView shows emptyview whenever the adapter reports no items, such as before the first
        // reply or after a search with no matches.
        listView.setEmptyView(emptyview);
        adapter=new Adapter_QsMaster(this);
        listView.setAdapter(adapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box restores the full list and closes the keyboard. Typing alone
                // never searches; the icon has to be tapped.
                if (s.toString().equals("")) {
                    adapter.notifyDataSetChanged(list);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
                }
            }
        });
        // The initial load runs after the adapter is attached, because the callback pushes the
        // results into it.
        qsMaster();
    }

    private void qsMaster(){
        MasterParams params=new MasterParams();
        // userId is sent only when signed in, so guests can load the list too.
        if(APP.getInstance().getmUser()!=null) {
            params.setUserId(APP.getInstance().getmUser().getUserId());
        }
        params.setStartNum("0");
        // startNum 0 with size 10000 asks for everything in one page, and no paging follows.
        params.setSize("10000");
        params.setToken(HttpUrls.getMD5(params, true));

        VolleyManager.getInstance().post(this, ApiUrl.QSMASTER, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
            @Override
            public void onResponse(YanZhengMaResult obj) {
                if (obj != null) {
                    // A fresh list per reply, so repeated loads from onResume do not pile up
                    // duplicates.
                    if (list != null) {
                        list = new ArrayList<DQSMaster>();
                    } else {
                        list = new ArrayList<DQSMaster>();
                    }
                    // A status other than 200 leaves the adapter unchanged with no message. A
                    // failed search, by contrast, shows a toast.
                    if (obj.getStatus() == 200) {
                        list.addAll(obj.getResult().getMasters());
                        adapter.notifyDataSetChanged(list);
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void searchMasterApi(String keyword){
        SearchMasterParams params=new SearchMasterParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setKeyWord(keyword);
        params.setToken(HttpUrls.getMD5(params, true));

        VolleyManager.getInstance().post(this, ApiUrl.SEARCHMASTER, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
            @Override
            public void onResponse(YanZhengMaResult obj) {
                if (obj != null) {
                    // A fresh list per search, so the results from one keyword never mix with the
                    // previous one.
                    if (data != null) {
                        data = new ArrayList<DQSMaster>();
                    } else {
                       data= new ArrayList<DQSMaster>();
                    }
                    if (obj.getStatus() == 200) {
                        data.addAll(obj.getResult().getMasters());
                        adapter.notifyDataSetChanged(data);
                    }else{
                        ToastUtils.showToast(QSMasterAct.this,obj.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * 函数名称 : onResume
     * 功能描述 : 列表已加载过时重新请求巧手大师接口
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, while list is still null, so this skips a
        // duplicate first request. On later returns a reload shows the full list again and
        // replaces any search results on screen.
        if(list!=null){
            qsMaster();
        }
    }
}
