/*
 * Hosts five tabs that match by position: tags frag1 to frag5, the fragment classes, and the
 * indicator views. The indicators are the five children of tabs_bottom_temai, taken out of their
 * parent so the tab host can hold them. On a tab change the listener reports an event key, stores
 * the tab position in APP.mCurrentTemaiIndex, shows child 1 of the selected indicator and hides it
 * in the others. Choosing the fifth tab also sets actionMap key 0 to an empty string. doCustome
 * runs the base setup, the MainTabAct header, the tab widget and then this listener.
 */
package com.ui.temai;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.APP;
import com.BaseTabsFrag;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.utils.Utils;

/**
 * Details：特卖区
 */
public class TemaiFrag extends BaseTabsFrag {

    private Class[] classes;

    private ViewGroup[] views;

    @Override
    protected String[] getTags() {
        // Kept in the same order as getFragClasses and getIndicatorViews, because the listener
        // maps frag1 to views[0] and index 0, and so on.
        String[] strings = { "frag1", "frag2", "frag3", "frag4", "frag5" };
        return strings;
    }

    @Override
    protected Class[] getFragClasses() {
        classes = new Class[5];
        classes[0] = TebaoyouFrag.class;
        classes[1] = TetejiaFrag.class;
        classes[2] = TemiaoshaFrag.class;
        classes[3] = TetetuanFrag.class;
        classes[4] = TetequanH5Frag.class;
        return classes;
    }

    @Override
    protected View[] getIndicatorViews() {
        // Inflated with a null root, so the group has no parent; the layout needs at least five
        // ViewGroup children, or the casts and the getChildAt calls fail.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.tabs_bottom_temai, null);
        views = new ViewGroup[5];
        views[0] = (ViewGroup) viewGroup.getChildAt(0);
        views[1] = (ViewGroup) viewGroup.getChildAt(1);
        views[2] = (ViewGroup) viewGroup.getChildAt(2);
        views[3] = (ViewGroup) viewGroup.getChildAt(3);
        views[4] = (ViewGroup) viewGroup.getChildAt(4);
        // Detaching the children lets each be added to another parent; adding a view that still
        // has a parent throws IllegalStateException.
        viewGroup.removeAllViews();
        return views;
    }

    @Override
    protected void doCustome() {
        super.doCustome();
        initHeader();
        initTabWidget();
        initTabListener();
    }

    /**
     * Reads views, which getIndicatorViews fills, so it must not run before the indicators have
     * been requested.
     */
    private void initTabListener() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (TextUtils.equals(tabId, "frag1")) {
                    Utils.putUmeng(getActivity(), "2_0_sale_tebaoyou");
                    APP.getInstance().mCurrentTemaiIndex = 0;
                    // INVISIBLE keeps the hidden markers' space, so indicators do not move when
                    // the selection changes.
                    views[0].getChildAt(1).setVisibility(View.VISIBLE);
                    views[1].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[2].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[3].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[4].getChildAt(1).setVisibility(View.INVISIBLE);

                } else if (TextUtils.equals(tabId, "frag2")) {
                    Utils.putUmeng(getActivity(), "2_0_sale_tetejia");
                    APP.getInstance().mCurrentTemaiIndex = 1;
                    views[0].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[1].getChildAt(1).setVisibility(View.VISIBLE);
                    views[2].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[3].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[4].getChildAt(1).setVisibility(View.INVISIBLE);

                } else if (TextUtils.equals(tabId, "frag3")) {
                    Utils.putUmeng(getActivity(), "2_0_sale_tetemiao");
                    APP.getInstance().mCurrentTemaiIndex = 2;
                    views[0].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[1].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[2].getChildAt(1).setVisibility(View.VISIBLE);
                    views[3].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[4].getChildAt(1).setVisibility(View.INVISIBLE);

                } else if (TextUtils.equals(tabId, "frag4")) {
                    Utils.putUmeng(getActivity(), "2_0_sale_tetetuan");
                    APP.getInstance().mCurrentTemaiIndex = 3;
                    views[0].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[1].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[2].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[3].getChildAt(1).setVisibility(View.VISIBLE);
                    views[4].getChildAt(1).setVisibility(View.INVISIBLE);
                } else if (TextUtils.equals(tabId, "frag5")) {
                    Utils.putUmeng(getActivity(), "2_0_sale_tetequan");
                    APP.getInstance().mCurrentTemaiIndex = 4;
                    // Replaces the activity id that TebaoyouFrag stores under key 0 with an empty
                    // string.
                    APP.getInstance().actionMap.put(0, "");
                    views[0].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[1].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[2].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[3].getChildAt(1).setVisibility(View.INVISIBLE);
                    views[4].getChildAt(1).setVisibility(View.VISIBLE);

                }

            }

        });

    }

    private void initHeader() {
        // The header is set up only when the host is a MainTabAct; other hosts are left alone.
        if (getActivity() != null && (getActivity() instanceof MainTabAct)) {
            ((MainTabAct) getActivity()).initHeader(true, 3);
        }
    }

}
