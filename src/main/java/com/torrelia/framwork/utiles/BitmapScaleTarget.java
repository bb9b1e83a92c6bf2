/*
 * Glide target that shows a loaded bitmap in its ImageView, then sets the view's height so the
 * image keeps its aspect ratio at the view's current width. The height is also passed to an
 * optional HeightCallback and stored in the static scaledHeight, which all instances share, so it
 * holds the value from whichever instance loaded last.
 */
package com.torrelia.framwork.utiles;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;

import callback.HeightCallback;

public class BitmapScaleTarget extends ImageViewTarget<Bitmap> {
    private HeightCallback callback;
    private ImageView imageView;
    public static int scaledHeight;//Bitmap缩放后的高度
    
    public BitmapScaleTarget(ImageView view) {
        super(view);
        this.imageView = view;
    }

    @Override
    protected void setResource(Bitmap srcBitmap) {
        if (srcBitmap != null) {
            view.setImageBitmap(srcBitmap);
            int bitmapWidth = srcBitmap.getWidth();
            int bitmapHeight = srcBitmap.getHeight();
            //按控件宽度计算缩放的比例
            float scale = (float) (imageView.getWidth()*0.1) / (float) (bitmapWidth*0.1);
            // The 0.1 factors cancel, leaving view width over bitmap width: a 1080 px view and a
            // 540x300 bitmap give scale 2.0 and height 600, while an unmeasured view of width 0
            // gives 0.
            scaledHeight = (int) (bitmapHeight * scale);
            if(callback !=null && scaledHeight !=0){
                callback.onHeightMeasured(scaledHeight);
            }
            
            // A view not yet measured has no width to scale to, and keeps its own height.
            if (scaledHeight != 0) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = scaledHeight;//获取计算后的图片Height
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    public void setCallback(@Nullable HeightCallback callback) {
        this.callback = callback;
    }
}
