/*
 * Stand-in for MagicaSakura's SkinCompatResources (the skin library is not served): colours come
 * straight from the app's resources, as with the default skin.
 */
package com.bilibili.magicasakura.manage;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
