/*
 * Receives named actions sent from web pages over a JavaScript bridge and turns each into native
 * behaviour: opening a screen with intent extras, showing a toast, asking H5 pages to refresh,
 * showing a share board, or confirming a choice and then calling a server endpoint. handle
 * compares the action string against a chain of literals, decodes the JSON payload into a list of
 * strings with getParams1 (or into share fields with getParams2), and reads arguments by position.
 * Confirmation dialogs call request methods whose success text goes back to the page through the
 * bridge callback that handle keeps in a field. Several paths cast the context to Activity and
 * read the logged-in user from APP.
 */
package com.ui.H5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.APP;
import com.BaseWebViewFrag;
import com.quatenix.R;
import com.sysavio.FabuAct;
import com.sysavio.XiugaiquanziAct;
import com.fangjian.WebViewJavascriptBridge;
import com.google.gson.Gson;
import com.ui.contentprovider.InvitationTeGongAct;
import com.ui.contentprovider.MeiShiTeGongAct;
import com.ui.contentprovider.QSMasterAct;
import com.ui.denglu.DengLuAct;
import com.ui.huodong.HuoDongDingDanAct;
import com.ui.huodong.HuoDongH5Act;
import com.ui.live.LiveAct;
import com.ui.shangjia.ShangJiaAct;
import com.ui.shangjia.YouHuiQuanAct;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.ui.shouye.tuijianliebiao.FenLeiJieGuoAct;
import com.ui.showimage.ShowBigImageAct;
import com.ui.tongxunlu.TongxuluAct;
import com.ui.wode.shoucang.ShouCangAct;
import com.utils.ResponseCode;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.CustomShareBoard;
import com.views.dialog.SheZhiDialog;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ArticleParams;
import volley.param.BigUserParams;
import volley.param.GetCookieParams;
import volley.param.RemindMeParams;
import volley.param.UserInfoParams;
import volley.result.ShouCangResult;
import volley.result.YanZhengMaResult;

public class UserServerHandler implements WebViewJavascriptBridge.WVJBHandler {

    /**
     * Used to start screens, build dialogs and resolve resources; the casts in GrabAction,
     * finishH5, showChooseDialog and postShare require it to be an Activity.
     */
    private Context mContext;
    /**
     * The bridge callback passed to the most recent handle call. It is assigned at the end of
     * handle, so network responses that arrive later answer through whichever callback was stored
     * last.
     */
    private WebViewJavascriptBridge.WVJBResponseCallback callback;
    /**
     * Static, so its value is shared by every handler instance in the process. clickImage and
     * enterTopicDetail write it and getTopicID returns it; it stays null until one of the writers
     * has run.
     */
    private static String xinagqingid;

