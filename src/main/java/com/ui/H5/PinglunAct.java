/*
 * Lets the user write a comment of up to 140 characters and post it as one of three kinds, chosen
 * by the intent's "type" extra. Type 0 posts to DYNAMICSCOMMENT, 1 to TOPICCOMMENT and 2 to
 * ARTICCOMMENT, each with its own ids from the intent. The loading view is shown while a request
 * runs. On a success status the comment is packed into a UserData and sent as Gson JSON to APP's
 * currentService; related web screens are then told by class name to reload, and this screen
 * closes. A failed status sends an empty string instead and keeps the screen open.
 */
package com.ui.H5;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.google.gson.Gson;
import com.ui.shangpinxiangqing.ShangPinXiangQingFrag;
import com.utils.ToastUtils;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ArticCommentParams;
import volley.param.DTPLParams;
import volley.param.TopicCommentParams;
import volley.result.YanZhengMaResult;
import volley.result.fabutiezi.TieziData;

public class PinglunAct extends BaseAct {
    private TextView title;
    private EditText shuru;
    private TextView fabu;
    private TextView zishu;
    private View loading;
    /**
     * Comment kind from the "type" extra, -1 when absent. Values other than 0, 1 and 2 leave the
     * title unset and make the publish button do nothing.
     */
    private int type;
    /**
     * topicId feeds only the type 1 request, articId only type 2, and msgUserId and msgId only
     * type 0; each stays null if the intent lacks it.
     */
    private String topicId;
    private String msgUserId;
    private String msgId;
    private String articId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pinglun);
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading = findViewById(R.id.loading);
        // swallow touches so the screen behind the loading view can't be used
        loading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        type = getIntent().getIntExtra("type",-1);
        msgUserId = getIntent().getStringExtra("msguserid");
        msgId = getIntent().getStringExtra("msgid");
        topicId = getIntent().getStringExtra("topicid");
        articId = getIntent().getStringExtra("articid");
        title = (TextView)findViewById(R.id.top_text);
        if(type==0){
            title.setText("动态评论");
        }else if(type==1){
            title.setText("话题评论");
        }else if(type==2){
            title.setText("帖子评论");
        }
        shuru = (EditText)findViewById(R.id.shuru_pinglun);
        fabu = (TextView)findViewById(R.id.fabu_pinglun);
        zishu = (TextView)findViewById(R.id.zishu);
        fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within Utils.isFastDoubleClick's window are dropped. Once a request starts,
                // the loading overlay absorbs touches until the response or error hides it.
                if(!Utils.isFastDoubleClick()){
                    if(type==0){
                        sendApi();
                    }else if(type==1){
                        sendHTApi();
                    }else if(type==2){
                        sendArticApi();
                    }

                }
            }
        });
        shuru.addTextChangedListener(new TextWatcher() {
            // cou holds the whole text length after each change; selectionEnd is only used while
            // trimming.
            int cou = 0;
            int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This value is overwritten two lines later by the full text length, which is what
                // afterTextChanged compares against 140.
                cou = before + count;
                String str = shuru.getText().toString();
                // Moving the cursor to the end on every change makes selectionEnd in
                // afterTextChanged equal the text length.
                shuru.setSelection(str.length());
                cou = str.length();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trims the excess. Pasting into a 130-character text to make 150 puts the cursor
                // at 150, so delete(140, 150) leaves 140 characters. The delete fires the watcher
                // again, which now sees 140, skips trimming and sets the counter to "140/140".
                if (cou > 140) {
                    selectionEnd = shuru.getSelectionEnd();
                    editable.delete(140, selectionEnd);
                }
                // Shows a counter such as "25/140" for 25 characters, refreshed on every change
                // including the trimming one.
                zishu.setText(editable.length() + "/140");
            }
        });
    }

    /**
     * Posts an article comment with articId. Precondition: a user is signed in, as getmUser() is
     * dereferenced directly here and in the success handler.
     */
    protected void sendArticApi() {
        // Blank or whitespace-only text only shows a toast; nothing is sent and the loading view
        // stays hidden.
        if(TextUtils.isEmpty(shuru.getText().toString().trim()))
        {
            ToastUtils.showToast(this, "请输入评论内容");
        }else{
            loading.setVisibility(View.VISIBLE);
            ArticCommentParams param = new ArticCommentParams();
            param.setArticleId(articId);
            param.setUserId(APP.getInstance().getmUser().getUserId());
            param.setContent(shuru.getText().toString().trim());
            // The token is computed from the already filled param object, so it is set after all
            // other fields.
            param.setToken(HttpUrls.getMD5(param, true));
            VolleyManager.getInstance().post(this, ApiUrl.ARTICCOMMENT, YanZhengMaResult.class, param,
                    new VolleyManager.Listener<YanZhengMaResult>() {
                        @Override
                        public void onResponse(YanZhengMaResult result) {
                            loading.setVisibility(View.GONE);
                            // Status 200 means success. Any other status, handled below, reports
                            // an empty string to currentService and keeps the screen open for
                            // another try.
                            if (result.getStatus() == 200) {
                                // Without a currentService no JSON is delivered and no screens are
                                // notified, but the screen still closes.
                                if (APP.getInstance().currentService != null) {
                                    UserData data = new UserData();
                                    data.setUserid(APP.getInstance().getmUser().getUserId());
                                    data.setUsername(APP.getInstance().getmUser().getUserName());
                                    data.setContent(shuru.getText().toString().trim());
                                    data.setSucMsg(result.getResult().getSucMsg());
                                    data.setHeadimg(APP.getInstance().getmUser().getHeadImg());
                                    // Built once by whichever send path succeeds first. "HH:mm:ss"
                                    // gives only the time of day, for example 14:05:09, with no
                                    // date.
                                    if (format == null) {
                                        format = new SimpleDateFormat("HH:mm:ss");
                                    }
                                    String startTimeText = format.format(new Date(System.currentTimeMillis()));
                                    data.setTime(startTimeText);
                                    APP.getInstance().currentService.callback(new Gson().toJson(data));
                                    // These keys match the class names that MyTopicH5Act and
                                    // QuanziH5Frag register under in onCreate, so those screens
                                    // reload their pages if they are open.
                                    APP.getInstance().notifyH5Refresh(MyTopicH5Act.class.getName());
                                    APP.getInstance().notifyH5Refresh(QuanziH5Frag.class.getName());
                                    APP.getInstance().notifyH5Refresh(UserDomainH5Act.class.getName());
                                }
                                finish();
                            } else {
                                if (APP.getInstance().currentService != null)
                                    APP.getInstance().currentService.callback("");
                                ToastUtils.showToast(PinglunAct.this, result.getResult().getMsg());
                            }
                        }

                        @Override
                        public void onError(String error) {
                            loading.setVisibility(View.GONE);
                            // A network error only shows the generic volleyerror string;
                            // currentService gets no callback on this path.
                            ToastUtils.showToast(PinglunAct.this, R.string.volleyerror);
                        }
                    }, ShangPinXiangQingFrag.class.getName(), new APP.INetReLoadListener() {

                        @Override
                        public void onReLoad() {

                        }
                    }
            );
        }
    }


    /**
     * Posts a topic comment with topicId and, like the article path, reads the signed-in user
     * directly. The response is parsed as TieziData, whose result data becomes the UserData id.
     */
    protected void sendHTApi() {
        if(TextUtils.isEmpty(shuru.getText().toString().trim()))
        {
            ToastUtils.showToast(this, "请输入评论内容");
        }else{
            loading.setVisibility(View.VISIBLE);
            TopicCommentParams param = new TopicCommentParams();
            param.setUserId(APP.getInstance().getmUser().getUserId());
            param.setTopicId(topicId);
            param.setContent(shuru.getText().toString().trim());
            param.setToken(HttpUrls.getMD5(param, true));
            VolleyManager.getInstance().post(this, ApiUrl.TOPICCOMMENT, TieziData.class, param,
                    new VolleyManager.Listener<TieziData>() {
                        @Override
                        public void onResponse(TieziData result) {
                            loading.setVisibility(View.GONE);
                            if (result.getStatus() == 200) {
                                if (APP.getInstance().currentService != null) {
                                    UserData data = new UserData();
                                    // Only this path sets id. The other two leave it null, and
                                    // Gson omits null fields by default, so their JSON has no id
                                    // key.
                                    data.setId(result.getResult().getData());
                                    data.setUserid(APP.getInstance().getmUser().getUserId());
                                    data.setUsername(APP.getInstance().getmUser().getUserName());
                                    data.setContent(shuru.getText().toString().trim());
                                    data.setSucMsg(result.getResult().getSucMsg());
                                    if (format == null) {
                                        format = new SimpleDateFormat("HH:mm:ss");
                                    }
                                    String startTimeText = format.format(new Date(System.currentTimeMillis()));
                                    data.setTime(startTimeText);
                                    data.setHeadimg(APP.getInstance().getmUser().getHeadImg());
                                    APP.getInstance().currentService.callback(new Gson().toJson(data));
                                    // Topic comments notify only HuatiAct.
                                    APP.getInstance().notifyH5Refresh(HuatiAct.class.getName());
                                }
                                finish();
                            } else {
                                if (APP.getInstance().currentService != null)
                                    APP.getInstance().currentService.callback("");
                                ToastUtils.showToast(PinglunAct.this, result.getResult().getMsg());
                            }
                        }

                        @Override
                        public void onError(String error) {
                            loading.setVisibility(View.GONE);
                            ToastUtils.showToast(PinglunAct.this, R.string.volleyerror);
                        }
                    }, ShangPinXiangQingFrag.class.getName(), new APP.INetReLoadListener() {

                        @Override
                        public void onReLoad() {

                        }
                    }
            );
        }
    }

    /**
     * Posts a dynamic comment with msgUserId and msgId; userId is added to the request only when a
     * user is signed in.
     */
    private void sendApi() {
        if(TextUtils.isEmpty(shuru.getText().toString().trim()))
        {
            ToastUtils.showToast(this, "请输入评论内容");
        }else{
            loading.setVisibility(View.VISIBLE);
            DTPLParams param = new DTPLParams();
            if (APP.getInstance().getmUser() != null) {
                param.setUserId(APP.getInstance().getmUser().getUserId());
            }
            param.setContent(shuru.getText().toString().trim());
            param.setMsgUserId(msgUserId);
            param.setMsgId(msgId);
            param.setToken(HttpUrls.getMD5(param, true));
            VolleyManager.getInstance().post(this, ApiUrl.DYNAMICSCOMMENT, YanZhengMaResult.class, param,
                    new VolleyManager.Listener<YanZhengMaResult>() {
                        @Override
                        public void onResponse(YanZhengMaResult result) {
                            loading.setVisibility(View.GONE);
                            if (result.getStatus() == 200) {
                                if (APP.getInstance().currentService != null) {
                                    UserData data = new UserData();
                                    // This path sets neither headimg nor id, so with Gson skipping
                                    // nulls the JSON carries only userid, username, content,
                                    // sucMsg and time.
                                    data.setUserid(APP.getInstance().getmUser().getUserId());
                                    data.setUsername(APP.getInstance().getmUser().getUserName());
                                    data.setContent(shuru.getText().toString().trim());
                                    data.setSucMsg(result.getResult().getSucMsg());
                                    if (format == null) {
                                        format = new SimpleDateFormat("HH:mm:ss");
                                    }
                                    String startTimeText = format.format(new Date(System.currentTimeMillis()));
                                    data.setTime(startTimeText);
                                    APP.getInstance().currentService.callback(new Gson().toJson(data));
                                    // MyTrendsH5Act registers under this exact name, so an open
                                    // instance reloads through onH5Refresh.
                                    APP.getInstance().notifyH5Refresh(MyTrendsH5Act.class.getName());
                                    APP.getInstance().notifyH5Refresh(DongtaiH5Frag.class.getName());
                                }
                                finish();
                            } else {
                                if (APP.getInstance().currentService != null)
                                    APP.getInstance().currentService.callback("");
                                ToastUtils.showToast(PinglunAct.this, result.getResult().getMsg());
                            }
                        }

                        @Override
                        public void onError(String error) {
                            loading.setVisibility(View.GONE);
                            ToastUtils.showToast(PinglunAct.this, R.string.volleyerror);
                        }
                    }, ShangPinXiangQingFrag.class.getName(), new APP.INetReLoadListener() {

                        @Override
                        public void onReLoad() {

                        }
                    }
            );
        }
    }

    /**
     * Shared by all three send paths; SimpleDateFormat built from a pattern alone uses the default
     * locale and time zone.
     */
    protected SimpleDateFormat format;

    /**
     * Payload for currentService.callback. Gson turns the field names below into JSON keys, so
     * renaming a field changes the JSON the receiver sees. Fields left unset stay null and are
     * dropped from the JSON.
     */
    public class UserData {
        private String username;
        private String content;
        private String headimg;
        private String userid;
        private String time;
        /**
         * Holds the server's success message, copied from the response result.
         */
        private String sucMsg;
        private String id;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getSucMsg() {
            return sucMsg;
        }

        public void setSucMsg(String sucMsg) {
            this.sucMsg = sucMsg;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
