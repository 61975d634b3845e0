/*
 * Round-trips a fixed string through AesCipherUtil's default-key encrypt and decrypt, logging the
 * encoded payload and the recovered text.
 */
package app.home.api.crypto;

import app.concurrent.Logger;

public class CipherDemo {
    public static  void runDemo(){
        AesCipherUtil util = new AesCipherUtil();
        String encrypyStr = util.encrypt("hello world !!!".getBytes());
        Logger.log("encrypt" + encrypyStr);

        byte[] result = util.decrypt(encrypyStr);
        Logger.log("decrypt" + new String(result));
    }
}
