/*
 * Fragment that lists the broadcasts now live. Building its view shows the host panel in LiveAct,
 * fetches the list once, starts a polling service and registers for "message" broadcasts, each of
 * which triggers a re-fetch. Every reply replaces the list, records the first item's scheduleId in
 * the static LiveAct.scheduleId and installs a "报名" top-bar button that opens the sign-up web page
 * for that id. onDestroy unregisters the receiver and stops the polling service.
 */
package com.ui.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.APP;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.H5.BaomingH5Act;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.LiveNowParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DLiveNowList;

/**
 * 类描述：直播
 * 
 * @类名：LiveFrag
 */
public class LiveFrag extends BaseFrag {
    /**
     * The adapter is created only once and reused when the view is rebuilt; a new ListView is
     * simply attached to it.
     */
    private AdapterLive adapter;
    private List<DLiveNowList> data;
    private ListView listView;

    @Override
    protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_live, null);
        ((LiveAct) getActivity()).tangtang.setVisibility(View.VISIBLE);
        listView = (ListView) view.findViewById(R.id.live_listView);
        if (adapter == null) {
            adapter = new AdapterLive(getActivity());
        }
        listView.setAdapter(adapter);
        sendApi();
        System.out.println("Start polling service...");
        // The class and action string passed here must match those passed to stopPollingService in
        // onDestroy, or the service keeps running.
        PollingUtils.startPollingService(getActivity(), 5, PollingService.class, "com.ui.live.service.PollingService");
        IntentFilter filter = new IntentFilter("message");
        // Registered on the activity rather than the fragment, so unregistering in onDestroy must
        // also go through getActivity().
        getActivity().registerReceiver(receiver, filter);
        return view;
    }

    @Override
    protected void doCustome() {

    }

    /**
     * Each "message" broadcast, presumably sent by the polling service, re-fetches the live list.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            sendApi();
        }
    };

    @Override
    protected boolean hasTop() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("Stop polling service...");
        getActivity().unregisterReceiver(receiver);
        PollingUtils.stopPollingService(getActivity(), PollingService.class, "com.ui.live.service.PollingService");
    }

    // 直播
    private void sendApi() {
        // The request carries only a token and no user id, so the list loads without a login.
        LiveNowParams params = new LiveNowParams();
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(APP.getContext(), ApiUrl.LIVENOWLIST, YanZhengMaResult.class, params,
                new VolleyManager.Listener<YanZhengMaResult>() {

                    @Override
                    public void onResponse(YanZhengMaResult obj) {
                        if (obj == null) {
                            return;
                        }
                        // The same list object is kept and cleared for each reply. A reply whose
                        // list is null returns at the next check, after the clear and without
                        // notifying the adapter.
                        if (data == null) {
                            data = new ArrayList<DLiveNowList>();
                        } else {
                            data.clear();
                        }
                        if (obj.getResult().getLiveNowInfos() == null) {
                            return;
                        }
                        // On a non-200 status nothing is added, and the adapter is refreshed with
                        // the now-empty list.
                        if (obj.getStatus() == 200) {
                            data.addAll(obj.getResult().getLiveNowInfos());
                        }
                        adapter.notifyDataSetChanged(data);
                        // For example, if the first live item has scheduleId "A",
                        // LiveAct.scheduleId becomes "A". An empty list keeps whatever value was
                        // stored before.
                        if (data.size() != 0) {
                            LiveAct.scheduleId = data.get(0).getScheduleId();
                        }

                        // The reply can arrive after the fragment has detached; in that case the
                        // list is updated but no button is installed.
                        if (getActivity() == null) {
                            return;
                        }
                        ((LiveAct) getActivity()).top.setRightText("报名", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Nothing opens until some reply has set a non-empty id. The page
                                // gets the id and a relative page path as separate extras.
                                if (!TextUtils.isEmpty(LiveAct.scheduleId)) {
                                    Intent intent = new Intent(getActivity(), BaomingH5Act.class);
                                    intent.putExtra("id", LiveAct.scheduleId);
                                    intent.putExtra("url", "/html/page/live/person-register.html?ScheduleId=");
                                    startActivity(intent);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {

                    }
                });

    }

}
