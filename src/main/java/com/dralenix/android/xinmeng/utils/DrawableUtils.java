/*
 * Builds rectangle backgrounds with rounded corners in code, using a fill colour and an optional
 * border.
 */
package com.dralenix.android.xinmeng.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成背景
 */
public class DrawableUtils {

    /**
     * 圆角矩形背景
     *
     * @param strokeWidth 边框宽度(px)，0 为无边框
     * @param radius      圆角(dp)
     * @param strokeColor 边框颜色
     * @param fillColor   填充颜色
     */
    public static Drawable createShapeDrawable(int strokeWidth, int radius, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The corner radius is given in dp and scaled by the system density, for example 4 at
        // density 3 gives 12 px. The stroke width is used as raw pixels.
        drawable.setCornerRadius(radius * Resources.getSystem().getDisplayMetrics().density);
        drawable.setColor(fillColor);
        // A stroke width of 0 or below leaves the shape without a border.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
