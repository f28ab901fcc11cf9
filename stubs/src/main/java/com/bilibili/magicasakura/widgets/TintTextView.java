/*
 * Stand-in for MagicaSakura's TintTextView (the skin library is not served): a text view whose colour
 * is set from a colour resource.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class TintTextView extends AppCompatTextView {

    public TintTextView(Context context) {
        super(context);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextColorById(int colorId) {
        setTextColor(ContextCompat.getColor(getContext(), colorId));
    }
}
