/*
 * Declares the Retrofit HTTP endpoints the home page uses. Each method returns an RxJava 1
 * Observable. The endpoints cover version checks, group cell lists, default and full browse lists,
 * and link data for the first home page. They also cover downloading a raw file by name and
 * posting a form-encoded comment report. Paths with a leading slash resolve from the host root,
 * while paths without one resolve against the base URL's path.
 */
package com.galdalix.browser.view.lantanix.my.api;

import com.galdalix.browser.view.lantanix.my.addhomecell.AddGroupCellInfo;
import com.galdalix.browser.view.lantanix.my.addhomecell.AddGroupCells;
import com.galdalix.browser.view.lantanix.my.homelinkview.LinkData;
import com.galdalix.browser.view.lantanix.my.homelinkview.LinkItemInfo;

import app.browser.core.update.UpdateResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface HomePageRestService {
    // 统一检测升级
    @GET("/LR_WaterMark/AppData/GetNewVersion")
    Observable<UpdateResponse> getNewVersion(@Query("appname") String keyname, @Query("channel") String channelName);

    @GET("/LR_WaterMark/AppData/GetNewVersion2")
    Observable<UpdateResponse> getNewVersion2(@Query("appname") String keyname, @Query("channel") String channelName);

    @GET("/LR_WaterMark/AppData/GetGroupItemList")
    Observable<AddGroupCellInfo> GetGroupItemList(@Query("type") int gid);

    @GET("/Browser/AppApi/BrowseDefaultList")
    Observable<AddGroupCells> getDefaultList();

    @GET("/Browser/AppApi/BrowseAllList")
    Observable<AddGroupCells> BrowseAllList();

    /**
     * The int type is put into the {id} path segment, for example 3 gives
     * mobile/getFirstTypeUrls/3.
     */
    @GET("mobile/getFirstTypeUrls/{id}")
    Observable<LinkData> getFirstHpData(@Path("id") int type);

    @GET("mobile/getFirstTypeUrlsWithBase64Images/{id}")
    Observable<List<LinkItemInfo>> getFirstHpDataEx(@Path("id") int type);

    /**
     * Retrofit URL-encodes path values by default, so a slash inside name is escaped rather than
     * read as a path separator.
     */
    @GET("/{fileName}")
    Observable<ResponseBody> downLoadImg(@Path("fileName") String name);


    @POST("Comments/{newsId}")
    @FormUrlEncoded
    Observable<LinkData> reportComment(@Path("newsId") String newsId, @Query("access_token") String token,
                                       @Field("reason") String reason);
}
