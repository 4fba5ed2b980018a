/*
 * Host for the live screen's top tabs. On creation it asks the server for the current live
 * schedule, and the reply decides which tabs exist. Status 201 or an error gives a single tab.
 * Status 200 fills the header, name, content and avatar from the schedule info, stores the host's
 * user id in friendId, calls checkFriend when a user is logged in, and builds a five-slot tab set.
 * Both paths fill three parallel arrays and then call initDelayTabs, which reads them back through
 * getFragClasses, getIndicatorViews and getTags. The static scheduleId is read by InteractiveFrag.
 */
package com.ui.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.views.TouXiangView;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.LiveNowParams;
import volley.result.YanZhengMaResult;

public class LiveAct extends LiveBaseTabAct
{

    /**
     * Parallel to views and tags: index i describes the same tab in all three. All three stay null
     * until a reply arrives.
     */
    private Class[] classes;

    private TextView live;

    private TextView interactive;

    private View[] views;

    private String[] tags;

    @Override
    protected Bundle[] getBundles()
    {
        // No per-tab argument bundles are supplied.
        return null;
    }

    /**
     * Static, so the value is shared across instances. InteractiveFrag skips sending and polling
     * while it is empty.
     */
    public static String scheduleId = "";
    public static String friendId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sendApi();
    }

    private void sendApi()
    {
        LiveNowParams params = new LiveNowParams();
        params.setToken(HttpUrls.getMD5(params, true));

        VolleyManager.getInstance().post(APP.getContext(), ApiUrl.LIVENOWLIST, YanZhengMaResult.class, params,
                new VolleyManager.Listener<YanZhengMaResult>()
                {

                    @Override
                    public void onResponse(YanZhengMaResult obj)
                    {
                        if (obj != null)
                        {
                            // Any other status leaves the arrays null and does not call
                            // initDelayTabs.
                            switch (obj.getStatus())
                            {
                                case 201://无当前直播
                                    visibleOne();
                                    break;
                                case 200:
                                    top.loadData(obj.getResult().getSchecheInfos().getScheduleTitle(), new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            onBackPressed();
                                        }
                                    }, null);
                                    name.setText(obj.getResult().getSchecheInfos().getNickName());
                                    content.setText(obj.getResult().getSchecheInfos().getContent());
                                    icon.setImageSrcAndSize(obj.getResult().getSchecheInfos().getAvatar(),
                                            TouXiangView.TOUXIANGTYPE.S88);
                                    friendId = obj.getResult().getSchecheInfos().getUserId();
                                    // The friend check runs only for a logged-in user.
                                    if (APP.getInstance().getmUser() != null)
                                    {
                                        checkFriend(friendId);
                                    }
                                    visibleAll();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(String error)
                    {
                        visibleOne();
                    }
                });
    }

    protected void visibleAll()
    {
        // Slots 1 and 3 have no fragment class and stay null; their indicators are children 1 and
        // 3 of the layout.
        classes = new Class[5];
        classes[0] = LiveFrag.class;
        classes[2] = InteractiveFrag.class;
        classes[4] = PastFrag.class;

        ViewGroup mainView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.tabs_top_live, null);

        views = new View[5];
        // Views are taken by child index, so tabs_top_live must have at least five children in
        // this order.
        views[0] = mainView.getChildAt(0);
        views[1] = mainView.getChildAt(1);
        views[2] = mainView.getChildAt(2);
        views[3] = mainView.getChildAt(3);
        views[4] = mainView.getChildAt(4);

        // Each child must be detached from its inflated parent before it can be added elsewhere;
        // Android throws IllegalStateException when a view that already has a parent is added to
        // another.
        mainView.removeAllViews();

        tags = new String[5];
        tags[0] = "zhibo";
        tags[1] = "fengexian";
        tags[2] = "hudong";
        tags[3] = "fengexian1";
        tags[4] = "wangqi";

        // Called only after all three arrays are set, because the getters below return these
        // fields.
        initDelayTabs();
    }

    protected void visibleOne()
    {
        classes = new Class[1];
        classes[0] = PastFrag.class;

        ViewGroup mainView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.tabs_top_live, null);

        views = new View[1];
        // Child 4 is the same view used in slot 4 of the full set, with the same tag "wangqi".
        views[0] = mainView.getChildAt(4);

        mainView.removeAllViews();

        tags = new String[1];
        tags[0] = "wangqi";

        initDelayTabs();
    }

    @Override
    protected Class[] getFragClasses()
    {
        return classes;
    }

    @Override
    protected View[] getIndicatorViews()
    {
        return views;
    }

    @Override
    protected String[] getTags()
    {
        return tags;
    }

    @Override
    protected boolean isDelay()
    {
        return true;
    }

}
