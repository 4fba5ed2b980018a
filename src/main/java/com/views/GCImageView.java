/*
 * ImageView that sets its drawable to null each time it is detached from a window, so a detached
 * view no longer holds the image it showed.
 */
package com.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GCImageView extends ImageView {
    public GCImageView(Context context) {
        super(context);
    }

    public GCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GCImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every branch ends by setting a null drawable, so the outcome is the same whatever
        // drawable was shown.
        if (getDrawable() != null) {
            if (getDrawable() instanceof BitmapDrawable) {
                ((BitmapDrawable) getDrawable()).getBitmap();
                setImageDrawable(null);
            } else {
                setImageDrawable(null);
            }
        } else {
            setImageDrawable(null);
        }
    }
}
