/*
 * Fragment that hosts nested tabs in a FragmentTabHost taken from the frag_basetabs layout. hasTop
 * returns false, so BaseFrag uses the view from initContainerView directly as the root, and
 * doCustome does nothing. Tabs are built from parallel arrays of indicator views, fragment classes
 * and tags, and child fragments go through getChildFragmentManager. The tab host reference is
 * cleared in onDestroyView, so the initTabWidget methods work only while the view exists.
 */
package com;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.quatenix.R;

public abstract class BaseTabsFrag extends BaseFrag {
    protected FragmentTabHost mTabHost;
    protected ImageView rightIcon;
    protected TextView bottomAction;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment keeps no reference to the destroyed view tree; the next
        // initContainerView sets it again.
        mTabHost = null;
    }

    protected abstract View[] getIndicatorViews();

    protected abstract Class[] getFragClasses();

    protected abstract String[] getTags();

    @Override
    protected void doCustome() {

    }

    @Override
    protected View initHeaderView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return null;
    }

    @Override
    protected View initContainerView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View viewRoot = inflater.inflate(R.layout.frag_basetabs, null);
        mTabHost = (FragmentTabHost) viewRoot.findViewById(R.id.fragmenttabhost);
        // Child fragments are managed by this fragment's child manager, with android.R.id.content
        // given as the container id.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.content);

        int i = 0;

        View[] views = getIndicatorViews();
        Class[] clzList = getFragClasses();
        String[] tags = getTags();

        if (clzList != null) {
            for (Class<?> clz : clzList) {
                // As in the activity version, i indexes views and tags in step with the classes;
                // tabs get no arguments.
                TabHost.TabSpec spec = mTabHost.newTabSpec((tags == null ? clz.toString() : tags[i])).setIndicator(views[i++]);
                mTabHost.addTab(spec, clz, null);
            }
        }

        rightIcon = (ImageView) viewRoot.findViewById(R.id.right_action);
        bottomAction = (TextView) viewRoot.findViewById(R.id.fasong);

        return viewRoot;

    }

    /**
     * Fixes the tab strip at 200 by 56 dp and centres it. Density converts dp to pixels: at
     * density 2.0 the strip is 400 by 112 px.
     */
    protected void initTabWidgetCenter() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (200 * getResources().getDisplayMetrics().density), (int) (56 * getResources().getDisplayMetrics().density));
        layoutParams.gravity = Gravity.CENTER;
        mTabHost.getTabWidget().setLayoutParams(layoutParams);
        mTabHost.setBackgroundColor(getResources().getColor(android.R.color.white));
        mTabHost.getTabWidget().setStripEnabled(false);
    }

    /**
     * Sets a full-width strip 56 dp high. Call it only between initContainerView and
     * onDestroyView, since mTabHost is null outside that span.
     */
    protected void initTabWidget() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (56 * getResources().getDisplayMetrics().density));
        mTabHost.getTabWidget().setLayoutParams(layoutParams);
        mTabHost.setBackgroundColor(getResources().getColor(R.color.bac_f8f8f8));
        mTabHost.getTabWidget().setStripEnabled(false);
    }

    @Override
    protected boolean hasTop() {
        return false;
    }
}
