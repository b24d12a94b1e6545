/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 lowercase hex characters.
 */
package st.suite.android.suitestinstrumentalservice.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Crypto {

    /**
     * Returns hashed text using MD5 algorithm.
     */
    public static String MD5(String s) throws NoSuchAlgorithmException, UnsupportedEncodingException {

        MessageDigest m = MessageDigest.getInstance("MD5");
        byte[] bytes = m.digest(s.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();

        for(byte b: bytes) {
            // OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps a leading zero: byte
            // 0x0A gives "10a", then "0a"; byte -1 gives "1ff", then "ff".
            sb.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
        }

        return sb.toString();

    }
}
