/*
 * Hosts the product detail fragment and passes the product id from the launching intent into it.
 * onCreate and onNewIntent both build a fresh fragment carrying the goodsid extra.
 * onActivityResult finishes the screen after a successful payment result and otherwise forwards
 * the result to any sharing SSO handler. onStart and onStop register and unregister the activity
 * in two lists kept by APP.
 */
package com.ui.shangpinxiangqing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.APP;
import com.BaseAct;
import com.umeng.socialize.sso.UMSsoHandler;
import com.utils.ResponseCode;

public class ShangPinXiangQingAct extends BaseAct
{

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		Log.e("onNewIntent", "onNewIntent");
		// A relaunch that reuses this instance swaps in a new fragment, so the screen shows the
		// new goodsid instead of the old one.
		ShangPinXiangQingFrag fragment = new ShangPinXiangQingFrag();
		Bundle bundle = new Bundle();
		bundle.putString("goodsid", intent.getStringExtra("goodsid"));
		fragment.setArguments(bundle);
		replaceFragment(fragment);
		// Stores the new intent so that later getIntent calls return it rather than the one that
		// first created the activity.
		setIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.e("onCreate", "onCreate");
		ShangPinXiangQingFrag fragment = new ShangPinXiangQingFrag();
		Bundle bundle = new Bundle();
		bundle.putString("goodsid", getIntent().getStringExtra("goodsid"));
		fragment.setArguments(bundle);
		replaceFragment(fragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (this != null)
		{
			// A pay request that ends with RESULT_OK, or with result code 1000, closes this screen
			// without calling super.
			if (requestCode == ResponseCode.CODE_PAY
					&& (resultCode == RESULT_OK || resultCode == 1000))
			{
				finish();
			} else
			{
				super.onActivityResult(requestCode, resultCode, data);
				if (APP.getInstance().getShareBoard() != null)
				{
					// The handler is looked up by request code, so results that do not belong to
					// an SSO login get no handler and are left to super alone.
					UMSsoHandler ssoHandler = APP.getInstance().getShareBoard()
							.mController.getConfig().getSsoHandler(requestCode);
					if (ssoHandler != null)
					{
						ssoHandler.authorizeCallBack(requestCode, resultCode, data);
					}
				}
			}
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The two push calls are paired with the two pop calls in onStop, so the activity is
		// registered only while it is started.
		APP.getInstance().pushActivity2(this);
		APP.getInstance().pushActivity(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		APP.getInstance().popActivity2(this);
		APP.getInstance().popActivity(this);
	}

}
