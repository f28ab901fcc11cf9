/*
 * Sends a user feedback entity to the server's opinion endpoint through the shared Retrofit API
 * service. It hands the unwrapped result or the error message to the callback on the main thread.
 */
package com.dralenix.android.xinmeng.api.service;

import android.content.Context;

import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.ResultFilter;
import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.dralenix.android.xinmeng.api.entity.FeedbackEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FeedbackService {

    private Context mContext;

    public FeedbackService(Context context) {

    }

    /**
     * The network call runs on the IO scheduler, and ResultFilter unwraps the response there. A
     * network error or a failure inside ResultFilter reaches onError with only its message, which
     * may be null. The subscription is not tied to any lifecycle, so the callback can run after
     * the caller has gone away.
     */
    public void sendAbout(FeedbackEntity entity, final HttpCallback<FeedbackEntity> callBack) {
        RetrofitFactory.getInstance().getAPIService().sendAbout("https://www.news-app.example//api/v2/opinion", entity)
                .observeOn(Schedulers.io())
                .map(new ResultFilter<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FeedbackEntity>() {
                    @Override
                    public void accept(FeedbackEntity result) throws Exception {
                        callBack.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onError(throwable.getMessage());
                    }
                });
    }
}
