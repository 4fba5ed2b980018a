/*
 * Lets the user compose and publish a post with a title, a body, a chosen circle and up to nine
 * pictures. Each picture is taken with the camera or picked from the gallery, then downsampled and
 * written back to its file. It is then uploaded as Base64, and the URL the server returns is
 * appended to photos. mPhone is rebuilt from photos for the grid, with the placeholder cell
 * trailing while there is room. Publishing validates the fields, sends them with the photo URLs as
 * JSON, refreshes three H5 pages on status 200 and finishes. A full-screen loading view blocks
 * input while a request runs.
 */
package com.sysavio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.google.gson.Gson;
import com.ui.H5.MyTopicH5Act;
import com.ui.H5.QuanziH5Frag;
import com.ui.H5.UserDomainH5Act;
import com.ui.fenlei.MyGridView;
import com.utils.ImageUtils;
import com.utils.ResponseCode;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.dialog.SheZhiDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.FileUploadParams;
import volley.param.PublishParams;
import volley.result.YanZhengMaResult;
import volley.result.fabutiezi.TieziData;

public class FabuAct extends BaseAct {
    /**
     * Absolute path the camera is asked to write to; set just before the capture intent so
     * onActivityResult can find the file.
     */
    protected String mTakePhotoAbsPath;
    private EditText titleView;
    private EditText neirongView;
    private TextView zishu;
    private MyGridView gridView;
    private MyGridViewAdapter adapter;
    /**
     * Server URLs of uploaded pictures, in upload order; stays null until the first upload
     * succeeds.
     */
    private List<String> photos;
    // Placeholder entry shown in the grid as the "add picture" cell
    public static final String DEFAULT = "defalut";
    /**
     * Grid contents: the entries of photos followed by DEFAULT while fewer than nine pictures
     * exist, so indexes below photos.size() match in both lists.
     */
    private List<String> mPhone;

    /**
     * A quarter of the screen width in pixels, used with the density as the decode target size for
     * pictures.
     */
    private int wh;
    private AlertDialog dialog;
    private View loading;
    private TextView quanzi;

    /**
     * Id of the circle the post goes to; publishing is refused while it is empty.
     */
    private String currentCcId;

    @Override
    public void onBackPressed() {
        // A list of size one holds only the placeholder, so no picture was added; null means the
        // user already confirmed discarding.
        if (TextUtils.isEmpty(titleView.getText().toString()) && TextUtils.isEmpty(neirongView.getText().toString()) && (mPhone == null || mPhone.size() == 1)){
            super.onBackPressed();
        } else {
            showTSDialog();
        }
    }

