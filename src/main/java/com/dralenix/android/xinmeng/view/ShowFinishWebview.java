/*
 * Hosts web content in a WebView that turns two-finger pinches into steps on a shared app
 * text-size setting, and reports when a loaded page first draws. MyWebViewClient stops every link
 * inside the page from navigating, and when a page finishes it installs a DisplayFinish callback.
 * onDraw fires that callback once, the first time content has height; it marks the load finished
 * and calls JsCallback.loadFinish. Page scripts reach the app through ActionSelectInterface, which
 * forwards each call to the JsCallback that was set. Pinch results go out through GlobalConfig's
 * text-size holder, and setWordSize maps such a size back to the WebView text zoom.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.app.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class ShowFinishWebview extends WebView implements View.OnTouchListener {
    static String TAG = "CustomActionWebView";
    private Context mContext;
    List<String> mActionList = new ArrayList<>();
    GestureDetector gestureDetector;
    WebSettings mWebSettings;
    JsCallback mJsCallback;
    private float mNewDist;
    private float oldDist;
    private OnGestureListener mOnGestureListener;
    /**
     * Set after the first non-empty draw has fired df and never cleared, so df.after runs at most
     * once for the life of this view, even across later page loads.
     */
    private boolean isRendered=false;

    public boolean isWebviewLoadFinish() {
        return isWebviewLoadFinish;
    }

    /**
     * True only after the DisplayFinish has run from onDraw, and it stays true after that.
     */
    private boolean isWebviewLoadFinish;

    public void setDf(DisplayFinish df) {
        this.df = df;
    }

    private DisplayFinish df;

    public ShowFinishWebview(Context context) {
        this(context, null);
    }

    public ShowFinishWebview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowFinishWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        // The WebView itself is built on the application context, while the original context is
        // kept in mContext and used for the gesture detector.
        super(context.getApplicationContext(), attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Must run before any touch reaches onTouch, because onTouch dereferences gestureDetector.
     */
    public void init() {
        // Every callback keeps SimpleOnGestureListener's default result, including the overridden
        // double tap.
        gestureDetector = new GestureDetector(mContext,new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }
        });
        mActionList.add("拷贝");
        mActionList.add("搜索");
        mActionList.add("字体大小");
        mActionList.add("收藏");
        initWebSetting();
        this.setOnTouchListener(this);
        // df is set from this client's onPageFinished unless a caller sets one through setDf, so
        // onDraw's completion report depends on this client being installed.
        setWebViewClient(new MyWebViewClient());
    }

    public void initWebSetting() {
        // 只有可调试的构建才允许远程调试网页
        ShowFinishWebview.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWebSettings = getSettings();
        mWebSettings.setSupportZoom(true);

        // Cached resources are used even when they have expired, and the network is used only when
        // nothing is cached.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mWebSettings.setSupportMultipleWindows(true);
        // JavaScript must be on for the bridge added by linkJSInterface and for the script
        // injected in onPageFinished.
        mWebSettings.setJavaScriptEnabled(true);

        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP subresources such as images.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        linkJSInterface();
    }

    /**
     * Maps one of the five font steps used by scaleFont (0.8, 0.9, 1.0, 1.3, 1.6) to a WebView
     * text-zoom percent. Null counts as 1.0 and gives 80, and 1.3 gives 90. Any other value leaves
     * the current zoom unchanged. Needs mWebSettings from initWebSetting.
     */
    public void setWordSize(Float s) {
        if (s == null) {
            s = 1.0f;
        }
        if (s == 0.8f) {
            mWebSettings.setTextZoom(70);
        } else if (s == 0.9f) {
            mWebSettings.setTextZoom(75);
        } else if (s == 1.0f) {
            mWebSettings.setTextZoom(80);
        } else if (s == 1.3f) {
            mWebSettings.setTextZoom(90);
        } else if (s == 1.6f) {
            mWebSettings.setTextZoom(95);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //首次绘制出内容时，通知页面已显示完成
        if (!isRendered && (df != null)&&getContentHeight()>0) {
            addImageClickListner();
            df.after();
            isRendered=true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer-index bits, so secondary-finger down and up events match the
        // cases below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 ) {
                    // 当有两个手指按在屏幕上时，计算两指之间的距离
                    oldDist = spacing(event);
                    // Keeps a scrolling parent from taking over while two fingers are down;
                    // returning true here also skips the gesture detector for this event.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // Only the latest distance is kept; the comparison happens once, when a finger
                    // lifts.
                    mNewDist = spacing(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Fingers that end closer give a positive difference and a smaller font. For
                // example, starting 300 px apart and ending 200 px apart gives 100 > 0, so
                // scaleFont(true) steps 1.3 down to 1.0.
                if (oldDist != mNewDist) {
                    scaleFont(oldDist - mNewDist > 0);
                }
                break;
            default:
                break;
        }
        // The detector's result becomes the listener's answer; false leaves the event to WebView's
        // own touch handling.
        return  gestureDetector.onTouchEvent(event);
    }
    /**
     * 触碰两点间距离
     *
     * @param event
     * @return
     */
    private float spacing(MotionEvent event) {
        // Uses only the first two pointers, so a 30 by 40 offset gives 50. Fewer than two pointers
        // gives 0.
        if (event.getPointerCount() >= 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float)Math.sqrt(x * x + y * y);
        }
        return 0.0f;
    }

    /**
     * Moves the shared text size one step along 0.8, 0.9, 1.0, 1.3, 1.6, clamping at both ends,
     * then posts it and notifies the gesture listener. A null current value returns early with no
     * post and no notification. A value off the ladder is posted unchanged.
     */
    private void scaleFont(boolean isSmaller) {
        Float s = GlobalConfig.getTextSize().getValue();
        if (s == null) {
            return;
        }
        if (isSmaller) {
            if (s == 0.8f) {
                s = 0.8f;
                CharSequence ci = getResources().getString(R.string.font_smallest);
            } else if (s == 0.9f) {
                s = 0.8f;
                CharSequence ci = getResources().getString(R.string.font_small);

            } else if (s == 1.0f) {
                s = 0.9f;
                CharSequence ci = getResources().getString(R.string.font_standard);
            } else if (s == 1.3f) {
                s = 1.0f;
                CharSequence ci = getResources().getString(R.string.font_large);

            } else if (s == 1.6f) {
                s = 1.3f;
                CharSequence ci = getResources().getString(R.string.font_huge);

            }
        } else {
            if (s == 0.8f) {
                s = 0.9f;
                CharSequence ci = getResources().getString(R.string.font_standard);

            } else if (s == 0.9f) {
                s = 1.0f;
                CharSequence ci = getResources().getString(R.string.font_large);
            } else if (s == 1.0f) {
                s = 1.3f;
                CharSequence ci = getResources().getString(R.string.font_huge);
            } else if (s == 1.3f) {
                s = 1.6f;
                CharSequence ci = getResources().getString(R.string.font_larger);
            } else if (s == 1.6f) {
                CharSequence ci = getResources().getString(R.string.font_largest);
            }

        }
        // Posts even when the size was already at an end of the ladder, so observers and
        // onTouchScaleEnd still fire.
        GlobalConfig.getTextSize().postValue(s);
        if (mOnGestureListener != null) {
            mOnGestureListener.onTouchScaleEnd();
        }
    }

    public void setOnGestureListener(OnGestureListener onGestureListener) {
        mOnGestureListener = onGestureListener;
    }

    /**
     * Of these callbacks, this class only ever invokes onTouchScaleEnd.
     */
    public interface OnGestureListener {
        void onDoubleClick();
        void onTouchUp();
        void onTouchScaleBegin();
        void onTouchScaleEnd();
    }

    public void linkJSInterface() {
        // Page scripts reach the bridge as window.imagelistner. Its methods run on a WebView
        // background thread, not the UI thread, so JsCallback implementations need to move UI work
        // back themselves.
        addJavascriptInterface(new ActionSelectInterface(this), "imagelistner");
    }

    public void setJsCallback(JsCallback jsCallback) {
        mJsCallback = jsCallback;
    }

    public interface JsCallback {
        void loadFinish();
        void getImgList(String[] list);
        void herfTo(String keyword, String title);
        void openImage(String images, int index);
        void onTranslateClick();
        void onActionClick(String words, String value);
    }

    private class ActionSelectInterface {
        ShowFinishWebview mWebView;

        ActionSelectInterface(ShowFinishWebview webView) {
            this.mWebView = webView;
        }

        @JavascriptInterface
        public void callback(final String value, final String type) {
            if (mJsCallback != null) {
                mJsCallback.onActionClick(type, value);
            }

        }

        @JavascriptInterface
        public void openImage(String img, int index) {
            if (mJsCallback != null) {
                mJsCallback.openImage(img, index);
            }
        }

        @JavascriptInterface
        public void loadfinish() {
            // This is a page-driven signal, separate from the draw-driven one in onDraw; both call
            // JsCallback.loadFinish, so a page that calls this as well produces two calls.
            if (mJsCallback != null) {
                mJsCallback.loadFinish();
            }
        }

        @JavascriptInterface
        public void hrefto(String keyword, String title) {
            if (mJsCallback != null) {
                mJsCallback.herfTo(keyword, title);
            }
        }

        @JavascriptInterface
        public void getImgList(String[] list) {
            if (mJsCallback != null) {
                mJsCallback.getImgList(list);
            }
        }

        @JavascriptInterface
        public void onTranslateClick() {
            if (mJsCallback != null) {
                mJsCallback.onTranslateClick();
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Reads the content attribute of the element with a fixed id, or uses an empty string
            // when no such element exists. The result is passed to getShareData on a window object
            // named local_obj.
            view.loadUrl("javascript:var obj = document.getElementById(\"duiba-share-url\"); if(obj == undefined){window.local_obj.getShareData(\"\");}else{window.local_obj.getShareData(obj.getAttribute(\"content\"));};");
            // Each finished load replaces any earlier DisplayFinish, but onDraw's isRendered guard
            // lets only the first one ever run.
            setDf(new DisplayFinish() {
                @Override
                public void after() {
                    isWebviewLoadFinish = true;
                    if(mJsCallback != null) {
                        mJsCallback.loadFinish();
                    }
                }
            });
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return true;
        }


    }

    public interface DisplayFinish {
        public void after();
    }

    private void addImageClickListner() {
    }

}
