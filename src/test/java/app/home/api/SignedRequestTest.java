package app.home.api;

import static org.junit.Assert.assertEquals;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How the home-page API's requests are signed: every call becomes a form POST to the same address
 * whose stringEntity carries the app's package, version and channel and the call's parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    @Test
    public void queryParametersGoIntoStringEntityAndOverrideTheCommonFields() throws Exception {
        Request[] sent = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(InterceptorFactory.createSignedRequestInterceptor(false))
                .addInterceptor(chain -> {
                    sent[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();
        client.newCall(new Request.Builder()
                .url("http://127.0.0.1:18090/LR_WaterMark/AppData/GetNewVersion2?appname=com.galdalix.browser&channel=xiaomi")
                .header("X-Dropped", "1").build()).execute();

        assertEquals("POST", sent[0].method());
        assertEquals(null, sent[0].header("X-Dropped"));
        FormBody form = (FormBody) sent[0].body();
        assertEquals("stringEntity", form.name(0));
        assertEquals("code", form.name(1));
        assertEquals("0", form.value(1));
        JSONObject entity = new JSONObject(form.value(0));
        assertEquals("com.galdalix.browser", entity.getString("package"));
        assertEquals("com.galdalix.browser", entity.getString("appname"));
        // A query parameter named like a common field replaces it.
        assertEquals("xiaomi", entity.getString("channel"));
    }
}
