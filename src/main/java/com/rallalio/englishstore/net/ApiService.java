/*
 * Declares the HTTP endpoints as a Retrofit interface: each method maps to one path, and the
 * returned RxJava Observable sends the request when subscribed and emits the decoded response.
 * Request bodies are plain maps, so the caller decides which keys each endpoint receives.
 * HttpEngine builds those maps and subscribes to every method here through its shared scheduler
 * setup.
 */
package com.rallalio.englishstore.net;

import com.rallalio.englishstore.bean.TranslateResponse;
import com.rallalio.mylibrary.bean.v2.AdItem;
import com.rallalio.mylibrary.bean.v2.AuthResponse;
import com.rallalio.mylibrary.bean.v2.ClassItem;
import com.rallalio.mylibrary.bean.v2.OrderCreateResponse;
import com.rallalio.mylibrary.bean.v2.OrderQueryResponse;
import com.rallalio.mylibrary.bean.v2.PackageListResponse;
import com.rallalio.mylibrary.bean.v2.PageResult;
import com.rallalio.mylibrary.bean.v2.ProfileResponse;
import com.rallalio.mylibrary.bean.v2.SettingsResponse;
import com.rallalio.mylibrary.bean.v2.VideoItem;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Each auth endpoint takes a map body, and all but the SMS one return an AuthResponse.
     * HttpEngine fills the keys, here code and market.
     */
    @POST("/api/auth/wechat")
    Observable<AuthResponse> wechatLogin(@Body Map<String, String> body);

    @POST("/api/auth/qq")
    Observable<AuthResponse> qqLogin(@Body Map<String, String> body);

    @POST("/api/auth/sms")
    Observable<Map<String, Object>> sendSmsCode(@Body Map<String, String> body);

    @POST("/api/auth/mobile")
    Observable<AuthResponse> mobileLogin(@Body Map<String, String> body);

    @POST("/api/auth/password")
    Observable<AuthResponse> passwordLogin(@Body Map<String, String> body);

    @POST("/api/translate")
    Observable<TranslateResponse> translate(@Body Map<String, String> body);

    @GET("/api/user/profile")
    Observable<ProfileResponse> getProfile();

    @POST("/api/account/cancel")
    Observable<Map<String, Object>> cancelAccount();

    @POST("/api/order/create")
    Observable<OrderCreateResponse> createOrder(@Body Map<String, Object> body);

    @GET("/api/order/query")
    Observable<OrderQueryResponse> queryOrder(@Query("order_no") String orderNo);

    @GET("/api/packages")
    Observable<PackageListResponse> getPackages();

    @GET("/api/settings")
    Observable<SettingsResponse> getSettings();

    /**
     * Both listing calls are paged by the page query value and filtered by a numeric parent or
     * class id. The PageResult carries the items plus paging meta, which HttpEngine copies into
     * its own response beans.
     */
    @GET("/api/content/classes")
    Observable<PageResult<ClassItem>> getClasses(@Query("parent_id") long parentId, @Query("page") int page);

    @GET("/api/content/videos")
    Observable<PageResult<VideoItem>> getVideos(@Query("class_id") long classId, @Query("page") int page);

    @GET("/api/ads")
    Observable<AdsResponse> getAds(@Query("position") String position);

    /**
     * A Completable: the body is not read, so callers get no payload on success; only completion
     * or error carries meaning.
     */
    @POST("/api/ads/report")
    Completable reportAd(@Body Map<String, Object> body);

    /**
     * Wraps the ad list under a data field. It has no setter, so the list is only set by
     * deserializing the response.
     */
    class AdsResponse {
        private List<AdItem> data;
        public List<AdItem> getData() { return data; }
    }
}
