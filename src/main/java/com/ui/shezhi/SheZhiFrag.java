/*
 * Builds the settings screen: a titled header with a back action, and a body holding the version
 * name, a network switch, a notification switch, an update check, logout, password change, cache
 * size with a clear action, and an about entry. The notification state lives in the boolean
 * preference "tongzhi", which defaults to on, and each change also stops or resumes JPush. Logout
 * runs through one confirmation dialog, created and configured when the body is built, and clears
 * the shared user and related state before finishing the host with RESULT_OK. The header and the
 * about entry both cast the host to BaseAct, so the fragment must live in one.
 */
package com.ui.shezhi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.APP;
import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.denglu.RevisePassWordAct;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.DeviceUtil;
import com.utils.SharePreferUtil;
import com.utils.Utils;
import com.views.dialog.SheZhiDialog;
import com.views.dialog.UpdateDialog;

public class SheZhiFrag extends BaseFrag {
    // -----------------------------------------------------------------------------------------------------------------------------------------
    // UI变量
    // -----------------------------------------------------------------------------------------------------------------------------------------

    private SheZhiDialog dialog;
    private ImageView right_wangluo;
    private ImageView right_wangluo_on;
    private ImageView right_tongzhi;
    private ImageView right_tongzhi_off;
    private TextView neicundaxiao;
    private RelativeLayout shezhi_update;
    private TextView banbenhao;
    private UpdateDialog updatedialog;

