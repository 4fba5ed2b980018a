/*
 * Base Fragment whose onBianJi(boolean) hook does nothing, so subclasses can override it.
 */
package com.ui.wode.shoucang;

import android.support.v4.app.Fragment;

public class BaseBianJiFrag extends Fragment {
	protected void onBianJi(boolean isBianJi) {
	}
}
