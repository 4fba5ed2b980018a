/*
 * One load request; the loader thread fills in bitmap before handing it back.
 */
package com.ui.showimage;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewMessage {

	public int position;
	public ImageView img;
	public String path;
	public Bitmap bitmap;
	
}
