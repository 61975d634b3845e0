package base.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import app.home.api.crypto.AesCipherUtil;

/**
 * Encrypts a request's text for the home-page API with AesCipherUtil, under a Base64 key as
 * AesCipherUtil's own key is written.
 */
public final class Encryptor {

    private Encryptor() {
    }

    public static String encrypt(String text, String base64Key) {
        return new AesCipherUtil(Base64.decode(base64Key, Base64.NO_WRAP)).encrypt(text.getBytes(StandardCharsets.UTF_8));
    }
}
