/*
 * Shows the signed-in user's profile and lets the user change the head image, nickname, signature
 * and address, or open other account pages. Startup binds the views and wires the click handlers,
 * then asks the server for the user's intro. A successful reply is copied into the shared user
 * held by APP, and loadData paints the screen from it. Editor screens started with CODE_XIUGAI
 * trigger the same refresh when they return RESULT_OK. A new head image comes from the camera or
 * the gallery; it is shrunk, written back over its file, Base64-encoded and uploaded, and then the
 * profile is fetched again.
 */
package com.ui.shezhi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.denglu.DengLuAct;
import com.ui.denglu.RevisePassWordAct;
import com.ui.dizhiguanli.AddressManageAct;
import com.ui.wode.ShenfenshuomingAct;
import com.ui.wode.XiuGaiNiChengAct;
import com.utils.ImageUtils;
import com.utils.ResponseCode;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.TouXiangView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ModifAutographParams;
import volley.param.ShangChuanTouXiangParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DUserIntro;
import volley.result.data.User;

public class GeRenXInXIAct extends BaseAct {

    private TouXiangView touxiang;
    private TextView nicheng;
    private TextView qianming;
    private TextView shouhuodizhi;
    private ImageView tegong;
    private ImageView dashi;
    private ImageView dianpu;

    /**
     * Absolute path chosen for the camera shot in showSelectPic and read back in onActivityResult.
     * It is kept in a field because the camera is told to write to this path, and the result
     * intent is not used to find the file.
     */
    protected String mTakePhotoAbsPath;
    /**
     * Last intro returned by the server, null until the first successful reply. loadData reads the
     * address and tags from it, so before that reply the address label is blank and no badge
     * shows.
     */
    protected DUserIntro userintro;
    /**
     * Requested width and height of the resized head image, multiplied by display density before
     * use; for example, 120 at density 2.0 asks for 240 by 240 pixels.
     */
    private final int wh = 120;

    // -----------------------------------------------------------------------------------------------------------------------------------------
    // 构造方法
    // -----------------------------------------------------------------------------------------------------------------------------------------

    public GeRenXInXIAct() {
        super();
    }

