/*
 * Supplies static factories for OkHttp interceptors, each a lambda that reads chain.request(), may
 * build a replacement, and hands it on with chain.proceed. Two of them add the same app identity
 * (package name, version, channel meta-data) as headers or as query parameters. The signed-request
 * variant instead folds that identity and the URL's query parameters into one JSON string,
 * optionally encrypts it, and resends it as a form POST. The others only log, and none keeps state
 * between calls.
 */
package app.home.api;

import base.common.Encryptor;
import base.common.device.AppInfoUtil;

import app.home.api.crypto.AesCipherUtil;
import app.concurrent.Logger;

import java.nio.charset.Charset;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class InterceptorFactory {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.log("aaaaa called :" + message);
            }
        });
        // BASIC writes only the request line and the response code, time and size, never headers
        // or bodies.
        logger.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return logger;

    }

    /**
     * Logs all request headers and, for a POST whose body is a FormBody, its still-encoded fields;
     * other methods or body types log headers only, and the request goes on unchanged.
     */
    public static Interceptor createRequestLogger() {
        return chain -> {
            Request request = chain.request();
            long t1 = System.currentTimeMillis();
            Logger.log("aaaaa RequestHeaders:{" + request.headers().toString()+"}");
            if ("POST".equals(request.method())) {
                StringBuilder sb = new StringBuilder();
                if (request.body() instanceof FormBody) {
                    FormBody body = (FormBody) request.body();
                    for (int i = 0; i < body.size(); i++) {
                        // Fields a=1 and b=2 build "a=1,b=2," here, which is logged as a=1,b=2.
                        sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                    }
                    // strip the trailing comma, if any
                    if (sb.length() > 0) {
                        sb.delete(sb.length() - 1, sb.length());
                    }
                    Logger.log("aaaaa RequestParams:{" + sb.toString() + "}");
                }
            }
            Response response = chain.proceed(request);

            return response;
        };
    }

    // general headers , set them as http headers
    public static Interceptor createCommonHeadersInterceptor() {
        return chain -> {
            Request request = chain.request();

            String packageName = AppInfoUtil.getPackageName();
            String version = AppInfoUtil.getVersionName();
            String channel = AppInfoUtil.getMetaData("UMENG_CHANNEL");

            Request.Builder builder = request.newBuilder();

            // addHeader appends rather than replaces, so a request that already carries a version
            // header leaves with two.
            builder.addHeader("package", packageName);
            builder.addHeader("version", version);
            builder.addHeader("channel", channel);
            request = builder.build();
            String method = request.method();
            return chain.proceed(request);
        };
    }



    public static Interceptor createCommonQueryInterceptor() {
        return chain -> {
            Request request = chain.request();
            HttpUrl url = request.url();
            // query(null) clears the query so it can be rebuilt with existing parameters grouped
            // by name, keeping repeated values; ?a=1&b=2&a=3 becomes a=1&a=3&b=2 before the common
            // parameters are appended.
            HttpUrl.Builder builder = url.newBuilder().query(null);
            Set<String> nameSet = url.queryParameterNames();
            for (String name : nameSet) {  //把原先存在的参数添加进去
                for (String value : url.queryParameterValues(name)) {
                    builder.addQueryParameter(name, value);
                }
            }
            // add other common query parameters
            builder.addQueryParameter("package_name", AppInfoUtil.getPackageName());
            // Unlike the header interceptor, this sends the numeric version code, not the version
            // name.
            builder.addQueryParameter("version", "" + AppInfoUtil.getVersionCode());
            builder.addQueryParameter("channel", AppInfoUtil.getMetaData("UMENG_CHANNEL"));
            builder.addQueryParameter("noAes", "1");

            Request.Builder queryBuilder = request.newBuilder().method(request.method(), request.body());
            Request queryRequset = queryBuilder.url(builder.build()).build();
            return chain.proceed(queryRequset);
        };
    }

    /**
     * Whatever the original method, headers or body, the outgoing request is a POST to the same
     * URL, query string kept, carrying just two form fields.
     */
    public static Interceptor createSignedRequestInterceptor(final boolean needAes) {
        return chain -> {
            Request oldRequest = chain.request();
            HttpUrl url = oldRequest.url();
            Set<String> keySet = url.queryParameterNames();
            JSONObject jsonObject = new JSONObject();
            String result = null;
            try {
                jsonObject.put("package", AppInfoUtil.getPackageName());
                jsonObject.put("version", "" + AppInfoUtil.getVersionCode());
                // On Android, putting a null value removes the key, so a missing channel meta-data
                // entry leaves no channel field.
                jsonObject.put("channel", AppInfoUtil.getMetaData("UMENG_CHANNEL"));

                // Only the first value of a repeated parameter is kept, and a parameter named
                // package, version or channel overwrites the identity value put above.
                for (String key : keySet) {
                    jsonObject.put(key, url.queryParameter(key));
                }

                if (needAes) {
                    Logger.log("aaaaa result ======" +jsonObject.toString());
                    result = Encryptor.encrypt(jsonObject.toString(), AesCipherUtil.SECRET_KEY);
                    Logger.log("----加密后的数据----",result);
                } else {
                    result = jsonObject.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            Logger.log("aaaaa host:", oldRequest.url().toString());
            // If building the JSON threw, result is still null when it reaches the form builder.
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("stringEntity", result);
            // code mirrors needAes: "1" when stringEntity holds the Encryptor output, "0" when it
            // holds plain JSON; for ?userId=7 with needAes false, stringEntity is the JSON with
            // "userId":"7" beside package, version and channel.
            builder.add("code", needAes ? "1" : "0");
            RequestBody body = builder.build();
            Request newRequest = new Request.Builder().url(oldRequest.url()).post(body).build();


            Response response = chain.proceed(newRequest);
            return response;
        };
    }

    private Request copyRequest(Request originRequest) {
        Request.Builder builder = originRequest.newBuilder();
        HttpUrl originUrl = originRequest.url();
        HttpUrl.Builder urlBuilder = originUrl.newBuilder();
        builder.method(originRequest.method(), originRequest.body());
        builder.url(urlBuilder.build());
        return builder.build();
    }


    private void ignoreBody(RequestBody body) {
    }

}
