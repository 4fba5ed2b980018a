/*
 * Expandable-list adapter that creates an ItemGroupView for each group and an ItemChildView for
 * each member, and binds each view to its DGroup or Dmember. Child rows are told whether their
 * group has type "1" and are given the IPopListener, so they can raise the host's bottom sheet.
 */
package com.ui.tongxunlu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import volley.result.data.DGroup;
import volley.result.data.Dmember;

public class TongxunluAdapter extends BaseExpandableAdapter<DGroup,Dmember> {

	private IPopListener listener;
	public TongxunluAdapter(Context context) {
		super(context);
	}
	public TongxunluAdapter(Context context, IPopListener listener) {
		super(context);
		this.listener = listener;
	}
	@Override
	protected View newParentItemView(int groupPosition, boolean isExpanded,
			ViewGroup parent) {
		return new ItemGroupView(mContext);
	}

	@Override
	protected View newChildItemView(int groupPosition, int childPosition,
			boolean isLastChild, ViewGroup parent) {
		return new ItemChildView(mContext);
	}

	@Override
	protected void bindParentItemData(View view, int groupPosition,
			boolean isExpanded, DGroup data) {
		ItemGroupView groupView=(ItemGroupView) view;
		groupView.loadData(data,isExpanded);
	}
	@Override
	protected void bindChildItemData(View view, int groupPosition,
			int childPosition, boolean isLastChild, Dmember data) {
		ItemChildView childView=(ItemChildView) view;
		// groupData comes from the base class. The one-argument constructor leaves listener null,
		// and that null is passed on as is.
		childView.loadData(TextUtils.equals(groupData.get(groupPosition).getType(), "1"), data,listener);
	}

}
