/*
 * Builds the "mine" tab page from a profile header, a center view of order counts and three bottom
 * sections, and keeps the inflated root so the tab can be shown again without inflating it anew.
 * Profile data comes from the user cached in APP: sendUserInfoApi fetches fresh data and stores it
 * back in APP, then initNotify pushes the counts into the sections and the header redraws. A photo
 * taken with the camera or picked from the gallery comes back through onActivityResult. It is
 * downscaled into a jpg, Base64-encoded and uploaded, and the profile is then fetched again.
 */
package com.ui.wode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.APP;
import com.BaseFrag;
import com.BaseTabsAct;
import com.BaseTabsBottomAct;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.utils.ImageUtils;
import com.utils.ResponseCode;
import com.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ShangChuanTouXiangParams;
import volley.param.UserInfoParams;
import volley.result.YanZhengMaResult;
import volley.result.data.User;

/**
 * 我的
 * 
 */
public class WoDeFrag extends BaseFrag {
	// 我的顶部view，包括图像等用户相关内容
	private WoDeTopView topView;
	// 我的中部view,包括待付款等
	private WoDeCenterView centerView;
	// 我的底部view，包括我的钱包等
	private WoDeBottom1 bottomView;
	private WoDeBottom2 bottomView2;
	private WoDeBottom3 bottomView3;

