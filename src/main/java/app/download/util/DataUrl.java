/*
 * The constructor parses the URL once into the two final fields that the getters return. isDataUrl
 * is the same check the constructor runs first, so callers can test a URL before building one and
 * avoid the exception.
 */
package app.download.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A "data:" URL taken apart: "data:[mime type][;param...][;base64],data". The data is Base64 or
 * %-escaped text; a missing type is text/plain.
 */
public class DataUrl {
    public static final String PREFIX = "data:";

    public final String mimeType;
    public final byte[] bytes;

    public static boolean isDataUrl(String url) {
        // The match ignores case, so "DATA:" passes too; null gives false.
        return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
    }

    public DataUrl(String url) {
        if (!isDataUrl(url)) {
            throw new IllegalArgumentException("Not a data URL: " + url);
        }
        // The first comma ends the header, and any later comma belongs to the data.
        int comma = url.indexOf(',');
        if (comma < 0) {
            throw new IllegalArgumentException("A data URL needs a comma: " + url);
        }
        // For example, "data:image/png;base64,AAAA" gives params ["image/png", "base64"].
        String[] params = url.substring(PREFIX.length(), comma).split(";");
        String data = url.substring(comma + 1);
        // "base64" counts only as the last parameter after a type slot: "data:base64,x" gives
        // params ["base64"], so it is not decoded as Base64 and its type becomes "base64".
        boolean base64 = params.length > 1 && "base64".equalsIgnoreCase(params[params.length - 1]);
        // An empty type, as in "data:,hi" or "data:;base64,...", becomes text/plain.
        mimeType = params[0].isEmpty() ? "text/plain" : params[0].toLowerCase();
        if (base64) {
            bytes = Base64.decode(data, Base64.DEFAULT);
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Escapes are decoded over the UTF-8 bytes, so non-ASCII characters pass through as
            // their own UTF-8 bytes.
            byte[] raw = data.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < raw.length; i++) {
                if (raw[i] != '%') {
                    out.write(raw[i]);
                    continue;
                }
                // A '%' needs two hex digits after it; a cut-off "%4" at the end, or a non-hex
                // digit, throws.
                int hi = i + 2 < raw.length ? Character.digit(raw[i + 1], 16) : -1;
                int lo = i + 2 < raw.length ? Character.digit(raw[i + 2], 16) : -1;
                if (hi < 0 || lo < 0) {
                    throw new IllegalArgumentException("Bad escape in data URL: " + url);
                }
                // For example, "%2F" gives (2 << 4) | 15 = 47.
                out.write((hi << 4) | lo);
                i += 2;
            }
            bytes = out.toByteArray();
        }
    }

    public String getMimeType() {
        return mimeType;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
