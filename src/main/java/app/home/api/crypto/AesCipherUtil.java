/*
 * Encrypts and decrypts bytes with AES in CBC mode with PKCS5 padding, authenticated by an
 * HMAC-SHA256 keyed with the same key. encrypt draws a fresh 16-byte IV and encrypts the data.
 * EncryptedPayload then base64-encodes IV and ciphertext, computes a hex MAC over their
 * concatenation, and wraps the three as JSON in URL-safe base64. decrypt undoes the outer
 * encoding, parses the JSON, checks the MAC and only then decrypts; the crypto and JSON exceptions
 * caught here are printed and turned into a null result.
 */
package app.home.api.crypto;

import android.util.Base64;
import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesCipherUtil {
    public static final String TAG = "UpCipherUtilWithPHP";

    public static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5PADDING";
    /**
     * The default constructor base64-decodes this into the key bytes, whose decoded length must be
     * 16, 24 or 32 for AES to accept it; InterceptorFactory passes the same string to Encryptor.
     */
    public static final String SECRET_KEY = "AES_KEY_PLACEHOLDER";

    /**
     * One key serves both AES and HMAC; the byte[] constructor stores the caller's array itself,
     * so later changes to it affect this instance.
     */
    public byte[] key;  //AES密钥

    public AesCipherUtil() {
        this.key = decodeBase64(SECRET_KEY);
    }

    public AesCipherUtil(byte[] key) {
        this.key = key;

    }


    /**
     * The IV is random per call, so encrypting the same bytes twice gives different strings, and
     * both decrypt back.
     */
    public String encrypt(byte[] data) {
        byte[] iv = generateIv();  //生成iv
        byte[] encryptionBytes = runAesCipher(Cipher.ENCRYPT_MODE, data, key, iv);
        EncryptedPayload ep = new EncryptedPayload(iv, encryptionBytes);
        return ep.toJson();

    }


    /**
     * 对应PHP AES解密
     *
     * @param encyptedData :PHP 加密后的base64串
     */
    public byte[] decrypt(String encyptedData) {
        try {
            // The outer string must be URL-safe base64, as toJson produces; malformed base64
            // throws IllegalArgumentException, which is not caught here.
            byte[] encrpytedDataBytes = Base64.decode(encyptedData,
                    Base64.URL_SAFE);
            JSONObject ep = new JSONObject(new String(encrpytedDataBytes));
            EncryptedPayload encryptedPayload = new EncryptedPayload(
                    ep.getString("iv"), ep.getString("value"),
                    ep.getString("mac"));
            // A failed MAC check is logged and, like a missing JSON field, yields null.
            if (encryptedPayload.verifyMac()) {
                // The inner fields use standard base64, decoded apart from the URL-safe wrapper.
                byte[] decryptesBytes = runAesCipher(Cipher.DECRYPT_MODE,
                        decodeBase64(encryptedPayload.value), key,
                        decodeBase64(encryptedPayload.iv));
                return decryptesBytes;
            }
            Log.d(TAG, "decrypt: validMac false");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 不同模式对应
     *
     * @param encryptionMode: Cipher.DECRYPT_MODE/Cipher.ENCRYPT_MODE
     */
    private byte[] runAesCipher(int encryptionMode, byte[] data, byte[] key,
                                byte[] iv) {
        // One path serves both directions; a key of the wrong length, an IV that isn't 16 bytes,
        // or, when decrypting, a wrong key that usually breaks the padding all end as a printed
        // stack trace and null.
        try {
            Cipher cipher;
            cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            Key secretKey = new SecretKeySpec(key, cipher.getAlgorithm());
            AlgorithmParameterSpec pparam = new IvParameterSpec(iv);
            cipher.init(encryptionMode, secretKey, pparam);
            return cipher.doFinal(data);

        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;

    }

    private byte[] generateIv() {
        //初始化向量IV是用来随机化密码以获得更高的安全性，是一个16字节的byte[]向量。
        SecureRandom secureRandom = new SecureRandom();
        // 16 bytes is the AES block size that CBC needs for its IV; verifyMac also reuses this as
        // a random HMAC key.
        byte[] iv = new byte[16];
        secureRandom.nextBytes(iv);
        return iv;
    }


    /**
     * 加密后的数据需要base64处理后是才发送给PHP，所以这里需要base64编码
     */
    private String encodeBase64(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /**
     * 因为encrypt强制对加密后的数据进行过base64编码，所以这里需要解码
     */
    private byte[] decodeBase64(String input) {
        return Base64.decode(input, Base64.NO_WRAP);


    }

    /**
     * Gives two lowercase digits per byte, so byte 10 gives "0a" and byte -1 (255) gives "ff"; a
     * 32-byte HMAC becomes 64 characters, and null gives an empty string.
     */
    private String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            StringBuilder hexString = new StringBuilder(bytes.length * 2);

            for (byte b : bytes) {
                int intValue = b & 255;
                if (intValue < 16) {
                    hexString.append('0');
                }
                String hex = Integer.toHexString(intValue);
                hexString.append(hex);
            }

            return hexString.toString();
        }
    }

    private byte[] computeHmac(byte[] input, byte[] key) {
        Mac m = null;

        try {
            m = Mac.getInstance("HmacSHA256");
            SecretKeySpec keySpec = new SecretKeySpec(key, m.getAlgorithm());
            m.init(keySpec);
            return m.doFinal(input);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 加密后的数据格式。
     * Data to transmit.
     * {
     * "iv": "fefae54adb0d85eaf196d2a2746731fd",.   //base64
     * "value": "f8da4f407ef37aa971b7c36333dca564",   //base64
     * "mac": "4ef7265e64aa84e9e25c415622efa463179038eaa723c0e6ef9d11f6ac1a6e41"   //hex
     * }
     */
    public class EncryptedPayload {
        /**
         * iv and value hold standard base64 text and mac the hex HMAC of iv+value; since base64 is
         * ASCII, getBytes yields the same input under any common charset.
         */
        public String iv;
        public String value;
        public String mac;

        /**
         * iv and value must be encoded before mac, since the MAC covers the encoded strings, not
         * the raw bytes.
         */
        public EncryptedPayload(byte[] iv, byte[] value) {
            this.iv = AesCipherUtil.this.encodeBase64(iv);
            this.value = AesCipherUtil.this.encodeBase64(value);
            this.mac = AesCipherUtil.this.toHex(computeHmac((this.iv + this.value).getBytes(), AesCipherUtil.this.key));
        }

        public String toJson() {
            JSONObject hm = new JSONObject();
            try {
                hm.put("iv", iv);
                hm.put("value", value);
                hm.put("mac", mac);
                // URL_SAFE swaps + and / for - and _, and NO_WRAP keeps the result on one line.
                return Base64.encodeToString(hm.toString().getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;

        }

        public boolean verifyMac() {
            // both MACs are re-keyed with the same random key before comparing
            byte[] randomKey = AesCipherUtil.this.generateIv();
            // The received mac is compared as text, so an uppercase hex MAC fails even when the
            // bytes agree.
            byte[] compMac = AesCipherUtil.this.computeHmac((this.iv + this.value)
                    .getBytes(), AesCipherUtil.this.key);
            compMac = AesCipherUtil.this.toHex(compMac).getBytes();
            byte[] correctMac = AesCipherUtil.this.computeHmac(compMac,
                    randomKey);
            byte[] oldMac = AesCipherUtil.this.computeHmac(
                    this.mac.getBytes(), randomKey);

            return MessageDigest.isEqual(correctMac, oldMac);
        }

        /**
         * Stores parsed fields as given and checks nothing; decrypt calls verifyMac before using
         * them.
         */
        public EncryptedPayload(String iv, String value, String mac) {
            this.iv = iv;
            this.value = value;
            this.mac = mac;
        }

    }
}
