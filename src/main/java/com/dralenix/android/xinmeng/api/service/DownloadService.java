/*
 * Fetches remote files through the shared Retrofit API service. downloadFile blocks the calling
 * thread until the body is written to disk and lets failures escape as exceptions. downloadBitmap
 * runs on the io scheduler, decodes the bytes into a Bitmap and reports success or the error
 * message on the main thread.
 */
package com.dralenix.android.xinmeng.api.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 下载文件与图片
 */
public class DownloadService {

    /**
     * 同步下载到 dirPath/fileName（在 io 线程调用），失败时抛出异常
     */
    public void downloadFile(String url, final String dirPath, final String fileName) {
        // No scheduler is set, so the request and the file write run on the calling thread;
        // blockingFirst waits for the first value and rethrows any error.
        RetrofitFactory.getInstance().getAPIService().downloadImg(url)
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {
                        // 在 onNext 里写完：取到第一个值后请求会被取消，流随之关闭
                        File dir = new File(dirPath);
                        // Its result is not checked; a directory that could not be made shows up
                        // as the FileOutputStream failing.
                        dir.mkdirs();
                        File file = new File(dir, fileName);
                        try (InputStream in = body.byteStream();
                             OutputStream out = new FileOutputStream(file)) {
                            // Copies in 8 KB chunks until read returns -1; try-with-resources
                            // closes both streams even when a write fails.
                            byte[] buf = new byte[8192];
                            int len;
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                            }
                        }
                        return file;
                    }
                })
                .blockingFirst();
    }

    /**
     * 下载并解码图片，结果在主线程回调
     */
    public void downloadBitmap(String url, final HttpCallback<Bitmap> callback) {
        RetrofitFactory.getInstance().getAPIService().downloadBitmap(url)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody body) throws Exception {
                        // decodeStream returns null for bytes it cannot decode, and that is turned
                        // into an error so the caller gets onError instead of a null bitmap.
                        Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                        body.close();
                        if (bitmap == null) {
                            throw new Exception("图片解码失败");
                        }
                        return bitmap;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        callback.onSuccess(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Passes only the message text, so the exception type does not reach the
                        // caller.
                        callback.onError(throwable.getMessage());
                    }
                });
    }
}
