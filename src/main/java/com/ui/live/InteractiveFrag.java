/*
 * Chat tab of the live screen: it sends messages for the current LiveAct.scheduleId and shows the
 * polled message list. With no logged-in user, it only shows a login prompt, and every choice in
 * it finishes the activity. Otherwise it fetches messages once, registers a receiver for "pollmsg"
 * broadcasts and starts PollingService with an interval argument of 5. Each broadcast refetches
 * the whole list and replaces the adapter content. onDestroy unregisters the receiver and stops
 * the service only when this start-up path ran. Sending disables the button and shows the host
 * activity's loading overlay until a reply or error arrives.
 */
package com.ui.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.chat.applib.PasteEditText;
import com.ui.denglu.DengLuAct;
import com.utils.ResponseCode;
import com.utils.ToastUtils;
import com.views.dialog.SheZhiDialog;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.PollMessageParams;
import volley.param.SendMessageParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DPollMessage;
import volley.result.data.DPollMsg;

public class InteractiveFrag extends BaseFrag
{
    private PasteEditText edit;

    private ListView listView;

    private TextView btn_send;

    private AdapterInteractive adapter;

    /**
     * Rebuilt from scratch on each successful poll. It holds only entries whose inner message is
     * non-null.
     */
    private List<DPollMessage> mData = new ArrayList<DPollMessage>();

    /**
     * The raw message list from the latest successful poll.
     */
    private List<DPollMsg> datas;

    /**
     * Set only after the receiver is registered and the service is started. onDestroy relies on
     * it, because unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private boolean isPolling = false;

    /**
     * Resolves an img src in the hint HTML by parsing it as an integer drawable resource id. A
     * non-numeric src makes parseInt throw NumberFormatException.
     */
    final android.text.Html.ImageGetter imageGetter = new android.text.Html.ImageGetter()
    {
        @Override
        public Drawable getDrawable(String source)
        {
            // 根据id从资源文件中获取图片对象
            int rId = Integer.parseInt(source);
            Drawable d = null;
            d = getResources().getDrawable(rId);
            // Bounds (5, 0, 40, 40) draw the icon 35 px wide and 40 px tall, shifted 5 px to the
            // right.
            d.setBounds(5, 0, 40, 40);
            return d;
        }
    };

