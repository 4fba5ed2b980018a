/*
 * Tab activity that fills a TabHost with fragments. Subclasses supply parallel arrays of indicator
 * views, fragment classes, optional tags and optional argument bundles, and initTabs registers one
 * tab per class with the nested TabManager. On a tab change, TabManager detaches the old fragment
 * and attaches or creates the new one, and it lets the activity's TabChanged listener veto the
 * switch. The current tab tag is saved under "tab" and restored in onCreate. A static set of
 * IChangeTabListener objects, shared by all instances, is notified when certain tabs are shown
 * again.
 */
package com;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.utils.Utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public abstract class BaseTabsAct extends BaseAct {
    protected TabHost mTabHost;

    protected TabWidget mTabWidget;

    protected TabManager mTabManager;

    /**
     * When false, initTabs returns at once and no tabs are built.
     */
    protected boolean mIsInitTabs = true;

    /**
     * Optional veto hook that TabManager reads on every tab change.
     */
    protected TabChanged mTabChangedListeren;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setTabsView(savedInstanceState);
        // With isDelay true, neither the tabs nor the saved tab are set up here. The subclass
        // calls initDelayTabs later, and the saved tab is not restored on that path.
        if (!isDelay()) {
            initTabs();
            if (savedInstanceState != null) {
                mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
            }
        }
    }

    /**
     *
     * 供child调用
     */
    protected void initDelayTabs() {
        initTabs();
    }

    protected abstract boolean isDelay();

    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        // mTabHost stays null until initTabs runs, for example while tabs are delayed, so nothing
        // is saved then.
        if (mTabHost != null) {
            outState.putString("tab", mTabHost.getCurrentTabTag());
        }
    }

    protected abstract void setTabsView( Bundle savedInstanceState );

    protected abstract View[] getIndicatorViews();

    protected abstract Class[] getFragClasses();

    protected abstract Bundle[] getBundles();

    public void setItem( int index ) {
        if (mTabHost != null) {
            mTabHost.setCurrentTab(index);
        }
    }

    /**
     * Indexes views, tags and bundles in step with the class array, so views, and tags when not
     * null, must be at least as long. Example: for the second class i is 1, so views[1] and
     * tags[1] are used, i becomes 2, and getBundle(1) is passed. Without tags, the tab tag is the
     * class's toString.
     */
    private void initTabs() {
        if (!mIsInitTabs)
            return;

        mTabWidget = (TabWidget) findViewById(android.R.id.tabs);

        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A TabHost taken from a layout must be set up before tabs are added to it.
        mTabHost.setup();

        mTabManager = new TabManager(this, mTabHost, android.R.id.tabcontent);

        int i = 0;

        View[] views = getIndicatorViews();
        Class[] clzList = getFragClasses();
        String[] tags = getTags();
        if (clzList == null)
            return;
        for (Class<?> clz : clzList) {
            TabHost.TabSpec spec = mTabHost.newTabSpec((tags == null ? clz.toString() : tags[i])).setIndicator(views[i++]);
            mTabManager.addTab(spec, clz, getBundle(i - 1));
        }

    }

    protected String[] getTags() {
        return null;
    }

    /**
     * Returns null when no bundles are given or the array is too short, for example index 2 with
     * two bundles.
     */
    private Bundle getBundle( int index ) {
        Bundle[] extras = getBundles();
        if (extras == null || extras.length <= index) {
            return null;
        }
        return extras[index];
    }

    /**
     * Keeps one TabInfo per tag and shows its fragment in the container id. The activity passed in
     * must be a BaseTabsAct, because onTabChanged casts it to read mTabChangedListeren.
     */
    public static class TabManager implements TabHost.OnTabChangeListener {
        private final FragmentActivity mActivity;
        public final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
        private final TabHost mTabHost;
        private final int mContainerId;
        public TabInfo mLastTab;
        public TabInfo newTab;

        public static final class TabInfo {
            public final String tag;
            public final Class<?> clss;
            private final Bundle args;
            /**
             * Created on first selection, or found by tag in addTab when the fragment was
             * restored.
             */
            public Fragment fragment;

            TabInfo(String _tag, Class<?> _class, Bundle _args) {
                tag = _tag;
                clss = _class;
                args = _args;
            }
        }

        /**
         * TabHost needs content for each tab. This empty, zero-size view fills that slot, while
         * the real content is the fragment placed in the container.
         */
        static class DummyTabFactory implements TabHost.TabContentFactory {
            private final Context mContext;

            public DummyTabFactory(Context context) {
                mContext = context;
            }

            @Override
            public View createTabContent( String tag ) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        }

        public TabManager(FragmentActivity activity, TabHost tabHost, int containerId) {
            mActivity = activity;
            mTabHost = tabHost;
            mContainerId = containerId;
            // Registers itself so onTabChanged runs on every switch.
            mTabHost.setOnTabChangedListener(this);
        }

        public void addTab( TabHost.TabSpec tabSpec, Class<?> clss, Bundle args ) {
            tabSpec.setContent(new DummyTabFactory(mActivity));
            String tag = tabSpec.getTag();

            TabInfo info = new TabInfo(tag, clss, args);

            // Check to see if we already have a fragment for this tab, probably
            // from a previously saved state. If so, deactivate it, because our
            // initial state is that a tab isn't shown.
            info.fragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
                ft.detach(info.fragment);
                ft.commit();
            }

            mTabs.put(tag, info);
            mTabHost.addTab(tabSpec);
        }

        /**
         * Returns null for an unknown tag, and also for a tab never selected yet, since fragments
         * are created on first selection.
         */
        public Fragment getTabFragment( String tag ) {
            if (mTabs == null || mTabs.get(tag) == null)
                return null;
            return mTabs.get(tag).fragment;
        }

        /**
         * Order matters. The veto check runs before any transaction. Then the old fragment is
         * detached and the new one is attached or created in one transaction, which is executed at
         * once so the fragment exists before the analytics event and the next switch.
         */
        @Override
        public void onTabChanged( String tabId ) {

            newTab = mTabs.get(tabId);

            TabChanged tabChangedListener = ((BaseTabsAct) mActivity).mTabChangedListeren;
            if (tabChangedListener != null) {
                boolean isSuccess = tabChangedListener.onTabChanged(newTab.tag);
                // A false answer switches the TabHost back to the previous tag. That re-enters
                // this method with mLastTab equal to the new tab, so no transaction is made.
                if (!isSuccess) {
                    mTabHost.setCurrentTabByTag(mLastTab.tag);
                    return;
                }
            }

            // Selecting the tab already shown does nothing further, and no analytics event is
            // sent.
            if (mLastTab != newTab) {
                FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
                if (mLastTab != null) {
                    if (mLastTab.fragment != null) {
                        ft.detach(mLastTab.fragment);
                    }
                }
                if (newTab != null) {
                    if (newTab.fragment == null) {
                        // The fragment is built from its class name with the stored arguments and
                        // added under the tag that addTab searches for after a restore.
                        newTab.fragment = Fragment.instantiate(mActivity, newTab.clss.getName(), newTab.args);
                        ft.add(mContainerId, newTab.fragment, newTab.tag);

                    } else {
                        ft.attach(newTab.fragment);
                        // Only for these tags, and only when an existing fragment is reattached,
                        // are the static tab listeners told that the tab is shown again.
                        if (tabId.equals("shouyefrag") || tabId.equals("xiaoxifrag") || tabId.equals("wodefrag") || tabId.equals("jiage") || tabId.equals("dianpufrag") || tabId.equals("shangpinfrag")
                                || tabId.equals("jiagelabel") || tabId.equals("tiezifrag") || tabId.equals("huatifrag")) {
                            onChaneTab(tabId);
                        }

                    }
                }

                mLastTab = newTab;
                ft.commit();
                mActivity.getSupportFragmentManager().executePendingTransactions();
                // Sends one analytics event name per tab tag; tags not listed send nothing.
                if (TextUtils.equals(tabId, "shouyefrag")) {
                    Utils.putUmeng(mActivity, "2_0_tablebar_homepage");
                } else if (TextUtils.equals(tabId, "quanzifrag")) {
                    Utils.putUmeng(mActivity, "2_0_tablebar_circle");
                } else if (TextUtils.equals(tabId, "temaifrag")) {
                    Utils.putUmeng(mActivity, "2_0_tablebar_sale");
                } else if (TextUtils.equals(tabId, "xiaoxifrag")) {
                    Utils.putUmeng(mActivity, "2_0_tablebar_message");
                } else if (TextUtils.equals(tabId, "wodefrag")) {
                    Utils.putUmeng(mActivity, "2_0_tablebar_my");
                } else if (TextUtils.equals(tabId, "tiezifrag")) {
                    Utils.putUmeng(mActivity, "2_0_MyCollect_tiezi");
                } else if (TextUtils.equals(tabId, "dongtaifrag")) {
                    Utils.putUmeng(mActivity, "2_0_MyCollect_topic");
                } else if (TextUtils.equals(tabId, "shangpinfrag")) {
                    Utils.putUmeng(mActivity, "2_0_MyCollect_goods");
                } else if (TextUtils.equals(tabId, "dianpufrag")) {
                    Utils.putUmeng(mActivity, "2_0_MyCollect_store");
                }
            }
        }
    }

    public interface TabChanged {
        boolean onTabChanged( String tag );
    }

    // changeTab listener 管理所有的listener
    private static HashSet<IChangeTabListener> tabListeners;
    /**
     * Records the listeners this instance added, so onDestroy removes only those from the shared
     * set.
     */
    private HashSet<IChangeTabListener> myTabListeners = new HashSet<IChangeTabListener>();

    public interface IChangeTabListener {
        void onTabChanged();

        String getTag();
    }

    /**
     * Adding the same listener twice leaves a single entry in each set.
     */
    public void addTabListener( IChangeTabListener listener ) {
        if (tabListeners == null) {
            tabListeners = new HashSet<BaseTabsAct.IChangeTabListener>();
        }
        if (!tabListeners.contains(listener)) {
            tabListeners.add(listener);
        }
        myTabListeners.add(listener);
    }

    @Override
    protected void onDestroy() {
        if (tabListeners != null) {
            tabListeners.removeAll(myTabListeners);
        }
        super.onDestroy();
    }

    /**
     * Calls onTabChanged on each shared listener whose getTag equals tabId; tabId must be
     * non-null.
     */
    public static void onChaneTab( String tabId ) {
        if (tabListeners == null || tabListeners.size() == 0) {
            return;
        }
        Iterator<IChangeTabListener> iterator = tabListeners.iterator();
        while (iterator.hasNext()) {
            IChangeTabListener listener = iterator.next();
            if (!tabId.equals(listener.getTag())) {
                continue;
            }
            listener.onTabChanged();

        }
    }

}
