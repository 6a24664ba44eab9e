/*
 * Encrypts and decrypts UTF-8 strings with AES in ECB mode with PKCS5 padding. The key is the
 * Base64 value ConfigKeys.AES_KEY, and ciphertext travels as unwrapped Base64. Any failure is
 * logged and turned into a null return, not an exception. generateKey separately makes a 128-bit
 * key from a SecureRandom seeded with a string.
 */
package app.common;

import android.util.Base64;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import config.ConfigKeys;
/**
 * AES加密解密工具类 - 使用PKCS5Padding填充
 */
public class AesUtils {
    /**
     * ECB mode takes no IV, so init needs only the key, and encrypt and decrypt must use the same
     * transformation.
     */
    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    public static final String ALGORITHM = "AES";

    /**
     * AES解密 - 使用PKCS5Padding填充
     *
     * @param content 加密后的Base64字符串
     * @return 原始字符串
     */
    public static String decrypt(String content) {
        try {
            // 使用PKCS5Padding的Cipher
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            // 初始化为解密模式
            SecretKeySpec secretKey = new SecretKeySpec(Base64.decode(ConfigKeys.AES_KEY, Base64.NO_WRAP), ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            // 先进行Base64解码，再解密
            byte[] encryptedBytes = Base64.decode(content.getBytes("utf-8"), Base64.NO_WRAP);

            // 解密
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            return new String(decryptedBytes, "utf-8");
        } catch (Exception ex) {
            Logger.getLogger(AesUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * AES加密 - 使用PKCS5Padding填充
     *
     * @param content 需要加密的字符串
     * @return 加密后的Base64字符串
     */
    public static String encrypt(String content) {
        try {
            // 使用PKCS5Padding的Cipher
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            byte[] byteContent = content.getBytes("utf-8");

            // 初始化为加密模式
            SecretKeySpec secretKey = new SecretKeySpec(Base64.decode(ConfigKeys.AES_KEY, Base64.NO_WRAP), ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            // 加密
            byte[] result = cipher.doFinal(byteContent);
            // Padding rounds up to whole 16-byte blocks: "hello" is 5 bytes, becomes 16 bytes of
            // ciphertext and then 24 Base64 characters.
            return new String(Base64.encode(result, Base64.NO_WRAP), "utf-8");
        } catch (Exception ex) {
            Logger.getLogger(AesUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * 生成AES密钥
     *
     * @param keyStr 生成密钥的字符串
     * @return 生成的密钥
     */
    public static SecretKeySpec generateKey(String keyStr) {
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            // keyStr is turned into bytes with the platform default charset to seed the
            // SecureRandom. A null keyStr throws a NullPointerException, which is not caught here.
            kgen.init(128, new SecureRandom(keyStr.getBytes()));
            Key secretKey = kgen.generateKey();
            new StringBuilder().append("secretKey.getEncoded()").append(new String(Base64.encode(secretKey.getEncoded(), Base64.NO_WRAP)));
            return new SecretKeySpec(secretKey.getEncoded(), ALGORITHM);
        } catch (NoSuchAlgorithmException nsae) {
            // Only a missing AES algorithm leads to the null return.
            Logger.getLogger(AesUtils.class.getName()).log(Level.SEVERE, null, nsae);
        }
        return null;
    }
}
