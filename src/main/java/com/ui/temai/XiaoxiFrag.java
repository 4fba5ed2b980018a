/*
 * Two-tab container built on BaseTabsFrag: the tags, fragment classes and indicator views are
 * matched by position, with a message-list fragment in the first tab and a plain Fragment in the
 * second. doCustome also asks the hosting MainTabAct to set up its header.
 */
package com.ui.temai;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BaseTabsFrag;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.ui.wode.xiaoxi.XiaoXiFrag;

public class XiaoxiFrag		extends BaseTabsFrag
{

	@Override
	protected String[] getTags() {
		return new String[] { "tag1" , "tag2"};
	}

	@Override
	protected Class<?>[] getFragClasses() {
		// Order must match getTags and getIndicatorViews, since the base class pairs them by
		// index.
		return new Class<?>[] { XiaoXiFrag.class  , Fragment.class};
	}

	@Override
	protected View[] getIndicatorViews() {
        // The two indicators are the first two children of the tabs_bottom layout.
        ViewGroup view = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.tabs_bottom,null);
        View[] views = new View[] { view.getChildAt(0), view.getChildAt(1) };
        // Removing the children from their inflated parent lets them be attached to the tab
        // widget, since an Android view can have only one parent.
        view.removeAllViews();
        return views;
	}

    @Override
    protected void doCustome() {
        super.doCustome();
        initHeader();
    }

    private void initHeader() {
        // The header is set up only when hosted by MainTabAct; other hosts skip it.
        if (getActivity() != null && getActivity() instanceof MainTabAct) {
            ((MainTabAct) getActivity()).initHeader(true, 4);
        }
    }
}
