/*
 * Provides AES encryption and decryption of strings carried as Base64, plus an MD5 hex digest.
 * encrypt turns UTF-8 text into ciphertext and then Base64-encodes it without line breaks, and
 * decrypt reverses that order by Base64-decoding first and then decrypting to UTF-8. Both methods
 * build the key straight from the UTF-8 bytes of the key string. On any exception they print the
 * stack trace and return null instead of throwing.
 */
package com.selrarel.speech_eval_sdk;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    private static final String TAG = "EncryptUtils";
    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";//默认的加密算法
    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;

    public static byte[] base64Decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    public static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * AES解密
     *
     * @param key        秘钥
     * @param cipherText 密文(输入)
     * @return 明文(输出)
     */
    public static String decrypt(String key, String cipherText) {
        try {
            byte[] cipherBytes = base64Decode(cipherText);
            // For AES, the UTF-8 byte length of the key must be 16, 24 or 32. Any other length
            // makes init throw, so the method returns null. For example, a 16-character ASCII key
            // gives AES-128.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] result = cipher.doFinal(cipherBytes);
            return new String(result, CHARSET_UTF8);
        } catch (Exception e) {
            handleException("decrypt", e);
            return null;
        }
    }

    /**
     * AES加密
     *
     * @param aesKey 秘钥
     * @param text   明文(输入)
     * @return 密文(输出)
     */
    public static String encrypt(String aesKey, String text) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] result = cipher.doFinal(text.getBytes(CHARSET_UTF8));
            return base64Encode(result);
        } catch (Exception e) {
            handleException("encrypt", e);
            return null;
        }
    }

    private static void handleException(String encodeType, Exception e) {
        e.printStackTrace();
        new StringBuilder().append(encodeType).append("---->").append(e);
    }

    public static String md5(String text) {
        // The result stays empty if MD5 is unavailable, so callers get an empty string rather than
        // null.
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            byte[] byteArray = md.digest();
            StringBuilder md5StrBuff = new StringBuilder();
            for (byte b : byteArray) {
                String hex = Integer.toHexString(b & 0xFF);
                // toHexString of b & 0xFF gives one digit for values under 16, so 0x0A becomes "a"
                // and is padded here to "0a". This keeps each byte at two digits and the 16-byte
                // digest at 32 hex characters.
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                md5StrBuff.append(hex);
            }
            result = md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
