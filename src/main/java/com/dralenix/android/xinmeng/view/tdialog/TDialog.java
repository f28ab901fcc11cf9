/*
 * Shows a dialog fragment whose content is inflated from a layout resource chosen through its
 * Builder. When the view is created the bind listener runs once with a BindViewHolder over the
 * inflated layout, then each id from addOnClickListener gets a handler that passes the holder, the
 * tapped view and this dialog to the click listener. onStart copies the stored width, gravity, dim
 * amount and touch-outside flag onto the dialog window. The Builder writes into a single TDialog
 * that create() returns, and show() uses the fragment manager and tag given to it.
 */
package com.dralenix.android.xinmeng.view.tdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dralenix.android.xinmeng.view.tdialog.base.BindViewHolder;
import com.dralenix.android.xinmeng.view.tdialog.listener.OnBindViewListener;
import com.dralenix.android.xinmeng.view.tdialog.listener.OnViewClickListener;

/**
 * 由布局构建的弹窗：创建时绑定一次，列出的控件点击时回调
 */
public class TDialog extends DialogFragment {

    private FragmentManager mFragmentManager;
    private int mLayoutRes;
    private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
    private int mGravity;
    private String mTag;
    private float mDimAmount = 0.5f;
    private boolean mCancelableOutside = true;
    private int[] mIds = new int[0];
    private OnViewClickListener mOnViewClickListener;
    private OnBindViewListener mOnBindViewListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container is passed only so the root's layout params resolve.
        View view = inflater.inflate(mLayoutRes, container, false);
        final BindViewHolder viewHolder = new BindViewHolder(view);
        if (mOnBindViewListener != null) {
            mOnBindViewListener.bindView(viewHolder);
        }
        // mIds starts empty, so without addOnClickListener no handlers are set; an id missing from
        // the layout yields null from getView and setOnClickListener then throws.
        for (int id : mIds) {
            viewHolder.getView(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so a null one makes taps do nothing.
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onViewClick(viewHolder, v, TDialog.this);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog and its window exist by then.
        getDialog().setCanceledOnTouchOutside(mCancelableOutside);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = mWidth;
            // Height is always wrap-content; only the width comes from the Builder.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Stays 0, Gravity.NO_GRAVITY, when setGravity is never called.
            params.gravity = mGravity;
            params.dimAmount = mDimAmount;
            window.setAttributes(params);
        }
    }

    public void show() {
        show(mFragmentManager, mTag);
    }

    public static class Builder {
        private final TDialog mDialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            mDialog.mFragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            mDialog.mLayoutRes = layoutRes;
            return this;
        }

        // 宽度为屏幕宽度的比例
        public Builder setScreenWidthAspect(Context context, float widthAspect) {
            // Fixed once from the display width at build time: widthPixels 1080 with aspect 0.75
            // gives 1080 × 0.75 = 810 px, the int cast dropping any fraction.
            mDialog.mWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * widthAspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            mDialog.mGravity = gravity;
            return this;
        }

        public Builder setTag(String tag) {
            mDialog.mTag = tag;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            mDialog.mDimAmount = dimAmount;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            mDialog.mCancelableOutside = cancelableOutside;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            // Replaces any ids given earlier instead of adding to them.
            mDialog.mIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            mDialog.mOnViewClickListener = listener;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            mDialog.mOnBindViewListener = listener;
            return this;
        }

        public TDialog create() {
            return mDialog;
        }
    }
}
