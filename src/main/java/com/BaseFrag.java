/*
 * Base fragment that builds its view from subclass hooks and logs lifecycle callbacks through
 * Logger. onCreateView asks hasTop and isRelative to pick a layout, calls initHeaderView and
 * initContainerView, places the results in a new root, and then runs doCustome once the views
 * exist. The page name set through setUmengDes is shared by onResume and onPause, which open and
 * close a MobclickAgent page with it, so it should be set before the fragment first resumes. Most
 * other overrides log and then delegate to the superclass.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quatenix.R;
import com.ui.wode.shoucang.BaseBianJiFrag;
import com.umeng.analytics.MobclickAgent;
import com.utils.Logger;

public abstract class BaseFrag extends BaseBianJiFrag {

	@Override
	protected void onBianJi(boolean isBianJi) {
		super.onBianJi(isBianJi);
	}

	/**
	 * Page name passed to MobclickAgent on resume and pause; it stays null until setUmengDes is
	 * called.
	 */
	private String frag_des;

	/**
	 * Call before onResume so the page start and the matching page end report the same name.
	 */
	protected void setUmengDes( String frag_des ) {
		this.frag_des = frag_des;
	}

	// 顶部
	protected abstract View initHeaderView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState );

	// 容器
	protected abstract View initContainerView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState );

	// 后续操作
	protected abstract void doCustome();

	// 是否有顶部
	protected abstract boolean hasTop();

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		// Logs both before and after the superclass call, so a missing second line in the log
		// shows the superclass call did not return.
		Logger.i("onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		Logger.i("onActivityCreated");
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		Logger.i("onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		Logger.i("onActivityResult");
	}

	@Override
	public void onAttach( Activity activity ) {
		Logger.i("onAttach");
		super.onAttach(activity);
		Logger.i("onAttach");
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig ) {
		Logger.i("onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		Logger.i("onConfigurationChanged");
	}

	@Override
	public boolean onContextItemSelected( MenuItem item ) {
		Logger.i("onContextItemSelected");
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		Logger.i("onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public Animation onCreateAnimation( int transit, boolean enter, int nextAnim ) {
		Logger.i("onCreateAnimation");
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	@Override
	public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo ) {
		Logger.i("onCreateContextMenu");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
		Logger.i("onCreateOptionsMenu");
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Builds the root in one of three ways. With hasTop false, the container view itself is the
	 * root and may be null. With a top and isRelative true, a RelativeLayout stacks the header
	 * over a container that fills it. Otherwise, a vertical LinearLayout places the header above
	 * the container. In every branch doCustome runs after the views are built, so subclasses can
	 * work with them there.
	 */
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		Logger.i("onCreateView");
		View rootView;
		if (hasTop()) {
			if (isRelative()) {
				RelativeLayout rootRelative = new RelativeLayout(getActivity());
				rootRelative.setBackgroundColor(getResources().getColor(R.color.frag_back));

				View topView = initHeaderView(inflater, container, savedInstanceState);
				View containerView = initContainerView(inflater, container, savedInstanceState);
				rootView = rootRelative;

				// The header is added only together with a non-null container; if
				// initContainerView returns null, the root stays empty. It is added after the
				// full-size container, so it draws on top of it.
				if (containerView != null) {
					// -1 is MATCH_PARENT for both width and height, so the container fills the
					// relative root.
					rootRelative.addView(containerView, new ViewGroup.LayoutParams(-1, -1));
					rootRelative.addView(topView);
				}

				doCustome();
			} else {
				LinearLayout rootLinear = new LinearLayout(getActivity());
				rootLinear.setBackgroundColor(getResources().getColor(R.color.frag_back));
				rootLinear.setOrientation(LinearLayout.VERTICAL);

				View topView = initHeaderView(inflater, container, savedInstanceState);
				View containerView = initContainerView(inflater, container, savedInstanceState);
				rootView = rootLinear;

				// The header goes in first, so in the vertical layout it sits above the container,
				// which takes the remaining height.
				if (containerView != null) {
					rootLinear.addView(topView);
					rootLinear.addView(containerView, new ViewGroup.LayoutParams(-1, -1));
				}

				doCustome();
			}

		} else {
			rootView = initContainerView(inflater, container, savedInstanceState);
			doCustome();
		}
		return rootView;

	}

	/**
	 * The default takes the vertical LinearLayout path; override it to return true for the
	 * overlapping RelativeLayout layout.
	 */
	protected boolean isRelative() {
		return false;
	}

	@Override
	public void onDestroy() {
		Logger.i("onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDestroyOptionsMenu() {
		Logger.i("onDestroyOptionsMenu");
		super.onDestroyOptionsMenu();
	}

	@Override
	public void onDestroyView() {
		Logger.i("onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		Logger.i("onDetach");
		super.onDetach();
	}

	@Override
	public void onHiddenChanged( boolean hidden ) {
		Logger.i("onHiddenChanged");
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onInflate( Activity activity, AttributeSet attrs, Bundle savedInstanceState ) {
		Logger.i("onInflate");
		super.onInflate(activity, attrs, savedInstanceState);
	}

	@Override
	public void onLowMemory() {
		Logger.i("onLowMemory");
		super.onLowMemory();
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		Logger.i("onOptionsItemSelected");
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onOptionsMenuClosed( Menu menu ) {
		Logger.i("onOptionsMenuClosed");
		super.onOptionsMenuClosed(menu);
	}

	@Override
	public void onPause() {
		Logger.i("onPause");
		// Closes the page opened in onResume, using the same frag_des value.
		MobclickAgent.onPageEnd(frag_des);
		super.onPause();
	}

	@Override
	public void onPrepareOptionsMenu( Menu menu ) {
		Logger.i("onPrepareOptionsMenu");
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		Logger.i("onResume");
		MobclickAgent.onPageStart(frag_des);
		super.onResume();
	}

	@Override
	public void onSaveInstanceState( Bundle outState ) {
		Logger.i("onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		Logger.i("onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		Logger.i("onStop");
		super.onStop();
		System.gc();
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState ) {
		Logger.i("onViewCreated");
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onViewStateRestored( Bundle savedInstanceState ) {
		Logger.i("onViewStateRestored");
		super.onViewStateRestored(savedInstanceState);
	}

}
