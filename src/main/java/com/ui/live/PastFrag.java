/*
 * Fragment that lists past schedules. It hides the host panel, shows the loading overlay and
 * fetches up to 10000 schedules from offset 0 in one request. A success fills the list, records
 * the first schedule's id in LiveAct.scheduleId and installs a "报名" top-bar button; the empty view
 * shows while the list has no rows. Tapping a row checks login and opens PastDetailsAct with that
 * schedule's id and title. The overlay is hidden on a success, on a failure status and on a
 * network error.
 */
package com.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.BaseFrag;
import com.quatenix.R;
import com.ui.H5.BaomingH5Act;
import com.ui.denglu.DengLuAct;
import com.utils.ToastUtils;
import com.views.PastLiveEmptyView;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ScheduleInfosParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DScheduleInfos;

/**
 * 类描述：直播往期
 * 
 * @类名：PastFrag
 */
public class PastFrag extends BaseFrag {
    private AdapterLivePast adapter;
    /**
     * Shown by the ListView whenever the adapter has no rows.
     */
    private PastLiveEmptyView view_empty;
    private ListView listView;
    /**
     * Null until the first reply. The same list is passed to the adapter, so row positions index
     * into it directly.
     */
    private List<DScheduleInfos> data;

    @Override
    protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_past, null);
        ((LiveAct) getActivity()).tangtang.setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.past_listView);
        view_empty = (PastLiveEmptyView) view.findViewById(R.id.view_empty);
        // Unlike LiveFrag, a new adapter is created each time the view is built.
        adapter = new AdapterLivePast(getActivity());
        listView.setAdapter(adapter);
        sendApi();
        listView.setEmptyView(view_empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Navigation happens only when checkUserLogin returns true.
                if (DengLuAct.checkUserLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), PastDetailsAct.class);
                    // The position maps straight to data, which holds because the adapter was last
                    // given this very list.
                    intent.putExtra("scheduleId", data.get(position).getScheduleId());
                    intent.putExtra("scheduleTitle", data.get(position).getScheduleTitle());
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    protected void doCustome() {

    }

    @Override
    protected boolean hasTop() {
        return false;
    }

    // 往期直播
    private void sendApi() {
        // sendApi runs during view creation, but the guard keeps the casts below from running
        // without an activity.
        if (getActivity() == null) {
            return;
        }
        ((LiveBaseTabAct) getActivity()).loading.setVisibility(View.VISIBLE);
        ScheduleInfosParams params = new ScheduleInfosParams();
        // Offset "0" and size "10000" are sent as strings, so the whole history is requested as
        // one page.
        params.setStartNum("0");
        params.setSize("10000");
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(getActivity(), ApiUrl.SCHEDULEINFOS, YanZhengMaResult.class, params,
                new VolleyManager.Listener<YanZhengMaResult>() {

                    @Override
                    public void onResponse(YanZhengMaResult obj) {
                        // A null reply changes nothing.
                        if (obj == null) {
                            return;
                        }
                        if (data == null) {
                            data = new ArrayList<DScheduleInfos>();
                        } else {
                            data.clear();
                        }
                        if (obj.getStatus() == 200) {
                            // The activity can be gone when the reply arrives; the reply is then
                            // dropped after data has already been cleared.
                            if (getActivity() == null) {
                                return;
                            }
                            ((LiveBaseTabAct) getActivity()).loading.setVisibility(View.GONE);
                            data.addAll(obj.getResult().getScheduleInfos());
                            if (data.size() != 0) {
                                // For example, if the first past schedule's id is "B", the "报名"
                                // button opens sign-up for "B". An empty list leaves the earlier
                                // static value in place.
                                LiveAct.scheduleId = data.get(0).getScheduleId();
                            }
                            ((LiveAct) getActivity()).top.setRightText("报名", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // This click sends LiveAct.scheduleId as it stands at click
                                    // time, which LiveFrag may also have set.
                                    Intent intent = new Intent(getActivity(), BaomingH5Act.class);
                                    intent.putExtra("id", LiveAct.scheduleId);
                                    intent.putExtra("url", "/html/page/live/person-register.html?ScheduleId=");
                                    startActivity(intent);
                                }
                            });
                        } else {
                            if (getActivity() == null) {
                                return;
                            }
                            // On a failure status the server message is shown and the overlay
                            // hidden; data stays empty, so the empty view appears.
                            ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
                            ((LiveBaseTabAct) getActivity()).loading.setVisibility(View.GONE);
                        }
                        // Reached on both status paths; the adapter always receives the same list
                        // object that was cleared above.
                        adapter.notifyDataSetChanged(data);
                    }

                    @Override
                    public void onError(String error) {
                        // A network error only hides the overlay; the list keeps whatever data it
                        // held before.
                        if (getActivity() == null) {
                            return;
                        }
                        ((LiveBaseTabAct) getActivity()).loading.setVisibility(View.GONE);

                    }
                });
    }
}
