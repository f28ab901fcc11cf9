/*
 * Loads one news item by the newsId intent extra and renders its title, source, time and
 * plain-text body as escaped HTML in a custom WebView. initData reads the collection state and
 * requests the detail, and the returned doc is kept in mDoc, which the speak and collect buttons
 * need before they act. Picking a language from the toggled list fetches a translated doc and
 * redraws the page without replacing mDoc, so reading aloud and collecting still use the first
 * doc. Text size comes from GlobalConfig's LiveData; it is applied on change and after each load,
 * and saved to SPUtils.
 */
package com.dralenix.android.xinmeng.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.TranslateChoseLanguageAdapter;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.ResultFilter;
import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.dralenix.android.xinmeng.api.entity.BaseEntity;
import com.dralenix.android.xinmeng.api.entity.NewsDetailEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.service.CollectionService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.constant.Constants;
import com.dralenix.android.xinmeng.utils.SPUtils;
import com.dralenix.android.xinmeng.utils.TextSpeechManager;
import com.dralenix.android.xinmeng.view.ShowFinishWebview;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 新闻详情：正文、字号、朗读、收藏、翻译
 */
public class NewsDetailActivity extends BaseActivityNew {

    private String mNewsId;
    private NewsDetailEntity.Doc mDoc;//详情接口返回的正文，朗读和收藏用它
    /**
     * Mirrors the collect button's selected state; only setCollected writes it.
     */
    private boolean mCollected;
    private CollectionService mCollectionService;

    private ShowFinishWebview mWebView;
    private TextView mTvSpeak;
    private TextView mTvCollect;
    private TextView mTvTranslate;
    private TextView mTvError;
    private RecyclerView mRvLanguage;
    private TranslateChoseLanguageAdapter mLanguageAdapter;

