/*
 * Item decoration that leaves a gap of mHeight px below each list item and fills it with a colour.
 * Items at adapter positions below mHeaderCount get neither gap nor fill. getItemOffsets and
 * onDraw use the same position test, so the painted strips line up with the reserved space.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：每项下方留出 height 并填充颜色，头部项不画
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private Paint mPaint = new Paint();
    private int mHeight;
    /**
     * The default of 0 gives every item a divider.
     */
    private int mHeaderCount = 0;

    public SpacesItemDecoration(Context context, int height) {
        mContext = context;
        mHeight = height;
    }

    public void setParam(int colorRes, int height) {
        // Until setParam is called, the paint keeps Paint's default colour, black.
        mPaint.setColor(ContextCompat.getColor(mContext, colorRes));
        mHeight = height;
    }

    public void setHeaderNoShowDivider(int headerCount) {
        mHeaderCount = headerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view with no adapter position gets -1 (NO_POSITION), which is below any header count
        // of 0 or more, so it gets no gap. With mHeaderCount 1 and height 2, item 0 gets nothing
        // and items 1 onward get a 2 px strip.
        if (parent.getChildAdapterPosition(view) >= mHeaderCount) {
            outRect.bottom = mHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < mHeaderCount) {
                continue;
            }
            // Each strip runs from the item's bottom edge for mHeight px across the item's width.
            // onDraw runs before the children are drawn, so items cover anything that overlaps.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mHeight, mPaint);
        }
    }
}
