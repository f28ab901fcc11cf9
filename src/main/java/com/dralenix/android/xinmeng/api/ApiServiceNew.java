/*
 * Declares the client's HTTP endpoints as a Retrofit interface, and each method returns an RxJava
 * Observable that sends its request when subscribed. Most calls parse the reply into BaseEntity
 * wrapping the payload type, while updateLikes yields only a Response<Void> and the two @Streaming
 * methods yield a raw ResponseBody. Endpoints are reached in three ways: fixed paths resolved
 * against the configured base URL, full URLs passed by the caller through @Url, and one hard-coded
 * absolute URL for upload that bypasses the base URL. update, cancel and upload also send an
 * apptoken header whose value the caller supplies.
 */
package com.dralenix.android.xinmeng.api;

import com.google.gson.JsonObject;
import com.mob.tools.utils.Data;
import com.dralenix.android.xinmeng.api.entity.AboutEntity;
import com.dralenix.android.xinmeng.api.entity.AppConfigEntity;
import com.dralenix.android.xinmeng.api.entity.AppVersionEntity;
import com.dralenix.android.xinmeng.api.entity.AuthEntity;
import com.dralenix.android.xinmeng.api.entity.BaseEntity;
import com.dralenix.android.xinmeng.api.entity.CommentEntity;
import com.dralenix.android.xinmeng.api.entity.ConfigEntity;
import com.dralenix.android.xinmeng.api.entity.DocPageEntity;
import com.dralenix.android.xinmeng.api.entity.FeedbackEntity;
import com.dralenix.android.xinmeng.api.entity.LoginRequestEntity;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.api.entity.NewsDetailEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.NewsSearchEntity;
import com.dralenix.android.xinmeng.api.entity.PhoneCodeEntity;
import com.dralenix.android.xinmeng.api.entity.QueryLikesEntity;
import com.dralenix.android.xinmeng.api.entity.RegisterEntivity;
import com.dralenix.android.xinmeng.api.entity.RegisterVerifyCodeEntivity;
import com.dralenix.android.xinmeng.api.entity.SetAndShareEntity;
import com.dralenix.android.xinmeng.api.entity.SplashAdEntity;
import com.dralenix.android.xinmeng.api.entity.TopicDataEntity;
import com.dralenix.android.xinmeng.api.entity.VerifyCodeEntivity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiServiceNew {

    /**
     * 获取欢迎页广告
     */
    @GET("api/v3/advert")
    Observable<BaseEntity<List<SplashAdEntity>>> getAdvert();

    /**
     * 获取APP配置信息
     */
    @POST("/api/v2/app")
    Observable<BaseEntity<AppConfigEntity>> getAppConfig();

    /**
     * 获取APP设置与分享配置
     */
    @GET("api/v3/appSetAndShare")
    Observable<BaseEntity<SetAndShareEntity>> getAppSetAndShare();

    /**
     * 热搜词语
     */
    @GET("/api/v3/appHotSearch")
    Observable<BaseEntity<List<String>>> appHotSearch();

    /**
     * 获取APP版本信息
     */
    @GET("/api/v2/appVersion")
    Observable<BaseEntity<List<AppVersionEntity>>> getAppVersion();

    /**
     * 获取栏目文档列表
     */
    @GET("/api/v2/docPage?pageSize=20")
    Observable<BaseEntity<DocPageEntity>> getDocPage(@Query("columnId") String columnId, @Query("pageNum") int pageNum);


    /**
     * 获取相关信息
     *
     * @param newsId 文档ID
     */
    @GET("/api/v2/docRecommends?pageSize=10")
    Observable<BaseEntity<DocPageEntity>> getDocRecommends(@Query("newsId") String newsId, @Query("pageNum") int pageNum);

    /**
     * 获取详情
     *
     * @param newsId 文档ID
     */
    @GET("/api/v2/docDetail")
    Observable<BaseEntity<NewsDetailEntity>> getDocDetail(@Query("newsId") String newsId);

    /**
     * 新闻翻译
     *
     * @param newsId 文档ID
     */
    @GET("/api/v3/translate")
    Observable<BaseEntity<NewsDetailEntity>> translate(@Query("newsId") String newsId, @Query("target") String target);


    /**
     * 获取查询配置
     */
    @GET("/api/v3/config")
    Observable<BaseEntity<ConfigEntity>> getConfig();

    /**
     * 获取关于我们,用户协议等
     */
    @GET("/api/v2/{method}")
    Observable<BaseEntity<AboutEntity>> getAbout(@Path("method") String method);

    /**
     * 获取验证码
     */
    @GET
    Observable<BaseEntity<Data>> getImageVerifyCode(@Url String url);

    /**
     * 获取手机归属地
     */
    @GET
    Observable<BaseEntity<List<PhoneCodeEntity>>> getPhoneCode(@Url String url);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST
    Observable<BaseEntity<String>> getVerifyCode(@Url String url, @Field("postCode") String postCode, @Field("phone") String phone);

    /**
     * 注册信息
     */
    @POST
    Observable<BaseEntity<String>> sendReg(@Url String url, @Body RegisterEntivity registerEntivity);

    /**
     * 提交登录信息
     */
    @POST
    Observable<BaseEntity<LoginResponseEntity>> sendLogin(@Url String url, @Body LoginRequestEntity loginRequestEntity);

    /**
     * 修改个人及密码信息
     */
    @POST
    Observable<BaseEntity<LoginResponseEntity.User>> update(@Url String url, @Header("apptoken") String apptoken, @Body JsonObject jsonObject);

    /**
     * 提交建议和反馈
     */
    @POST
    Observable<BaseEntity<FeedbackEntity>> sendAbout(@Url String url, @Body FeedbackEntity feedbackEntity);

    /**
     * 提交评论
     */
    @POST("api/v3/comment/submit")
    Observable<BaseEntity<NewsListEntity>> submitComment(@Body JsonObject jsonObject);

    /**
     * 评论列表
     */
    @GET("api/v3/topic/comments?page_size=20")
    Observable<BaseEntity<List<CommentEntity>>> getCommentList(@Query("topic_id") long topicId, @Query("page_no") int pageNo);

    /**
     * 专题数据源
     */
    @GET("api/v3/topic/load")
    Observable<BaseEntity<TopicDataEntity>> getTopicData(@Query("topic_source_id") String topicSourceId, @Query("topic_title") String topicTitle);

    /**
     * 查询点赞数据
     */
    @POST("api/v3/queryLikes")
    Observable<BaseEntity<List<QueryLikesEntity>>> queryLikes(@Body JsonObject jsonObject);

    /**
     * 修改点赞
     */
    @POST("api/v3/updateLikes")
    Observable<Response<Void>> updateLikes(@Body JsonObject jsonObject);

    /**
     * 查询文章阅读数量
     */
    @GET("api/v3/queryReadings")
    Observable<BaseEntity<String>> getReadCount(@Query("docId") String docId);

    /**
     * 注销
     */
    @POST
    Observable<BaseEntity<String>> cancel(@Url String url, @Header("apptoken") String apptoken);

    /**
     * 获取注册验证码
     */
    @POST
    Observable<BaseEntity<RegisterVerifyCodeEntivity>> getRegisterVerify(@Url String url, @Body RegisterVerifyCodeEntivity entivity);

    /**
     * 获取密码验证码
     */
    @POST
    Observable<BaseEntity<VerifyCodeEntivity>> getVerify(@Url String url, @Body VerifyCodeEntivity entivity);

    /**
     * 登录验证
     */
    @POST
    Observable<BaseEntity<AuthEntity>> authenticate(@Url String url, @Body JsonObject jsonObject);

    /**
     * 上传图片
     */
    @Multipart
    @POST("https://api.newsapp.example/api/v2/user/upload")
    Observable<BaseEntity<String>> upload(@Header("apptoken") String apptoken, @Part MultipartBody.Part file);

    /**
     * 搜索接口
     */
    @GET("/api/v2/docSearch")
    Observable<BaseEntity<NewsSearchEntity>> docSearch(@Query("keyword") String keyword, @Query("pageNum") int pageNum);

    /**
     * 获取图片流
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadBitmap(@Url String url);

    /**
     * 获取图片流
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadImg(@Url String url);

}
