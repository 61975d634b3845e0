/*
 * The text between "=?" and "?=" is split into charset, encoding letter and payload. The payload
 * is turned into bytes by Base64 or by Q rules, and those bytes are read in the named charset.
 */
package app.download.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Decodes a file name written as an RFC 2047 word, "=?charset?B?base64?=" or
 * "=?charset?Q?quoted?=", as some servers send it in Content-Disposition.
 */
public final class TextCodec {

    private TextCodec() {
    }

    public static String decode(String word) throws UnsupportedEncodingException {
        // Text that is not wrapped in "=?" and "?=" comes back unchanged, and so does null.
        if (word == null || !word.startsWith("=?") || !word.endsWith("?=")) {
            return word;
        }
        // The limit of 3 keeps any later '?' inside the payload: "=?UTF-8?Q?a_b?=" gives ["UTF-8",
        // "Q", "a_b"].
        String[] parts = word.substring(2, word.length() - 2).split("\\?", 3);
        if (parts.length != 3) {
            throw new UnsupportedEncodingException("Not an encoded word: " + word);
        }
        // "UTF8" is mapped to Java's name "UTF-8"; an unknown charset makes the String constructor
        // throw UnsupportedEncodingException.
        String charset = parts[0].equalsIgnoreCase("UTF8") ? "UTF-8" : parts[0];
        byte[] bytes;
        if (parts[1].equalsIgnoreCase("B")) {
            bytes = Base64.decode(parts[2], Base64.DEFAULT);
        } else if (parts[1].equalsIgnoreCase("Q")) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            String text = parts[2];
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // In Q encoding, '_' stands for a space.
                if (c == '_') {
                    out.write(' ');
                } else if (c == '=' && i + 2 < text.length()) {
                    out.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                    i += 2;
                } else {
                    // Only the low 8 bits of the char are written.
                    out.write(c);
                }
            }
            bytes = out.toByteArray();
        } else {
            throw new UnsupportedEncodingException("Unknown encoding " + parts[1]);
        }
        return new String(bytes, charset);
    }
}
