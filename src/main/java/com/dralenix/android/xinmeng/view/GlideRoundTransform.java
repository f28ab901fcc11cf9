/*
 * Glide transformation that centre-crops a bitmap to the requested size and then rounds its
 * corners. The radius is given in dp and converted to pixels once. equals, hashCode and
 * updateDiskCacheKey all depend only on the ID and that pixel radius, so Glide's memory and disk
 * caches reuse results for equal radii and keep different radii apart.
 */
package com.dralenix.android.xinmeng.view;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆角图片(先居中裁剪)，圆角单位 dp
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.dralenix.android.xinmeng.view.GlideRoundTransform";

    private final int mRadius;

    public GlideRoundTransform(int radius) {
        // The cast truncates: 5 dp at density 2.75 is 13.75, stored as 13 px.
        this.mRadius = (int) (radius * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first, so the corners are cut from the bitmap at its final size.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the ID followed by the pixel radius, for example the ID plus "13". Changing
        // either gives a new disk-cache entry.
        messageDigest.update((ID + mRadius).getBytes(Charset.forName("UTF-8")));
    }
}