	/**
	 * Inflated once and reused by later initContainerView calls, so the subviews and the tab
	 * listener are created only once.
	 */
	private View rootView;

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		((BaseTabsBottomAct) getActivity()).setLoadingGone();
		// A view can have only one parent, so the cached root is detached from its old container
		// before it is returned again; on reuse only the header is refreshed.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			if (topView != null)
				topView.setUserInfo();
		} else {
			rootView = inflater.inflate(R.layout.frag_wode, null);

			topView = (WoDeTopView) rootView.findViewById(R.id.wode_top);
			topView.setUserInfo();

			centerView = (WoDeCenterView) rootView
					.findViewById(R.id.wode_center);

			bottomView = (WoDeBottom1) rootView.findViewById(R.id.wode_bottom);
			bottomView2 = (WoDeBottom2) rootView
					.findViewById(R.id.wode_bottom2);
			bottomView3 = (WoDeBottom3) rootView
					.findViewById(R.id.wode_bottom3);
			// The server fetch runs only when a user is cached; without one the sections keep
			// their inflated state until a tab change calls initNotify.
			if (APP.getInstance().getmUser() != null) {
				sendUserInfoApi();
			}
			((BaseTabsAct) getActivity())
					.addTabListener(new BaseTabsAct.IChangeTabListener() {

						@Override
						public String getTag() {
							return "wodefrag";
						}

						@Override
						public void onTabChanged() {
							// Each time the tab is shown the page syncs again: with a user it
							// redraws the header and refetches the profile, without one initNotify
							// zeroes all counters.
							if (APP.getInstance().getmUser() != null) {
								topView.setUserInfo();
								sendUserInfoApi();
							} else {
								initNotify();
							}
						}
					});
		}
		return rootView;
	}

	/**
	 * 请求个人信息的接口
	 */
	public void sendUserInfoApi() {
		// The request needs an attached activity for Volley and a cached user for the id, so it is
		// skipped silently when either is missing.
		if (getActivity() != null && APP.getInstance().getmUser() != null) {
			UserInfoParams params = new UserInfoParams();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setHeadImgSize("100");
			// The token is computed from the params object, so it is set only after the other
			// fields are filled in.
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(),
					ApiUrl.USERINFO, YanZhengMaResult.class, params,
					new VolleyManager.Listener<YanZhengMaResult>() {

						@Override
						public void onResponse(YanZhengMaResult response) {
							// The response can arrive after the fragment has been detached, so
							// nothing is touched without an activity.
							if (getActivity() != null) {
								if (response.getStatus() == 200) {
									User one = response.getResult()
											.getUserInfo();
									User two = APP.getInstance().getmUser();
									// The fresh user replaces the cached one only if a user is
									// still cached, so a logout during the request is not undone;
									// counts and header are then redrawn from it.
									if (one != null && two != null) {
										APP.getInstance().setmUser(one);
										initNotify();
										topView.setUserInfo();
									}
								} else {
									ToastUtils.showToast(getActivity(),
											response.getResult().getMsg());
								}
							}
						}

						@Override
						public void onError(String msg) {
							if (getActivity() != null)
								ToastUtils.showToast(getActivity(),
										R.string.volleyerror);
						}
					});
		}
	}

	/**
	 * 初始化消息提示
	 */
	protected void initNotify() {
		// Each count arrives as a string and null or empty becomes 0; a user with "3" unpaid
		// orders and "" unreceived gives loadNotify(3, 0, ...).
		if (APP.getInstance().getmUser() != null) {
			User data = APP.getInstance().getmUser();

			centerView.loadNotify(
					TextUtils.isEmpty(data.getNotPayCount()) ? 0 : Integer
							.valueOf(data.getNotPayCount()),
					TextUtils.isEmpty(data.getNotRevCount()) ? 0 : Integer
							.valueOf(data.getNotRevCount()),
					TextUtils.isEmpty(data.getNotCommCount()) ? 0 : Integer
							.valueOf(data.getNotCommCount()));

			bottomView.onNOtify(
					TextUtils.isEmpty(data.getMoney()) ? 0 : (Float
							.valueOf(data.getMoney())),
					TextUtils.isEmpty(data.gettTCoin()) ? 0 : (Float
							.valueOf(data.gettTCoin())),
					TextUtils.isEmpty(data.getCouponNum()) ? 0 : Integer
							.valueOf(data.getCouponNum()),
					TextUtils.isEmpty(data.getShopGoodsCount()) ? 0 : Integer
							.valueOf(data.getShopGoodsCount()));

			bottomView2.onNOtify2(TextUtils.isEmpty(data.getCircleCount()) ? 0
					: Integer.valueOf(data.getCircleCount()), TextUtils
					.isEmpty(data.getDynamicCount()) ? 0 : Integer
					.valueOf(data.getDynamicCount()), TextUtils.isEmpty(data
					.getArticleCount()) ? 0 : Integer.valueOf(data
					.getArticleCount()));

		} else {
			// With no user every counter and badge is reset to zero.
			centerView.loadNotify(0, 0, 0);
			bottomView.onNOtify(0, 0, 0, 0);
			bottomView2.onNOtify2(0, 0, 0);
		}
	}

	@Override
	protected boolean hasTop() {
		return false;
	}

	/** 头像直径 */
	private final int wh = 120;

	/**
	 * 显示选择图片对话框
	 */
	private void showSelectPic() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(null).setTitle("选择图片");

		builder.setItems(R.array.list_photoes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						/** 拍照 */
						if (which == 0) {
							// Item 0 takes a photo: the camera writes to a new UUID-named jpg in
							// the save directory, and the path is kept in mTakePhotoAbsPath so
							// onActivityResult can find the file.
							StringBuffer sb = new StringBuffer();
							sb.append(APP.getInstance().getSaveDirPath());
							sb.append(UUID.randomUUID().toString()).append(
									".jpg");
							mTakePhotoAbsPath = sb.toString();
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
									.fromFile(new File(mTakePhotoAbsPath)));
							startActivityForResult(intent,
									ResponseCode.CODE_CAMERA);
						}
						/** 选择照片 */
						else if (which == 1) {
							// Item 1 opens the gallery picker limited to images; the chosen URI is
							// resolved in onActivityResult.
							Intent intent = new Intent(Intent.ACTION_PICK, null);
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(intent,
									ResponseCode.CODE_MEDIA);
						}
					}
				});
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/** 拍照保存的图片路径 */
	protected String mTakePhotoAbsPath;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ResponseCode.CODE_CAMERA
				&& resultCode == Activity.RESULT_OK) {
			// The path and file are checked before decoding because an OK result alone does not
			// show that a file was written; the downsampled bitmap overwrites the photo before
			// upload.
			if (!TextUtils.isEmpty(mTakePhotoAbsPath)
					&& new File(mTakePhotoAbsPath).exists()) {
				try {
					Bitmap bitmap = ImageUtils.decodeSampledBitmapFromFile(
							mTakePhotoAbsPath,
							(int) (wh * getResources().getDisplayMetrics().density),
							(int) (wh * getResources().getDisplayMetrics().density),
							null);
					ImageUtils.saveBitmapToFile(mTakePhotoAbsPath, bitmap);
					sendAvatarApi(mTakePhotoAbsPath);
				} catch (OutOfMemoryError e) {
					// OutOfMemoryError is an Error, not an Exception, so it needs its own catch;
					// FileNotFoundException must come before the generic Exception clause.
					ToastUtils.showToast(getActivity(), "OOM");
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					ToastUtils.showToast(getActivity(), "找不到对应图片");
					e.printStackTrace();
				} catch (Exception e) {
					ToastUtils.showToast(getActivity(), "找不到对应图片");
					e.printStackTrace();
				}
			}
		} else if (requestCode == ResponseCode.CODE_MEDIA) {
			// There is no resultCode check here; a cancelled pick returns no data, which this null
			// test stops.
			if (data != null && data.getData() != null) {
				Uri uri = data.getData();
				String photoPath = ImageUtils.getRealPathFromURI(
						getActivity(), uri);
				// GIFs are rejected by extension; other images are downscaled into a new
				// UUID-named jpg, so the gallery original is left unchanged.
				if (isGif(photoPath)) {
					ToastUtils.showToast(getActivity(), "gif");
				} else {
					try {
						Bitmap bitmap = ImageUtils
								.decodeSampledBitmapFromFile(
										photoPath,
										(int) (wh * getResources().getDisplayMetrics().density),
										(int) (wh * getResources().getDisplayMetrics().density),
										null);
						String savePath = APP.getInstance().getSaveDirPath()
								+ UUID.randomUUID().toString() + ".jpg";
						ImageUtils.saveBitmapToFile(savePath, bitmap);
						sendAvatarApi(savePath);
					} catch (OutOfMemoryError e) {
						ToastUtils.showToast(getActivity(), "OOM");
						e.printStackTrace();
					} catch (FileNotFoundException e) {
						ToastUtils.showToast(getActivity(), "找不到对应图片");
						e.printStackTrace();
					} catch (Exception e) {
						ToastUtils.showToast(getActivity(), "找不到对应图片");
						e.printStackTrace();
					}

				}
			}
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 发送头像修改api
	 * 
	 * @param filePath
	 */
	private void sendAvatarApi(String filePath) {
		// The extension is always "jpg" because both calls in onActivityResult pass a bitmap saved
		// to a .jpg path; any server response shows its message and triggers a profile refetch to
		// pick up the new avatar.
		ShangChuanTouXiangParams param = new ShangChuanTouXiangParams();
		param.setUserId(APP.getInstance().getmUser().getUserId());
		param.setExt("jpg");
		param.setHeadImg(getBytesParams(filePath));

		VolleyManager.Listener<YanZhengMaResult> listener = new VolleyManager.Listener<YanZhengMaResult>() {

			@Override
			public void onResponse(YanZhengMaResult response) {
				ToastUtils.showToast(getActivity(), response.getResult()
						.getMsg());
				sendUserInfoApi();
			}

			@Override
			public void onError(String msg) {
				ToastUtils.showToast(getActivity(), R.string.volleyerror);
			}
		};
		VolleyManager.getInstance().post(getActivity(),
				ApiUrl.SHANGCHUANTOUXIANG, YanZhengMaResult.class, param,
				listener);
	}

	/**
	 * Reads the whole file into memory in 50 KB chunks (1024 × 50 = 51200 bytes) and returns it
	 * Base64-encoded with Base64.DEFAULT, which inserts line breaks; an empty path gives null.
	 */
	private String getBytesParams(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			FileInputStream fsStream = null;
			try {
				fsStream = new FileInputStream(filePath);

				int length = -1;
				int size = 1024 * 50;
				byte[] buffer = new byte[size];
				while ((length = fsStream.read(buffer)) != -1) {
					bos.write(buffer, 0, length);
				}

				bos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases the stream even when reading throws.
				if (fsStream != null) {
					try {
						fsStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return new String(Base64.encode(bos.toByteArray(),
					Base64.DEFAULT));

		} else {
			return null;
		}
	}

	/**
	 * 判断图片是否是gif
	 * 
	 * @param imagePath
	 * @return
	 */
	public static boolean isGif(String imagePath) {
		// Only all-lowercase or all-uppercase extensions match, so a name ending in ".Gif" is not
		// treated as GIF.
		return imagePath.endsWith(".gif") || imagePath.endsWith(".GIF");
	}

	/**
	 * Refresh hook that does nothing until initContainerView has created topView; with a user it
	 * refetches the profile, otherwise it zeroes the counters.
	 */
	public void setUserInfo() {
		if (topView != null) {
			if (APP.getInstance().getmUser() != null) {
				topView.setUserInfo();
				sendUserInfoApi();
			} else {
				topView.setUserInfo();
				initNotify();
			}
		}
	}

	@Override
	protected void doCustome() {
		initHeader();
	}

	private void initHeader() {
		// The header of the hosting activity is set only when that activity is a MainTabAct;
		// inside any other activity this step does nothing.
		if (getActivity() != null && getActivity() instanceof MainTabAct) {
			((MainTabAct) getActivity()).initHeader(false, 5);
		}
	}

}
