/*
 * Hosts one order-list fragment, chosen from the integer "action" extra: 0 for payment pending, 1
 * for awaiting delivery, 2 for awaiting review and 3 for all orders. The activity adds itself to
 * both APP activity lists on every start and removes itself from both when destroyed.
 */
package com.ui.wode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.APP;
import com.BaseAct;
import com.ui.wode.daifukuan.DaiFuKuanFrag;
import com.ui.wode.daipingjia.DaiPingJiaFrag;
import com.ui.wode.daishouhuo.DaiShouHuoFrag;
import com.ui.wode.quanbu.QuanBuFrag;

public class WoDeCenterAct extends BaseAct implements
		FragmentManager.OnBackStackChangedListener {
	private Fragment fragment;

	@Override
	protected void onStart() {
		super.onStart();
		APP.getInstance().pushActivity2(this);
		APP.getInstance().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		APP.getInstance().popActivity2(this);
		APP.getInstance().popActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initIntent must run first, since it sets the fragment that replaceFragment receives.
		initIntent(getIntent());

		replaceFragment(fragment);
	}

	private void initIntent(Intent intent) {
		// A missing extra defaults to 0, which opens the payment-pending list; any value outside
		// 0–3 leaves fragment null.
		int action = intent.getIntExtra("action", 0);
		switch (action) {
		case 0:// 待付款
			fragment = new DaiFuKuanFrag();
			break;
		case 1:// 待收货
			fragment = new DaiShouHuoFrag();
			break;
		case 2:// 待评价
			fragment = new DaiPingJiaFrag();
			break;
		case 3:// 全部
			fragment = new QuanBuFrag();
			// Only the all-orders case registers this activity as a back stack listener.
			getSupportFragmentManager().addOnBackStackChangedListener(this);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackStackChanged(int requestCode, int resultCode, Intent data) {
		// Forwards the request code, result code and data to the chosen fragment, and does nothing
		// when no fragment was chosen.
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

}
