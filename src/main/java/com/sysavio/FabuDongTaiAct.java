/*
 * Composes and publishes a text post of up to 140 characters with up to nine photos. Photos chosen
 * from the camera or gallery are downscaled, saved to files in the app's save folder and shown in a grid.
 * Publishing is a chain of calls. The text and image count are posted first, and the returned
 * message id is then attached to each photo upload. The shared counter num tracks finished
 * uploads, and once every photo has responded the screen returns RESULT_OK and asks two H5 views
 * to refresh.
 */
package com.sysavio;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.H5.DongtaiH5Frag;
import com.ui.H5.MyTrendsH5Act;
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
import volley.param.PublishHuodongParams;
import volley.param.UploadParams;
import volley.result.YanZhengMaResult;

public class FabuDongTaiAct extends BaseAct {

	private EditText neirongView;
	private TextView quanzi;
	private MyGridView gridView;
	private MyGridViewAdapter adapter;
	/**
	 * Backing list for the grid: photo paths followed by one DEFAULT entry, which serves as the
	 * add tile while there are fewer than nine photos. A size of 1 therefore means no photo has
	 * been picked.
	 */
	private List<String> mPhone;
	/**
	 * Set just before the camera is launched and read back in onActivityResult, where the camera
	 * has written its image.
	 */
	protected String mTakePhotoAbsPath;
	private TextView zishu;
	private View loading;
	private static final String DEFAULT = "defalut";
	/**
	 * Photo paths only, with no DEFAULT entry, in upload order; null until the first photo is
	 * added.
	 */
	private List<String> photos;
	private int wh;

	@Override
	public void onBackPressed() {
		// Leaves without asking only when nothing would be lost: empty text and either no list or
		// only the add tile.
		if (TextUtils.isEmpty(neirongView.getText().toString()) && (mPhone == null || mPhone.size() == 1)) {
			super.onBackPressed();
		} else {
			showTSDialog();
		}
	}