    public void showTSDialog() {
        final SheZhiDialog dialog = new SheZhiDialog(this);
        dialog.showDialog(this, "否", "是", "", "帖子内容还未提交，确定放弃编辑？", new SheZhiDialog.OnIClickListener() {
            @Override
            public void quxiao() {
                dialog.dismiss();
            }

            @Override
            public void queding() {
                dialog.dismiss();
                titleView.setText("");
                neirongView.setText("");
                // Clearing both fields and nulling mPhone makes the re-entrant onBackPressed call
                // pass its emptiness check and leave instead of reopening this dialog.
                mPhone = null;
                onBackPressed();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fabu);
        loading = findViewById(R.id.view_loading);
        // Returning true consumes every touch, so while the loading view is visible nothing
        // underneath can be tapped.
        loading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        titleView = (EditText) findViewById(R.id.edit_biaoti);
        titleView.setHint("请输入15字以内帖子标题");
        neirongView = (EditText) findViewById(R.id.edit_neirong);
        neirongView.setHint("请输入5000字以内帖子正文");
        zishu = (TextView) findViewById(R.id.zishu);
        zishu.setText("0/5000");
        quanzi = (TextView) findViewById(R.id.quanzi);
        // A circle passed in by the caller is preselected; otherwise the user must pick one
        // through the selector, whose result arrives in onActivityResult.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("groupid"))){
            quanzi.setText(getIntent().getStringExtra("grouptitle"));
            currentCcId = getIntent().getStringExtra("groupid");
        }
        findViewById(R.id.wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(FabuAct.this, QuanZiXuanZeAct.class), ResponseCode.CODE_SELECT_QUANZI);
            }
        });
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Example: a 1080 px wide screen gives 270, and with density 3 pictures are decoded toward
        // 810 by 810.
        wh = getResources().getDisplayMetrics().widthPixels / 4;
        gridView = (MyGridView) findViewById(R.id.view_gridview);
        adapter = new MyGridViewAdapter(this, new IPicListener() {
            @Override
            public void startPic() {
                showSelectPic();
            }

            @Override
            public void onSelect(int position) {
                deletePhoto(position);
            }
        });
        gridView.setAdapter(adapter);
        // The grid starts with only the placeholder cell, which opens the picture source dialog.
        mPhone = new ArrayList<>();
        mPhone.add(DEFAULT);
        adapter.updateData(mPhone);
        findViewById(R.id.top_right_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a double tap sending the same post twice.
                if (!Utils.isFastDoubleClick()) {
                    sendPushApi();
                }
            }
        });
        neirongView.addTextChangedListener(new TextWatcher() {
            int cou = 0;
            int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cou = before + count;
                String tmpString = neirongView.getText().toString();
                // Forces the cursor to the end only when over the limit, so the selection end read
                // in afterTextChanged is the text length.
                if (tmpString.length() > 5000) {
                    neirongView.setSelection(tmpString.length());
                }
                cou = tmpString.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断长度
                if (cou > 5000) {
                    selectionEnd = neirongView.getSelectionEnd();
                    s.delete(5000, selectionEnd);
                }
                // The counter is updated after any trimming, so it never shows more than 5000.
                zishu.setText(s.length() + "/5000");
            }
        });
    }

    protected void sendPushApi() {
        // The loading view is shown before validation, so each failing branch below must hide it
        // again.
        loading.setVisibility(View.VISIBLE);
        String mPhotoUrl = null;
        if (photos != null && photos.size() != 0) {
            // The picture URLs are sent as a JSON array string and are left out entirely when none
            // were uploaded.
            mPhotoUrl = new Gson().toJson(photos);
        }
        String title = titleView.getText().toString().trim();
        String content = neirongView.getText().toString().trim();

        // Checks run in order and only the first failure is shown: title, content, circle, then
        // the 15 and 5000 length limits on the trimmed text.
        if (TextUtils.isEmpty(title)){
            ToastUtils.showToast(this, "请填写标题");
            loading.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(content)){
            ToastUtils.showToast(this, "请填写内容");
            loading.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(currentCcId)){
            ToastUtils.showToast(this, "请选择圈子");
            loading.setVisibility(View.GONE);
        } else if (title.length() > 15){
            ToastUtils.showToast(this, "帖子标题最多15个文字");
            loading.setVisibility(View.GONE);
        } else if (content.length() > 5000){
            ToastUtils.showToast(this, "帖子内容最多5000个文字");
            loading.setVisibility(View.GONE);
        } else {
            PublishParams params = new PublishParams();
            params.setContent(content);
            params.setCycleId(currentCcId);
            params.setTitle(title);
            if (!TextUtils.isEmpty(mPhotoUrl)) {
                params.setPicList(mPhotoUrl);
            }
            params.setUserId(APP.getInstance().getmUser().getUserId());
            // The token is set after every other field, so the params handed to getMD5 already
            // hold the content, circle, title, pictures and user id.
            params.setToken(HttpUrls.getMD5(params, true));
            VolleyManager.getInstance().post(this, ApiUrl.FABU, TieziData.class, params, new VolleyManager.Listener<TieziData>() {
                @Override
                public void onResponse(TieziData result) {
                    loading.setVisibility(View.GONE);
                    // Only status 200 counts as published; the circle list, topic list and user
                    // page H5 views are asked to refresh so the new post shows up there.
                    if (result.getStatus() == 200) {
                        // 刷新
                        APP.getInstance().notifyH5Refresh(QuanziH5Frag.class.getName());
                        APP.getInstance().notifyH5Refresh(MyTopicH5Act.class.getName());
                        APP.getInstance().notifyH5Refresh(UserDomainH5Act.class.getName());
                        ToastUtils.showToast(FabuAct.this, "发布成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast(FabuAct.this, result.getResult().getMsg());
                    }
                }

                @Override
                public void onError(String error) {
                    loading.setVisibility(View.GONE);
                    ToastUtils.showToast(FabuAct.this, R.string.volleyerror);
                }
            });
        }
    }

    private void deletePhoto(int position) {
        // A size of nine may mean nine pictures with no placeholder. After removal the placeholder
        // is put back if missing. Example: nine pictures, remove index 3, leaving eight pictures
        // plus DEFAULT.
        if (mPhone.size() >= 9) {
            mPhone.remove(position);
            if (!mPhone.contains(DEFAULT)){
                mPhone.add(DEFAULT);
            }
        } else {
            mPhone.remove(position);
        }
        // The same index is removed from photos because both lists share order; the grid is
        // refreshed only when the index was inside photos.
        if (position < photos.size() && position >= 0){
            photos.remove(position);
            adapter.updateData(mPhone);
        }
    }

    private void showSelectPic() {
        // The source dialog is built once and reused on later taps.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(null);
            builder.setTitle("选择图片");
            builder.setItems(R.array.list_photoes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int position) {
                    if (position == 0) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(APP.getInstance().getSaveDirPath());
                        // A random UUID file name keeps each capture from overwriting an earlier
                        // one in the save directory.
                        sb.append(UUID.randomUUID().toString()).append(".jpg");
                        mTakePhotoAbsPath = sb.toString();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTakePhotoAbsPath)));
                        startActivityForResult(intent, ResponseCode.CODE_CAMERA);
                    } else if (position == 1) {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, ResponseCode.CODE_MEDIA);
                    }
                }
            });
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ResponseCode.CODE_CAMERA && resultCode == RESULT_OK) {
            // The capture is processed only if the camera actually created the file at the path
            // chosen before launch.
            if (!TextUtils.isEmpty(mTakePhotoAbsPath) && new File(mTakePhotoAbsPath).exists()) {
                try {
                    Bitmap bitmap = ImageUtils.decodeSampledBitmapFromFile(mTakePhotoAbsPath, (int) (getResources().getDisplayMetrics().density * wh), (int) (getResources().getDisplayMetrics().density * wh), null);
                    // The downsampled bitmap is saved over the original file, so the upload sends
                    // the smaller image.
                    ImageUtils.saveBitmapToFile(mTakePhotoAbsPath, bitmap);
                    sendAvatarApi(mTakePhotoAbsPath);
                } catch (OutOfMemoryError e) {
                    ToastUtils.showToast(this, "OOM");
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    ToastUtils.showToast(this, "找不到对应图片");
                    e.printStackTrace();
                } catch (Exception e) {
                    ToastUtils.showToast(this, "找不到对应图片");
                    e.printStackTrace();
                }
            }
        } else if (requestCode == ResponseCode.CODE_MEDIA) {
            // The gallery branch does not check the result code; a cancelled pick normally returns
            // no data and ends here.
            if (data == null || data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            String file = ImageUtils.getRealPathFromURI(this, uri);
            // Only names ending in exactly ".gif" or ".GIF" are rejected; other files go through
            // the same decode, save and upload as camera shots.
            if (isGif(file)){
                ToastUtils.showToast(this, "gif");
            } else {
                try {
                    Bitmap bitmap = ImageUtils.decodeSampledBitmapFromFile(file, (int) (getResources().getDisplayMetrics().density * wh), (int) (getResources().getDisplayMetrics().density * wh), null);
                    String outPath = APP.getInstance().getSaveDirPath() + UUID.randomUUID().toString() + ".jpg";
                    ImageUtils.saveBitmapToFile(outPath, bitmap);
                    sendAvatarApi(outPath);
                } catch (OutOfMemoryError e) {
                    ToastUtils.showToast(this, "OOM");
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    ToastUtils.showToast(this, "找不到对应图片");
                    e.printStackTrace();
                } catch (Exception e) {
                    ToastUtils.showToast(this, "找不到对应图片");
                    e.printStackTrace();
                }
            }
        } else if (requestCode == ResponseCode.CODE_SELECT_QUANZI && resultCode == RESULT_OK){
            // The selector returns the circle's display name and id; the id is what publishing
            // sends.
            quanzi.setText(data.getStringExtra("circlename"));
            currentCcId = data.getStringExtra("circleid");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void sendAvatarApi(String path) {
        loading.setVisibility(View.VISIBLE);
        FileUploadParams params = new FileUploadParams();
        params.setFile(getBytesParams(path));
        params.setToken(HttpUrls.getMD5(params, true));
        // The base64 file content and token go out in one POST; on status 200 the result carries
        // the stored picture's URL.
        VolleyManager.getInstance().post(this, ApiUrl.PICUPLOAD2, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
            @Override
            public void onResponse(YanZhengMaResult result) {
                loading.setVisibility(View.GONE);
                if (result.getStatus() == 200) {
                    if (photos == null){
                        photos = new ArrayList<>();
                    }
                    photos.add(result.getResult().getUrl());
                    // mPhone is rebuilt from photos rather than patched, so the placeholder always
                    // ends up last. Example: the eighth picture gives eight entries plus DEFAULT,
                    // and the ninth gives nine entries and no DEFAULT.
                    mPhone.clear();
                    mPhone.addAll(photos);
                    if (mPhone.size() < 9){
                        mPhone.add(DEFAULT);
                    }
                    adapter.updateData(mPhone);
                } else {
                    ToastUtils.showToast(FabuAct.this, result.getResult().getMsg());
                }
            }

            @Override
            public void onError(String error) {
                loading.setVisibility(View.GONE);
                ToastUtils.showToast(FabuAct.this, R.string.volleyerror);
            }
        });
    }

    private String getBytesParams(String mFileAbsPath) {
        // An empty path yields null, so no file content is set on the upload params.
        if (TextUtils.isEmpty(mFileAbsPath)) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = null;
        FileInputStream fsStream = null;
        try {
            fsStream = new FileInputStream(mFileAbsPath);
            // The file is read in 50 KB chunks; bufferSize is 51200 bytes.
            int bufferSize = 1024 * 50;
            buffer = new byte[bufferSize];
            int n = bufferSize;
            while ((n = fsStream.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fsStream != null) {
                try {
                    fsStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Base64.DEFAULT inserts line breaks into the output, and these are part of the string
        // sent.
        return new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
    }

    /**
     * The match is on the path's ending alone, so mixed-case extensions such as ".Gif" are not
     * caught.
     */
    public static boolean isGif(String path) {
        return (path.endsWith(".gif") || path.endsWith(".GIF")
        );
    }
}
