/*
 * Wraps each ApiService call in a static method that builds the request map or query values, then
 * subscribes through setSubscribe, which runs the request off the main thread and tracks it for
 * cancellation. The later methods chain onto these calls and convert the v2 beans into
 * VideoListResponse, MainStoryResponse, UserInfoResponse and the two video detail beans,
 * forwarding each onFail message to the caller's observer. The apiService instance and the
 * CompositeDisposable are static and shared by all calls, so clear cancels every request in flight
 * at once.
 */
package com.rallalio.englishstore.net;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallalio.englishstore.bean.MainStoryResponse;
import com.rallalio.englishstore.bean.TranslateResponse;
import com.rallalio.englishstore.bean.UserInfoResponse;
import com.rallalio.englishstore.bean.VideoDetailResponse;
import com.rallalio.englishstore.bean.VideoDetailResponse1;
import com.rallalio.englishstore.bean.VideoListResponse;
import com.rallalio.mylibrary.bean.v2.AuthResponse;
import com.rallalio.mylibrary.bean.v2.ClassItem;
import com.rallalio.mylibrary.bean.v2.OrderCreateResponse;
import com.rallalio.mylibrary.bean.v2.OrderQueryResponse;
import com.rallalio.mylibrary.bean.v2.PackageListResponse;
import com.rallalio.mylibrary.bean.v2.PageResult;
import com.rallalio.mylibrary.bean.v2.ProfileResponse;
import com.rallalio.mylibrary.bean.v2.SettingsResponse;
import com.rallalio.mylibrary.bean.v2.VideoItem;
import com.rallalio.mylibrary.net.RetrofitServiceManager;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class HttpEngine {
    /**
     * Created once when the class loads; every wrapper below uses this single instance.
     */
    private static ApiService apiService = RetrofitServiceManager.getInstance().create(ApiService.class);
    /**
     * Holds one Disposable per running request. Entries leave through doFinally, so the set only
     * holds requests still in flight.
     */
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Requests run on the io scheduler, and the observer's callbacks arrive on the Android main
     * thread. Each request stays in the composite until it ends, so clear cancels those running.
     */
    private static <T> void setSubscribe(Observable<T> observable, BaseObserver<T> observer){
        // A one-slot array lets the doOnSubscribe lambda hand its Disposable to the doFinally
        // lambda, because a local captured by lambdas must be effectively final. doFinally then
        // deletes that exact entry, which removes it from the composite without disposing it
        // again.
        Disposable[] request = new Disposable[1];
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> compositeDisposable.add(request[0] = d))
                .doFinally(() -> compositeDisposable.delete(request[0]))
                .subscribe(observer);
    }

    public static void wechatLogin(String code, String market, BaseObserver<AuthResponse> observer) {
        Map<String, String> body = new HashMap<>();
        body.put("code", code);
        body.put("market", market);
        setSubscribe(apiService.wechatLogin(body), observer);
    }

    public static void qqLogin(String accessToken, String market, BaseObserver<AuthResponse> observer) {
        Map<String, String> body = new HashMap<>();
        body.put("access_token", accessToken);
        body.put("market", market);
        setSubscribe(apiService.qqLogin(body), observer);
    }

    public static void sendSmsCode(String mobile, BaseObserver<Map<String, Object>> observer) {
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        setSubscribe(apiService.sendSmsCode(body), observer);
    }

    public static void mobileLogin(String mobile, String code, String market, BaseObserver<AuthResponse> observer) {
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("code", code);
        body.put("market", market);
        setSubscribe(apiService.mobileLogin(body), observer);
    }

    public static void passwordLogin(String account, String password, String market, BaseObserver<AuthResponse> observer) {
        Map<String, String> body = new HashMap<>();
        body.put("account", account);
        body.put("password", password);
        body.put("market", market);
        setSubscribe(apiService.passwordLogin(body), observer);
    }

    public static void translate(String text, String from, String to, BaseObserver<TranslateResponse> observer) {
        Map<String, String> body = new HashMap<>();
        body.put("text", text);
        body.put("from", from);
        body.put("to", to);
        setSubscribe(apiService.translate(body), observer);
    }

    public static void getProfile(BaseObserver<ProfileResponse> observer) {
        setSubscribe(apiService.getProfile(), observer);
    }

    public static void cancelAccount(BaseObserver<Map<String, Object>> observer) {
        setSubscribe(apiService.cancelAccount(), observer);
    }

    /**
     * The payment method is sent under the key method. package_id goes in as a boxed Long, which
     * is why this body map holds Object values.
     */
    public static void createOrder(long packageId, String payMethod, String market, BaseObserver<OrderCreateResponse> observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("package_id", packageId);
        body.put("method", payMethod);
        body.put("market", market);
        setSubscribe(apiService.createOrder(body), observer);
    }

    public static void queryOrder(String orderNo, BaseObserver<OrderQueryResponse> observer) {
        setSubscribe(apiService.queryOrder(orderNo), observer);
    }

    public static void getPackages(BaseObserver<PackageListResponse> observer) {
        setSubscribe(apiService.getPackages(), observer);
    }

    public static void getSettings(BaseObserver<SettingsResponse> observer) {
        setSubscribe(apiService.getSettings(), observer);
    }

    public static void getClasses(long parentId, int page, BaseObserver<PageResult<ClassItem>> observer) {
        setSubscribe(apiService.getClasses(parentId, page), observer);
    }

    public static void getVideos(long classId, int page, BaseObserver<PageResult<VideoItem>> observer) {
        setSubscribe(apiService.getVideos(classId, page), observer);
    }

    public static void getAds(String position, BaseObserver<ApiService.AdsResponse> observer) {
        setSubscribe(apiService.getAds(position), observer);
    }

    /**
     * Builds a nested device map from android.os.Build fields and sends it under the device key,
     * together with the ad id, event, position and market. The Completable is turned into an
     * Observable so it can reuse setSubscribe, and that Observable emits no item, only completion
     * or an error.
     */
    public static void reportAd(long adId, String event, String position, String market, BaseObserver<Void> observer) {
        Map<String, Object> device = new HashMap<>();
        device.put("brand", Build.BRAND);
        device.put("model", Build.MODEL);
        device.put("sdk_int", Build.VERSION.SDK_INT);
        device.put("os_version", Build.VERSION.RELEASE);
        Map<String, Object> body = new HashMap<>();
        body.put("ad_id", adId);
        body.put("event", event);
        body.put("position", position);
        body.put("market", market);
        body.put("device", device);
        setSubscribe(apiService.reportAd(body).<Void>toObservable(), observer);
    }

    /**
     * Disposes every tracked request and leaves the composite usable, so requests started
     * afterwards are still registered and tracked.
     */
    public static void clear(){
        compositeDisposable.clear();
    }

    /**
     * The parameters arrive as page then category id, while getVideos takes class id then page, so
     * the call swaps them. On success each VideoItem is copied field by field into a DataBean,
     * with thumb_url becoming image and the id narrowed to int. The page meta then fills
     * current_page, last_page, total and per_page.
     */
    public static void getVideoList(int page, long categoryId, BaseObserver<VideoListResponse> observer){
        getVideos(categoryId, page, new BaseObserver<PageResult<VideoItem>>() {
            @Override
            public void onFail(String errorMsg) {
                observer.onFail(errorMsg);
            }
            @Override
            public void onSuccess(PageResult<VideoItem> result) {
                VideoListResponse resp = new VideoListResponse();
                VideoListResponse.InfoBean info = new VideoListResponse.InfoBean();
                List<VideoListResponse.InfoBean.DataBean> list = new ArrayList<>();
                for (VideoItem item : result.getData()) {
                    VideoListResponse.InfoBean.DataBean data = new VideoListResponse.InfoBean.DataBean();
                    data.setId((int) item.getId());
                    data.setTitle(item.getTitle());
                    data.setUrl(item.getUrl());
                    data.setImage(item.getThumb_url());
                    data.setFree(item.isFree());
                    data.setLocked(item.isLocked());
                    list.add(data);
                }
                info.setData(list);
                info.setCurrent_page(result.getMeta().getPage());
                info.setLast_page(result.getMeta().getLast_page());
                info.setTotal((int) result.getMeta().getTotal());
                info.setPer_page(result.getMeta().getPer_page());
                resp.setInfo(info);
                observer.onSuccess(resp);
            }
        });
    }

    /**
     * A second Retrofit interface on the same videos path, queried by id instead of class_id and
     * page. The result is still a page, and getVideoById uses only its first item.
     */
    interface DetailApi {
        @GET("/api/content/videos")
        Observable<PageResult<VideoItem>> byId(@Query("id") long id);
    }

    /**
     * Creates the DetailApi proxy on each call, then reduces the page to its first item. An absent
     * or empty data list is reported through onFail with a fixed message instead of onSuccess.
     */
    private static void getVideoById(long id, BaseObserver<VideoItem> observer) {
        DetailApi api = RetrofitServiceManager.getInstance().create(DetailApi.class);
        setSubscribe(api.byId(id), new BaseObserver<PageResult<VideoItem>>() {
                    @Override
                    public void onFail(String errorMsg) {
                        observer.onFail(errorMsg);
                    }
                    @Override
                    public void onSuccess(PageResult<VideoItem> result) {
                        if (result.getData() == null || result.getData().isEmpty()) {
                            observer.onFail("内容不存在");
                        } else {
                            observer.onSuccess(result.getData().get(0));
                        }
                    }
                });
    }

    /**
     * Parses the item's content as JSON into VideoDetailResponse. A null or empty content becomes
     * an empty object, and any parse error is reported through onFail.
     */
    public static void getVideoDetail(int videoId, BaseObserver<VideoDetailResponse> observer){
        getVideoById(videoId, new BaseObserver<VideoItem>() {
            @Override
            public void onFail(String errorMsg) {
                observer.onFail(errorMsg);
            }
            @Override
            public void onSuccess(VideoItem v) {
                try {
                    String content = v.getContent();
                    if (content == null || content.isEmpty()) {
                        content = "{}";
                    }
                    // The raw content is embedded as the txt_content field of the response JSON
                    String json = "{\"txt_content\":" + content + "}";
                    // For content {"1":"Hi"} the parsed text is {"txt_content":{"1":"Hi"}}.
                    // Content that is not JSON makes Gson throw, and the catch turns that into the
                    // failure message.
                    VideoDetailResponse resp = new Gson().fromJson(json, VideoDetailResponse.class);
                    observer.onSuccess(resp);
                } catch (Exception e) {
                    observer.onFail("内容解析失败");
                }
            }
        });
    }

    /**
     * Builds the text detail from the item's id, title and url. The content is split into
     * paragraphs by parseParagraphs, which returns an empty list instead of throwing for unusable
     * content.
     */
    public static void getVideoDetailText(int videoId, BaseObserver<VideoDetailResponse1> observer){
        getVideoById(videoId, new BaseObserver<VideoItem>() {
            @Override
            public void onFail(String errorMsg) {
                observer.onFail(errorMsg);
            }
            @Override
            public void onSuccess(VideoItem v) {
                try {
                    VideoDetailResponse1 resp = new VideoDetailResponse1();
                    resp.setId((int) v.getId());
                    resp.setTitle(v.getTitle());
                    resp.setUrl(v.getUrl());
                    resp.setContent(parseParagraphs(v.getContent()));
                    observer.onSuccess(resp);
                } catch (Exception e) {
                    observer.onFail("内容解析失败");
                }
            }
        });
    }

    /**
     * Maps the profile onto UserInfoResponse: nickname becomes username, vip becomes 1 or 0, and
     * the due time is narrowed to int. For a VIP the text form is the raw number as a string, so
     * 12345 becomes "12345"; otherwise it is empty.
     */
    public static void getUserInfo(BaseObserver<UserInfoResponse> observer){
        getProfile(new BaseObserver<ProfileResponse>() {
            @Override
            public void onFail(String errorMsg) {
                observer.onFail(errorMsg);
            }
            @Override
            public void onSuccess(ProfileResponse resp) {
                UserInfoResponse info = new UserInfoResponse();
                info.setUsername(resp.getNickname());
                info.setIs_vip(resp.isVip() ? 1 : 0);
                info.setVip_due_time((int) resp.getVip_due_time());
                info.setVip_due_time_text(resp.isVip() ? String.valueOf(resp.getVip_due_time()) : "");
                observer.onSuccess(info);
            }
        });
    }

    /**
     * Requests classes with parent_id 0 and copies each into a DataBean, with cover becoming image
     * and video_count becoming count. The page meta is copied the same way as in getVideoList.
     */
    public static void getMainStoryList(int page, BaseObserver<MainStoryResponse> observer){
        getClasses(0, page, new BaseObserver<PageResult<ClassItem>>() {
            @Override
            public void onFail(String errorMsg) {
                observer.onFail(errorMsg);
            }
            @Override
            public void onSuccess(PageResult<ClassItem> result) {
                MainStoryResponse resp = new MainStoryResponse();
                MainStoryResponse.InfoBean info = new MainStoryResponse.InfoBean();
                List<MainStoryResponse.InfoBean.DataBean> list = new ArrayList<>();
                for (ClassItem c : result.getData()) {
                    MainStoryResponse.InfoBean.DataBean data = new MainStoryResponse.InfoBean.DataBean();
                    data.setId((int) c.getId());
                    data.setName(c.getName());
                    data.setImage(c.getCover());
                    data.setCount((int) c.getVideo_count());
                    list.add(data);
                }
                info.setData(list);
                info.setCurrent_page(result.getMeta().getPage());
                info.setLast_page(result.getMeta().getLast_page());
                info.setTotal((int) result.getMeta().getTotal());
                info.setPer_page(result.getMeta().getPer_page());
                resp.setInfo(info);
                observer.onSuccess(resp);
            }
        });
    }

    /**
     * Accepts a JSON object or a JSON array and returns its values as strings in order. Null or
     * blank input, JSON null and any other top-level value give an empty list.
     */
    private static List<String> parseParagraphs(String content) {
        List<String> result = new ArrayList<>();
        if (content == null || content.trim().isEmpty()) return result;
        try {
            Gson gson = new Gson();
            JsonElement element = gson.fromJson(content, JsonElement.class);
            if (element == null || element.isJsonNull()) return result;
            if (element.isJsonObject()) {
                JsonObject obj = element.getAsJsonObject();
                List<String> keys = new ArrayList<>();
                for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                    keys.add(entry.getKey());
                }
                // Numeric keys are ordered by value, others lexicographically
                Collections.sort(keys, (a, b) -> {
                    // When either key fails to parse as an int, that pair falls back to string
                    // order. Keys 1, 10 and 2 therefore come out as 1, 2, 10 rather than 1, 10, 2.
                    try {
                        return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
                    } catch (NumberFormatException ignored) {
                        return a.compareTo(b);
                    }
                });
                for (String key : keys) {
                    JsonElement child = obj.get(key);
                    // Null children are skipped, and a number such as 3 becomes "3". A nested
                    // object makes getAsString throw, and the outer catch then returns only the
                    // strings added before it.
                    if (child == null || child.isJsonNull()) continue;
                    result.add(child.getAsString());
                }
            } else if (element.isJsonArray()) {
                JsonArray arr = element.getAsJsonArray();
                for (JsonElement child : arr) {
                    if (child == null || child.isJsonNull()) continue;
                    result.add(child.getAsString());
                }
            }
        } catch (Exception ignored) {}
        return result;
    }
}
