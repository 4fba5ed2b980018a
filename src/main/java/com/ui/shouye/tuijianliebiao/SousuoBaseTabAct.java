/*
 * Base for tabbed search result screens. It sets the layout, hides the soft keyboard and takes the
 * header title from intent extras: a non-empty tagName wins over the search text (when sousuoflag
 * is 1) or APP.fenleiName. Tapping the title goes back after a search, and otherwise opens
 * SousuoJiluAct and finishes this screen.
 */
package com.ui.shouye.tuijianliebiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.BaseTabsAct;
import com.quatenix.R;

/**
 * 搜索页面称Fragment的tab的act基类
 *
 */
public abstract class SousuoBaseTabAct extends BaseTabsAct {
    /**
     * Static, so it holds the progress bar of the most recently set-up instance, until that
     * instance is destroyed, and can be reached without one.
     */
    public static RelativeLayout fenlei_progressbar;
    private TextView fenleijieguo_tv;
    private int flag;
    private String str;
    private String tagName;

    @Override
    protected void setTabsView(Bundle savedInstanceState) {
        setContentView(R.layout.act_tabs_sousuo);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 软键盘隐藏
        init();
    }

    @Override
    protected void onDestroy() {
        if (fenlei_progressbar != null
                && fenlei_progressbar == findViewById(R.id.fenlei_progressbar)) {
            fenlei_progressbar = null;
        }
        super.onDestroy();
    }

    private void init() {
        fenleijieguo_tv = (TextView) findViewById(R.id.fenleijieguo_tv);
        fenlei_progressbar = (RelativeLayout) findViewById(R.id.fenlei_progressbar);
        str = getIntent().getStringExtra("sousuojilu");
        // Defaults to -1 when the extra is absent, which leads to the APP.fenleiName title and to
        // the SousuoJiluAct click path.
        flag = getIntent().getIntExtra("sousuoflag", -1);
        tagName = getIntent().getStringExtra("tagName");

        if (flag == 1) {
            fenleijieguo_tv.setText(str);
        } else {
            fenleijieguo_tv.setText(APP.fenleiName);
        }
        // Applied last, so a non-empty tagName overrides whichever title was chosen above.
        if (!TextUtils.isEmpty(tagName)) {
            fenleijieguo_tv.setText(tagName);
        }

        fenleijieguo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    onBackPressed();
                } else {
                    startActivity(new Intent(SousuoBaseTabAct.this,
                            SousuoJiluAct.class));
                    finish();
                }
            }
        });

        findViewById(R.id.fljg_back_image).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SousuoBaseTabAct.this.onBackPressed();
            }
        });
        findViewById(R.id.msg).setVisibility(View.GONE);

    }
}
