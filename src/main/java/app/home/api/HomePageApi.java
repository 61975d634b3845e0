/*
 * Wraps a Retrofit-generated HomePageRestService behind plain delegating methods, so each fetch
 * call simply returns the Observable the service builds for that endpoint. The constructor creates
 * one OkHttp client with 5 s connect, 10 s read and 60 s write timeouts. Every request passes
 * first through the signed-request interceptor and then the logging interceptor, so the log shows
 * the rewritten request. The RxJava adapter returns cold Observables, so nothing is sent until a
 * caller subscribes.
 */
package app.home.api;

import com.galdalix.browser.view.lantanix.my.addhomecell.AddGroupCellInfo;
import com.galdalix.browser.view.lantanix.my.addhomecell.AddGroupCells;
import com.galdalix.browser.view.lantanix.my.api.HomePageRestService;
import com.galdalix.browser.view.lantanix.my.homelinkview.LinkItemInfo;

import app.config.BrowserUrls;
import app.browser.core.update.UpdateResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;

public class HomePageApi {

    public static final  String BASE_URL = BrowserUrls.fallbackUrl;

    /**
     * Read once when the object is built and passed both to the request interceptor, where it
     * decides whether the payload is encrypted, and to ResponseConverterFactory; reassigning it
     * later changes neither.
     */
    public boolean debug = BrowserUrls.useServerOne;
    public HomePageRestService service;

    public HomePageApi() {
        OkHttpClient okHttpClient = new OkHttpClient
                .Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(InterceptorFactory.createSignedRequestInterceptor(debug))
                .addInterceptor(InterceptorFactory.createLoggingInterceptor())
                .build();
        service = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(ResponseConverterFactory.create(debug))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build()
                .create(HomePageRestService.class);

    }

    public Observable<AddGroupCellInfo> fetchGroupItemList(int userId) { return service.GetGroupItemList(userId); }

    public Observable<List<LinkItemInfo>> fetchFirstHpData(int userId) {
        return service.getFirstHpDataEx(userId);
    }

    public Observable<AddGroupCells> fetchBrowseAllList() { return service.BrowseAllList(); }

    public Observable<AddGroupCells> fetchDefaultList() {
        return service.getDefaultList();
    }

    /**
     * Uses the same client, so image downloads are also rewritten into form POSTs before they are
     * sent.
     */
    public Observable<ResponseBody> downloadImage(String imgUrl) {
        return service.downLoadImg(imgUrl);
    }

    public Observable<UpdateResponse> fetchNewVersion2(String versionCode, String pageType) { return service.getNewVersion2(versionCode, pageType); }

    public Observable<UpdateResponse> fetchNewVersion(String versionCode, String pageType) { return service.getNewVersion(versionCode, pageType); }

}