	public void showTSDialog() {
		final SheZhiDialog dialog = new SheZhiDialog(this);
		dialog.showDialog(this, "否", "是", "", "动态内容还未提交，确定放弃编辑？", new SheZhiDialog.OnIClickListener() {
			@Override
			public void quxiao() {
				dialog.dismiss();
			}
			@Override
			public void queding() {
				dialog.dismiss();
				// Clearing the text and nulling mPhone makes the repeated onBackPressed pass the
				// emptiness check and close the screen.
				neirongView.setText("");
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

		// Returning true consumes every touch, so while the overlay is visible the form beneath it
		// cannot be used.
		loading.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		((TextView) findViewById(R.id.top_text)).setText("发布动态");
		findViewById(R.id.line).setVisibility(View.GONE);
		findViewById(R.id.edit_biaoti).setVisibility(View.GONE);
		findViewById(R.id.line1).setVisibility(View.GONE);
		findViewById(R.id.wrap).setVisibility(View.GONE);

		neirongView = (EditText) findViewById(R.id.edit_neirong);
		neirongView.setHint("请输入140字以内动态正文");
		zishu = (TextView) findViewById(R.id.zishu);
		zishu.setText("0/140");
		quanzi = (TextView) findViewById(R.id.quanzi);
		quanzi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});
		// A quarter of the screen width, one grid cell; a 1080 px wide screen gives 270.
		wh = getResources().getDisplayMetrics().widthPixels / 4;
		gridView = (MyGridView) findViewById(R.id.view_gridview);
		adapter = new MyGridViewAdapter(this, new IPicListener() {
			@Override
			public void startPic() {
				showSelectPic();
			}

			@Override
			public void onSelect(int poistion) {
				deletePhoto(poistion);
			}
		});
		gridView.setAdapter(adapter);
		// Starts with only the add tile, so the first cell opens the picker.
		mPhone = new ArrayList<String>();
		mPhone.add(DEFAULT);
		adapter.updateData(mPhone);

		findViewById(R.id.top_right_txt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores rapid repeat taps so that one post is not published twice.
				if (!Utils.isFastDoubleClick())
					sendPushApi();
			}
		});
		neirongView.addTextChangedListener(new TextWatcher() {
			int cou = 0,selectionEnd = 0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// cou is overwritten with the full text length, and the cursor is forced to the
				// end so the trim below cuts the tail.
				cou = before + count;
				String str = neirongView.getText().toString();
				neirongView.setSelection(str.length());
				cou = str.length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// With the cursor at the end, pasting until the text is 150 long deletes positions
				// 140 to 150 and leaves exactly 140.
				if (cou > 140) {
					 selectionEnd = neirongView.getSelectionEnd();
					s.delete(140, selectionEnd);
				}
				zishu.setText(s.length() + "" + "/140");
			}
		});

	}

	protected void sendPushApi() {
		String content = neirongView.getText().toString().trim();

		if (TextUtils.isEmpty(content)) {
			ToastUtils.showToast(FabuDongTaiAct.this, "请输入动态正文");
		} else if (content.length() > 140) {
			ToastUtils.showToast(FabuDongTaiAct.this, "动态正文最多140个文字");
		} else {
			loading.setVisibility(View.VISIBLE);
			PublishHuodongParams params = new PublishHuodongParams();
			params.setContent(content);
			// Tells the server how many images will follow for this post.
			params.setImageCount(photos == null ? "0" : String.valueOf(photos.size()));
			params.setUserId(APP.getInstance().getmUser().getUserId());
			// The token is computed from the params object, so it is set after every other field.
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(FabuDongTaiAct.this, ApiUrl.FABUDONGTAI, YanZhengMaResult.class, params,
					new VolleyManager.Listener<YanZhengMaResult>() {
						@Override
						public void onResponse(YanZhengMaResult result) {
							if (result.getStatus() == 200) {
								// A post without photos finishes at once; otherwise all uploads
								// are started together, each tagged with its index as order, and
								// sendPicApi finishes when the last one responds.
								if(photos==null ||photos.size()==0){
									finishAct();
								}else{
								for (int i = 0; i < photos.size(); i++) {
									sendPicApi(i, photos.get(i), result.getResult().getMsgId());
								}
								}
							} else {
								loading.setVisibility(View.GONE);
								ToastUtils.showToast(FabuDongTaiAct.this, result.getResult().getMsg());
							}
						}

						@Override
						public void onError(String error) {
							loading.setVisibility(View.GONE);
							ToastUtils.showToast(FabuDongTaiAct.this, R.string.volleyerror);
						}
					});
		}

	}

	protected void sendPhotoListApi(String id) {

		sendAvatarApi(id);

	}

	private void deletePhoto(int position) {
		// A full grid holds nine photos and no add tile. Deleting one of them, say index 3, leaves
		// eight photos, so the add tile is put back.
		if (mPhone.size() >= 9) {
			mPhone.remove(position);
			if (!mPhone.contains(DEFAULT))
				mPhone.add(DEFAULT);
		} else {
			mPhone.remove(position);
		}
		// photos is changed and the grid refreshed only when position points at a stored photo.
		if (position < photos.size() && position >= 0) {
			photos.remove(position);
			adapter.updateData(mPhone);
		}
	}

	private void showSelectPic() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(null);
		builder.setTitle("选择图片");
		builder.setItems(R.array.list_photoes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int position) {
				if (position == 0) {
					StringBuffer sb = new StringBuffer();
					sb.append(APP.getInstance().getSaveDirPath());
					// A random UUID file name keeps each new capture from overwriting an earlier
					// one.
					sb.append(UUID.randomUUID().toString()).append(".jpg");
					mTakePhotoAbsPath = sb.toString();

					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// With EXTRA_OUTPUT set, the camera writes to this file, so onActivityResult
					// reads the file rather than the returned intent.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTakePhotoAbsPath)));
					startActivityForResult(intent, ResponseCode.CODE_CAMERA);
				} else if (position == 1) {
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == ResponseCode.CODE_CAMERA && resultCode == RESULT_OK) {
			if (!TextUtils.isEmpty(mTakePhotoAbsPath) && new File(mTakePhotoAbsPath).exists()) {
				try {
					// The image is decoded at about one cell times density, for example 270 × 3 =
					// 810 px, then written back over the same file so that the upload sends the
					// smaller copy.
					Bitmap bitmap = ImageUtils.decodeSampledBitmapFromFile(mTakePhotoAbsPath,
							(int) (getResources().getDisplayMetrics().density * wh),
							(int) (getResources().getDisplayMetrics().density * wh), null);
					ImageUtils.saveBitmapToFile(mTakePhotoAbsPath, bitmap);
					setPhoto(mTakePhotoAbsPath);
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
			if (data != null && data.getData() != null) {
				Uri uri = data.getData();
				// Gallery results come as content URIs and are turned into a file path, because
				// decoding and uploading work on paths.
				String file = ImageUtils.getRealPathFromURI(this, uri);
				if (isGif(file)) {
					ToastUtils.showToast(this, "gif");
				} else {
					try {
						Bitmap bitmap = ImageUtils.decodeSampledBitmapFromFile(file,
								(int) (getResources().getDisplayMetrics().density * wh),
								(int) (getResources().getDisplayMetrics().density * wh), null);
						String copyPath = APP.getInstance().getSaveDirPath() + UUID.randomUUID().toString() + ".jpg";
						ImageUtils.saveBitmapToFile(copyPath, bitmap);
						setPhoto(copyPath);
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
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Rebuilds the grid from photos each time. With two photos it becomes [p0, p1, DEFAULT], and
	 * with nine the add tile is left off.
	 */
	private void setPhoto(String filePath) {
		if (photos == null) {
			photos = new ArrayList<String>();
		}

		photos.add(filePath);

		mPhone.clear();
		mPhone.addAll(photos);
		if (mPhone.size() < 9)
			mPhone.add(DEFAULT);
		adapter.updateData(mPhone);

	}

	/**
	 * Uploads photos one after another, starting at index num. A success moves num forward and
	 * recurses, and the last success finishes the screen.
	 */
	private void sendAvatarApi(final String id) {
		loading.setVisibility(View.VISIBLE);

		UploadParams params = new UploadParams();
		Log.e(num + "", photos.get(num));
		params.setImage(getBytesParams(photos.get(num)));
		params.setMsgId(id);
		params.setExt("jpg");
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.PICUPLOAD, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult result) {
						if (result.getStatus() == 200) {
							if (num < photos.size() - 1) {
								num++;

								sendAvatarApi(id);
							} else {
								loading.setVisibility(View.GONE);
								APP.getInstance().notifyH5Refresh(DongtaiH5Frag.class.getName());
								APP.getInstance().notifyH5Refresh(MyTrendsH5Act.class.getName());
								ToastUtils.showToast(FabuDongTaiAct.this, "发布成功");
								setResult(RESULT_OK);
								finish();
							}
						} else {
							loading.setVisibility(View.GONE);
							// The failed photo is dropped, so num now points at the next photo
							// without being incremented.
							photos.remove(num);
							if (num < photos.size()) {
								sendAvatarApi(id);
							} else if (num == photos.size()) {
								APP.getInstance().notifyH5Refresh(DongtaiH5Frag.class.getName());
								APP.getInstance().notifyH5Refresh(MyTrendsH5Act.class.getName());
								ToastUtils.showToast(FabuDongTaiAct.this, "发布成功");
								setResult(RESULT_OK);
								finish();
							}
							ToastUtils.showToast(FabuDongTaiAct.this, result.getResult().getMsg());
						}
					}

					@Override
					public void onError(String error) {
						loading.setVisibility(View.GONE);
						ToastUtils.showToast(FabuDongTaiAct.this, R.string.volleyerror);
					}
				});
	}

	/**
	 * Shared by both upload paths: sendAvatarApi uses it as the current index, and sendPicApi uses
	 * it to count responses.
	 */
	private int num = 0;

	/**
	 * Started once per photo. Every response, success, failure or network error, adds one to num,
	 * and the one that brings num to photos.size() closes the screen.
	 */
	private void sendPicApi(final int position, String filePath, String id) {
		loading.setVisibility(View.VISIBLE);

		UploadParams params = new UploadParams();
		params.setImage(getBytesParams(filePath));
		params.setMsgId(id);
		params.setExt("jpg");
		params.setOrder(String.valueOf(position));
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.PICUPLOAD, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult result) {
						num++;
						// A failed upload only shows the server message; it still counts toward
						// completion.
						if (result.getStatus() != 200) {
							ToastUtils.showToast(FabuDongTaiAct.this, result.getResult().getMsg());
						}
						if (num == photos.size()) {
							finishAct();
						}
					}

					@Override
					public void onError(String error) {
						num++;
						if (num == photos.size()) {
							finishAct();
						}
						ToastUtils.showToast(FabuDongTaiAct.this, R.string.volleyerror);
					}
				});
	}

	/**
	 * Hides the overlay, asks the H5 post lists to refresh, and returns RESULT_OK so the launching
	 * screen can close too.
	 */
	private void finishAct() {
		loading.setVisibility(View.GONE);
		APP.getInstance().notifyH5Refresh(DongtaiH5Frag.class.getName());
		APP.getInstance().notifyH5Refresh(MyTrendsH5Act.class.getName());
		ToastUtils.showToast(FabuDongTaiAct.this, "发布成功");
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Reads the whole file into memory in 50 KB chunks and returns it Base64-encoded. An empty
	 * path gives null, and an unreadable file gives the encoding of no bytes.
	 */
	private String getBytesParams(String filePath) {
		String param = null;
		if (!TextUtils.isEmpty(filePath)) {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			FileInputStream fsStream = null;
			try {
				fsStream = new FileInputStream(filePath);
				int bufferSize = 1024 * 50;
				byte[] buffer = new byte[bufferSize];
				int length = 0;
				while ((length = fsStream.read(buffer)) != -1) {
					bos.write(buffer, 0, length);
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
			// Base64.DEFAULT inserts line breaks into the encoded text.
			param = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
		}
		return param;
	}

	/**
	 * Only the extension is checked, in all-lower or all-upper case.
	 */
	public static boolean isGif(String url) {
		return url.endsWith(".gif") || url.endsWith(".GIF");
	}
}
