/*
 * Hosts TieziFrag, HuatiFrag, DianPuFrag2 and ShangPinFrag as tabs, supplying parallel arrays of
 * fragment classes, tab views and tags to BaseTabTopAct. It owns the edit-mode flag isBianJi. The
 * top-right button flips that flag and pushes the new value to each created fragment through
 * onBianJi, and rows such as ItemTiezi read it directly.
 */
package com.ui.wode.shoucang;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.APP;
import com.BaseTabTopAct;
import com.BaseTabsAct;
import com.quatenix.R;

import java.util.HashMap;

public class ShouCangAct extends BaseTabTopAct {
  public boolean isBianJi = false;

  @Override
  protected void onStart() {
    super.onStart();
    APP.getInstance().pushActivity2(this);
    APP.getInstance().pushActivity(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    APP.getInstance().popActivity2(this);
    APP.getInstance().popActivity(this);
  }

  @Override
  protected Bundle[] getBundles() {
    return null;
  }

  @Override
  protected Class[] getFragClasses() {
    // The three arrays line up by index. Positions 1, 3 and 5 have no fragment class, and their
    // tags are "view", "view1" and "view2".
    return new Class[] {
        TieziFrag.class, null, HuatiFrag.class, null, DianPuFrag2.class, null, ShangPinFrag.class
    };
  }

  @Override
  protected View[] getIndicatorViews() {
    ViewGroup shouCangTop =
        (ViewGroup) LayoutInflater.from(this).inflate(R.layout.tabs_top, null);
    View[] views = new View[] {
        shouCangTop.getChildAt(0), shouCangTop.getChildAt(1), shouCangTop.getChildAt(2),
        shouCangTop.getChildAt(3), shouCangTop.getChildAt(4), shouCangTop.getChildAt(5),
        shouCangTop.getChildAt(6)
    };
    // Detaches the seven children from their inflated parent, because a view that still has a
    // parent cannot be added to another.
    shouCangTop.removeAllViews();
    return views;
  }

  @Override
  protected String[] getTags() {
    return new String[] {
        "tiezifrag", "view", "dongtaifrag", "view1", "dianpufrag", "view2", "shangpinfrag"
    };
  }

  @Override
  protected boolean isDelay() {
    return false;
  }

  @Override
  protected void initBianJi() {
    // When "other" is 1, the edit button is removed and the title is replaced. Otherwise the
    // button is set up but stays hidden until a fragment with data shows it.
    if (getIntent().getIntExtra("other", 0) == 1) {
      top.setRightText("", null);
      top.setRightVisible(View.GONE);
      top.getWenzi().setText("TA的收藏");
    } else {
      top.setRightText("编辑", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          isBianJi = !isBianJi;
          top.setRightTextOnly(isBianJi ? "完成" : "编辑");
          HashMap<String, BaseTabsAct.TabManager.TabInfo> map = mTabManager.mTabs;

          // Only fragments that have already been created get the call. Each one is cast to
          // BaseBianJiFrag, so every class in getFragClasses must extend it.
          for (BaseTabsAct.TabManager.TabInfo info : map.values()) {
            if (info != null && info.fragment != null) {
              ((BaseBianJiFrag) info.fragment).onBianJi(isBianJi);
            }
          }
        }
      });
      top.setRightVisible(View.GONE);
    }
  }
}