    @Override
    protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // No header view; hasTop also returns false for this tab.
        return null;
    }

    private void initEdittext()
    {
        // The hint is HTML: an inline image whose src goes through imageGetter, followed by the
        // prompt text.
        edit.setHint(Html.fromHtml("<img src=\"" + "2130837749" + "\" "
                + "/>" + " 我也来说一句（300文字以内）", imageGetter, null));
        edit.setGravity(Gravity.LEFT);
        edit.setBackgroundResource(R.color.txt_f1f1f1);
        // The keyboard action key is labelled as search, but the editor listener below returns
        // false and does not handle it.
        edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    @Override
    protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.act_interaction, null);
        ((LiveAct) getActivity()).tangtang.setVisibility(View.GONE);

        listView = (ListView) view.findViewById(R.id.chat_list);
        adapter = new AdapterInteractive(getActivity());
        listView.setAdapter(adapter);

        btn_send = (TextView) view.findViewById(R.id.btn_send);
        edit = (PasteEditText) view.findViewById(R.id.edit);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Returning false leaves the action unconsumed, so the default editor handling
                // applies.
                return false;
            }
        });
        initEdittext();
        btn_send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // If no schedule id is set, the tap is ignored silently.
                if (!TextUtils.isEmpty(LiveAct.scheduleId))
                {
                    // Only an exactly empty text is rejected; whitespace-only text is still sent.
                    if (!edit.getText().toString().equals(""))
                        sendApi(LiveAct.scheduleId, edit.getText().toString());
                    else
                        ToastUtils.showToast(getActivity(), "请输入内容");
                }
            }
        });

        // Without a user, no fetch or polling starts and isPolling stays false.
        if (APP.getInstance().getmUser() == null)
        {
            showChooseDialog();
        }
        else if (!TextUtils.isEmpty(LiveAct.scheduleId))
        {
            // An immediate fetch fills the list before the first broadcast arrives.
            sendPollMessage(LiveAct.scheduleId);
            IntentFilter filter = new IntentFilter("pollmsg");
            getActivity().registerReceiver(receiver, filter);
            isPolling = true;
            PollingUtils.startPollingService(getActivity(), 5, PollingService.class, "com.ui.live.service.PollingService");
        }

        return view;
    }

    /**
     * Every way out of this dialog finishes the activity: cancel, confirm (after starting
     * DengLuAct with CODE_RELOGIN) and dismiss.
     */
    private void showChooseDialog()
    {
        SheZhiDialog dialog = new SheZhiDialog(getActivity());

        dialog.showDialog(getActivity(), "取消", "确定", "", "您尚未登录，请先登录", new SheZhiDialog.OnIClickListener()
        {

            @Override
            public void quxiao()
            {
                getActivity().finish();
            }

            @Override
            public void queding()
            {
                getActivity().startActivityForResult(new Intent(getActivity(), DengLuAct.class), ResponseCode.CODE_RELOGIN);
                getActivity().finish();
            }
        });
        dialog.setLRColor(getActivity().getResources().getColor(R.color.txt_oringae), getActivity().getResources().getColor(android.R.color.holo_red_dark));
        dialog.setDismissListener(new SheZhiDialog.IDismissListener()
        {

            @Override
            public void onDismiss()
            {
                getActivity().finish();
            }
        });
        dialog.show();
    }

    protected void doCustome()
    {
    }

    /**
     * Each "pollmsg" broadcast triggers a full refetch, but only while DengLuAct.checkUserLogin
     * passes and a schedule id is set.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (DengLuAct.checkUserLogin(getActivity()))
            {
                if (!TextUtils.isEmpty(LiveAct.scheduleId))
                    sendPollMessage(LiveAct.scheduleId);
            }
        }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters and stops the service only if polling was started and the schedule id is
        // still non-empty.
        if (isPolling)
        {
            if (!TextUtils.isEmpty(LiveAct.scheduleId))
            {
                getActivity().unregisterReceiver(receiver);
                PollingUtils.stopPollingService(getActivity(), PollingService.class, "com.ui.live.service.PollingService");
            }
        }
    }

    protected boolean hasTop()
    {
        return false;
    }

    /**
     * scheduleId: 直播id
     * 
     * @param scheduleId
     * @param data
     */
    private void sendApi(String scheduleId, String data)
    {
        // Nothing is sent unless DengLuAct.checkUserLogin passes.
        if (DengLuAct.checkUserLogin(getActivity()))
        {
            // Disabling the button blocks duplicate sends. Every reply path below, including a
            // null reply and an error, re-enables it and hides the overlay, unless the fragment
            // has already left its activity.
            btn_send.setEnabled(false);
            ((LiveBaseTabAct) getActivity()).loading.setVisibility(View.VISIBLE);
            SendMessageParams params = new SendMessageParams();
            params.setUserId(APP.getInstance().getmUser().getUserId());
            params.setScheduleId(scheduleId);
            params.setName(APP.getInstance().getmUser().getUserName());
            params.setAvatar(APP.getInstance().getmUser().getHeadImg());
            params.setData(data);
            params.setToken(HttpUrls.getMD5(params, true));

            VolleyManager.getInstance().post(getActivity(), ApiUrl.SENDMESSAGE, YanZhengMaResult.class, params,
                    new VolleyManager.Listener<YanZhengMaResult>()
                    {

                        @Override
                        public void onResponse(YanZhengMaResult obj)
                        {
                            if (getActivity() == null)
                                return;
                            if (obj != null)
                            {
                                switch (obj.getStatus())
                                {
                                    case 200:
                                        btn_send.setEnabled(true);
                                        ((LiveBaseTabAct) getActivity()).loading.setVisibility(View.GONE);
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                                Context.INPUT_METHOD_SERVICE);
                                        // HIDE_NOT_ALWAYS closes the keyboard after a successful
                                        // send, and the input is then cleared.
                                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                        ToastUtils.showToast(getActivity(), "发送成功");
                                        edit.setText("");
                                        break;
                                    default:
                                        btn_send.setEnabled(true);
                                        ((LiveBaseTabAct) getActivity()).loading.setVisibility(View.GONE);
                                        ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
                                        break;
                                }
                            }
                            else
                            {
                                btn_send.setEnabled(true);
                                ((LiveBaseTabAct) getActivity()).loading.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(String error)
                        {
                            if (getActivity() == null)
                                return;
                            btn_send.setEnabled(true);
                            ((LiveBaseTabAct) getActivity()).loading.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * scheduleId: 直播id
     */
    private void sendPollMessage(String scheduleId)
    {
        if (DengLuAct.checkUserLogin(getActivity()))
        {
            PollMessageParams params = new PollMessageParams();
            params.setUserId(APP.getInstance().getmUser().getUserId());
            params.setScheduleId(scheduleId);
            params.setToken(HttpUrls.getMD5(params, true));

            VolleyManager.getInstance().post(getActivity(), ApiUrl.POLLMSG, YanZhengMaResult.class, params,
                    new VolleyManager.Listener<YanZhengMaResult>()
                    {

                        @Override
                        public void onResponse(YanZhengMaResult obj)
                        {
                            if (obj != null)
                            {
                                switch (obj.getStatus())
                                {
                                    case 200:
                                        // The list is replaced, not appended to; if a reply
                                        // carries 3 messages, mData ends up with at most those 3.
                                        datas = obj.getResult().getMessageInfos();
                                        if (mData == null)
                                        {
                                            mData = new ArrayList<DPollMessage>();
                                        }
                                        else
                                        {
                                            mData.clear();
                                        }
                                        if (datas != null)
                                        {
                                            for (DPollMsg dat : datas)
                                            {
                                                // Entries without an inner message are skipped. Each
                                                // kept message gets the wrapper's time copied onto
                                                // it before it is added.
                                                if (dat.getMsg() != null)
                                                {
                                                    dat.getMsg().setTime(dat.getTime());
                                                    mData.add(dat.getMsg());
                                                }
                                            }
                                        }
                                        // Passes the rebuilt list to the adapter's own
                                        // notifyDataSetChanged overload.
                                        adapter.notifyDataSetChanged(mData);
                                        break;
                                    default:
                                        ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
                                        break;
                                }
                            }
                        }

                        // Poll errors are ignored; the next broadcast fetches again.
                        @Override
                        public void onError(String error)
                        {

                        }
                    });
        }
    }
}
