/*
 * Bottom sheet that shows a title and offers the system share panel. newInstance puts the title
 * and share URL into the fragment arguments, and onCreateView reads them back. The share button
 * sends them as plain text through a chooser, and the cancel button reports a cancel. Either path
 * ends in dismiss(). The callback is a plain field and is not kept in the arguments, so after the
 * framework recreates the fragment it is null; every call on it is null-checked.
 */
package com.dralenix.android.xinmeng.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dralenix.android.xinmeng.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 底部分享框：把标题和链接交给系统分享面板（ACTION_SEND），结果回调给 ShareCallback
 */
public class ShareDialog extends BottomSheetDialogFragment {

    private static final String PLAT_SYSTEM = "system";
    private ShareCallback mShareCallback;

    public static ShareDialog newInstance(String title, String coverPath, String shareWord, String shareUrl, int type) {
        ShareDialog dialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", shareUrl);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Returns this, so a call chain such as newInstance(...).setShareCallback(cb).show(fm) works.
     */
    public ShareDialog setShareCallback(ShareCallback callback) {
        mShareCallback = callback;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "ShareDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        // requireArguments() throws IllegalStateException when the fragment has no arguments, so
        // instances are expected to come from newInstance.
        final String title = requireArguments().getString("title");
        final String url = requireArguments().getString("url");
        ((TextView) view.findViewById(R.id.tvShareTitle)).setText(title);
        view.findViewById(R.id.tvShareSystem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(title, url);
            }
        });
        view.findViewById(R.id.tvShareCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareCallback != null) {
                    // Cancel reports the same platform name, "system", as the share path, then
                    // closes the sheet.
                    mShareCallback.onShareCancel(PLAT_SYSTEM);
                }
                dismiss();
            }
        });
        return view;
    }

    private void share(String title, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // The body is the title, a line break, then the URL, so apps that ignore EXTRA_SUBJECT
        // still get the title.
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        if (mShareCallback != null) {
            // Callback order is onShareStart, then onShareSuccess or onShareError.
            mShareCallback.onShareStart(PLAT_SYSTEM);
        }
        try {
            // createChooser shows the picker each time. Success here means only that the chooser
            // started, not that the user finished sharing. If no app can handle the intent,
            // ActivityNotFoundException is reported as an error.
            startActivity(Intent.createChooser(send, getString(R.string.speech_share_to)));
            if (mShareCallback != null) {
                mShareCallback.onShareSuccess(PLAT_SYSTEM);
            }
        } catch (ActivityNotFoundException e) {
            if (mShareCallback != null) {
                mShareCallback.onShareError(PLAT_SYSTEM);
            }
        }
        // Reached after both success and error, so the sheet always closes once share has run.
        dismiss();
    }

    public interface ShareCallback {
        void onShareStart(String platName);

        void onShareSuccess(String platName);

        void onShareCancel(String platName);

        void onShareError(String platName);
    }
}