    // -----------------------------------------------------------------------------------------------------------------------------------------
    // 内部方法
    // -----------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView runs, because its findViewById calls would
        // otherwise return null.
        setContentView(R.layout.act_gerenxinxi);
        initView();
    }

    private void sendUserIntroApi() {
        ModifAutographParams params = new ModifAutographParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        // The token is computed from the params object after the user id has been set, so it is
        // the last field filled.
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(this, ApiUrl.USERINTRO, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
            @Override
            public void onResponse(YanZhengMaResult result) {
                // Only status 200 updates the shared user; any other status shows the server
                // message and leaves the screen as it was.
                if (result.getStatus() == 200) {
                    userintro = result.getResult().getUserIntro();

                    // Name, signature and head image are written into the shared user, which is
                    // then stored again so other screens reading APP's user see the new values.
                    // loadData reads these three from APP, not from userintro.
                    User user = APP.getInstance().getmUser();
                    user.setUserName(userintro.getUserName());
                    user.setAutograph(userintro.getAutograph());
                    user.setHeadImg(userintro.getHeadImg());
                    APP.getInstance().setmUser(user);

                    loadData();
                } else {
                    ToastUtils.showToast(GeRenXInXIAct.this, result.getResult().getMsg());
                }
            }

            @Override
            public void onError(String error) {
                if (GeRenXInXIAct.this != null) {
                    ToastUtils.showToast(GeRenXInXIAct.this, R.string.volleyerror);
                }
            }
        });
    }

    private void loadData() {
        touxiang.setImageSrcAndSize(APP.getInstance().getmUser().getHeadImg(), TouXiangView.TOUXIANGTYPE.S88);
        nicheng.setText(APP.getInstance().getmUser().getUserName());
        qianming.setText(TextUtils.isEmpty(APP.getInstance().getmUser().getAutograph()) ? "这个人很懒，什么都没有留下" : APP.getInstance().getmUser().getAutograph());
        // Address text is the province plus either the county, when province and city are equal,
        // or else the city. Province A, city A, county B gives "A B", while province A, city C
        // gives "A C". The text is blank when there is no intro or no address.
        shouhuodizhi.setText(userintro == null || userintro.getAddressInfo() == null ? "" : userintro.getAddressInfo().getProvince() + " " + (TextUtils.equals(userintro.getAddressInfo().getProvince(), userintro.getAddressInfo().getCity()) ? userintro.getAddressInfo().getCounty() : userintro.getAddressInfo().getCity()));

        // Badges are only ever switched to visible here, so a refresh never hides one that an
        // earlier reply turned on.
        if (userintro == null || userintro.getTag() == null || userintro.getTag().size() == 0) {
            return;
        }

        // Each of three exact tag strings turns on its own badge icon; unknown tags are ignored,
        // and a duplicate just repeats the same call.
        for (String tag : userintro.getTag()) {
            if (TextUtils.equals(tag, "特工")) {
                tegong.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(tag, "巧手大师")) {
                dashi.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(tag, "商家")) {
                dianpu.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        touxiang = (TouXiangView) findViewById(R.id.touxiang_img);
        nicheng = (TextView) findViewById(R.id.nicheng_txt);
        qianming = (TextView) findViewById(R.id.qianming_txt);
        shouhuodizhi = (TextView) findViewById(R.id.shouhuodizhi_txt);
        tegong = (ImageView) findViewById(R.id.tegong);
        dashi = (ImageView) findViewById(R.id.dashi);
        dianpu = (ImageView) findViewById(R.id.shangpu);

        // Changing the head image or the address first passes DengLuAct.checkUserLogin; the
        // nickname and signature entries do not.
        findViewById(R.id.touxiang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DengLuAct.checkUserLogin(GeRenXInXIAct.this)) {
                    Utils.putUmeng(GeRenXInXIAct.this, "2_0_edit_personHead");
                    showSelectPic();
                }
            }
        });
        findViewById(R.id.nicheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.putUmeng(GeRenXInXIAct.this, "2_0_edit_nick");
                // Editors are started for CODE_XIUGAI so that a RESULT_OK return reloads the
                // profile in onActivityResult.
                startActivityForResult(new Intent(GeRenXInXIAct.this, XiuGaiNiChengAct.class), ResponseCode.CODE_XIUGAI);
            }
        });
        findViewById(R.id.qianming).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.putUmeng(GeRenXInXIAct.this, "2_0_edit_qianming");
                startActivityForResult(new Intent(GeRenXInXIAct.this, SignatureAct.class), ResponseCode.CODE_XIUGAI);
            }
        });
        findViewById(R.id.shouhuodizhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DengLuAct.checkUserLogin(GeRenXInXIAct.this)) {
                    Utils.putUmeng(GeRenXInXIAct.this, "2_0_edit_address");
                    Intent intent = new Intent(GeRenXInXIAct.this, AddressManageAct.class);
                    startActivityForResult(intent, ResponseCode.CODE_XIUGAI);
                }
            }
        });
        findViewById(R.id.xiugaidenglumima).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.putUmeng(GeRenXInXIAct.this, "2_0_edit_password");
                Intent intent = new Intent(GeRenXInXIAct.this, RevisePassWordAct.class);
                // The password screen is started without a request code, so its return triggers no
                // refresh.
                startActivity(intent);
            }
        });
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // 点击我的身份，跳转到身份说明页面
        findViewById(R.id.wodeshenfen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GeRenXInXIAct.this, ShenfenshuomingAct.class);
                startActivity(intent);
            }
        });
        // Called last so every view field is bound before the reply reaches loadData.
        sendUserIntroApi();
    }

    private void showSelectPic() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(null);
        builder.setTitle("选择图片");
        builder.setItems(R.array.list_photoes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 starts the camera and index 1 the gallery picker, so the labels in
                // R.array.list_photoes must list them in that order; any other index does nothing.
                if (which == 0) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(APP.getInstance().getSaveDirPath());
                    // Each shot gets its own file, named as a random UUID plus .jpg. Nothing is
                    // inserted between the directory and the name, so the directory path needs its
                    // own trailing separator.
                    sb.append(UUID.randomUUID().toString()).append(".jpg");
                    mTakePhotoAbsPath = sb.toString();

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT the camera writes the image to this file URI, which is why
                    // the result branch reads the saved path instead of the returned intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTakePhotoAbsPath)));
                    startActivityForResult(intent, ResponseCode.CODE_CAMERA);
                } else if (which == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, ResponseCode.CODE_MEDIA);
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ResponseCode.CODE_XIUGAI && resultCode == Activity.RESULT_OK) {
            sendUserIntroApi();
        } else if (requestCode == ResponseCode.CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // The photo is processed only if the path was set and the file really exists;
            // otherwise the result is dropped without a message.
            if (!TextUtils.isEmpty(mTakePhotoAbsPath) && new File(mTakePhotoAbsPath).exists()) {
                try {
                    // The image is decoded at the density-scaled size and written over the
                    // original file, so the upload sends the smaller image.
                    Bitmap bitmap = ImageUtils.decodeSampledBitmapFromFile(mTakePhotoAbsPath, (int) (wh * getResources().getDisplayMetrics().density), (int) (wh * getResources().getDisplayMetrics().density), null);
                    ImageUtils.saveBitmapToFile(mTakePhotoAbsPath, bitmap);
                    sendAvatarApi(mTakePhotoAbsPath);
                } catch (OutOfMemoryError oe) {
                    ToastUtils.showToast(this, "OOM");
                    oe.printStackTrace();
                } catch (FileNotFoundException fe) {
                    ToastUtils.showToast(this, "找不到对应图片");
                    fe.printStackTrace();
                } catch (Exception e) {
                    ToastUtils.showToast(this, "找不到对应图片");
                    e.printStackTrace();
                }
            }
        } else if (requestCode == ResponseCode.CODE_MEDIA) {
            if (data == null || data.getData() == null) {
                return;
            }

            Uri uri = data.getData();
            // The content URI is turned into a file path, and the resized image is saved to a new
            // file in the app's save folder for the upload, leaving the picked file as it was.
            String file = ImageUtils.getRealPathFromURI(this, uri);
            // Paths ending in .gif or .GIF are refused with a toast and never uploaded.
            if (isGif(file)) {
                ToastUtils.showToast(this, "gif");
            } else {
                try {
                    Bitmap bitmap = ImageUtils.decodeSampledBitmapFromFile(file, (int) (wh * getResources().getDisplayMetrics().density), (int) (wh * getResources().getDisplayMetrics().density), null);
                    String copyPath = APP.getInstance().getSaveDirPath() + UUID.randomUUID().toString() + ".jpg";
                    ImageUtils.saveBitmapToFile(copyPath, bitmap);
                    sendAvatarApi(copyPath);
                } catch (OutOfMemoryError oe) {
                    ToastUtils.showToast(this, "OOM");
                    oe.printStackTrace();
                } catch (FileNotFoundException e) {
                    ToastUtils.showToast(this, "找不到对应图片");
                    e.printStackTrace();
                } catch (Exception e) {
                    ToastUtils.showToast(this, "找不到对应图片");
                    e.printStackTrace();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void sendAvatarApi(String filePath) {
        ShangChuanTouXiangParams params = new ShangChuanTouXiangParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        // The extension is always sent as jpg, whatever format the source file had.
        params.setExt("jpg");
        // The whole file is read into memory and Base64-encoded on the calling thread before the
        // request is queued.
        params.setHeadImg(getBytesParams(filePath));
        VolleyManager.getInstance().post(this, ApiUrl.SHANGCHUANTOUXIANG, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
            @Override
            public void onResponse(YanZhengMaResult result) {
                // Every response, success or not, shows the server message and refetches the
                // profile so the new head image appears.
                ToastUtils.showToast(GeRenXInXIAct.this, result.getResult().getMsg());
                sendUserIntroApi();
            }

            @Override
            public void onError(String error) {
                ToastUtils.showToast(GeRenXInXIAct.this, R.string.volleyerror);
            }
        });
    }

    /**
     * (提取文件的二进制数组，然后转成base64)
     */
    private String getBytesParams(String filePath) {
        // Returns null for an empty path. Otherwise it reads the file in 51200-byte chunks (50
        // times 1024) and encodes every byte read; Base64.DEFAULT wraps the output with line
        // breaks. On a read error the failure is only printed, and whatever was read so far is
        // still encoded.
        String encodedString = null;
        if (!TextUtils.isEmpty(filePath)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = null;
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(filePath);
                byte[] b = new byte[50 * 1024];
                while (true) {
                    int len = fs.read(b);
                    if (len == -1) {
                        break;
                    }
                    bos.write(b, 0, len);
                }
                bos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            buf = bos.toByteArray();
            encodedString = new String(Base64.encode(buf, Base64.DEFAULT));
        }
        return encodedString;
    }

    /**
     * Matches only an all-lowercase or all-uppercase .gif ending, so a name such as a.Gif is not
     * treated as a GIF.
     */
    public static boolean isGif(String path) {
        boolean isGif = false;
        if (path.endsWith(".gif") || path.endsWith(".GIF")) {
            isGif = true;
        }
        return isGif;
    }
}
