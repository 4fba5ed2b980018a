/*
 * Loads bitmaps through one app-wide instance: sendMessage checks an LruCache keyed by path, and
 * on a miss it queues the request to a background HandlerThread. That thread downloads http paths
 * or decodes local files with sampling. The result goes back to the main looper, where it is
 * cached and handed either to a listener registered for path plus position or to the request's
 * ImageView. Requests are decoded one at a time in arrival order. The cache is created on the
 * first sendMessage, so clearMemoryCache needs a prior sendMessage.
 */
package com.ui.showimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class ImageQueueLoader {

	/**
	 * Created eagerly at class load, so the background thread starts once per process.
	 */
	private static final ImageQueueLoader INSTANCE = new ImageQueueLoader();
	
	/**
	 * Cache capacity in kilobytes, 5% of the heap limit: a 256 MB limit gives 268435456 / 1024 ×
	 * 0.05 ≈ 13107 KB.
	 */
	private static final int MAXSIZE = (int) Math.round(.05 * Runtime.getRuntime().maxMemory() / 1024);
	
	private LruCache<String,Bitmap> mLruCache ;
	
	/**
	 * Maps each listener to the path-plus-position key it waits for; both cache hits and finished
	 * loads look here before touching an ImageView.
	 */
	private HashMap<LoadedImageFinish,String> mWeakListener;
	
	private Drawable mDefaultDrawable;
	
	/**
	 * Shown in the ImageView while a miss is being loaded; set together with mDefaultDrawable by
	 * setDefaultImageResource.
	 */
	private int defaultResId;
	
	/**
	 * Target size for local-file decoding only. At the default Integer.MAX_VALUE the sample factor
	 * works out to 0, which BitmapFactory treats as 1 (full size). Http downloads ignore both
	 * values.
	 */
	private int  reqWidth = Integer.MAX_VALUE;
	
	private int  reqHeight = Integer.MAX_VALUE;
	
	/**
	 * Created lazily on the loader thread at the first finished load, and bound to the main looper
	 * so that results are delivered on the UI thread.
	 */
	private Handler mainHandler;
	
	private ImageLoaderHandler mHanlder ;
	
	private ImageQueueLoader(){
		// One looper thread handles every queued request, so decodes never run in parallel.
		HandlerThread handlerThread = new HandlerThread("ImageLoaderHandler1...");
		handlerThread.start();
		mHanlder = new ImageLoaderHandler(handlerThread.getLooper());
	}
	
	public static ImageQueueLoader getInstance(){
		return INSTANCE;
	}
	
	
	/**
	 * 回调加载完毕监听者
	 */
	public interface LoadedImageFinish{
		void getLoadedBitmap(Bitmap bitmap);
	}
	
	
	public void setReqWidth(int reqWidth) {
		this.reqWidth = reqWidth;
	}



	public void setReqHeight(int reqHeight) {
		this.reqHeight = reqHeight;
	}



	/**
	 * Keys are strings formed as path followed by position, the same form that setCacheBitMap and
	 * MainHandler build. Any other listener already waiting on that key is dropped first, so a key
	 * has at most one listener. Re-adding the same listener replaces its old key, since the map is
	 * keyed by listener.
	 */
	public void addLoadedListeren(LoadedImageFinish l , String urlAndPositon){
	if(mWeakListener == null ){
		mWeakListener = new HashMap<LoadedImageFinish, String>() ;
	}
		Iterator<Entry<LoadedImageFinish, String>> iterator = mWeakListener.entrySet().iterator();
		while(iterator.hasNext()){
			Entry<LoadedImageFinish, String> next = iterator.next();
			String position = next.getValue();
			if(position.equals(urlAndPositon)){
				iterator.remove();
				break;
			}
		}
		mWeakListener.put(l,urlAndPositon);
	}
	
	
	public void clearMemoryCache(){
		mLruCache.evictAll();
	}
	
	/**
	 * Entry point for a load request; obj.path must be non-null because it is the cache key and is
	 * tested with startsWith on the loader thread.
	 */
	public void sendMessage(ImageViewMessage obj){
		initLruCache();
		setCacheBitMap(obj);
	}
	
	public void setDefaultImageResource(Context ctx,int resId){
		mDefaultDrawable = ctx.getResources().getDrawable(resId);
		defaultResId = resId;
	}
	
	
	public void setDefaultDrawable(Drawable drawable){
		mDefaultDrawable =  drawable;
	}
	
	private void setCacheBitMap(ImageViewMessage obj){
		ImageView img = obj.img;
		int position = obj.position;
		String path = obj.path;
		Bitmap bitmap = mLruCache.get(path);
		// On a hit with a listener for path+position, the listener gets the bitmap and the
		// ImageView is left untouched.
		if(bitmap!=null && mWeakListener!= null && !mWeakListener.isEmpty()){
			Iterator<Entry<LoadedImageFinish, String>> iterator = mWeakListener.entrySet().iterator();
				while(iterator.hasNext()){
					Entry<LoadedImageFinish, String> next = iterator.next();
					String pos = next.getValue();
					if(pos.equals(path+position)){
						LoadedImageFinish listener = next.getKey();
						listener.getLoadedBitmap(bitmap);
						return;
					}
				}
			
		}
		// A hit with a view is shown at once and nothing is queued; otherwise the default resource
		// goes up and the request is sent to the loader thread.
		if(bitmap!= null&& img != null){
			img.setImageBitmap(bitmap);
		}else{
			if(img != null){
				img.setImageResource(defaultResId);
			}
			
			send(obj);
			
		}
	}
	
	
	private void send(ImageViewMessage obj){
		Message msg = mHanlder.obtainMessage();
		// what carries the position, but handleMessage reads only msg.obj.
		msg.what = obj.position;
		msg.obj = obj;
		mHanlder.sendMessage(msg);
	}
	
	
	
	private final class ImageLoaderHandler extends Handler {
		
		public ImageLoaderHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Runs on the HandlerThread's looper, so the blocking network or file work in
			// onHandleIntent stays off the UI thread.
			ImageViewMessage obj = (ImageViewMessage) msg.obj;
			ImageQueueLoader.this.onHandleIntent(obj);
		}
	}
	

	
	private void initLruCache() {
		if (mLruCache == null) {
			mLruCache = new LruCache<String, Bitmap>(MAXSIZE) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					// Sizes are in kilobytes to match MAXSIZE. Bitmaps under 1 KB count as 1 so
					// every entry has a nonzero cost, e.g. a 10×10 ARGB_8888 bitmap is 400 bytes →
					// 0 → 1.
					int size = getBitmapSize(value) / 1024;
					if (size == 0) {
						return 1;
					}
					return size;
				}
			};
		}
	}	
	
	public static int  getBitmapSize(Bitmap value){
		// Before API 12 getByteCount is unavailable, so bytes per row × height gives the same
		// figure: 100×100 ARGB_8888 is 400 × 100 = 40000 bytes.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1 ? value.getRowBytes() * value.getHeight() : value
				.getByteCount();
	}
	
	
	private void onHandleIntent(ImageViewMessage obj) {
		String path = obj.path;
		Bitmap bitmap = null;
		// Any path starting with "http", https included, is fetched whole with no downsampling.
		// Failures are printed and leave bitmap null, which is still posted back.
		if(path.startsWith("http")){
			InputStream inputStream;
			try {
				URL url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				conn.setDoInput(true);
				conn.connect();
				inputStream = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			bitmap = dedaobitmapfrompath(path,reqWidth,reqHeight);
		}
		// The decoded or null bitmap travels back in the same request object.
		obj.bitmap = bitmap;
		if(mainHandler == null)
		mainHandler = new MainHandler(Looper.getMainLooper());
		Message toMainMsg = mainHandler.obtainMessage();
		toMainMsg.obj = obj;
		mainHandler.sendMessage(toMainMsg );
	}
	
	
	/**
	 * Decodes twice: first only the bounds, then the pixels, with a sample size taken from the
	 * smaller of the two integer ratios. A 4000×3000 file with 1000×1000 gives min(4, 3) = 3,
	 * which BitmapFactory rounds down to the power of two 2, giving 2000×1500. A zero width or
	 * height leaves the factor at 1.
	 */
	public static Bitmap dedaobitmapfrompath(String filepath,int wid,int hei){
		// Read the dimensions of the image
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// Fills outWidth and outHeight without allocating pixels.
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, bmOptions);
		int photoW = bmOptions.outWidth;
		int photoH = bmOptions.outHeight;
		// Determine how much to scale down the image
		int scaleFactor = 1;
		if(wid!=0&&hei!=0){
			scaleFactor = Math.min(photoW / wid, photoH / hei);
		}
		// Decode the image file into a Bitmap sized to fill the view
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = scaleFactor;
		bmOptions.inPurgeable = true;
		return BitmapFactory.decodeFile(filepath, bmOptions);
	}
	
	private final class MainHandler extends Handler{

		public MainHandler(Looper looper){
			super(looper);
		}
		
		
		@Override
		public void handleMessage(Message msg) {
			final ImageViewMessage msgObj = (ImageViewMessage) msg.obj;
			final int position = msgObj.position;
			final ImageView img = msgObj.img;
			final String path = msgObj.path;
			final Bitmap bitmap = msgObj.bitmap;
			// Only non-null results with a non-empty path enter the cache, so a failed load is
			// tried again on the next request.
			if(bitmap!=null&&!TextUtils.isEmpty(path)){
				mLruCache.put(path, bitmap);
			}
			// A listener matching path+position takes the result even when it is null, and the
			// ImageView is then skipped.
			if(mWeakListener != null&&!mWeakListener.isEmpty()){
				Iterator<Entry<LoadedImageFinish, String>> iterator = mWeakListener.entrySet().iterator();
				while(iterator.hasNext()){
					Entry<LoadedImageFinish, String> next = iterator.next();
					String pos = next.getValue();
					if(pos.equals(path+msgObj.position)){
						LoadedImageFinish listener = next.getKey();
						listener.getLoadedBitmap(bitmap);
						return;
					}
				}
			}
			final ImageView imgView = msgObj.img;
				// A null result leaves the default resource set in setCacheBitMap in place.
				if(imgView != null && bitmap != null){
					imgView.setImageBitmap(bitmap);
				}
			
		}
		
	}
}