    /**
     * Holds the context only; the bridge callback is not known until the first handle call.
     */
    public UserServerHandler(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * Lets code outside the bridge send a string back to the page through the stored callback. It
     * does nothing before the first handle call has stored one.
     */
    public void callback(String result) {
        if (callback != null) {
            callback.callback(result);
        }
    }


    /**
     * Runs at most one branch per call, chosen by exact match on action; an empty action skips
     * everything, including storing the callback. An action with no matching branch does nothing
     * except replace the stored callback. Most branches require getParams1 to return a list and
     * then read fixed positions from it.
     */
    public void handle(String action, String data,
                       WebViewJavascriptBridge.WVJBResponseCallback callback) {
        if (!TextUtils.isEmpty(action)) {
            if (TextUtils.equals(action, "homeCategoryTopic")) {
                // getParams1 returns null instead of an empty list, so the size check that follows
                // never sees zero elements.
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, FenLeiJieGuoAct.class);
                    // The category id and name are placed in static fields on APP rather than in
                    // the intent; only the "fenlei" search marker travels as an extra. Position 0
                    // is the id and position 1 is the name.
                    APP.fenleiId = params.get(0);
                    APP.fenleiName = params.get(1);
                    mIntent.putExtra("search", "fenlei");
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "handworkMaster")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, QSMasterAct.class);
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "todayRecommend")) {
                Intent mIntent = new Intent(mContext, JinrituijianH5Act.class);
                mContext.startActivity(mIntent);
            } else if (TextUtils.equals(action, "foodTalking")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, HuatiAct.class);
                    mIntent.putExtra("url", params.get(0));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "handworkSpecail")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = null;
                    // A visitor with no user, or a user whose agent value is "0", is sent to
                    // InvitationTeGongAct. Any other agent value opens MeiShiTeGongAct.
                    if (APP.getInstance().getmUser() == null) {
                        mIntent = new Intent(mContext, InvitationTeGongAct.class);
                        mContext.startActivity(mIntent);
                    } else {
                        if (TextUtils.equals(APP.getInstance().getmUser().getAgent(), "0")) {
                            mIntent = new Intent(mContext, InvitationTeGongAct.class);
                            mContext.startActivity(mIntent);
                        } else {
                            mIntent = new Intent(mContext, MeiShiTeGongAct.class);
                            mContext.startActivity(mIntent);
                        }
                    }
                }
            } else if (TextUtils.equals(action, "share")) {
                // Sharing here needs no login, while loginshare below first shows the login prompt
                // when no user is present.
                ShareParams params = getParams2(data);
                postShare(params);
            } else if (TextUtils.equals(action, "loginshare")) {
                if (APP.getInstance().getmUser() == null) {
                    showChooseDialog();
                } else {
                    ShareParams params = getParams2(data);
                    postShare(params);
                }
            } else if (TextUtils.equals(action, "afternoonTea")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, LiveAct.class);
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "enterShopsDetail")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, ShangJiaAct.class);
                    mIntent.putExtra("shopid", params.get(0));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "enterGoodsDetail")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, ShangPinXiangQingAct.class);
                    mIntent.putExtra("goodsid", params.get(0));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "isLogin")) {
                // A logged-in user triggers a cookie check against the server. Without a user, the
                // login prompt dialog is shown.
                if (APP.getInstance().getmUser() != null) {
                    sendCookieApi();
                } else {
                    showChooseDialog();
                }
            } else if (TextUtils.equals(action, "clickImage")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    //点击话题中的图片时
                    xinagqingid = params.get(0);
                    Intent mIntent = new Intent(mContext, HuatixiangqingAct.class);
                    mIntent.putExtra("id", params.get(0));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "getTopicID")) {
                //获取话题的ID
                if (callback != null) {
                    // Answers through the callback passed to this call. The field is not updated
                    // until the end of handle, so it may still hold an older callback at this
                    // point.
                    callback.callback(xinagqingid);
                }
            } else if (TextUtils.equals(action, "enterTopicPicList")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    ArrayList<String> photoList = new ArrayList<String>();
                    // The payload is image URLs followed by one start index. For example,
                    // ["a.jpg","b.jpg","1"] gives photoList [a.jpg, b.jpg] and index 1. A
                    // non-numeric last element makes Integer.valueOf throw NumberFormatException.
                    for (int i = 0; i < params.size() - 1; i++) {
                        photoList.add(params.get(i));
                    }
                    Intent mIntent = new Intent(mContext, ShowBigImageAct.class);
                    mIntent.putStringArrayListExtra("photolist", photoList);
                    mIntent.putExtra("index", Integer.valueOf(params.get(params.size() - 1)));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "getImagesUrl")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    ArrayList<String> photoList = new ArrayList<String>();
                    // Same layout as enterTopicPicList: every element except the last is an image
                    // URL, and the last is the index to open at.
                    for (int i = 0; i < params.size() - 1; i++) {
                        photoList.add(params.get(i));
                    }
                    Intent mIntent = new Intent(mContext, ShowBigImageAct.class);
                    mIntent.putStringArrayListExtra("photolist", photoList);
                    mIntent.putExtra("index", Integer.valueOf(params.get(params.size() - 1)));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "enterTopicDetail")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    // Records the topic id in the shared static field, exactly as clickImage does,
                    // before opening the detail screen.
                    xinagqingid = params.get(0);
                    Intent mIntent = new Intent(mContext, HuatixiangqingAct.class);
                    mIntent.putExtra("id", params.get(0));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "enterArticleDetail")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, TiezixiangqingH5Act.class);
                    mIntent.putExtra("articleid", params.get(0));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "praise")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    ToastUtils.showToast(mContext, params.get(0));
                }
            } else if (TextUtils.equals(action, "clearPraise")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    ToastUtils.showToast(mContext, params.get(0));
                }
            } else if (TextUtils.equals(action, "trendsComment")) {
                // The analytics event is recorded before the login check, so it is counted even
                // when checkUserLogin returns false and no screen opens.
                Utils.putUmeng(mContext, "2_0_DTDetail_comments");
                if (DengLuAct.checkUserLogin(mContext)) {
                    List<String> params = getParams1(data);
                    if (params != null && params.size() != 0) {
                        // Publishes this handler through APP before the comment screen opens, so
                        // code holding that reference can reach callback(String) and answer the
                        // page. The type extra is 0 here, 1 for TopicComment and 2 for
                        // ArticleCommentAction.
                        APP.getInstance().currentService = this;
                        Intent mIntent = new Intent(mContext, PinglunAct.class);
                        mIntent.putExtra("type", 0);
                        mIntent.putExtra("title", "评论动态");
                        mIntent.putExtra("msguserid", params.get(0));
                        mIntent.putExtra("msgid", params.get(1));
                        mContext.startActivity(mIntent);
                    }
                }
            } else if (TextUtils.equals(action, "DelCircleAction")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    // Deletion is not immediate: the confirmation dialog calls sendDeleteCircleApi
                    // only when the user confirms.
                    showDeleteDialog(params.get(0));
                }
            } else if (TextUtils.equals(action, "UpdateCircleAction")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, XiugaiquanziAct.class);
                    mIntent.putExtra("circleid", params.get(0));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "ArticleListAction")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, TieziliebiaoH5Act.class);
                    mIntent.putExtra("groupid", params.get(0));
                    mIntent.putExtra("title", params.get(1));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "TopicComment")) {
                if (DengLuAct.checkUserLogin(mContext)) {
                    List<String> params = getParams1(data);
                    if (params != null && params.size() != 0) {
                        APP.getInstance().currentService = this;
                        Intent mIntent = new Intent(mContext, PinglunAct.class);
                        mIntent.putExtra("type", 1);
                        mIntent.putExtra("title", "评论话题");
                        mIntent.putExtra("topicid", params.get(0));
                        mContext.startActivity(mIntent);
                    }
                }
            } else if (TextUtils.equals(action, "enterCircleList")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, QuanziLiebiaoH5Act.class);
                    mIntent.putExtra("url", params.get(0));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "enterUserDetail")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, UserDomainH5Act.class);
                    mIntent.putExtra("userid", params.get(0));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "trendsMsg")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, DongTaixiangqingH5Act.class);
                    mIntent.putExtra("userid", params.get(0));
                    mIntent.putExtra("trendid", params.get(1));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "viewImg")) {
                // 查看图片
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    ArrayList<String> photoList = new ArrayList<String>();
                    // Same layout as the other image viewers: URLs first and the numeric start
                    // index last.
                    for (int i = 0; i < params.size() - 1; i++) {
                        photoList.add(params.get(i));
                    }
                    Intent mIntent = new Intent(mContext, ShowBigImageAct.class);
                    mIntent.putStringArrayListExtra("photolist", photoList);
                    mIntent.putExtra("index", Integer.valueOf(params.get(params.size() - 1)));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "CancelJoinAction")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    // Leaving the circle waits for confirmation in setExitChooseDialog, which then
                    // calls ExitQuanziApi.
                    setExitChooseDialog(params.get(0));
                }
            } else if (TextUtils.equals(action, "enterH5Action")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    // Reads three positions: URL, title and image.
                    Intent mIntent = new Intent(mContext, DefaultH5Act.class);
                    mIntent.putExtra("url", params.get(0));
                    mIntent.putExtra("title", params.get(1));
                    mIntent.putExtra("image", params.get(2));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "ArticleCommentAction")) {
                Utils.putUmeng(mContext, "2_0_TZDetail_comments");
                if (DengLuAct.checkUserLogin(mContext)) {
                    List<String> params = getParams1(data);
                    if (params != null && params.size() != 0) {
                        APP.getInstance().currentService = this;
                        Intent mIntent = new Intent(mContext, PinglunAct.class);
                        mIntent.putExtra("type", 2);
                        mIntent.putExtra("title", "评论帖子");
                        mIntent.putExtra("articid", params.get(0));
                        mContext.startActivity(mIntent);
                    }
                }
            } else if (TextUtils.equals(action, "GrabAction")) {
                // Without a user, the login screen is opened for a result with CODE_RELOGIN, so
                // the hosting Activity receives the outcome. Position 0 is not read here;
                // positions 1 and 2 carry the activity and sub ids, and the quantity is fixed at
                // "1".
                if (APP.getInstance().getmUser() == null) {
                    Intent mIntent = new Intent(mContext, DengLuAct.class);
                    ((Activity) mContext).startActivityForResult(mIntent, ResponseCode.CODE_RELOGIN);
                } else {
                    List<String> params = getParams1(data);
                    if (params != null && params.size() != 0) {
                        Intent mIntent = new Intent(mContext, HuoDongDingDanAct.class);
                        mIntent.putExtra("actid", params.get(1));
                        mIntent.putExtra("subid", params.get(2));
                        mIntent.putExtra("nums", "1");
                        mContext.startActivity(mIntent);
                    }
                }
            } else if (TextUtils.equals(action, "RemindAction")) {
                // 候补本活动
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    // Passes positions 1 and 2 as activity id and sub id. The login check happens
                    // inside sendApi, which opens the login screen without a request code.
                    sendApi(params.get(1), params.get(2));

                }
            } else if (TextUtils.equals(action, "GrabNowAction")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = null;
                    mIntent = new Intent(mContext, HuoDongH5Act.class);
                    mIntent.putExtra("url", params.get(0));
                    mIntent.putExtra("aid", params.get(1));
                    mIntent.putExtra("title", params.get(2));
                    // The integer type extra 2 is passed with the URL, id and title taken from
                    // positions 0 to 2.
                    mIntent.putExtra("type", 2);
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "enterH5Shop")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, ShangJiaAct.class);
                    mIntent.putExtra("shopid", params.get(0));
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "enterH5Circle")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, MyCircleH5Act.class);
                    // Without a user, the page is always the "he" variant. With a user, the id in
                    // position 0 is compared with the current user's id to pick the "my" or "he"
                    // page and the title prefix. For example, with userid "42" and a logged-in
                    // user "42", the URL is H5URL + "/html/page/mine/my-group.html?userid=42".
                    if (APP.getInstance().getmUser() == null) {
                        mIntent.putExtra("title", "TA的圈子");
                        mIntent.putExtra("url", ApiUrl.H5URL + "/html/page/mine/he-group.html?userid=" + params.get(0));
                    } else {
                        // isMe is only put when a user is logged in, so the target screen gets no
                        // such extra for visitors.
                        mIntent.putExtra("isMe", TextUtils.equals(params.get(0), APP.getInstance().getmUser().getUserId()));
                        mIntent.putExtra("title", (TextUtils.equals(params.get(0), APP.getInstance().getmUser().getUserId()) ? "我" : "TA") + "的圈子");
                        mIntent.putExtra("url", ApiUrl.H5URL + "/html/page/mine/" + (TextUtils.equals(params.get(0), APP.getInstance().getmUser().getUserId()) ? "my" : "he") + "-group.html?userid=" + params.get(0));
                    }
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "enterH5Trends")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, MyTrendsH5Act.class);
                    mIntent.putExtra("userid", params.get(0));
                    if (APP.getInstance().getmUser() == null) {
                        mIntent.putExtra("title", "TA的动态");
                        mIntent.putExtra("url", ApiUrl.H5URL + "/html/page/mine/he-trends.html?userid=" + params.get(0));
                    } else {
                        // Uses the same own-or-other comparison as enterH5Circle, but for the
                        // trends page; no isMe extra is added.
                        mIntent.putExtra("title", (TextUtils.equals(params.get(0), APP.getInstance().getmUser().getUserId()) ? "我" : "TA") + "的动态");
                        mIntent.putExtra("url", ApiUrl.H5URL + "/html/page/mine/" + (TextUtils.equals(params.get(0), APP.getInstance().getmUser().getUserId()) ? "my" : "he") + "-trends.html?userid=" + params.get(0));
                    }
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "showMsg")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    ToastUtils.showToast(mContext, params.get(0));
                }
            } else if (TextUtils.equals(action, "enterMyFriend")) {
                Intent mIntent = new Intent(mContext, TongxuluAct.class);
                mContext.startActivity(mIntent);
            } else if (TextUtils.equals(action, "enterH5Favorite")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    Intent mIntent = new Intent(mContext, ShouCangAct.class);
                    if (APP.getInstance().getmUser() == null) {
                        mIntent.putExtra("other", 1);
                        mIntent.putExtra("otherid", params.get(0));
                    } else {
                        // other is 0 only when the id in position 0 equals the current user's id.
                        // A visitor or any other id gets 1.
                        mIntent.putExtra("other", TextUtils.equals(params.get(0), APP.getInstance().getmUser().getUserId()) ? 0 : 1);
                        mIntent.putExtra("otherid", params.get(0));
                    }
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "delArticle")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    // Deletion waits for confirmation in setDeleteChooseDialog, which then calls
                    // DeleteTopicApi.
                    setDeleteChooseDialog(params.get(0));
                }
            } else if (TextUtils.equals(action, "finishH5")) {
                ((Activity) mContext).finish();
            } else if (TextUtils.equals(action, "delTopicCommit")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    setDeleteHuatiCommentDialog(params.get(0));
                }
            } else if (TextUtils.equals(action, "delMsg")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    // Position 0 is used as the user id of the delete request and position 1 as
                    // the message id.
                    setDeleteTrendsChooseDialog(params.get(0), params.get(1));
                }
            } else if (TextUtils.equals(action, "publish")) {
                Intent mIntent = new Intent(mContext, FabuAct.class);
                mContext.startActivity(mIntent);
            } else if (TextUtils.equals(action, "enterCouponList")) {
                // The coupon list requires a login; the extras "0" and 0 are passed as literal
                // values.
                if (APP.getInstance().getmUser() == null) {
                    showChooseDialog();
                } else {
                    Intent mIntent = new Intent(mContext, YouHuiQuanAct.class);
                    mIntent.putExtra("wodeyhq", "0");
                    mIntent.putExtra("nottabk", 0);
                    mContext.startActivity(mIntent);
                }
            } else if (TextUtils.equals(action, "isPraise")) {
                List<String> params = getParams1(data);
                if (params != null && params.size() != 0) {
                    // The first parameter selects which H5 screens are told to refresh: "trends"
                    // refreshes the two trends screens, and any other value refreshes the topic,
                    // circle and user screens.
                    if (TextUtils.equals(params.get(0), "trends")) {
                        APP.getInstance().notifyH5Refresh(DongtaiH5Frag.class.getName());
                        APP.getInstance().notifyH5Refresh(MyTrendsH5Act.class.getName());
                    } else {
                        APP.getInstance().notifyH5Refresh(MyTopicH5Act.class.getName());
                        APP.getInstance().notifyH5Refresh(QuanziH5Frag.class.getName());
                        APP.getInstance().notifyH5Refresh(UserDomainH5Act.class.getName());
                    }
                }
            } else if (TextUtils.equals(action, "delRefresh")) {
                // Refreshes the two "my" lists without reading any payload.
                APP.getInstance().notifyH5Refresh(MyTrendsH5Act.class.getName());
                APP.getInstance().notifyH5Refresh(MyTopicH5Act.class.getName());
            } else if (TextUtils.equals(action, "enroll")) {
                Intent mIntent = new Intent(mContext, BaomingH5Act.class);
                mIntent.putExtra("id", "");
                // The id is empty and the URL is a relative path; the opened screen receives it as
                // given.
                mIntent.putExtra("url", "/html/page/live/shop-register.html");
                mContext.startActivity(mIntent);
            }
            // Stored after the branch has run, so asynchronous responses started by this call
            // (dialog confirmations, requests) answer through this callback once they complete.
            this.callback = callback;
        }

    }

    /**
     * 判断cookies是否有效
     */
    private void sendCookieApi() {
        // Relies on a logged-in user; handle only calls it after checking getmUser.
        GetCookieParams mParams = new GetCookieParams();
        mParams.setUserId(APP.getInstance().getmUser().getUserId());
        // The token is set last because getMD5 is given the params object, so it sees the user id
        // already filled in.
        mParams.setToken(HttpUrls.getMD5(mParams, true));
        VolleyManager.getInstance().post(mContext, ApiUrl.GETCOOKIE, YanZhengMaResult.class, mParams, new VolleyManager.Listener<YanZhengMaResult>() {

            @Override
            public void onResponse(YanZhengMaResult obj) {
                // Any status other than 200 produces no feedback at all; only transport failures
                // reach onError.
                if (obj.getStatus() == 200) {
                    // The cookie is re-initialised only when the server's cookie token differs
                    // from the one held by the current user. Matching tokens skip that step.
                    if (!TextUtils.equals(APP.getInstance().getmUser().getCookieTokens().getCookieToken(), obj.getResult().getCookieTokens().getCookieToken()))
                        APP.getInstance().initCookie(obj.getResult().getCookieTokens());
                    // Both web containers are told to refresh whether or not the cookie changed,
                    // then a toast asks the user to perform the action again.
                    APP.getInstance().notifyH5Refresh(H5Act.class.getName());
                    APP.getInstance().notifyH5Refresh(BaseWebViewFrag.class.getName());
                    ToastUtils.showToast(mContext,"操作失败，请重新执行");
                }
            }

            @Override
            public void onError(String result) {
                ToastUtils.showToast(mContext, R.string.volleyerror);
            }
        });
    }

    /**
     * Builds a two-button dialog; confirming starts ExitQuanziApi for the given circle id and then
     * dismisses, and cancelling only dismisses. The dialog holds the id in its closure, so nothing
     * is sent until the user chooses.
     */
    private void setExitChooseDialog(final String id) {
        final SheZhiDialog mSheZhiDialog = new SheZhiDialog(mContext);

        mSheZhiDialog.showDialog(mContext, "取消", "确定", "", "您确定要退出该圈子吗？", new SheZhiDialog.OnIClickListener() {
            @Override
            public void quxiao() {
                mSheZhiDialog.dismiss();

            }

            @Override
            public void queding() {
                ExitQuanziApi(id);
                mSheZhiDialog.dismiss();
            }
        });
        // The left and right button colours are resolved from resources at display time; the same
        // pair is used by every dialog in this handler.
        mSheZhiDialog.setLRColor(mContext.getResources().getColor(R.color.txt_oringae), mContext.getResources().getColor(android.R.color.holo_red_dark));
        mSheZhiDialog.show();
    }

    /**
     * Same pattern as setExitChooseDialog, but confirmation calls DeleteTopicApi with the id
     * passed from delArticle.
     */
    private void setDeleteChooseDialog(final String id) {
        final SheZhiDialog mSheZhiDialog = new SheZhiDialog(mContext);

        mSheZhiDialog.showDialog(mContext, "取消", "确定", "", " 删除帖子，与帖子相关的任何数据将全部删除，确定删除？", new SheZhiDialog.OnIClickListener() {
            @Override
            public void quxiao() {
                mSheZhiDialog.dismiss();

            }

            @Override
            public void queding() {
                DeleteTopicApi(id);
                mSheZhiDialog.dismiss();
            }
        });
        mSheZhiDialog.setLRColor(mContext.getResources().getColor(R.color.txt_oringae), mContext.getResources().getColor(android.R.color.holo_red_dark));
        mSheZhiDialog.show();
    }

    /**
     * Both ids are captured for the listener and handed unchanged to DeleteTrendsApi on
     * confirmation.
     */
    private void setDeleteTrendsChooseDialog(final String id, final String msgid) {
        final SheZhiDialog mSheZhiDialog = new SheZhiDialog(mContext);

        mSheZhiDialog.showDialog(mContext, "取消", "确定", "", "删除动态，与动态相关的任何数据将全部删除，确定删除？", new SheZhiDialog.OnIClickListener() {
            @Override
            public void quxiao() {
                mSheZhiDialog.dismiss();

            }

            @Override
            public void queding() {
                DeleteTrendsApi(id,msgid);
                mSheZhiDialog.dismiss();
            }
        });
        mSheZhiDialog.setLRColor(mContext.getResources().getColor(R.color.txt_oringae), mContext.getResources().getColor(android.R.color.holo_red_dark));
        mSheZhiDialog.show();
    }


    /**
     * Confirmation calls DeleteHuatiApi with the comment id from delTopicCommit.
     */
    private void setDeleteHuatiCommentDialog(final String id) {
        final SheZhiDialog mSheZhiDialog = new SheZhiDialog(mContext);

        mSheZhiDialog.showDialog(mContext, "取消", "确定", "", "确定删除该评论？", new SheZhiDialog.OnIClickListener() {
            @Override
            public void quxiao() {
                mSheZhiDialog.dismiss();

            }

            @Override
            public void queding() {
                DeleteHuatiApi(id);
                mSheZhiDialog.dismiss();
            }
        });
        mSheZhiDialog.setLRColor(mContext.getResources().getColor(R.color.txt_oringae), mContext.getResources().getColor(android.R.color.holo_red_dark));
        mSheZhiDialog.show();
    }

    /**
     * 删除评论
     *
     * @param id
     */
    private void DeleteHuatiApi(String id) {
        // Uses the logged-in user's id, so it relies on a user being present when the dialog is
        // confirmed.
        ArticleParams mParams = new ArticleParams();
        mParams.setUserId(APP.getInstance().getmUser().getUserId());
        mParams.setCommentId(id);
        mParams.setToken(HttpUrls.getMD5(mParams, true));
        VolleyManager.getInstance().get(mContext, ApiUrl.DELETECOMMENT, ShouCangResult.class, mParams, new VolleyManager.Listener<ShouCangResult>() {

            @Override
            public void onResponse(ShouCangResult obj) {
                // On success the server's result message goes back to the page through the stored
                // bridge callback. Other statuses show the same message field as a toast.
                if (obj.getStatus() == 200) {
                    if (callback != null)
                        callback.callback(obj.getResult().getMsg());
                } else {
                    ToastUtils.showToast(mContext, obj.getResult().getMsg());
                }
            }

            @Override
            public void onError(String result) {
                ToastUtils.showToast(mContext, R.string.volleyerror);
            }
        });
    }

    /**
     * 退出圈子
     *
     * @param id
     */
    private void ExitQuanziApi(String id) {
        // The circle id is set before the token so that getMD5 sees both fields.
        UserInfoParams mParams = new UserInfoParams();
        mParams.setUserId(APP.getInstance().getmUser().getUserId());
        mParams.setCircleId(id);


        mParams.setToken(HttpUrls.getMD5(mParams, true));
        VolleyManager.getInstance().get(mContext, ApiUrl.EXITCIRCLE, ShouCangResult.class, mParams, new VolleyManager.Listener<ShouCangResult>() {

            @Override
            public void onResponse(ShouCangResult obj) {
                // Success reports getSucMsg from the result, while failure toasts getMsg; the two
                // come from different fields.
                if (obj.getStatus() == 200) {
                    if (callback != null)
                        callback.callback(obj.getResult().getSucMsg());
                } else {
                    ToastUtils.showToast(mContext, obj.getResult().getMsg());
                }
            }

            @Override
            public void onError(String result) {
                ToastUtils.showToast(mContext, R.string.volleyerror);
            }
        });
    }

    /**
     * 删除帖子
     *
     * @param id
     */
    private void DeleteTopicApi(String id) {
        // Sends the article id as a GET to DELETEARTICLE. The result's getMsg text is returned to
        // the page on success and shown as a toast otherwise.
        ArticleParams mParams = new ArticleParams();
        mParams.setUserId(APP.getInstance().getmUser().getUserId());
        mParams.setArticleId(id);
        mParams.setToken(HttpUrls.getMD5(mParams, true));
        VolleyManager.getInstance().get(mContext, ApiUrl.DELETEARTICLE, ShouCangResult.class, mParams, new VolleyManager.Listener<ShouCangResult>() {

            @Override
            public void onResponse(ShouCangResult obj) {
                if (obj.getStatus() == 200) {
                    if (callback != null)
                        callback.callback(obj.getResult().getMsg());
                } else {
                    ToastUtils.showToast(mContext, obj.getResult().getMsg());
                }
            }

            @Override
            public void onError(String result) {
                ToastUtils.showToast(mContext, R.string.volleyerror);
            }
        });
    }

    /**
     * 删除动态
     *
     * @param id
     * @param msgid
     */
    private void DeleteTrendsApi(String id, String msgid) {
        // Unlike the other delete requests, this one does not read the logged-in user.
        BigUserParams mParams = new BigUserParams();
        // The user id comes from the page's first parameter rather than from APP.
        mParams.setUserId(id);
        mParams.setMsgId(msgid);
        mParams.setToken(HttpUrls.getMD5(mParams, true));
        VolleyManager.getInstance().get(mContext, ApiUrl.DELMSG, ShouCangResult.class, mParams, new VolleyManager.Listener<ShouCangResult>() {

            @Override
            public void onResponse(ShouCangResult obj) {
                // Messages here come from the response's top-level getMsg, not from the nested
                // result object.
                if (obj.getStatus() == 200) {
                    if (callback != null)
                        callback.callback(obj.getMsg());
                    // After a successful delete the trends fragment is asked to refresh, in
                    // addition to answering the page.
                    APP.getInstance().notifyH5Refresh(DongtaiH5Frag.class.getName());
                } else {
                    ToastUtils.showToast(mContext, obj.getMsg());
                }
            }

            @Override
            public void onError(String result) {
                ToastUtils.showToast(mContext, R.string.volleyerror);
            }
        });
    }

    /**
     * 提醒我 候补本活动
     */
    private void sendApi(String string, String string2) {
        // A missing user opens the login screen with a plain startActivity, so no result is
        // delivered and the reminder is not sent.
        if (APP.getInstance().getmUser() == null) {
            Intent mIntent = new Intent(mContext, DengLuAct.class);
            mContext.startActivity(mIntent);
        } else {
            RemindMeParams mParams = new RemindMeParams();
            mParams.setUserId(APP.getInstance().getmUser().getUserId());
            mParams.setActId(string);
            mParams.setSubId(string2);
            // The activity and sub ids must already be set when the token is computed, since
            // getMD5 receives the filled params.
            mParams.setToken(HttpUrls.getMD5(mParams, true));
            VolleyManager.getInstance().post(mContext, ApiUrl.REMINDME, YanZhengMaResult.class, mParams, new VolleyManager.Listener<YanZhengMaResult>() {

                @Override
                public void onResponse(YanZhengMaResult obj) {
                    // Both outcomes end in a toast and nothing is returned to the page: success
                    // shows getSucMsg and failure shows getMsg.
                    if (obj.getStatus() == 200) {
                        ToastUtils.showToast(mContext, obj.getResult().getSucMsg());
                    } else {
                        ToastUtils.showToast(mContext, obj.getResult().getMsg());
                    }
                }

                @Override
                public void onError(String result) {
                    ToastUtils.showToast(mContext, R.string.volleyerror);
                }
            });
        }
    }

    /**
     * 显示提示是否登录的Dialog
     */
    private void showChooseDialog() {
        // Shared login prompt for loginshare, isLogin and enterCouponList. Confirming opens the
        // login screen for a result with CODE_RELOGIN, which needs mContext to be an Activity.
        final SheZhiDialog mSheZhiDialog = new SheZhiDialog(mContext);

        mSheZhiDialog.showDialog(mContext, "取消", "确定", "", "您尚未登录，请先登录", new SheZhiDialog.OnIClickListener() {
            @Override
            public void quxiao() {
                mSheZhiDialog.dismiss();

            }

            @Override
            public void queding() {
                ((Activity) mContext).startActivityForResult(new Intent(mContext, DengLuAct.class), ResponseCode.CODE_RELOGIN);
                mSheZhiDialog.dismiss();
            }
        });
        mSheZhiDialog.setLRColor(mContext.getResources().getColor(R.color.txt_oringae), mContext.getResources().getColor(android.R.color.holo_red_dark));
        // The dismiss listener is empty, so closing the dialog has no further effect.
        mSheZhiDialog.setDismissListener(new SheZhiDialog.IDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        mSheZhiDialog.show();
    }

    /**
     * Confirmation calls sendDeleteCircleApi with the circle id from DelCircleAction; cancelling
     * leaves the circle untouched.
     */
    private void showDeleteDialog(final String string) {
        final SheZhiDialog mSheZhiDialog = new SheZhiDialog(mContext);

        mSheZhiDialog.showDialog(mContext, "取消", "确认", "", "删除圈子，圈子下的相关数据将全部删除，确认删除圈子？", new SheZhiDialog.OnIClickListener() {
            @Override
            public void quxiao() {
                mSheZhiDialog.dismiss();
            }

            @Override
            public void queding() {
                sendDeleteCircleApi(string);
                mSheZhiDialog.dismiss();
            }
        });
        mSheZhiDialog.setLRColor(mContext.getResources().getColor(R.color.txt_oringae), mContext.getResources().getColor(android.R.color.holo_red_dark));
        mSheZhiDialog.setDismissListener(new SheZhiDialog.IDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        mSheZhiDialog.show();
    }

    /**
     * Protected rather than private, unlike the other request methods, and sent as a POST to
     * DELETECIRCLE with the current user's id.
     */
    protected void sendDeleteCircleApi(String string) {
        UserInfoParams mParams = new UserInfoParams();
        mParams.setUserId(APP.getInstance().getmUser().getUserId());
        mParams.setCircleId(string);
        mParams.setToken(HttpUrls.getMD5(mParams, true));
        VolleyManager.getInstance().post(mContext, ApiUrl.DELETECIRCLE, YanZhengMaResult.class, mParams, new VolleyManager.Listener<YanZhengMaResult>() {

            @Override
            public void onResponse(YanZhengMaResult obj) {
                // On success the page is answered first, then a broadcast with the action
                // "refresh_quanzi_list" is sent for any registered receiver. A failure only toasts
                // the server message.
                if (obj.getStatus() == 200) {
                    if(callback!=null){
                        callback.callback(obj.getResult().getSucMsg());
                    }

                    mContext.sendBroadcast(new Intent("refresh_quanzi_list"));
                } else {
                    ToastUtils.showToast(mContext, obj.getResult().getMsg());
                }

            }

            @Override
            public void onError(String result) {
                ToastUtils.showToast(mContext, R.string.volleyerror);
            }
        });
    }

    /**
     * Returns null, never an empty list, when the payload is empty, decodes to null, or has a
     * missing or empty list. Malformed JSON makes Gson throw JsonSyntaxException, which is not
     * caught here.
     */
    private List<String> getParams1(String data) {
        List<String> params = null;
        if (!TextUtils.isEmpty(data)) {
            Gson mGson = new Gson();
            // A new Gson instance is created for every call.
            WebParams mWebParams = mGson.fromJson(data, WebParams.class);
            if (mWebParams != null)
                if (mWebParams.getParams() != null && mWebParams.getParams().size() != 0)
                    params = mWebParams.getParams();
        }
        return params;
    }

    /**
     * Decodes the whole payload into ShareParams, returning null only for an empty payload; unlike
     * getParams1, it does not check the decoded fields.
     */
    private ShareParams getParams2(String data) {
        ShareParams mWebParams = null;
        if (!TextUtils.isEmpty(data)) {
            Gson mGson = new Gson();
            mWebParams = mGson.fromJson(data, ShareParams.class);
        }
        return mWebParams;
    }

    /**
     * The share board is kept on APP and reused across handlers; one is created from this Activity
     * only the first time none is stored.
     */
    private void postShare(ShareParams params) {
        CustomShareBoard bd = APP.getInstance().getShareBoard();
        if (bd == null) {
            bd = new CustomShareBoard(((Activity) mContext));
            APP.getInstance().setShareBoard(bd);
        }
        // Logs the image value through String.valueOf, so a null image is printed as "null".
        Log.e("img", String.valueOf(params.getImg()));
        // Title, description, image and link come from the page; the fourth argument is passed as
        // the literal 0.
        bd.setShareContent(((Activity) mContext), params.getTit(), params.getDesc(), 0, params.getImg(), params.getLink());
        // Shown at the bottom of the Activity window's decor view, with no offset.
        bd.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


}
