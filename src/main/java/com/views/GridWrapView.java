/*
 * A vertical container that inflates a GridView above a loading area and applies the
 * style_gridview attributes to the inner grid. The private setters each forward one value to the
 * grid. setLoading moves the content by the loading area's height to reveal or hide it.
 */
package com.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quatenix.R;

/**
 * 包含 GridView 和加载布局的容器
 * 
 */
public class GridWrapView extends LinearLayout {

	public static final int STRETCH_COLUMN_WIDTH = 2;

	private GridView gridView;

	private RelativeLayout loading;

	public GridWrapView(Context context) {
		this(context, null);
	}

	public GridWrapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GridWrapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflation must come first, because every setter below writes to gridView.
		this.initView();
		TypedArray row_typed = context.obtainStyledAttributes(attrs,
				R.styleable.style_gridview, defStyle,
				0);
		// Attribute indexes follow style_gridview: 0 is horizontal spacing, 1 is vertical spacing,
		// 2 is column width, 3 is column count, 4 is stretch mode and 5 is gravity.
		int hSpacing = row_typed.getDimensionPixelOffset(0, 0);
		setHorizontalSpacing(hSpacing);
		int vSpacing = row_typed.getDimensionPixelOffset(1, 0);
		setVerticalSpacing(vSpacing);
		// Stretch mode defaults to 2, the same value as GridView.STRETCH_COLUMN_WIDTH.
		int index = row_typed.getInt(4,
				STRETCH_COLUMN_WIDTH);
		if (index >= 0) {
			setStretchMode(index);
		}
		// The -1 default means column width is applied only when it is set to a positive size.
		// Gravity, read below into the reused index, is applied only when it is set.
		int columnWidth = row_typed.getDimensionPixelOffset(2, -1);
		if (columnWidth > 0) {
			setColumnWidth(columnWidth);
		}
		int numColumns = row_typed.getInt(3, 1);
		setNumColumns(numColumns);
		index = row_typed.getInt(5, -1);
		if (index >= 0) {
			setGravity(index);
		}
		row_typed.recycle();
	}

	private void setNumColumns(int numColumns) {
		gridView.setNumColumns(numColumns);

	}

	private void setColumnWidth(int columnWidth) {
		gridView.setColumnWidth(columnWidth);

	}

	/**
	 * 设置布满
	 * 
	 * @param index
	 */
	private void setStretchMode(int index) {
		gridView.setStretchMode(index);

	}

	private void setVerticalSpacing(int vSpacing) {
		gridView.setVerticalSpacing(vSpacing);

	}

	private void setHorizontalSpacing(int hSpacing) {
		gridView.setHorizontalSpacing(hSpacing);
	}

	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(getContext())
				.inflate(R.layout.view_wrapgridview, this);

		gridView = (GridView) findViewById(R.id.ingridview);

		// A transparent selector removes the grid's pressed and focused highlight.
		gridView.setSelector(new ColorDrawable(0));
		loading = (RelativeLayout) findViewById(R.id.loading);
	}

	public GridView getGridView() {
		return gridView;
	}

	public void setLoadingVisible(int visibility) {
		if (loading != null)
			loading.setVisibility(visibility);
	}

	public void setLoading(boolean what) {
		// true scrolls the content down by the loading height and false scrolls it back up. For
		// example, with a height of 120, the offset goes to 120 and then back to 0. Calls must
		// alternate, because two calls of true add up to 240.
		this.scrollBy(0, what ? loading.getHeight() : -loading.getHeight());
		this.requestLayout();
		this.invalidate();
	}
}
