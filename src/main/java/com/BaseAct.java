package com;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;

/**
 * 所有Activity的基类
 * 
 * 没有setContentView的子类直接用replaceFragment把Fragment放进android.R.id.content。
 * Fragment之间传结果：被压栈的Fragment先调用setResultData，再onBackPressed；
 * 栈变化时(onBackStackChanged)把结果交给onBackStackChanged(requestCode,resultCode,data)，
 * 子类(如WoDeCenterAct)在那里转给下面的Fragment。onActivityResult也转到同一个方法。
 */
public class BaseAct extends FragmentActivity implements FragmentManager.OnBackStackChangedListener {

	private boolean hasResult = false;
	private int resultRequestCode;
	private int resultResultCode;
	private Intent resultData;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 替换整个页面的Fragment，不入栈
	 */
	public void replaceFragment(Fragment fragment) {
		replaceFragmentById(fragment, android.R.id.content, false);
	}

	/**
	 * 替换整个页面的Fragment，并入栈，返回键回到上一个
	 */
	public void replaceFragmentToStack(Fragment fragment) {
		replaceFragmentById(fragment, android.R.id.content, true);
	}

	public void replaceFragmentById(Fragment fragment, int containerId, boolean addToBackStack) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(containerId, fragment);
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		ft.commit();
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftWindow(IBinder token) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 隐藏强制弹出的软键盘(支付密码输入)
	 */
	public void hideSoftWindow2(IBinder token) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(token, 0);
	}

	/**
	 * Fragment返回前调用，结果在回退栈变化后交给onBackStackChanged(int,int,Intent)
	 */
	public void setResultData(int requestCode, int resultCode, Intent data) {
		hasResult = true;
		resultRequestCode = requestCode;
		resultResultCode = resultCode;
		resultData = data;
	}

	@Override
	public void onBackStackChanged() {
		if (hasResult) {
			hasResult = false;
			Intent data = resultData;
			resultData = null;
			onBackStackChanged(resultRequestCode, resultResultCode, data);
		}
	}

	/**
	 * 子类重写，接收setResultData和onActivityResult的结果
	 */
	public void onBackStackChanged(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 高16位不为0的是Fragment自己发起的，FragmentActivity已经交给那个Fragment了
		if ((requestCode >> 16) == 0) {
			onBackStackChanged(requestCode, resultCode, data);
		}
	}
}
