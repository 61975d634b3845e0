/*
 * Retrofit asks for a converter for each response type. The returned converter reads the body as
 * text, decrypts it when aes is set, and lets Gson build the requested type from the JSON.
 */
package app.home.api;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import app.home.api.crypto.AesCipherUtil;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the home-page API's answers as JSON. When the requests are encrypted (code 1), so are the
 * answers: they are decrypted with the app's AES key first.
 */
public final class ResponseConverterFactory extends Converter.Factory {
    public final boolean aes;
    /**
     * One Gson instance serves every converter this factory returns.
     */
    public final Gson gson = new Gson();

    private ResponseConverterFactory(boolean aes) {
        this.aes = aes;
    }

    public static ResponseConverterFactory create(boolean aes) {
        return new ResponseConverterFactory(aes);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // Every type and every set of annotations gets this converter; the factory never declines
        // one by returning null.
        return (Converter<ResponseBody, Object>) body -> {
            try {
                String text = body.string();
                if (aes) {
                    // A null from decrypt is turned into an IOException, so Retrofit reports the
                    // call as failed rather than parsing garbage.
                    byte[] plain = new AesCipherUtil().decrypt(text);
                    if (plain == null) {
                        throw new java.io.IOException("The answer could not be decrypted");
                    }
                    text = new String(plain, StandardCharsets.UTF_8);
                }
                return gson.fromJson(text, type);
            } finally {
                body.close();
            }
        };
    }
}