    @Override
    protected void initArgs(Bundle bundle) {
        // Read from the activity's intent rather than the bundle parameter; it is null when the
        // extra is absent, and initData then skips the collection lookup.
        mNewsId = getIntent().getStringExtra("newsId");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.wv_detail);
        mTvSpeak = findViewById(R.id.tv_detail_speak);
        mTvCollect = findViewById(R.id.tv_detail_collect);
        mTvTranslate = findViewById(R.id.tv_detail_translate);
        mTvError = findViewById(R.id.tv_detail_error);
        mRvLanguage = findViewById(R.id.rv_language);
        // When GlobalConfig turns a feature off, its button is hidden outright, so its listener
        // cannot be reached.
        mTvSpeak.setVisibility(GlobalConfig.isOpenTextSpeak() ? View.VISIBLE : View.GONE);
        mTvTranslate.setVisibility(GlobalConfig.isOpenTranslate() ? View.VISIBLE : View.GONE);
        mRvLanguage.setLayoutManager(new LinearLayoutManager(this));
        // Each row's key is the language code that a tap passes to translate.
        mLanguageAdapter = new TranslateChoseLanguageAdapter(R.layout.item_translate_language, GlobalConfig.getLanguageList());
        mRvLanguage.setAdapter(mLanguageAdapter);
        mCollectionService = new CollectionService(this);
    }

    @Override
    protected void initListener() {
        mTvSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the detail has loaded, so a tap during loading or after a failed
                // load does nothing.
                if (mDoc != null) {
                    TextSpeechManager.getInstance().startZwSpeak(mDoc);
                }
            }
        });
        mTvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCollect();
            }
        });
        mTvTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button both opens and closes the language list.
                mRvLanguage.setVisibility(mRvLanguage.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        mLanguageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The list is hidden first, so it closes even if the translation request then
                // fails.
                mRvLanguage.setVisibility(View.GONE);
                translate(mLanguageAdapter.getItem(position).getKey());
            }
        });
        // 捏合改变字号后 GlobalConfig 的字号变化，正文跟着缩放
        GlobalConfig.getTextSize().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float size) {
                mWebView.setWordSize(size);
                // 记下字号，下次启动时读回
                SPUtils.getInstance().put(Constants.TEXT_SIZE, size);
            }
        });
    }

    @Override
    protected void initData() {
        // The collected state is set before the network request, so the button is right even if
        // the detail never loads; a null id counts as not collected.
        setCollected(mNewsId != null && mCollectionService.selectOne(mNewsId));
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so the
        // callbacks never touch its views afterwards. Work runs on the io scheduler and results
        // return on the main thread, and ResultFilter's exception for a failed or empty response
        // lands in the error consumer.
        RetrofitFactory.getInstance().getAPIService().getDocDetail(mNewsId)
                .compose(this.<BaseEntity<NewsDetailEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .map(new ResultFilter<NewsDetailEntity>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDetailEntity>() {
                    @Override
                    public void accept(NewsDetailEntity entity) throws Exception {
                        // A successful response with no doc shows the empty message and leaves
                        // mDoc null, which keeps speak and collect inactive.
                        if (entity.getDoc() == null) {
                            showError(getString(R.string.detail_empty));
                            return;
                        }
                        mDoc = entity.getDoc();
                        showDoc(mDoc);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // For a server-side failure this is ResultFilter's text, the code followed
                        // by the message, such as code 500 with message "error" giving "500error".
                        showError(throwable.getMessage());
                    }
                });
    }

    /**
     * 翻译成所选语言并显示译文
     */
    private void translate(String key) {
        // Same news id with the chosen language key; the translated doc is only displayed, and
        // mDoc keeps the doc from initData.
        RetrofitFactory.getInstance().getAPIService().translate(mNewsId, key)
                .compose(this.<BaseEntity<NewsDetailEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .map(new ResultFilter<NewsDetailEntity>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDetailEntity>() {
                    @Override
                    public void accept(NewsDetailEntity entity) throws Exception {
                        if (entity.getDoc() != null) {
                            showDoc(entity.getDoc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only toasts, so the page already shown stays on screen.
                        showShortToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Does nothing until a doc is loaded. Removing updates the button at once, while adding waits
     * for the callback, so after an error the button stays uncollected and only a toast appears.
     */
    private void toggleCollect() {
        if (mDoc == null) {
            return;
        }
        if (mCollected) {
            mCollectionService.deleteData(mDoc.getId());
            setCollected(false);
        } else {
            mCollectionService.insertData(mDoc, new HttpCallback<List<NewsListEntity>>() {
                @Override
                public void onSuccess(List<NewsListEntity> result) {
                    setCollected(true);
                }

                @Override
                public void onError(String errMsg) {
                    showShortToast(errMsg);
                }
            });
        }
    }

    /**
     * The single place that keeps mCollected, the button's selected state and its label in step.
     */
    private void setCollected(boolean collected) {
        mCollected = collected;
        mTvCollect.setSelected(collected);
        mTvCollect.setText(collected ? R.string.detail_collected : R.string.detail_collect);
    }

    /**
     * The message appears both inline and as a toast; showDoc hides the inline view again on the
     * next successful load.
     */
    private void showError(String msg) {
        mTvError.setText(msg);
        mTvError.setVisibility(View.VISIBLE);
        showShortToast(msg);
    }

    /**
     * 标题、来源、时间和正文拼成页面放进 webview
     */
    private void showDoc(NewsDetailEntity.Doc doc) {
        // Clears an error left by an earlier failed load.
        mTvError.setVisibility(View.GONE);
        // Escape first, then turn newlines into br tags, so the inserted tags are not escaped
        // themselves; for example "a<b" then a newline then "c" becomes "a&lt;b<br/>c".
        String content = encode(doc.getContentNoTag()).replace("\n", "<br/>");
        String html = "<html><head><meta charset=\"utf-8\"/></head><body>"
                + "<h2>" + encode(doc.getTitle()) + "</h2>"
                + "<p style=\"color:#888888\">" + encode(doc.getSource()) + "&nbsp;&nbsp;" + encode(doc.getPubtime()) + "</p>"
                + "<div>" + content + "</div></body></html>";
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // Gives each freshly loaded page the size currently in force, not only pages loaded before
        // a size change.
        mWebView.setWordSize(GlobalConfig.getTextSize().getValue());
    }

    private static String encode(String s) {
        // Null fields become empty text, so a missing source or time leaves a gap instead of
        // failing or printing "null".
        return s == null ? "" : TextUtils.htmlEncode(s);
    }
}