    // -----------------------------------------------------------------------------------------------------------------------------------------
    // 内部方法
    // -----------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZuiReTopView top = new ZuiReTopView(getActivity());
        top.setRightImage(0);
        // The back action goes through the host's onBackPressed instead of finishing the activity
        // directly.
        top.loadData("设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAct) getActivity()).onBackPressed();
            }
        }, null);
        return top;
    }

    @Override
    protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_shezhi, null);
        setListener(rootView);
        banbenhao = (TextView) rootView.findViewById(R.id.banbenhao);
        banbenhao.setText(DeviceUtil.getVersionName(getActivity().getApplicationContext()));
        //网络设置开关
        right_wangluo = (ImageView) rootView.findViewById(R.id.right_wangluo);
        right_wangluo_on = (ImageView) rootView.findViewById(R.id.right_wangluo_on);
        // The network switch is two icons with exactly one visible. A tap only swaps them and
        // nothing is read or saved, so the switch starts in the layout's default state each time.
        right_wangluo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                right_wangluo.setVisibility(View.GONE);
                right_wangluo_on.setVisibility(View.VISIBLE);
            }
        });
        right_wangluo_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                right_wangluo.setVisibility(View.VISIBLE);
                right_wangluo_on.setVisibility(View.GONE);
            }
        });
        //消息通知
        right_tongzhi = (ImageView) rootView.findViewById(R.id.right_tongzhi);
        right_tongzhi_off = (ImageView) rootView.findViewById(R.id.right_tongzhi_off);
        // A missing preference counts as on, so a fresh install shows the on icon.
        if (SharePreferUtil.getBoolean(getActivity(), "tongzhi", true)) {
            right_tongzhi.setVisibility(View.VISIBLE);
            right_tongzhi_off.setVisibility(View.GONE);
        } else {
            right_tongzhi.setVisibility(View.GONE);
            right_tongzhi_off.setVisibility(View.VISIBLE);
        }
        right_tongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.putUmeng(getActivity(), "2_0_my_setting_push");
                // The preference is written before JPush is stopped, and the icons swap
                // afterwards, so the stored state matches what the screen shows the next time it
                // is built.
                SharePreferUtil.putBoolean(getActivity(), "tongzhi", false);
                JPushInterface.stopPush(getActivity().getApplicationContext());
                right_tongzhi.setVisibility(View.GONE);
                right_tongzhi_off.setVisibility(View.VISIBLE);
            }
        });
        right_tongzhi_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.putUmeng(getActivity(), "2_0_my_setting_push");
                SharePreferUtil.putBoolean(getActivity(), "tongzhi", true);
                JPushInterface.resumePush(getActivity().getApplicationContext());
                right_tongzhi_off.setVisibility(View.GONE);
                right_tongzhi.setVisibility(View.VISIBLE);
            }
        });
        // Created once per built view and configured by the showDialog call further down; the
        // logout entry only shows it.
        dialog = new SheZhiDialog(rootView.getContext());

        updatedialog = new UpdateDialog(rootView.getContext());
        shezhi_update = (RelativeLayout) rootView.findViewById(R.id.shezhi_update);
        shezhi_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 版本更新
                APP.getInstance().checkVersion(getActivity(), true, true);
            }
        });
        rootView.findViewById(R.id.tuichudenglu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        dialog.showDialog(rootView.getContext(), "取消", "确定", "登录", "确定要退出登录吗？", new SheZhiDialog.OnIClickListener() {
            @Override
            public void quxiao() {
                dialog.dismiss();
            }

            @Override
            public void queding() {
                // Logout clears the shared user and the code bitmap and dismisses the dialog. It
                // then re-initialises JPush, sets RESULT_OK so the caller can react, finishes the
                // host, wipes the WebView cookies and notifies the H5 listeners.
                APP.getInstance().setmUser(null);
                APP.getInstance().setCodeBitmap(null);
                dialog.dismiss();
                APP.getInstance().initJPush();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                CookieManager manager = CookieManager.getInstance();
                manager.removeAllCookie();
                APP.getInstance().notifyH5RefreshListener();
                // The address list is cleared on a new background thread, after the host has
                // already been asked to finish.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        APP.getInstance().setShouHuoDiZhiList(null);
                    }
                }).start();

            }
        });
        rootView.findViewById(R.id.xiugaimima).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RevisePassWordAct.class);
                getActivity().startActivity(intent);
            }
        });
        // With no logged-in user at build time, the password and logout entries are hidden; they
        // do not return until the view is rebuilt.
        if (APP.getInstance().getmUser() == null) {
            rootView.findViewById(R.id.xiugaimima).setVisibility(View.GONE);
            rootView.findViewById(R.id.tuichudenglu).setVisibility(View.GONE);
        }
        neicundaxiao = (TextView) rootView.findViewById(R.id.neicundaxiao);
        try {
            // Any failure while measuring the cache is printed, and the label keeps its layout
            // text.
            neicundaxiao.setText(DataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        rootView.findViewById(R.id.qinglihuancun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCache();
            }
        });
        return rootView;

    }

    private void clearCache() {
        SheZhiDialog dialog = new SheZhiDialog(getActivity());
        // A final copy lets the anonymous listener reach this local dialog, since older Java only
        // lets inner classes capture final locals; it also keeps it apart from the logout dialog
        // field.
        final SheZhiDialog finalDialog = dialog;
        dialog.showDialog(getActivity(), "取消", "确定", "清理缓存", "是否清理本地缓存", new SheZhiDialog.OnIClickListener() {
            @Override
            public void quxiao() {
                finalDialog.dismiss();
            }

            @Override
            public void queding() {
                Utils.putUmeng(getActivity(), "2_0_my_setting_clearimage");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DataCleanManager.clearAllCache(APP.getInstance());
                    }
                }).start();
                // The size label is set to 0KB straight away rather than measured again.
                neicundaxiao.setText("0KB");
                finalDialog.dismiss();
            }
        });
        dialog.setLRColor(getActivity().getResources().getColor(R.color.txt_oringae), getActivity().getResources().getColor(android.R.color.holo_red_dark));
        dialog.setDismissListener(new SheZhiDialog.IDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        dialog.show();
    }

    private void setListener(View rootView) {
        rootView.findViewById(R.id.guanyutete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The about page replaces this one through the host's replaceFragmentToStack,
                // which needs the host to be a BaseAct.
                Utils.putUmeng(getActivity(), "2_0_my_setting_aboutUs");
                ((BaseAct) getActivity()).replaceFragmentToStack(new TiaoKuanFrag());
            }
        });
    }

    // -----------------------------------------------------------------------------------------------------------------------------------------
    // 接口方法
    // -----------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected boolean hasTop() {
        return true;
    }

    @Override
    protected void doCustome() {

    }
}
